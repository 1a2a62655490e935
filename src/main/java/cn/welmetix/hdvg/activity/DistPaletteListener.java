package cn.welmetix.hdvg.activity;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.c.e;
import android.support.v7.c.k;

import tv.gallatia.hdvg.R;

/**
 * Colours the collapsing toolbar's scrim and the toolbar icons from the palette.
 */
class DistPaletteListener implements k {
    final CollapsingToolbarLayout layout;
    final DistActivity activity;

    DistPaletteListener(DistActivity activity, CollapsingToolbarLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void a(e palette) {
        int defaultColor = activity.getResources().getColor(R.color.colorPrimary);
        // Called with colorPrimary, and the resulting colour goes to both the scrim and
        // tintToolbarIcons.
        int paletteColor = palette.a(defaultColor);
        layout.setContentScrimColor(paletteColor);
        activity.tintToolbarIcons(activity.toolbar, paletteColor, layout);
    }
}
