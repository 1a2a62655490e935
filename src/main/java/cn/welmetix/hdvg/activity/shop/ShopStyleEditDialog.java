/*
 * Dialog for picking one of three shop styles by paging through preview images and then submitting
 * the choice. The arrow buttons and swiping both move the pager; onPageSelected records
 * currentPage and hides whichever arrow would leave the range. Confirm sends currentPage + 1
 * through the presenter supplied by the caller, with a StyleSaveCallback holding this dialog.
 */
package cn.welmetix.hdvg.activity.shop;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.welmetix.hdvg.presenter.ShopHomePresenter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import tv.gallatia.hdvg.R;

public class ShopStyleEditDialog extends AlertDialog implements ViewPager.OnPageChangeListener, View.OnClickListener {

    Context context;
    /**
     * Starts at 0 to match the first page, since ViewPager does not call onPageSelected for the
     * initial item; nothing in this class sets it to -1.
     */
    private int currentPage;
    private ViewPager pager;
    private ImageButton leftArrow;
    private ImageButton rightArrow;
    private ImageAdapter imageAdapter;
    private ShopHomePresenter shopApi;

    public ShopStyleEditDialog(Context context, ShopHomePresenter shopApi) {
        super(context);
        this.context = context;
        this.shopApi = shopApi;
        View dialogView = inflateView(context);
        setView(dialogView);
    }

    private View inflateView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.shop_style_edit_dialog_view, null);
        pager = (ViewPager) contentView.findViewById(R.id.viewpager);
        pager.setOnPageChangeListener(this);
        leftArrow = (ImageButton) contentView.findViewById(R.id.ib_arrow_left);
        rightArrow = (ImageButton) contentView.findViewById(R.id.ib_arrow_right);
        leftArrow.setOnClickListener(this);
        rightArrow.setOnClickListener(this);
        contentView.findViewById(R.id.ib_close).setOnClickListener(this);
        contentView.findViewById(R.id.btn_confirm).setOnClickListener(this);
        // The arrows are bound before this because onPageSelected reads both arrows as well as the
        // adapter's count.
        imageAdapter = new ImageAdapter(buildStyleImages());
        pager.setAdapter(imageAdapter);
        return contentView;
    }

    private List<Integer> buildStyleImages() {
        List<Integer> images = new ArrayList<>();
        images.add(R.drawable.bg_shop_edit_style_1);
        images.add(R.drawable.bg_shop_edit_style_2);
        images.add(R.drawable.bg_shop_edit_style_3);
        return images;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_close:
                dismiss();
                break;

            case R.id.btn_confirm:
                // style numbers start at 1
                submitStyle(shopApi, String.valueOf(currentPage + 1));
                break;
            // setCurrentItem clamps out-of-range positions, so moving left from page 0 or right
            // from the last page leaves the pager where it is.
            case R.id.ib_arrow_left:
                if (currentPage != -1) {
                    pager.setCurrentItem(currentPage - 1);
                }
                break;
            case R.id.ib_arrow_right:
                if (currentPage != -1) {
                    pager.setCurrentItem(currentPage + 1);
                }
                break;
        }

    }

    /**
     * Does nothing when the dialog was built with a null presenter; for example, page index 2 is
     * sent as "3".
     */
    private void submitStyle(ShopHomePresenter shopApi, String s) {
        if (shopApi != null) {
            shopApi.setWapTemplate(s, context, new StyleSaveCallback(this));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        // With three images, page 0 hides the left arrow, page 2 hides the right one and page 1
        // shows both.
        leftArrow.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        rightArrow.setVisibility(position == imageAdapter.getCount() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Each page is a new ImageView that also serves as the page key: isViewFromObject compares by
     * identity and destroyItem removes that same view.
     */
    public class ImageAdapter extends PagerAdapter {

        private List<Integer> styleImages;

        public ImageAdapter(List styles) {
            styleImages = styles;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages instead of throwing.
            return styleImages == null ? 0 : styleImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView item = new ImageView(context);
            item.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // Memory and disk caching are both turned off, so each time a page is created the
            // drawable is decoded again.
            Glide.with(context)
                    .load(styleImages.get(position))
                    .skipMemoryCache(true)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(item);
            container.addView(item, 0);
            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
