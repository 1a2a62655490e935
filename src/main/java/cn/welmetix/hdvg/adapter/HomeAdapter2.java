/*
 * Feeds a RecyclerView home screen in which each entry of a module list becomes one row whose view
 * type is that module's numeric code, plus an optional load-more footer at the end with type 1000.
 * setModules and appendModules fill the list. setModules also builds the child adapters that
 * onCreateViewHolder hands to some holders: one LimitedBuyAdapter for code 2, one VvShopAdapter
 * for codes 5 and 11, and one banner pager per code 1 or 9 module, keyed by list position.
 * onBindViewHolder dispatches on the holder's class and passes the module, its content and, for
 * banners, the pager stored at that position. footerVisible drives both getItemCount and
 * getItemViewType, and hideFooter removes the footer row recorded in lastPosition.
 */
package cn.welmetix.hdvg.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welmetix.hdvg.model.home.HomeContent;
import cn.welmetix.hdvg.model.home.HomeList;
import cn.welmetix.hdvg.widget.home.BannerTitleViewHolder;
import cn.welmetix.hdvg.widget.home.BannerViewHolder;
import cn.welmetix.hdvg.widget.home.FlashSaleViewHolder;
import cn.welmetix.hdvg.widget.home.HeaderViewHolder;
import cn.welmetix.hdvg.widget.home.HomeGridViewHolder;
import cn.welmetix.hdvg.widget.home.HomeTabViewHolder;
import cn.welmetix.hdvg.widget.home.HomeThemeViewHolder;
import cn.welmetix.hdvg.widget.home.HomeTwoImageViewHolder;
import cn.welmetix.hdvg.widget.home.ProductGridViewHolder;
import cn.welmetix.hdvg.widget.home.ProductViewHolder;
import cn.welmetix.hdvg.widget.home.ProgressViewHolder;
import cn.welmetix.hdvg.widget.home.SquareGridViewHolder;
import cn.welmetix.hdvg.widget.home.ThemeViewHolder;
import cn.welmetix.hdvg.widget.home.ThemeViewHolder2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import tv.gallatia.hdvg.R;

public class HomeAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private RecyclerView recyclerView;
    /**
     * Index of the last row as computed in the most recent getItemViewType call; it holds the
     * footer index only if a type lookup ran while the footer was visible.
     */
    private int lastPosition;
    private Context context;
    /**
     * When true, one extra row is counted after the modules, and the last position maps to view
     * type 1000.
     */
    private boolean footerVisible = false;
    /**
     * Banner pagers are keyed by their position in the adapter's list in setModules and read back
     * by adapter position in onBindViewHolder.
     */
    private Map<Integer, BannerPageAdapter> bannerAdapters = new HashMap<>();
    /**
     * Built in setModules from the latest code 2 module and passed to each FlashSaleViewHolder
     * when it is created.
     */
    private LimitedBuyAdapter limitedBuyAdapter;
    /**
     * Built in setModules from the latest code 5 or 11 module and passed to each
     * HomeGridViewHolder, which is created for code 5.
     */
    private VvShopAdapter vvShopAdapter;
    /**
     * Created empty in the constructor and afterwards only cleared, appended to or pruned, so it
     * is never null.
     */
    private List<HomeList> modules;
    /**
     * This and the other listeners are handed to holders when the holders are created; assigning a
     * new listener later does not reach holders that already exist.
     */
    private View.OnClickListener limitedBuyListener;
    // 主题
    private View.OnClickListener themeListener;
    // 学霸专区
    private View.OnClickListener schoolListener;

    public void setLimitedBuyListener(View.OnClickListener limitedBuyListener) {
        this.limitedBuyListener = limitedBuyListener;
    }

    public void setThemeListener(View.OnClickListener themeListener) {
        this.themeListener = themeListener;
    }

    public void setSchoolListener(View.OnClickListener l) {
        this.schoolListener = l;
    }

    public void setFooterVisible(boolean footerVisible) {
        this.footerVisible = footerVisible;
    }

    /**
     * Drops every module whose code lies strictly between 15 and 1000, then appends the new list.
     * With codes [1, 15, 16, 20, 1001], the survivors are [1, 15, 1001], and the new modules
     * follow them.
     */
    public void replaceModules(int position, List<HomeList> modules) {
        // 移除模块码在 15 到 1000 之间（不含）的模块
        ListIterator<HomeList> listIterator= this.modules.listIterator();
        while (listIterator.hasNext()) {
            int moduleCode = listIterator.next().getModuleCode();
            if (moduleCode > 15 && moduleCode < 1000) {
                // Removing through the iterator avoids the ConcurrentModificationException that
                // removing from the list directly would raise during the loop.
                listIterator.remove();
            }
        }
        this.modules.addAll(modules);
        notifyDataSetChanged();
    }

    /**
     * 返回对应位置模块的第一条内容
     *
     * @return 第一条内容，不存在时返回null
     */
    public HomeContent getContent2(int firstVisibleItemPosition) {
        // Position -1 is RecyclerView's no-position value; it and an empty list both give null.
        // Any other position must lie inside the list.
        if (firstVisibleItemPosition == -1 || modules == null || modules.size() <= 0) {
            return null;
        }

        // Only codes 6 through 1000 that have at least one content item qualify. Code 5 or 1001
        // yields null, while code 6 yields its first item.
        if (modules.get(firstVisibleItemPosition).getModuleCode() < 6 || modules.get(firstVisibleItemPosition).getModuleCode() >= 1001 || modules.get(firstVisibleItemPosition).getContent().size() <= 0) {
            return null;
        }

        return modules.get(firstVisibleItemPosition).getContent().get(0);
    }

    public void appendModules(List<HomeList> modules) {
        if (modules != null) {
            this.modules.addAll(modules);
            notifyDataSetChanged();
        }
    }

    /**
     * 返回最后一个模块的模块码（仅当其在 15 到 1000 之间时）
     *
     * @return 模块码，否则返回-1
     */
    public int getLastModuleCode() {
        // Returns -1 for an empty list or when the last module has code 15, or 1000 and above; a
        // last module with code 20 returns 20.
        if (modules != null && modules.size() > 0) {
            int moduleCode = modules.get(modules.size() - 1).getModuleCode();
            if (moduleCode > 15 && moduleCode < 1000) {
                return modules.get(modules.size() - 1).getModuleCode();
            }
        }
        return -1;
    }

    /**
     * 返回数据源，为空时返回null
     */
    public List<HomeList> getModules() {
        // Callers get null instead of an empty list; otherwise they get the adapter's own list
        // rather than a copy.
        if (modules == null || modules.size() <= 0) {
            return null;
        }
        return modules;
    }

    /**
     * With autoNotify true, the current modules are cleared first, so the call replaces the
     * content; with false, the new modules are appended. A null argument changes nothing and
     * triggers no refresh. Child adapters are built only here, not in appendModules or
     * replaceModules.
     */
    public void setModules(List<HomeList> modules, boolean autoNotify) {
        if (this.modules != null && modules != null) {
            if (autoNotify) this.modules.clear();

            this.modules.addAll(modules);

            for (int i = 0; i < modules.size(); i++) {
                int moduleCode = modules.get(i).getModuleCode();
                List<HomeContent> homeContents  = modules.get(i).getContent();

                // Only one LimitedBuyAdapter and one VvShopAdapter are kept. A later module with
                // code 2, or with code 5 or 11, replaces the earlier one. Each banner module (1 or
                // 9) gets its own pager, stored under its position in this.modules.
                switch (moduleCode) {
                    case 2:
                        limitedBuyAdapter = new LimitedBuyAdapter(context, homeContents);
                        break;
                    case 5:
                    case 11:
                        vvShopAdapter = new VvShopAdapter(context, homeContents);
                        break;
                    case 1:
                    case 9:
                        BannerPageAdapter itemVip0Adapter = new BannerPageAdapter(context, homeContents);
                        // The key is the module's index in this.modules after addAll. With 3
                        // existing modules, appending 2 gives a size of 5, so i = 0 maps to 5 - 2
                        // + 0 = 3. When the list was cleared first, the key equals i.
                        bannerAdapters.put(this.modules.size() - modules.size() + i, itemVip0Adapter);
                        break;
                }
            }
            // Refresh only after the child adapters are built, since onCreateViewHolder reads
            // those fields when the new rows are created.
            notifyDataSetChanged();
        }
    }

    public HomeAdapter2(Context mContext, RecyclerView mRecyclerView) {
        recyclerView = mRecyclerView;
        context = mContext;
        modules = new ArrayList<>();
    }

    /**
     * The view type is the module code from getItemViewType, so each case maps one code to a
     * layout and a holder. Codes 2, 3, 4 and 5 also receive the listener or child adapter this
     * adapter holds at creation time. Unknown codes fall back to the product row used for code 6.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder vh;

        switch (viewType) {
            // footer
            case 1000:
                View footerLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_load_more, parent, false);
                // The footer's progress indicator is tinted with the red_800 color resource.
                vh = new ProgressViewHolder(context, footerLayout, context.getResources().getColor(R.color.red_800));
                break;

            case 2:
                View flashSaleView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_limited_buy, parent, false);
                vh = new FlashSaleViewHolder(context, flashSaleView, limitedBuyAdapter, limitedBuyListener);
                break;

            case 9:
                View bannerTitleView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_limited_buy_v2, parent, false);
                vh = new BannerTitleViewHolder(context, bannerTitleView);
                break;

            case 3:
                View homeTheme = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_theme, parent, false);
                vh = new HomeThemeViewHolder(context, homeTheme, themeListener);
                break;

            case 1001:
                View vvshopTitle = LayoutInflater.from(parent.getContext()).inflate(R.layout.in_home_item_title, parent, false);
                vh = new HeaderViewHolder(vvshopTitle, context);
                break;

            case 7:
                View itemSquareView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_fast_entry, parent, false);
                vh = new SquareGridViewHolder(context, itemSquareView);
                break;

            case 4:
                View themSchoolView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_theme_school, parent, false);
                vh = new ThemeViewHolder2(context, themSchoolView, schoolListener);
                break;

            case 5:
                View vvShopView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_vv_shop_new, parent, false);
                vh = new HomeGridViewHolder(context, vvShopView, vvShopAdapter);
                break;

            case 8:
                View itemSpecialRecommendView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_special_recommend, parent, false);
                vh = new HomeTwoImageViewHolder(context, itemSpecialRecommendView);
                break;

            case 10:
                View themeView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_special_activities, parent, false);
                vh = new ThemeViewHolder(context, themeView);
                break;

            case 1:
                // Inflated with a null parent, so the layout_ attributes on the XML root are not
                // turned into layout params.
                View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_header, null, false);
                vh = new BannerViewHolder(context, headerView);
                break;

            case 11:
                View prosView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_vv_shop_new_v2, parent, false);
                vh = new ProductGridViewHolder(context, prosView);
                break;

            case 6:
                View recommendView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_recommend_child_item, parent, false);
                vh = new ProductViewHolder(context, recommendView);
                break;

            case 15:
                View tabView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_pros_tablayout, parent, false);
                vh = new HomeTabViewHolder(context, tabView);
                break;

            // 默认布局
            default:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_recommend_child_item, parent, false);
                vh = new ProductViewHolder(context, view);
                break;
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer row has no module behind it, since its position equals modules.size(), so
        // returning here keeps modules.get from going out of range. An empty list likewise binds
        // nothing.
        if (holder == null || modules.size() == 0 || holder instanceof ProgressViewHolder) {
            return;
        }

        HomeList module = modules.get(position);
        List<HomeContent> contents = module.getContent();

        // The first matching holder class wins. Banner holders look up their pager by the same
        // position used as the key in setModules and get null when no pager was stored there.
        if (holder instanceof BannerViewHolder) {
            ((BannerViewHolder) holder).bind((BannerViewHolder) holder, module, position, bannerAdapters.get(position));
        } else if (holder instanceof FlashSaleViewHolder) {
            ((FlashSaleViewHolder) holder).bind((FlashSaleViewHolder) holder, module, contents);
        } else if (holder instanceof BannerTitleViewHolder) {
            ((BannerTitleViewHolder) holder).bind(module, position, bannerAdapters.get(position));
        } else if (holder instanceof HomeThemeViewHolder) {
            ((HomeThemeViewHolder) holder).bind((HomeThemeViewHolder) holder, module);
        } else if (holder instanceof ThemeViewHolder2) {
            ((ThemeViewHolder2) holder).bind((ThemeViewHolder2) holder, module, contents);
        } else if (holder instanceof HomeGridViewHolder) {
            ((HomeGridViewHolder) holder).bind((HomeGridViewHolder) holder, module);
        } else if (holder instanceof ProductGridViewHolder) {
            ((ProductGridViewHolder) holder).bind((ProductGridViewHolder) holder, module, contents, position);
        } else if (holder instanceof ProductViewHolder) {
            ((ProductViewHolder) holder).bind((ProductViewHolder) holder, module.getContent());
        } else if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bind(module);
        } else if (holder instanceof SquareGridViewHolder) {
            ((SquareGridViewHolder) holder).bind(module);
        } else if (holder instanceof HomeTwoImageViewHolder) {
            ((HomeTwoImageViewHolder) holder).bind(module, contents);
        } else if (holder instanceof ThemeViewHolder) {
            ((ThemeViewHolder) holder).bind(module, contents);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // hideFooter later relies on the last index recorded here.
        lastPosition = getItemCount() - 1;

        // With 4 modules and the footer shown, getItemCount is 5, so position 4 gets type 1000 and
        // positions 0 to 3 get their module codes.
        return (lastPosition == position && footerVisible) ? 1000 : modules.get(position).getModuleCode();
    }

    @Override
    public int getItemCount() {
        int count = modules.size();
        return footerVisible ? count + 1 : count;
    }

    /**
     * Signals removal of the row at lastPosition, then stops counting the footer, so getItemCount
     * drops by one.
     */
    public void hideFooter() {
        notifyItemRemoved(lastPosition);
        footerVisible = false;
    }

}
