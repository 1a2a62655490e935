/*
 * Click handler that reads the HomeContent stored under the R.id.entity tag of the clicked view
 * and opens it through IntentUtils, with the content's own type and a title the fragment parses
 * from its URL.
 */
package cn.welmetix.hdvg.fragment;

import android.view.View;

import cn.welmetix.hdvg.model.home.HomeContent;
import cn.welmetix.hdvg.utils.IntentUtils;

import tv.gallatia.hdvg.R;

class HomeContentClickListener implements View.OnClickListener {
    final FmHomeNew fragment;

    HomeContentClickListener(FmHomeNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        HomeContent bean = (HomeContent) v.getTag(R.id.entity);
        // A view without that tag does nothing.
        if (bean != null) {
            IntentUtils.openHomeContent(fragment.context, bean.getType(), bean, fragment.parseAtitle(bean.getUrl()));
        }
    }
}
