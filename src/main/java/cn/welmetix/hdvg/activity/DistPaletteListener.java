/*
 * Colors the collapsing toolbar from a generated Palette. The vibrant color, or colorPrimary when
 * the palette has no vibrant swatch, becomes the content scrim and the toolbar icon tint.
 */
package cn.welmetix.hdvg.activity;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.graphics.Palette;

import tv.gallatia.hdvg.R;

class DistPaletteListener implements Palette.PaletteAsyncListener {
    final CollapsingToolbarLayout layout;
    final DistActivity activity;

    DistPaletteListener(DistActivity activity, CollapsingToolbarLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onGenerated(Palette palette) {
        int defaultColor = activity.getResources().getColor(R.color.colorPrimary);
        int paletteColor = palette.getVibrantColor(defaultColor);
        layout.setContentScrimColor(paletteColor);
        // The same color is used for both, so the icons match the collapsed bar.
        activity.tintToolbarIcons(activity.toolbar, paletteColor, layout);
    }
}
