/*
 * Clickable text span on the account screen that draws in the dist_gv_4 color without an underline
 * and opens SafeActivity when tapped.
 */
package cn.welmetix.hdvg.fragment;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.welmetix.hdvg.activity.SafeActivity;

import tv.gallatia.hdvg.R;

// 账户安全文本跳转监听器
class AccountSafeSpan extends ClickableSpan {

    final FmAccount fragment;

    AccountSafeSpan(FmAccount fmAccount) {
        fragment = fmAccount;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The base styling is applied first, so the color and no-underline settings below override
        // the default link look.
        super.updateDrawState(ds);
        ds.setColor(fragment.getResources().getColor(R.color.dist_gv_4));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        fragment.openActivity(SafeActivity.class);
    }

}
