/*
 * Lists the top-level sort titles, each bean holding a checked flag that shows a side line and a
 * white background. setItemChecked and uncheckAll change the flags on the beans themselves and
 * then redraw, and getLeaves returns the second-level list stored in the title at a position.
 */
package cn.welmetix.hdvg.adapter.sort;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welmetix.hdvg.model.sort.SortLeaveBean;
import cn.welmetix.hdvg.model.sort.SortTitlesBean;

import java.util.ArrayList;
import java.util.List;

import tv.gallatia.hdvg.R;

public class SortTitlesAdapter extends BaseAdapter {
    private Context context;
    private List<SortTitlesBean> titles;
    private LayoutInflater inflater;
    /**
     * Keeps the caller's list by reference, so clearTitles and the check setters also change the
     * caller's list; getCount and uncheckAll need it to be non-null.
     */
    public SortTitlesAdapter(Context c, List<SortTitlesBean> a){
        context  = c;
        titles = new ArrayList<>();
        titles = a;
        inflater = LayoutInflater.from(c);
    }

    public void clearTitles(){
        if (titles != null){
            titles.clear();
            notifyDataSetChanged();
        }
    }
    /**
     * Returns null when the list is null or empty; otherwise position must be a valid index.
     */
    public List<SortLeaveBean> getLeaves(int position){
        return (titles==null||titles.size()<=0)?null:titles.get(position).getLevelOrderStr();
    }

    /**
     * Sets only this one flag and leaves the others as they are, so having a single title checked
     * takes an uncheckAll call first.
     */
    public void setItemChecked(int position,boolean isCheck){
        titles.get(position).setCheck(isCheck);
        notifyDataSetChanged();
    }

    public void uncheckAll() {
        for (int i=0;i < titles.size();i++){
            titles.get(i).setCheck(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Object getItem(int position) {
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SortTitlesHolder holder;
        if (convertView == null){
            holder = new SortTitlesHolder();
            convertView = inflater.inflate(R.layout.sort_titles_item,null);
            holder.titleView = (TextView)convertView.findViewById(R.id.sort_titles_tv);
            holder.lineView = (ImageView)convertView.findViewById(R.id.left_line_iv);
            holder.titleView.setTag(position);
            convertView.setTag(holder);
        } else {
            holder  = (SortTitlesHolder)convertView.getTag();
        }
        SortTitlesBean titlesBean = titles.get(position);
        holder.titleView.setText(titlesBean.getPreParentClassName());
        // Line visibility and background are both set on every bind, so a recycled row never keeps
        // another title's checked look.
        holder.lineView.setVisibility(titlesBean.isCheck()?View.VISIBLE:View.GONE);
        holder.titleView.setBackgroundColor(titlesBean.isCheck()?context.getResources().getColor(R.color.white):context.getResources().getColor(R.color.grey_bg_light));
        return convertView;
    }
}
