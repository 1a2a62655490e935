package cn.welmetix.hdvg.fragment;

import android.view.View;

import cn.welmetix.hdvg.model.home.HomeContent;
import cn.welmetix.hdvg.utils.IntentUtils;

import tv.gallatia.hdvg.R;

/**
 * Clicks on the hot themes row (code 3) of FmHome: opens the content the view carries under
 * R.id.entity, titled with the atitle of its URL. Views without one do nothing.
 */
class ThemeClickListener implements View.OnClickListener {
    final FmHome fragment;

    ThemeClickListener(FmHome fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        HomeContent bean = (HomeContent) v.getTag(R.id.entity);
        if (bean != null) {
            IntentUtils.openHomeContent(fragment.context, bean.getType(), bean, fragment.extractAtitle(bean.getUrl()));
        }
    }
}
