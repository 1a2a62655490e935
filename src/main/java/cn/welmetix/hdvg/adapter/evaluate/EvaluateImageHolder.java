/*
 * Keeps the image view of one grid cell so recycled cells skip a second lookup.
 */
package cn.welmetix.hdvg.adapter.evaluate;

import android.view.View;
import android.widget.ImageView;

import tv.gallatia.hdvg.R;

class EvaluateImageHolder
{

    ImageView image;

    public EvaluateImageHolder(View convertView)
    {
        image = (ImageView) convertView.findViewById(R.id.image);
    }

}
