/*
 * Handler that turns countdown messages into UI changes on the preview activity. On message 1 it
 * shows the seconds left on reviewButton. At 0 it cancels the countdown timer, sets the entering
 * label and starts the entrance animation.
 */
package cn.welmetix.hdvg.activity.shop;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class PreviewHandler extends Handler {

    /**
     * Held weakly so queued messages do not keep the activity alive. Once the activity is
     * collected, messages are dropped.
     */
    WeakReference<ShopPreviewActivity> activityRef;
    ShopPreviewActivity current;


    public PreviewHandler(ShopPreviewActivity activity) {
        activityRef=new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        current=activityRef.get();
        if (current == null) {
            return;
        }
        switch (msg.what){
            case 1://倒计时
                // Example: obj 2 or 1 puts that number in the label, and 0 ends the countdown.
                int countdown = (Integer)msg.obj;
                if(countdown==0){
                    if( current.countdownTimer!=null){
                        current.countdownTimer.cancel();
                    }
                    current.reviewButton.setText("正在进入店铺");
                    current.playEntranceAnimation();
                }else{
                    current.reviewButton.setText(countdown+"s后进入店铺");
                }
                break;
        }
    }
}
