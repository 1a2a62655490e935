/*
 * Builds a four-tab sort bar: price, sale count and commission with direction arrows, plus a
 * composite tab. Taps on the tab layouts reach onClick, which highlights the label with checkTab,
 * shows an underline slot with showChildAt and flips the arrow with toggleArrow. Only then does
 * the listener receive the status from getCurrentStatus. Underline slots are shifted against tab
 * indexes: composite uses slot 0, and price, sale count and commission use slots 1 to 3. Compared
 * with SortBar, the arrow state maps to the opposite odd or even code, and composite reports 7.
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
 * 新排序栏
 */
public class SortBarNew extends LinearLayout implements View.OnClickListener {

    /**
     * These four line images only receive lineColor as their background in initViews.
     */
    private ImageView lineView0;
    private ImageView lineView1;
    private ImageView lineView2;
    private ImageView lineView3;

    // 属性
    private String priceLabel;
    private String saleCountLabel;
    private String commissionLabel;
    /**
     * Each colour falls back to Color.RED when its attribute is absent. selectedColor marks the
     * active label and normalColor the others.
     */
    private int lineColor;
    private int tintColor;
    private int selectedColor;
    private int normalColor;
    private int lineHeight;
    private int defaultStatus;
    private String compositeLabel;

    private OnNewTabClickListener tabClickListener;

    /**
     * The listener stays null until this is called, and onClick skips the callback while it is
     * null.
     */
    public void setOnTabClickListener(OnNewTabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    private LinearLayout priceLayout;
    private LinearLayout compositeLayout;
    private LinearLayout bottomLineRoot;
    private CheckedTextView priceText;
    private CheckedTextView saleCountText;
    private CheckedTextView commissionText;
    private CheckedTextView compositeText;
    private AppCompatCheckBox priceCheck;
    private AppCompatCheckBox saleCountCheck;
    private AppCompatCheckBox commissionCheck;
    private AppCompatCheckBox compositeCheck;

    public SortBarNew(Context context, AttributeSet attrs) {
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
        // Reads the same Styleables.sortBar positions as SortBar, plus position 9 for the
        // composite label.
        TypedArray ta = context.obtainStyledAttributes(attrs, Styleables.sortBar, defStyleAttr, 0);
        priceLabel = ta.getString(6);
        saleCountLabel = ta.getString(7);
        commissionLabel = ta.getString(8);
        compositeLabel = ta.getString(9);
        lineColor = ta.getColor(0, Color.RED);
        tintColor = ta.getColor(1, Color.RED);
        selectedColor = ta.getColor(2, Color.RED);
        normalColor = ta.getColor(3, Color.RED);
        lineHeight = ta.getDimensionPixelSize(4, 5);
        defaultStatus = ta.getInteger(5, 3);
        return ta;
    }

    private void initViews(Context context) {
        // Inflates R.layout.sort_bar_new, which must hold the four tab, label, arrow and line ids
        // looked up below.
        inflate(context, R.layout.sort_bar_new, this);
        lineView0 = (ImageView) findViewById(R.id.iv_line_0);
        lineView1 = (ImageView) findViewById(R.id.iv_line_1);
        lineView2 = (ImageView) findViewById(R.id.iv_line_2);
        lineView3 = (ImageView) findViewById(R.id.iv_line_3);
        lineView0.setBackgroundColor(lineColor);
        lineView1.setBackgroundColor(lineColor);
        lineView2.setBackgroundColor(lineColor);
        lineView3.setBackgroundColor(lineColor);

        // tabs
        priceLayout = (LinearLayout) findViewById(R.id.ll_sort_price);
        compositeLayout = (LinearLayout)findViewById(R.id.ll_sort_composite);
        // All four tab layouts share this listener, and onClick tells them apart by view id.
        priceLayout.setOnClickListener(this);
        compositeLayout.setOnClickListener(this);
        findViewById(R.id.ll_sort_sale_count).setOnClickListener(this);
        findViewById(R.id.ll_sort_commission).setOnClickListener(this);
        // bottom line root
        bottomLineRoot = (LinearLayout) findViewById(R.id.ll_bottom_line_root);
        // text view
        priceText = (CheckedTextView) findViewById(R.id.ctv_sort_price);
        saleCountText = (CheckedTextView) findViewById(R.id.ctv_sort_sale_count);
        commissionText = (CheckedTextView) findViewById(R.id.ctv_sort_commission);
        compositeText = (CheckedTextView) findViewById(R.id.ctv_sort_composite);
        priceText.setText(priceLabel);
        saleCountText.setText(saleCountLabel);
        commissionText.setText(commissionLabel);
        compositeText.setText(compositeLabel);
        // 四个选择框
        priceCheck = (AppCompatCheckBox) findViewById(R.id.accb_sort_price);
        saleCountCheck = (AppCompatCheckBox) findViewById(R.id.accb_salecount_price);
        commissionCheck = (AppCompatCheckBox) findViewById(R.id.accb_commission_price);
        compositeCheck = (AppCompatCheckBox) findViewById(R.id.accb_sort_composite);



        // 转换成不可点击
        priceCheck.setClickable(false);
        saleCountCheck.setClickable(false);
        commissionCheck.setClickable(false);
        compositeCheck.setClickable(false);

        // 设置【着色】
        ColorStateList tintColorList = new ColorStateList(new int[][]{
                new int[]{-android.R.attr.state_enabled},
                new int[]{android.R.attr.state_enabled}
        }, new int[]{tintColor, tintColor});
        // The enabled and disabled states both map to tintColor, so every arrow keeps one colour
        // either way.
        priceCheck.setSupportButtonTintList(tintColorList);
        commissionCheck.setSupportButtonTintList(tintColorList);
        saleCountCheck.setSupportButtonTintList(tintColorList);
        compositeCheck.setSupportButtonTintList(tintColorList);
    }

    // 初始排序
    public void selectDefault() {
        // Simulates a tap on the composite tab. The composite label is highlighted, the other
        // labels are unchecked, the other arrows are reset and hidden, and the listener is told 7.
        if (compositeLayout != null) {
            compositeLayout.performClick();
        }
    }

    // 显示对应的子视图
    private void showChildAt(ViewGroup root, int id) {
        // Children that do not match become INVISIBLE rather than GONE, so they keep their space.
        // With four children and id 0, only the composite slot shows.
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            child.setVisibility(i == id ? VISIBLE : INVISIBLE);
        }
    }

    // 选中菜单
    private void checkTab(CheckedTextView tv, int id) {


        // Case 3 unchecks the other three labels. Cases 0 to 2 recolour the composite label but
        // leave its checked flag as it is, and getCurrentStatus tests composite only after the
        // other three.
        tv.setChecked(true);
        tv.setTextColor(selectedColor);

        switch (id) {
            case 0:
                saleCountText.setChecked(false);
                commissionText.setChecked(false);
                saleCountText.setTextColor(normalColor);
                commissionText.setTextColor(normalColor);
                compositeText.setTextColor(normalColor);
                break;
            case 1:
                priceText.setChecked(false);
                commissionText.setChecked(false);
                priceText.setTextColor(normalColor);
                commissionText.setTextColor(normalColor);
                compositeText.setTextColor(normalColor);
                break;
            case 2:
                priceText.setChecked(false);
                saleCountText.setChecked(false);
                priceText.setTextColor(normalColor);
                saleCountText.setTextColor(normalColor);
                compositeText.setTextColor(normalColor);
                break;
            case 3:
                priceText.setChecked(false);
                saleCountText.setChecked(false);
                commissionText.setChecked(false);
                priceText.setTextColor(normalColor);
                saleCountText.setTextColor(normalColor);
                commissionText.setTextColor(normalColor);
                break;
        }
    }

    // 上下切换
    private void toggleArrow(AppCompatCheckBox check, int id) {
        // The composite arrow is never made visible here, yet it is still toggled. Its checked
        // state plays no part in getCurrentStatus.
        if (check.getId() != compositeCheck.getId()) {
            check.setVisibility(VISIBLE);
        }
        check.toggle();

        // Resetting the other arrows to unchecked means a tab reached from another tab starts from
        // unchecked, so its first tap turns the arrow checked.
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
            case 3:
                priceCheck.setChecked(false);
                saleCountCheck.setChecked(false);
                commissionCheck.setChecked(false);
                priceCheck.setVisibility(GONE);
                saleCountCheck.setVisibility(GONE);
                commissionCheck.setVisibility(GONE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Tab index and underline slot differ here: price is tab 0 but slot 1, and composite is
        // tab 3 but slot 0.
        switch (v.getId()) {
            case R.id.ll_sort_price:
                checkTab(priceText, 0);
                showChildAt(bottomLineRoot, 1);
                toggleArrow(priceCheck, 0);
                break;
            case R.id.ll_sort_sale_count:
                checkTab(saleCountText, 1);
                showChildAt(bottomLineRoot, 2);
                toggleArrow(saleCountCheck, 1);
                break;
            case R.id.ll_sort_commission:
                checkTab(commissionText, 2);
                showChildAt(bottomLineRoot, 3);
                toggleArrow(commissionCheck, 2);
                break;
            case R.id.ll_sort_composite:
                checkTab(compositeText, 3);
                showChildAt(bottomLineRoot, 0);
                toggleArrow(compositeCheck, 3);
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
     * 7 综合逆向排列
     */
    private int getCurrentStatus() {
        // This mapping is the reverse of SortBar's: a checked arrow gives the even code. Example:
        // from composite, a tap on price toggles its reset arrow to checked, giving 2, and a
        // second tap gives 1. Composite gives 7 only when none of the other labels is checked, and
        // the result is -1 when no label is checked.
        return priceText.isChecked() ? priceCheck.isChecked() ? 2 : 1
                : saleCountText.isChecked() ? saleCountCheck.isChecked() ? 4 : 3
                : commissionText.isChecked() ? commissionCheck.isChecked() ? 6 : 5
                : compositeText.isChecked() ? 7 : -1;

    }
}
