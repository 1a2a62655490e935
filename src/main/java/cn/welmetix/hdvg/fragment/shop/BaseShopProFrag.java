/*
 * Base for lazily loaded shop product fragments. onAttach keeps the context, and onCreate stores
 * the current user's id, or an empty string when UserManager has no current user. Subclasses call
 * bindScrollListener to attach a ViewVisibilityAction for a given floating button, and
 * showWithAnimation to slide that button in. A CategoriesDialog kept in loadingDialog is dismissed
 * and cleared by dismissLoadingDialog.
 */
package cn.welmetix.hdvg.fragment.shop;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.welmetix.hdvg.activity.shop.CategoriesDialog;
import cn.welmetix.hdvg.fragment.BaseLazyFragment;
import cn.welmetix.hdvg.model.user.User;
import cn.welmetix.hdvg.utils.user.UserManager;

import tv.gallatia.hdvg.R;

public class BaseShopProFrag extends BaseLazyFragment{
    /**
     * Created once per instance and bound to this fragment.
     */
    protected android.support.v4.view.MenuItemCompat.OnActionExpandListener scrollListener = new MenuItemListener(this);
    CategoriesDialog loadingDialog;

    protected Context context;
    protected String name = "";
    protected String userId = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        User user = UserManager.getCurrentUser();

        if (user != null){
            this.userId = user.getUserId();
        }else {
            this.userId = "";
        }
    }

    protected void bindScrollListener(RecyclerView recyclerView, final View fab){
        // This adds a scroll listener rather than replacing one, so calling it twice on the same
        // list registers two.
        recyclerView.addOnScrollListener(new ViewVisibilityAction(this, fab));
    }

    protected void showWithAnimation(View fab) {
        // A button that is already visible is skipped, so the slide-in never replays on it.
        if (fab.getVisibility() != View.VISIBLE) {
            Animation showAnimation = AnimationUtils.loadAnimation(context,
                    R.anim.push_up_in);
            showAnimation.setAnimationListener(new ShowOnAnimationStartListener(this, fab));
            fab.startAnimation(showAnimation);
        }
    }

    protected void dismissLoadingDialog(){
        if (loadingDialog != null){
            if (loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
            // The field is cleared after dismissing, so later calls do nothing.
            loadingDialog = null;
        }
    }
}
