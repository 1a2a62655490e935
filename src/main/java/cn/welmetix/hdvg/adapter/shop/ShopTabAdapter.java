/*
 * Manages a shop's product category tabs as a pager over parallel title and fragment lists that
 * can grow or shrink while on screen. getItemPosition reports POSITION_NONE, so each
 * notifyDataSetChanged makes the pager drop and re-create its pages. That way a removal does not
 * leave a stale fragment at a shifted position. The helper methods fetch the fragment at a
 * position and forward to it by its concrete type: ShopAllProFrag, ShopOtherProFrag and, for
 * refresh only, ShopHomeProFrag. Any other type gets a default value or is left alone.
 */
package cn.welmetix.hdvg.adapter.shop;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;
import android.view.ViewGroup;

import cn.welmetix.hdvg.fragment.shop.ShopAllProFrag;
import cn.welmetix.hdvg.fragment.shop.ShopHomeProFrag;
import cn.welmetix.hdvg.fragment.shop.ShopOtherProFrag;

import java.util.List;

/**
 * 店铺商品分类tab适配器, 支持动态增删tab
 */
public class ShopTabAdapter extends FragmentStatePagerAdapter {

    private List<String> titles;
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;

    public ShopTabAdapter(FragmentManager fm, List<Fragment> list, List<String> titles) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = list;
        this.titles = titles;
    }

    /**
     * Inserts the title and the fragment at the same index, keeping both lists aligned; unlike
     * removeTab, it sends no change notification.
     */
    public void addTab(int position, String title, Fragment fragment) {
        if (fragments == null) {
            return;
        }
        this.addTitle(position, title);
        fragments.add(position, fragment);
    }

    /**
     * Removes from both lists at the same index and then notifies, so the pager rebuilds its
     * pages. position must lie inside the list.
     */
    public void removeTab(int position) {
        if (fragments == null || fragments.size() <= 0) {
            return;
        }
        fragments.remove(position);
        titles.remove(position);
        this.notifyDataSetChanged();
    }

    public void addTitle(int position, String title) {
        titles.add(position, title);
    }

    /**
     * 某个tab是否加载到第一条数据
     */
    public boolean isTabAtTop(int position) {
        // Returns the fragment's isLoaded flag for the two list fragment types, and false for any
        // other type or an empty list.
        if (fragments == null || fragments.size() <= 0)
            return false;
        if (fragments.get(position) instanceof ShopAllProFrag){
            return ((ShopAllProFrag) fragments.get(position)).isLoaded();
        }else if (fragments.get(position) instanceof ShopOtherProFrag){
            return ((ShopOtherProFrag) fragments.get(position)).isLoaded();
        }
        return false;
    }

    /**
     * 获取某个tab当前滑动高度
     */
    public int getTabScrollY(int position) {
        // The value returned is an item count from the fragment: its adapter item count or its
        // product count. Other types or an empty list give 0.
        if (fragments == null || fragments.size() <= 0)
            return 0;
        if (fragments.get(position) instanceof ShopAllProFrag){
            return ((ShopAllProFrag) fragments.get(position)).getAdapterItemCount();
        }else if (fragments.get(position) instanceof ShopOtherProFrag){
            return ((ShopOtherProFrag) fragments.get(position)).getProductCount();
        }
        return 0;
    }

    /**
     * 某个tab是否允许下拉刷新
     */
    public void setTabRefreshing(boolean open, int position) {
        // Ignores -1, positions past the end and null slots; each of the three fragment types
        // takes the flag through setRefreshEnabled.
        if (position == -1 || position >= fragments.size() || fragments.get(position) == null)
            return;
        if (fragments.get(position) instanceof ShopAllProFrag){
            ShopAllProFrag frag = (ShopAllProFrag) fragments.get(position);
            if (frag != null){
                frag.setRefreshEnabled(open);
            }
        }else if (fragments.get(position) instanceof ShopHomeProFrag) {
            ShopHomeProFrag frag = (ShopHomeProFrag) fragments.get(position);
            if (frag != null) {
                frag.setRefreshEnabled(open);
            }
        }else if (fragments.get(position) instanceof ShopOtherProFrag){
            ShopOtherProFrag frag = (ShopOtherProFrag) fragments.get(position);
            if (frag != null){
                frag.setRefreshEnabled(open);
            }
        }
    }

    /**
     * 某个tab是否允许滑动
     */
    public void setTabScrollEnabled(boolean open, int position) {
        // Only -1 is filtered here, so any other out-of-range position throws from fragments.get.
        // Only the two list fragment types switch list mode.
        if (position == -1)
            return;
        if (fragments.get(position) != null && fragments.get(position) instanceof ShopAllProFrag) {
            ((ShopAllProFrag) fragments.get(position)).setListMode(open);
        } else if (fragments.get(position) != null && fragments.get(position) instanceof ShopOtherProFrag) {
            ((ShopOtherProFrag) fragments.get(position)).setListMode(open);
        }
    }

    public String getTabSortId(int position) {
        // Only a ShopOtherProFrag supplies a category id; every other case returns an empty
        // string.
        if (position == -1 || fragments.size() <= 0 || fragments.get(position) == null)
            return "";
        if (fragments.get(position) instanceof ShopOtherProFrag) {
            return ((ShopOtherProFrag) fragments.get(position)).getCategoryId();
        } else {
            return "";
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every fragment as gone makes the pager destroy and re-create all pages on each
        // notifyDataSetChanged. This keeps the pages correct after removeTab, at the cost of
        // rebuilding them.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        Log.d("fuckyou", "destroyItem==>" + position);
    }
}
