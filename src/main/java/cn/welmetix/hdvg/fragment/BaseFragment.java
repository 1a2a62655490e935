/*
 * Provides the shared base for the app's fragments: it maps tab resource ids to tab fragments,
 * opens activities with custom animations, and builds animated back-stack fragment transactions.
 * One pending transaction is kept in a field. getTransaction opens it, switchFragment adds or
 * replaces into it, and commitTransaction commits it and clears the field so the next call starts
 * afresh. fragmentManager is set in onAttach, so the transaction methods only work after
 * attachment. onResume and onPause each call into c_2 and swallow any exception.
 */
package cn.welmetix.hdvg.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import cn.welmetix.hdvg.activity.BaseActivity;

import com.xiaomi.c.a.c_2;

import tv.gallatia.hdvg.R;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected Toolbar toolbar;
    protected FragmentManager fragmentManager = null;
    protected FragmentTransaction transaction = null;
    /**
     * Each tab id is the integer resource id turned into its decimal string. This is the same form
     * createFragment compares against, so these strings can serve as its tags.
     */
    private static String[] tabIds = new String[]{
            R.id.ll_home + "", R.id.ll_sort + "", R.id.ll_activities + "", R.id.ll_cart + "", R.id.ll_mine + ""
    };

    public void initToolbar(BaseActivity act, View view, String barTitle) {
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(barTitle);
            act.setSupportActionBar(toolbar);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored here because getTransaction, clearBackStack and popBackStackDelayed all use it.
        // It is null until this runs.
        fragmentManager = getActivity().getSupportFragmentManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any exception from c_2 is caught and dropped so the resume lifecycle still completes.
        try {
            c_2.a(getActivity(), this.getClass().getSimpleName());
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Same as in onResume: a failure here is ignored so onPause finishes normally.
            c_2.b();
        } catch (Exception e) {
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Matches tag against the string form of each tab id; for example,
     * String.valueOf(R.id.ll_cart) yields a new FmCart. TextUtils.equals tolerates null, so a null
     * or unmatched tag returns null and callers must check the result.
     */
    public static BaseFragment createFragment(String tag) {
        BaseFragment fragment = null;
        if (TextUtils.equals(tag, R.id.ll_home + "")) {
            fragment = new FmHomeNewV2();
        } else if (TextUtils.equals(tag, R.id.ll_sort + "")) {
            fragment = new FmSort();
        } else if (TextUtils.equals(tag, R.id.ll_activities + "")) {
            fragment = new FmActivities();
        } else if (TextUtils.equals(tag, R.id.ll_cart + "")) {
            fragment = new FmCart();
        } else if (TextUtils.equals(tag, R.id.ll_mine + "")) {
            fragment = new FmMineNew();
        }
        return fragment;
    }

    protected void openActivity(Class<?> clazz) {
        Intent intent = new Intent(getActivity(), clazz);
        // Goes through the overridden startActivity below, so the custom animations apply here
        // too.
        startActivity(intent);
    }

    protected void openActivityWithType(Class<?> clazz, int viewType) {
        Intent intent = new Intent(getActivity(), clazz);
        // The int travels under the extra key viewType for the opened activity to read.
        intent.putExtra("viewType", viewType);
        startActivity(intent);
    }

    @Override
    public void startActivity(Intent intent) {
        // Every activity start from this fragment is routed here, including openActivity and
        // openActivityWithType, and is given the two custom enter and exit animations.
        ActivityOptionsCompat option = ActivityOptionsCompat.makeCustomAnimation(getActivity(), R.anim.trans_right_to_center, R.anim.trans_center_to_left);
        ActivityCompat.startActivity(getActivity(), intent, option.toBundle());
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Lazily opens one transaction and reuses it until commitTransaction clears the field, so
     * several operations can share it. On creation it gets the custom animations and a nameless
     * back-stack entry, so the back key can undo it.
     */
    public FragmentTransaction getTransaction() {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
            applyAnimations();
            transaction.addToBackStack((String) null);
        }
        return transaction;
    }

    private FragmentTransaction applyAnimations() {
        // The four animations are applied in the order enter, exit, pop enter and pop exit.
        return transaction.setCustomAnimations(R.anim.trans_right_to_center,
                R.anim.trans_center_to_left,
                R.anim.trans_left_to_right,
                R.anim.trans_center_to_right);
    }

    public void switchFragment(int holder, Fragment fragment, boolean shouldAdd) {
        // Must come first because addFragment and replaceFragment use the transaction field
        // directly and would fail on null.
        getTransaction();
        if (shouldAdd) {
            addFragment(holder, fragment);
        } else {
            replaceFragment(holder, fragment);
        }
    }

    private void replaceFragment(int holder, Fragment fragment) {
        transaction.replace(holder, fragment);
        commitTransaction();
    }

    private void addFragment(int holder, Fragment fragment) {
        transaction.add(holder, fragment);
        commitTransaction();
    }

    public void commitTransaction() {
        // An empty transaction is neither committed nor cleared, so it stays in the field and is
        // reused by the next getTransaction.
        if (transaction != null && !transaction.isEmpty()) {
            transaction.commit();
            transaction = null;
        }
    }

    public void clearBackStack() {
        // popBackStack acts on the manager directly, so the transaction opened here stays empty
        // and commitTransaction leaves it open. popBackStack removes only the top entry.
        getTransaction();
        fragmentManager.popBackStack();
        commitTransaction();
    }

    public void popBackStackDelayed(boolean isDelayed) {
        if (isDelayed) {
            // Runs a DeferredFragmentTask for this fragment 300 ms later, on a Handler bound to
            // the calling thread's Looper. The other branch pops at once.
            new Handler().postDelayed(new DeferredFragmentTask(this), 300);
        } else {
            getTransaction();
            fragmentManager.popBackStack();
            commitTransaction();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
        }
        return super.onOptionsItemSelected(item);
    }

    public static String[] getTabIds() {
        // Returns the shared array itself, so a caller that changes it changes it for every later
        // caller.
        return tabIds;
    }
}
