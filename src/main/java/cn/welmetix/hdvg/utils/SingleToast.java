package cn.welmetix.hdvg.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * One toast for the whole app: a new text replaces the one that shows instead of queueing behind
 * it.
 */
public class SingleToast {

    private static Toast toast;

    public static void showToast(Context context, String text) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showToastRes(Context context, int textId) {
        showToast(context, context.getString(textId));
    }
}
