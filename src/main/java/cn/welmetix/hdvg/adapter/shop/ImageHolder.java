/*
 * Caches the ImageView with id image from an inflated row, so EvaluateImageAdapter can reuse it
 * without a fresh lookup.
 */
package cn.welmetix.hdvg.adapter.shop;

import android.view.View;
import android.widget.ImageView;

import tv.gallatia.hdvg.R;

class ImageHolder {
    ImageView imageView;

    public ImageHolder(View convertView) {
        imageView = (ImageView) convertView.findViewById(R.id.image);
    }
}
