/*
 * Supplies the image cells of one evaluation's grid, loading each URL into a square image view.
 * Cells are recycled the usual convertView way: a new view gets an EvaluateImageHolder stored as
 * its tag, and a reused view gets its holder back from that tag.
 */
package cn.welmetix.hdvg.adapter.evaluate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.welmetix.hdvg.utils.ImageLoaderUtils;

import java.util.List;

import tv.gallatia.hdvg.R;

public class EvaluateImageAdapter
        extends BaseAdapter
{
    private Context context;

    private LayoutInflater inflater;

    private List<String> imageUrls;

    public EvaluateImageAdapter(Context context, List<String> imageUrls)
    {
        this.context = context;
        this.imageUrls = imageUrls;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        // A null list is treated as empty, so the grid shows no cells.
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        EvaluateImageHolder holder;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.item_pro_evaluate_content_image, null);
            holder = new EvaluateImageHolder(convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (EvaluateImageHolder) convertView.getTag();
        }
        // Runs for fresh and recycled views alike, so a reused cell is always reloaded with the
        // URL for its current position.
        ImageLoaderUtils.loadSquareImage(context, imageUrls.get(position), holder.image);
        return convertView;
    }
}
