package cn.welmetix.hdvg.widget.countdownview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Text that counts down to a moment and shows the time left as hours, minutes and seconds, for
 * example 90000 ms as "00:01:30". Hours are not folded into days: two days show as "48:00:00".
 * It stops at "00:00:00". While detached from a window it does not tick, and on reattaching it
 * shows the time then left.
 */
public class CountdownView extends TextView {

    private static final long TICK_MILLIS = 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tickRunnable = new TickRunnable();
    /**
     * SystemClock.elapsedRealtime() at which the countdown reaches zero; 0 before the first start.
     */
    private long endRealtime = 0L;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts counting down from the given milliseconds, replacing any countdown already running.
     * Zero or less shows "00:00:00" at once.
     */
    public void start(long millis) {
        handler.removeCallbacks(tickRunnable);
        endRealtime = SystemClock.elapsedRealtime() + Math.max(millis, 0L);
        tick();
    }

    final void tick() {
        long left = endRealtime - SystemClock.elapsedRealtime();
        showTime(left);
        if (left > 0 && getWindowToken() != null) {
            // The next update comes when the shown second changes.
            long delay = left % TICK_MILLIS;
            handler.postDelayed(tickRunnable, delay == 0 ? TICK_MILLIS : delay);
        }
    }

    private void showTime(long millisLeft) {
        // Rounded up, so 90500 ms still shows 00:01:31 until it drops to 90000.
        long seconds = millisLeft <= 0 ? 0 : (millisLeft + TICK_MILLIS - 1) / TICK_MILLIS;
        setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (endRealtime > 0) {
            handler.removeCallbacks(tickRunnable);
            tick();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tickRunnable);
        super.onDetachedFromWindow();
    }

    private class TickRunnable implements Runnable {
        @Override
        public void run() {
            tick();
        }
    }
}
