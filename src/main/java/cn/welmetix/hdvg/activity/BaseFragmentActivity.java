package cn.welmetix.hdvg.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.welmetix.hdvg.fragment.BaseFragment;

import tv.gallatia.hdvg.R;

/**
 * A screen made of fragments: adding them to a container, the main tabs (one fragment per
 * navigation button, tagged with the button's id as text, hidden and shown in R.id.frame), a
 * pending transaction with a fade, and the back stack.
 */
public class BaseFragmentActivity extends BaseActivity {

    protected FragmentManager fragmentManager;
    public FragmentTransaction transaction;
    /** The tag of the tab that shows, null before the first switch. */
    protected String currentFragmentTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("curFragment", currentFragmentTag);
    }

    public void addFragmentPlain(int containerId, Fragment fragment) {
        fragmentManager.beginTransaction().add(containerId, fragment).commit();
    }

    /** Puts the fragment into the container under the tag; with addToBackStack, back brings the last one again. */
    public void showFragmentWithTag(int containerId, Fragment fragment, boolean addToBackStack, String tag) {
        FragmentTransaction t = fragmentManager.beginTransaction().replace(containerId, fragment, tag);
        if (addToBackStack) {
            t.addToBackStack(tag);
        }
        t.commit();
    }

    /** Shows the tab whose tag is given, creating its fragment the first time, and hides the last one. */
    public void switchToFragment(String tag) {
        Fragment target = fragmentManager.findFragmentByTag(tag);
        FragmentTransaction t = fragmentManager.beginTransaction();
        if (currentFragmentTag != null && !currentFragmentTag.equals(tag)) {
            Fragment current = fragmentManager.findFragmentByTag(currentFragmentTag);
            if (current != null) {
                t.hide(current);
            }
        }
        if (target == null) {
            target = BaseFragment.createFragment(tag);
            if (target == null) {
                return;
            }
            t.add(R.id.frame, target, tag);
        } else {
            t.show(target);
        }
        t.commit();
        currentFragmentTag = tag;
    }

    /** Puts fragment in the container in place of the one there; with addToBack, back returns to that one. */
    public void showFragment(int containerId, Fragment fragment, boolean addToBack) {
        FragmentTransaction t = fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.trans_right_to_center, R.anim.trans_center_to_left,
                        R.anim.trans_left_to_right, R.anim.trans_center_to_right)
                .replace(containerId, fragment);
        if (addToBack) {
            t.addToBackStack(null);
        }
        t.commit();
    }

    public Fragment findFragmentByTag(String tag) {
        return fragmentManager.findFragmentByTag(tag);
    }

    /** Pops every fragment that was put on the back stack. */
    public void popAllFragments() {
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(0).getId(),
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    public void switchFragment(Fragment fragment) {
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.trans_right_to_center, R.anim.trans_center_to_left,
                        R.anim.trans_left_to_right, R.anim.trans_center_to_right)
                .replace(R.id.frame, fragment).addToBackStack(null).commit();
    }

    /** Opens the pending transaction that hideFragment and the screens fill in. */
    public void beginTransactionFade() {
        transaction = fragmentManager.beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void hideFragment(Fragment fragment) {
        if (transaction == null) {
            beginTransactionFade();
        }
        transaction.hide(fragment);
    }

    public void commitPendingTransaction() {
        if (transaction != null) {
            transaction.commit();
            transaction = null;
        }
    }

    /** Finishes; with animate, slides out the way the screen came in. */
    public void finishWithOption(boolean animate) {
        finish();
        if (animate) {
            overridePendingTransition(R.anim.trans_left_to_right, R.anim.trans_center_to_right);
        }
    }
}
