/*
 * Android Handler that reads each incoming Message's obj as a String and checks whether that text
 * is non-empty.
 */
package cn.welmetix.hdvg.receiver;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

public class MessageHandler extends Handler {
    private Context context;

    public MessageHandler(Context context){
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any obj other than a String or null throws ClassCastException here.
        String error = (String) msg.obj;
        if (!TextUtils.isEmpty(error)) {
        }
    }
}
