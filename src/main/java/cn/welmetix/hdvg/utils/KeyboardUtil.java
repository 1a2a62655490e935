package cn.welmetix.hdvg.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard and clipboard helpers.
 */
public class KeyboardUtil {

    /**
     * Delay before showing the keyboard, so a field set up while its screen is still being built
     * has a focused window by then.
     */
    private static final long SHOW_DELAY_MILLIS = 200L;

    /**
     * Hides the keyboard from the activity's focused view, or from its window when nothing has
     * focus.
     */
    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Same as hideSoftInput when the context is an Activity; any other context has no window, and
     * nothing happens.
     */
    public static void hideKeyboard(Context context) {
        if (context instanceof Activity) {
            hideSoftInput((Activity) context);
        }
    }

    /**
     * Focuses the view and shows the keyboard for it shortly afterwards.
     */
    public static void showKeyboard(View view, Context context) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            view.postDelayed(new ShowKeyboardRunnable(imm, view), SHOW_DELAY_MILLIS);
        }
    }

    /**
     * Puts the text on the clipboard as plain text.
     */
    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
        }
    }

    public static void copyToClipboard(Context context, String text) {
        copyText(context, text);
    }

    private static class ShowKeyboardRunnable implements Runnable {
        private final InputMethodManager imm;
        private final View view;

        ShowKeyboardRunnable(InputMethodManager imm, View view) {
            this.imm = imm;
            this.view = view;
        }

        @Override
        public void run() {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
