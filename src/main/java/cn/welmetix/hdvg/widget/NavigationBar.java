/*
 * A bottom navigation bar that, once inflated, finds its five NavButtons, gives each a label and
 * normal and selected icons, and listens for clicks on every direct child. A click is mapped to
 * the child's id, logged as an analytics event and reported through onIndexSelected, without
 * changing any checked state. setCurrentButtonCheck handles the visual selection. It unchecks the
 * previous button, checks the one matching the id and reports the result through onIndexChanged.
 */
package cn.welmetix.hdvg.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.welmetix.hdvg.utils.AnalyticsUtils;
import tv.gallatia.hdvg.R;

public class NavigationBar extends LinearLayout implements View.OnClickListener {
    private NavButton selectedButton;
    private NavButton homeButton;
    private NavButton sortButton;
    private NavButton activitiesButton;
    private NavButton cartButton;
    private NavButton mineButton;

    private IndexListener callback;

    public void setCallback(IndexListener listener) {
        callback = listener;
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clears any padding from XML attributes, which the superclass constructor has already
        // applied.
        setPadding(0, 0, 0, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only once inflation finishes, so the lookups cannot happen in the
        // constructor.
        findViews();
    }

    private void findViews() {

        homeButton = (NavButton) findViewById(R.id.home);
        sortButton = (NavButton) findViewById(R.id.sort);
        activitiesButton = (NavButton) findViewById(R.id.activities);
        cartButton = (NavButton) findViewById(R.id.cart);
        mineButton = (NavButton) findViewById(R.id.mine);

        setupTabs();

        setClickListeners();
    }

    private void setupTabs() {
        homeButton.setTab(getResources().getString(R.string.nav_home), R.drawable.tab_home_v2, R.drawable.tab_home_selected_v2);
        sortButton.setTab(getResources().getString(R.string.nav_sort), R.drawable.tab_sort_v2, R.drawable.tab_sort_selected_v2);
        activitiesButton.setTab(getResources().getString(R.string.nav_activity), R.drawable.tab_activities_v2, R.drawable.tab_activities_selected_v2);

        cartButton.setTab(getResources().getString(R.string.nav_cart), R.drawable.tab_cart_v2, R.drawable.tab_cart_selected_v2);
        // Only the cart label gets this 5px left inset.
        cartButton.setPaddingLeft(5);

        mineButton.setTab(getResources().getString(R.string.nav_mine), R.drawable.tab_mine_v2, R.drawable.tab_mine_selected_v2);

    }

    private void setClickListeners() {
        // Clicks are keyed by the clicked child's id, which onClick matches against the ll_ ids.
        for (int i = 0, cnt = getChildCount(); i < cnt; ++i) {
            View v = getChildAt(i);
            if (v != null) {
                v.setOnClickListener(this);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Any other id leaves -1, which logs no event but is still passed to onIndexSelected.
        int id = -1;
        switch (v.getId()) {
        case R.id.ll_home:
            id = R.id.ll_home;
            AnalyticsUtils.trackEvent(getContext(), 1003);
            break;
        case R.id.ll_sort:
            id = R.id.ll_sort;
            AnalyticsUtils.trackEvent(getContext(), 1004);
            break;
        case R.id.ll_activities:
            id = R.id.ll_activities;
            AnalyticsUtils.trackEvent(getContext(), 1005);
            break;
        case R.id.ll_cart:
            id = R.id.ll_cart;
            AnalyticsUtils.trackEvent(getContext(), 1006);
            break;
        case R.id.ll_mine:
            id = R.id.ll_mine;
            AnalyticsUtils.trackEvent(getContext(), 1007);
            break;
        }

        if (callback != null) {
            callback.onIndexSelected(id);
        }
    }

    public void setCurrentButtonCheck(int index) {
        // index2 ends equal to the input for the five known ids and -1 otherwise; the callback is
        // notified either way, even when nothing got checked.
        int index2 = 0;
        // Unchecking first keeps at most one button checked; with an unknown id every button ends
        // unchecked.
        if (selectedButton != null) {
            selectedButton.setChecked(false);
            selectedButton = null;
        }

        switch (index) {
        case R.id.ll_home:
            homeButton.setChecked(R.id.ll_home);
            selectedButton = homeButton;
            index2 = R.id.ll_home;
            break;

        case R.id.ll_sort:
            sortButton.setChecked(R.id.ll_sort);
            selectedButton = sortButton;
            index2 = R.id.ll_sort;
            break;

        case R.id.ll_activities:
            activitiesButton.setChecked(R.id.ll_activities);
            selectedButton = activitiesButton;
            index2 = R.id.ll_activities;
            break;

        case R.id.ll_cart:
            cartButton.setChecked(R.id.ll_cart);

            selectedButton = cartButton;

            index2 = R.id.ll_cart;

            break;

        case R.id.ll_mine:
            mineButton.setChecked(R.id.ll_mine);
            selectedButton = mineButton;
            index2 = R.id.ll_mine;
            break;
        default:
            index2 = -1;
            break;
        }
        notifyCallback(index2);
    }

    private void notifyCallback(int index) {
        if (callback != null) {
            callback.onIndexChanged(index);
        }
    }
}
