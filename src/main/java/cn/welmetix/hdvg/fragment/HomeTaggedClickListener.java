/*
 * Click handler that opens the HomeContent tagged under R.id.entity on the clicked view through
 * IntentUtils, using the content's own type and a title the fragment parses from its URL. A view
 * without that tag does nothing.
 */
package cn.welmetix.hdvg.fragment;

import android.view.View;

import cn.welmetix.hdvg.model.home.HomeContent;
import cn.welmetix.hdvg.utils.IntentUtils;

import tv.gallatia.hdvg.R;

class HomeTaggedClickListener implements View.OnClickListener {
    final FmHomeNew fragment;

    HomeTaggedClickListener(FmHomeNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        HomeContent bean = (HomeContent) v.getTag(R.id.entity);
        if (bean != null) {
            String title = (String) v.getTag(R.id.title);
            IntentUtils.openHomeContent(fragment.context, bean.getType(), bean, fragment.parseAtitle(bean.getUrl()));
        }
    }
}
