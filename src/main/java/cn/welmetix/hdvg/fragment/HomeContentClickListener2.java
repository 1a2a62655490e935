/*
 * Opens the HomeContent stored in the tapped view's R.id.entity tag through IntentUtils, using the
 * entity's own type and a title the fragment parses from its URL.
 */
package cn.welmetix.hdvg.fragment;

import android.view.View;

import cn.welmetix.hdvg.model.home.HomeContent;
import cn.welmetix.hdvg.utils.IntentUtils;

import tv.gallatia.hdvg.R;

class HomeContentClickListener2 implements View.OnClickListener {

    final FmHomeNewV2 fragment;

    HomeContentClickListener2(FmHomeNewV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        HomeContent entity = (HomeContent) v.getTag(R.id.entity);
        // Taps on views without that tag do nothing.
        if (entity != null) {
            IntentUtils.openHomeContent(fragment.context, entity.getType(), entity, fragment.parseTitleFromUrl(entity.getUrl()));
        }
    }
}
