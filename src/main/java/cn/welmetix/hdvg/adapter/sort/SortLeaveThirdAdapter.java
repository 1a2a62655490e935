/*
 * Fills one grid of third-level categories, each cell showing a name and a logo loaded with
 * Universal Image Loader. Cell views are recycled through a SortLeaveThirdHolder stored as the
 * view's tag, and clicks on the name or image go to the listener that SortLeaveAdapter sets.
 */
package cn.welmetix.hdvg.adapter.sort;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welmetix.hdvg.model.sort.SortLeaveThirdBean;
import cn.welmetix.hdvg.utils.ui.ImageOptions;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import tv.gallatia.hdvg.R;

/**
 * 分类三级
 */
public class SortLeaveThirdAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty, so a null list passed to the constructor gives a grid with zero cells instead
     * of a null field.
     */
    private List<SortLeaveThirdBean> thirdLeaves = new ArrayList<SortLeaveThirdBean>();
    private DisplayImageOptions imageOptions;
    private LayoutInflater inflater;

    private View.OnClickListener clickListener;

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * Keeps the caller's list rather than a copy; the display options are built once here and
     * reused for every cell.
     */
    public SortLeaveThirdAdapter(Context context,List thirdLeaves) {
        this.context = context;
        if (thirdLeaves != null) {
            this.thirdLeaves = thirdLeaves;
        }
        inflater = LayoutInflater.from(context);
        imageOptions = ImageOptions.displayOptions();
    }


    @Override
    public int getCount() {
        return thirdLeaves.size();
    }

    @Override
    public Object getItem(int position) {
        return thirdLeaves.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SortLeaveThirdHolder holder;
        if (convertView == null) {
            // With a null parent, the inflated root's layout params are not applied.
            convertView = inflater.inflate(R.layout.sort_details_leave_third_item,null);
            holder = new SortLeaveThirdHolder(this);
            holder.nameView = (TextView)convertView.findViewById(R.id.sort_leave_third_name_tv);
            holder.imageView = (ImageView)convertView.findViewById(R.id.sort_third_image_iv);

            convertView.setTag(holder);
        } else {
            holder = (SortLeaveThirdHolder)convertView.getTag();
        }
        // Both clickable views carry the row's bean as their tag, set on every bind like the
        // listeners, so the shared listener reads this row's item from the clicked view.
        holder.nameView.setTag(thirdLeaves.get(position));
        holder.imageView.setTag(thirdLeaves.get(position));
        holder.nameView.setOnClickListener(clickListener);
        holder.imageView.setOnClickListener(clickListener);
        holder.nameView.setText(thirdLeaves.get(position).getClassName());
        // Called on every bind, so a recycled cell's image view is reassigned to this cell's logo
        // with the shared options and loading listener.
        ImageLoader.getInstance().displayImage(thirdLeaves.get(position).getClassLogo(),holder.imageView,imageOptions, ImageOptions.loadingListener());
        return convertView;
    }
}
