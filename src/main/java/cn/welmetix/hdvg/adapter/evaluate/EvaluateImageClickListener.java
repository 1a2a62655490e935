/*
 * Opens the photo viewer on all images of one evaluation, starting at the tapped position; the
 * adapter's context is cast to BaseActivity, so that context must be one or the click throws
 * ClassCastException.
 */
package cn.welmetix.hdvg.adapter.evaluate;

import android.view.View;
import android.widget.AdapterView;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.utils.IntentUtils;

import java.util.List;

class EvaluateImageClickListener
        implements AdapterView.OnItemClickListener
{
    final EvaluateAdapter adapter;

    final List imageList;

    EvaluateImageClickListener(EvaluateAdapter adapter, List imageList)
    {
        this.adapter = adapter;
        this.imageList = imageList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        IntentUtils.openPhotoView((BaseActivity) adapter.context, imageList, position);
    }
}
