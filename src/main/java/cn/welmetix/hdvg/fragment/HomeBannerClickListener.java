/*
 * Opens the content attached to a tapped banner. The HomeContent stored under the R.id.entity tag
 * is passed to IntentUtils together with its type and a title that the fragment parses from its
 * URL.
 */
package cn.welmetix.hdvg.fragment;

import android.view.View;

import cn.welmetix.hdvg.model.home.HomeContent;
import cn.welmetix.hdvg.utils.IntentUtils;

import tv.gallatia.hdvg.R;

class HomeBannerClickListener implements View.OnClickListener {

    final FmHomeNewV2 fragment;

    HomeBannerClickListener(FmHomeNewV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        HomeContent adEntity = (HomeContent) v.getTag(R.id.entity);
        // Views without an entity tag are ignored.
        if (adEntity != null) {
            String zId = (String) v.getTag(R.id.title);
            IntentUtils.openHomeContent(fragment.context, adEntity.getType(), adEntity, fragment.parseTitleFromUrl(adEntity.getUrl()));
        }
    }
}
