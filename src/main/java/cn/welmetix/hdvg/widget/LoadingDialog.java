package cn.welmetix.hdvg.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * Dialog that shows only a spinning progress indicator. Built with R.style.LoadingDialog it has no
 * title and a transparent window.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        setContentView(new ProgressBar(context));
        // Only back dismisses it; a stray tap beside the spinner does not.
        setCanceledOnTouchOutside(false);
    }
}
