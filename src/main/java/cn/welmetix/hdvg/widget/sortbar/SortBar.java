/*
 * Builds a three-tab sort bar for price, sale count and commission. Each tab has a label, an arrow
 * check box and an underline slot. A tap on a tab layout reaches onClick, which calls checkTab to
 * highlight the label, showChildAt to show its underline, and toggleArrow to flip its arrow while
 * the other two arrows are reset and hidden. The status is computed from the checked states only
 * after those steps and then passed to the listener, so a second tap on the same tab reports the
 * opposite direction.
 */
package cn.welmetix.hdvg.widget.sortbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.welmetix.hdvg.Styleables;

import tv.gallatia.hdvg.R;

/**
 * 排序栏
 */
public class SortBar extends LinearLayout implements View.OnClickListener {

    private ImageView lineView0;
    private ImageView lineView1;
    private ImageView lineView2;

    // 属性
    private String priceLabel;
    private String saleCountLabel;
    private String commissionLabel;
    /**
     * Each colour falls back to Color.RED when its attribute is absent. selectedColor marks the
     * active label and normalColor the other two.
     */
    private int lineColor;
    private int tintColor;
    private int selectedColor;
    private int normalColor;
    private int lineHeight;
    private int defaultStatus;

    // 点击回调
    private OnTabClickListener tabClickListener;

    private LinearLayout priceLayout;
    private LinearLayout bottomLineRoot;
    private CheckedTextView priceText;
    private CheckedTextView saleCountText;
    private CheckedTextView commissionText;
    private AppCompatCheckBox priceCheck;
    private AppCompatCheckBox saleCountCheck;
    private AppCompatCheckBox commissionCheck;

    /**
     * The listener stays null until this is called, and onClick skips the callback while it is
     * null.
     */
    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        tabClickListener = onTabClickListener;
    }

    public SortBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // readAttributes must run first because initViews uses the labels and colours it stores.
        // The TypedArray is recycled once its values are copied into fields.
        readAttributes(context, attrs, 0).recycle();
        initViews(context);
    }

    /**
     * 读取属性
     *
     * @return 属性的ta
     */
    private TypedArray readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Each index is a position in Styleables.sortBar. The fallbacks are red for colours, 5
        // pixels for the line height and 3 for the status.
        TypedArray ta = context.obtainStyledAttributes(attrs, Styleables.sortBar, defStyleAttr, 0);
        priceLabel = ta.getString(6);
        saleCountLabel = ta.getString(7);
        commissionLabel = ta.getString(8);
        lineColor = ta.getColor(0, Color.RED);
        tintColor = ta.getColor(1, Color.RED);
        selectedColor = ta.getColor(2, Color.RED);
        normalColor = ta.getColor(3, Color.RED);
        lineHeight = ta.getDimensionPixelSize(4, 5);
        defaultStatus = ta.getInteger(5, 3);
        return ta;
    }

    private void initViews(Context context) {
        // Inflates R.layout.sort_bar into this view so that the lookups below find its children.
        inflate(context, R.layout.sort_bar, this);
        lineView0 = (ImageView) findViewById(R.id.iv_line_0);
        lineView1 = (ImageView) findViewById(R.id.iv_line_1);
        lineView2 = (ImageView) findViewById(R.id.iv_line_2);
        lineView0.setBackgroundColor(lineColor);
        lineView1.setBackgroundColor(lineColor);
        lineView2.setBackgroundColor(lineColor);

        // tabs
        priceLayout = (LinearLayout) findViewById(R.id.ll_sort_price);
        // All three tab layouts share this listener, and onClick tells them apart by view id.
        priceLayout.setOnClickListener(this);
        findViewById(R.id.ll_sort_sale_count).setOnClickListener(this);
        findViewById(R.id.ll_sort_commission).setOnClickListener(this);
        // bottom line root
        bottomLineRoot = (LinearLayout) findViewById(R.id.ll_bottom_line_root);
        // text view
        priceText = (CheckedTextView) findViewById(R.id.ctv_sort_price);
        saleCountText = (CheckedTextView) findViewById(R.id.ctv_sort_sale_count);
        commissionText = (CheckedTextView) findViewById(R.id.ctv_sort_commission);
        priceText.setText(priceLabel);
        saleCountText.setText(saleCountLabel);
        commissionText.setText(commissionLabel);

        // 三个选择框
        priceCheck = (AppCompatCheckBox) findViewById(R.id.accb_sort_price);
        saleCountCheck = (AppCompatCheckBox) findViewById(R.id.accb_salecount_price);
        commissionCheck = (AppCompatCheckBox) findViewById(R.id.accb_commission_price);

        // 转换成不可点击
        priceCheck.setClickable(false);
        saleCountCheck.setClickable(false);
        commissionCheck.setClickable(false);

        // 设置【着色】
        ColorStateList tintColorList = new ColorStateList(new int[][]{
                new int[]{-android.R.attr.state_enabled},
                new int[]{android.R.attr.state_enabled}
        }, new int[]{tintColor, tintColor});
        // The enabled and disabled states both map to tintColor, so the arrow keeps one colour
        // either way.
        priceCheck.setSupportButtonTintList(tintColorList);
        commissionCheck.setSupportButtonTintList(tintColorList);
        saleCountCheck.setSupportButtonTintList(tintColorList);
    }

    // 初始排序
    public void selectDefault() {
        // performClick goes through onClick, so this selects the price tab, toggles its arrow and
        // notifies the listener as a real tap would. Each further call flips the price direction.
        if (priceLayout != null) {
            priceLayout.performClick();
        }
    }

    // 显示对应的子视图
    private void showChildAt(ViewGroup root, int id) {
        // Children that do not match become INVISIBLE rather than GONE, so they keep their space
        // and the shown underline stays under its tab. With three children and id 1, only child 1
        // shows.
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            child.setVisibility(i == id ? VISIBLE : INVISIBLE);
        }
    }

    // 选中菜单
    private void checkTab(CheckedTextView tv, int id) {
        // id must name the same tab as tv. The switch unchecks and recolours the other two labels,
        // and an id outside 0 to 2 leaves them unchanged.
        tv.setChecked(true);
        tv.setTextColor(selectedColor);

        switch (id) {
            case 0:
                saleCountText.setChecked(false);
                commissionText.setChecked(false);
                saleCountText.setTextColor(normalColor);
                commissionText.setTextColor(normalColor);
                break;
            case 1:
                priceText.setChecked(false);
                commissionText.setChecked(false);
                priceText.setTextColor(normalColor);
                commissionText.setTextColor(normalColor);
                break;
            case 2:
                priceText.setChecked(false);
                saleCountText.setChecked(false);
                priceText.setTextColor(normalColor);
                saleCountText.setTextColor(normalColor);
                break;
        }
    }

    // 上下切换
    private void toggleArrow(AppCompatCheckBox check, int id) {
        check.setVisibility(VISIBLE);
        // The other arrows are reset to unchecked below. So a tab reached from another tab starts
        // unchecked, and its first tap turns its arrow checked.
        check.toggle();

        switch (id) {
            case 0:
                saleCountCheck.setChecked(false);
                commissionCheck.setChecked(false);
                saleCountCheck.setVisibility(GONE);
                commissionCheck.setVisibility(GONE);
                break;
            case 1:
                priceCheck.setChecked(false);
                commissionCheck.setChecked(false);
                priceCheck.setVisibility(GONE);
                commissionCheck.setVisibility(GONE);
                break;
            case 2:
                priceCheck.setChecked(false);
                saleCountCheck.setChecked(false);
                priceCheck.setVisibility(GONE);
                saleCountCheck.setVisibility(GONE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each case passes the same index to checkTab, showChildAt and toggleArrow, which keeps
        // the label, underline slot and arrow in step.
        switch (v.getId()) {
            case R.id.ll_sort_price:
                checkTab(priceText, 0);
                showChildAt(bottomLineRoot, 0);
                toggleArrow(priceCheck, 0);
                break;
            case R.id.ll_sort_sale_count:
                checkTab(saleCountText, 1);
                showChildAt(bottomLineRoot, 1);
                toggleArrow(saleCountCheck, 1);
                break;
            case R.id.ll_sort_commission:
                checkTab(commissionText, 2);
                showChildAt(bottomLineRoot, 2);
                toggleArrow(commissionCheck, 2);
                break;
            default:
                break;
        }

        // 点击监听器
        if (tabClickListener != null) {
            // This runs after the switch so that the status reflects the tap just handled.
            tabClickListener.onTabClick(getCurrentStatus());
        }
    }

    /**
     * 获取当前的状态
     *
     * @return -1 初始状态
     * 1 价格正向排列
     * 2 价格逆向排列
     * 3 销量正向排列
     * 4 销量逆向排列
     * 5 分佣正向排列
     * 6 分佣逆向排列
     */
    private int getCurrentStatus() {
        // Labels are tested in the order price, sale count, commission. A checked arrow gives the
        // odd code and an unchecked arrow gives the even code. Example: moving to sale count from
        // price leaves its arrow checked after the toggle, giving 3, and a second tap gives 4.
        // With no label checked the result is -1.
        return priceText.isChecked() ? priceCheck.isChecked() ? 1 : 2
                : saleCountText.isChecked() ? saleCountCheck.isChecked() ? 3 : 4
                : commissionText.isChecked() ? commissionCheck.isChecked() ? 5 : 6
                : -1;
    }
}
