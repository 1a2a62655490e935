/*
 * Writes each push log callback to Logcat at debug level under the tag "LoggerInterface", printing
 * the message and, in the two-argument form, the throwable.
 */
package cn.welmetix.hdvg.application;

import android.util.Log;

class PushLogger implements com.xiaomi.a.a.c.a {

    final APP app;

    PushLogger(APP app) {
        this.app = app;
    }

    @Override
    public void a(String content, Throwable t) {
        Log.d("LoggerInterface", "log=content=>" + content);
        Log.d("LoggerInterface", "log=t=>" + t);
    }

    @Override
    public void a(String content) {
        Log.d("LoggerInterface", "content==>" + content);
    }

}
