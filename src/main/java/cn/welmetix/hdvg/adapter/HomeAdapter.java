/*
 * Drives the home screen RecyclerView from a list of modules, with each row's holder chosen by the
 * module code. Codes 1 to 6 give BannerViewHolder, FlashSaleViewHolder, HomeThemeViewHolder,
 * ThemeViewHolder2, HomeGridViewHolder and ProductViewHolder, 1001 gives HeaderViewHolder, and any
 * other code also gives ProductViewHolder. When showFooter is on, one extra position after the
 * modules shows a loading footer of type 1000. setModules fills the list and builds the banner,
 * flash sale and grid sub-adapters that those holders receive, while appendModules and
 * appendContent only add rows. The three click listeners are handed to holder constructors, so
 * they must be set before those rows are created.
 */
package cn.welmetix.hdvg.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welmetix.hdvg.model.home.HomeContent;
import cn.welmetix.hdvg.model.home.HomeList;
import cn.welmetix.hdvg.widget.home.BannerViewHolder;
import cn.welmetix.hdvg.widget.home.FlashSaleViewHolder;
import cn.welmetix.hdvg.widget.home.HeaderViewHolder;
import cn.welmetix.hdvg.widget.home.HomeGridViewHolder;
import cn.welmetix.hdvg.widget.home.HomeThemeViewHolder;
import cn.welmetix.hdvg.widget.home.ProductViewHolder;
import cn.welmetix.hdvg.widget.home.ProgressViewHolder;
import cn.welmetix.hdvg.widget.home.ThemeViewHolder2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.gallatia.hdvg.R;

/**
 * @描述：首页 RecyclerView自定义的通用adapter
 *
 */
public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private RecyclerView recyclerView;

    private boolean showFooter = false;
    private Context context;

    /**
     * Index of the last position, recomputed on every getItemViewType call; removeFooter relies on
     * it to know which row to remove.
     */
    private int lastPosition;
    /**
     * One pager adapter per banner module, keyed by that module's position in homeLists, so each
     * banner row shows its own content.
     */
    private Map<Integer, BannerPageAdapter> bannerAdapters;

    /**
     * A single shared adapter each for flash sale and grid. Each new code 2 or 5 module replaces
     * the previous one.
     */
    private LimitedBuyAdapter limitedBuyAdapter;
    private VvShopAdapter vvShopAdapter;
    private List<HomeList> homeLists;

    /**
     * Read only when a holder is created, so a setter called later does not reach holders that
     * already exist.
     */
    private View.OnClickListener limitedBuyClickListener,
            themeClickListener,
            schoolClickListener;

    public void setLimitedBuyClickListener(View.OnClickListener limitedBuyClickListener) {
        this.limitedBuyClickListener = limitedBuyClickListener;
    }

    public void setThemeClickListener(View.OnClickListener themeClickListener) {
        this.themeClickListener = themeClickListener;
    }

    public void setSchoolClickListener(View.OnClickListener schoolClickListener) {
        this.schoolClickListener = schoolClickListener;
    }

    public HomeAdapter(Context context, RecyclerView recyclerView) {
        bannerAdapters = new HashMap<>();
        this.recyclerView = recyclerView;
        this.context = context;
        homeLists = new ArrayList<>();
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    /**
     * Returns the last module's code only when it lies between 7 and 999. Codes up to 6, codes
     * from 1000 up and an empty list all give -1. For example, a last code of 8 gives 8 and a last
     * code of 6 gives -1.
     */
    public int getLastModuleCode() {
        if (homeLists != null && homeLists.size() > 0) {
            if (homeLists.get(homeLists.size() - 1).getModuleCode() <= 6 || homeLists.get(homeLists.size() - 1).getModuleCode()>=1000) {
                return -1;
            }
            return homeLists.get(homeLists.size() - 1).getModuleCode();
        }
        return -1;
    }

    /**
     * Builds sub-adapters only for codes 1 (banner, keyed by list position), 2 (flash sale) and 5
     * (grid). A later code 2 or 5 module replaces the earlier adapter.
     */
    public void setModules(List<HomeList> data, boolean isClear) {
        if (homeLists != null && data != null) {
            if (isClear) {
                homeLists.clear();
            }
            homeLists.addAll(data);
            for (int i = 0; i < data.size(); i++) {
                int moduleCode = data.get(i).getModuleCode();
                // Content and module code are both read from data at index i.
                List<HomeContent> content = data.get(i).getContent();
                switch (moduleCode) {
                    case 1:
                        // After addAll, the new data fills the last data.size() slots, so index i
                        // maps to size - data.size() + i. For example, with 3 existing modules and
                        // 2 new ones, i = 1 is stored under key 4.
                        bannerAdapters.put(homeLists.size() - data.size() + i,
                                new BannerPageAdapter(context, content));
                        break;
                    case 2:
                        limitedBuyAdapter = new LimitedBuyAdapter(context, content);
                        break;
                    case 5:
                        vvShopAdapter = new VvShopAdapter(context, content);
                        break;
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        // viewType is the module code, or 1000 for the footer, as returned by getItemViewType.
        switch (viewType) {
            case 1:
                //轮播图,头部位置
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_header,
                        null, false);
                viewHolder = new BannerViewHolder(context, view);
                break;
            case 2:
                //限时抢购
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                        .item_home_limited_buy, parent, false);
                // The holder keeps the limitedBuyAdapter reference it was given here. A later
                // setModules that builds a new one does not reach holders that already exist.
                viewHolder = new FlashSaleViewHolder(context, view, limitedBuyAdapter,
                        limitedBuyClickListener);
                break;
            case 3:
                //热门模块
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_theme,
                        parent, false);
                viewHolder = new HomeThemeViewHolder(context, view, themeClickListener);
                break;
            case 4:
                //专题
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                        .item_home_theme_school, parent, false);
                viewHolder = new ThemeViewHolder2(context, view, schoolClickListener);
                break;
            case 5:
                //V标推荐
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                        .item_home_vv_shop_new, parent, false);
                viewHolder = new HomeGridViewHolder(context, view, vvShopAdapter);
                break;
            case 6:
                //推荐的商品
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                        .item_home_recommend_child_item, parent, false);
                viewHolder = new ProductViewHolder(context, view);
                break;
            case 1000:
                //增加的一项空的footerview，用来显示滑动到最后位置的加载更多的hint提示.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_load_more,
                        parent, false);
                // The footer holder receives the red_800 color from resources.
                viewHolder = new ProgressViewHolder(context, view,
                        context.getResources().getColor(R.color.red_800));
                break;
            case 1001:
                //标题
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                        .in_home_item_title, parent, false);
                viewHolder = new HeaderViewHolder(view, context);
                break;
            default:
                //默认展示推荐的商品
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                        .item_home_recommend_child_item, parent, false);
                viewHolder = new ProductViewHolder(context, view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Footer holders have no module behind them; their position equals homeLists.size(), which
        // homeLists.get would reject. The empty check likewise keeps get from failing on an empty
        // list.
        if (holder == null || homeLists.size() == 0 || holder instanceof ProgressViewHolder) {
            return;
        }

        HomeList data = homeLists.get(position);
        List<HomeContent> contents = data.getContent();

        // bannerAdapters.get returns null for a banner module that setModules did not build, such
        // as one added through appendModules.
        if (holder instanceof BannerViewHolder) {
            ((BannerViewHolder) holder).bind((BannerViewHolder) holder, data, position,
                    bannerAdapters.get(position));
        } else if (holder instanceof FlashSaleViewHolder) {
            ((FlashSaleViewHolder) holder).bind((FlashSaleViewHolder) holder, data,
                    contents);
        } else if (holder instanceof HomeThemeViewHolder) {
            ((HomeThemeViewHolder) holder).bind((HomeThemeViewHolder) holder, data);
        } else if (holder instanceof ThemeViewHolder2) {
            ((ThemeViewHolder2) holder).bind((ThemeViewHolder2) holder, data, contents);
        } else if (holder instanceof HomeGridViewHolder) {
            ((HomeGridViewHolder) holder).bind((HomeGridViewHolder) holder, data);
        } else if (holder instanceof ProductViewHolder) {
            ((ProductViewHolder) holder).bind((ProductViewHolder) holder, data.getContent());
        } else if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bind(data);
        }
    }

    @Override
    public int getItemViewType(int position) {
        lastPosition = getItemCount() - 1;
        // Only the last position becomes the footer, and only while showFooter is set. For
        // example, 5 modules with the footer give a count of 6, position 5 returns 1000 and
        // position 4 returns its module code.
        return (lastPosition == position && showFooter) ? 1000 : homeLists.get(position).getModuleCode();
    }

    @Override
    public int getItemCount() {
        int dataSize = homeLists.size();
        return showFooter ? dataSize + 1 : dataSize;
    }

    /**
     * 当滑动到最后的时候，提示加载完毕，然后让footer消失
     */
    public void removeFooter() {
        // lastPosition holds the footer index as of the most recent getItemViewType call. Clearing
        // showFooter makes getItemCount drop by one to match the removal notice.
        notifyItemRemoved(lastPosition);
        showFooter = false;
    }

    /**
     * Returns the first content of a module whose code is 6 to 1000, such as a product row built
     * by appendContent. A position of -1, an empty list or any other code gives null.
     */
    public HomeContent getHomeContent(int position) {
        if (position != -1 && homeLists != null && homeLists.size() > 0) {
            int moduleCode = homeLists.get(position).getModuleCode();
            if (moduleCode >= 6 && moduleCode < 1001)
                return homeLists.get(position).getContent().get(0);
        }
        return null;
    }

    public void appendModules(List<HomeList> modules) {
        // Adds rows without building sub-adapters, so banner, flash sale or grid modules added
        // here have no adapter of their own.
        if (modules != null) {
            homeLists.addAll(modules);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends a page of products, each as a module of its own with code 6 (one product row).
     */
    public void appendContent(List<HomeContent> contents) {
        // contents must not be null. Each product becomes its own code 6 module, so 3 products add
        // 3 rows.
        List<HomeList> modules = new ArrayList<>();
        for (HomeContent content : contents) {
            List<HomeContent> one = new ArrayList<>();
            one.add(content);
            HomeList module = new HomeList();
            module.setModuleCode(6);
            module.setContent(one);
            modules.add(module);
        }
        appendModules(modules);
    }

    public List<HomeList> getHomeLists() {
        // Returns null rather than an empty list when there are no modules.
        return homeLists == null || homeLists.size() <= 0 ? null : homeLists;
    }
}
