/*
 * Receives Xiaomi MiPush SDK callbacks: pass-through messages, notification arrivals and clicks,
 * command results and register results. Each callback records the message topic or alias, or the
 * command arguments, into instance fields. It then builds a text from string resources and posts
 * it as Message.obj to the handler returned by APP.getMessageHandler(). A notification click also
 * parses the content as JSON PushContent and opens an activity chosen by its type. A successful
 * "register" command copies the registration id to StorageSettings.cachedToken, which is the only
 * value written outside this instance.
 */
package cn.welmetix.hdvg.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.welmetix.hdvg.activity.DealActivity;
import cn.welmetix.hdvg.activity.FrameActivity;
import cn.welmetix.hdvg.application.APP;
import cn.welmetix.hdvg.model.push.PushContent;
import cn.welmetix.hdvg.storage.StorageSettings;

import com.google.gson.Gson;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import tv.gallatia.hdvg.R;

public class MiPushReceiver extends PushMessageReceiver {
    /**
     * Registration id taken from the first command argument on a successful register.
     */
    private String mRegId;
    private long lastMessageId = -1;
    private String alias;
    private String topic;
    private String account;
    /**
     * Start and end of the accept-time window, taken from the first and second arguments of a
     * successful accept-time command.
     */
    private String acceptStartTime;
    private String acceptEndTime;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        Log.e("MiPushReceiver", "onReceivePassThroughMessage is called. " + message.toString());
        String log = context.getString(R.string.recv_passthrough_message, message.getContent());
        // Topic wins over alias. If both are empty, neither field changes.
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        }
        // Message.obtain reuses a pooled Message instead of allocating a new one.
        Message msg = Message.obtain();
        msg.obj = log;
        APP.getMessageHandler().sendMessage(msg);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Log.e("MiPushReceiver", "onNotificationMessageClicked is called. " + message.toString());

        String log = context.getString(R.string.click_notification_message, message.getContent());
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        }

        // The catch covers both malformed JSON and any failure while starting the activity, so the
        // handler message below is still sent.
        try {
            Gson gson = new Gson();
            PushContent content = gson.fromJson(message.getContent(), PushContent.class);
            handlePushContent(context, content);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Message msg = Message.obtain();
        // When the message was not shown as a notification, obj stays null and the handler sees
        // empty text.
        if (message.isNotified()) {
            msg.obj = log;
        }
        APP.getMessageHandler().sendMessage(msg);
    }

    // 根据推送类型打开对应界面
    private void handlePushContent(Context context, PushContent pushContent) {
        // Gson returns null for null or empty content, so nothing is opened.
        if(pushContent == null) return;

        // Type 8 opens FrameActivity with viewType 2, and type 7 opens DealActivity with
        // default_tab 3. Any other type opens nothing.
        switch (pushContent.getType()) {
            case 8:
                Intent ii = new Intent(context, FrameActivity.class);
                ii.putExtra("viewType", 2);
                // FLAG_ACTIVITY_NEW_TASK is required because the receiver's context is not an
                // Activity.
                ii.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(ii);
                break;

            case 7:
                Intent intent = new Intent(context, DealActivity.class);
                intent.putExtra("default_tab", 3);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        // Arrival logs the content and records topic or alias the same way, but does not parse or
        // act on it.
        Log.e("MiPushReceiver", "onNotificationMessageArrived is called. " +message.toString());
        String log = context.getString(R.string.arrive_notification_message, message.getContent());
        Log.d("wocaonimadegeb", "contentArrived==>"+message.getContent());
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        }

        Message msg = Message.obtain();
        msg.obj = log;
        APP.getMessageHandler().sendMessage(msg);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        Log.e("fuck", "onCommandResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // A null or short argument list yields null. For example, accept-time with a single
        // argument sets acceptEndTime to null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        String log;
        if ("register".equals(command)) {
            // A result code of 0 is treated as success. Any other code uses the fail string,
            // filled with message.getReason() for the commands that take it.
            if (message.getResultCode() == 0) {
                mRegId = cmdArg1;
                // Exposes the id to other code through the static StorageSettings.cachedToken.
                StorageSettings.cachedToken = mRegId;
                Log.d("onCommandResult", "mRegId==>"+mRegId);
                log = context.getString(R.string.register_success) + "\nRegId==>"+mRegId;
            } else {
                log = context.getString(R.string.register_fail);
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0) {
                alias = cmdArg1;
                log = context.getString(R.string.set_alias_success, alias);
            } else {
                log = context.getString(R.string.set_alias_fail, message.getReason());
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0) {
                // On unset success the field is set to the argument just removed, not cleared, so
                // alias, account and topic hold the last value named by any command.
                alias = cmdArg1;
                log = context.getString(R.string.unset_alias_success, alias);
            } else {
                log = context.getString(R.string.unset_alias_fail, message.getReason());
            }
        } else if ("set-account".equals(command)) {
            if (message.getResultCode() == 0) {
                account = cmdArg1;
                log = context.getString(R.string.set_account_success, account);
            } else {
                log = context.getString(R.string.set_account_fail, message.getReason());
            }
        } else if ("unset-account".equals(command)) {
            if (message.getResultCode() == 0) {
                account = cmdArg1;
                log = context.getString(R.string.unset_account_success, account);
            } else {
                log = context.getString(R.string.unset_account_fail, message.getReason());
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0) {
                topic = cmdArg1;
                log = context.getString(R.string.subscribe_topic_success, topic);
            } else {
                log = context.getString(R.string.subscribe_topic_fail, message.getReason());
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0) {
                topic = cmdArg1;
                log = context.getString(R.string.unsubscribe_topic_success, topic);
            } else {
                log = context.getString(R.string.unsubscribe_topic_fail, message.getReason());
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0) {
                acceptStartTime = cmdArg1;
                acceptEndTime = cmdArg2;
                log = context.getString(R.string.set_accept_time_success, acceptStartTime, acceptEndTime);
            } else {
                log = context.getString(R.string.set_accept_time_fail, message.getReason());
            }
        } else {
            // Unrecognised commands fall back to the SDK's reason text, which may be null.
            log = message.getReason();
        }
        Message msg = Message.obtain();
        msg.obj = log;
        APP.getMessageHandler().sendMessage(msg);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        Log.e("MiPushReceiver", "onReceiveRegisterResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String log;
        if ("register".equals(command)) {
            if (message.getResultCode() == 0) {
                mRegId = cmdArg1;
                context.getString(R.string.register_success);
                log = "RegId=>"+mRegId;
            } else {
                log = context.getString(R.string.register_fail);
            }
        } else {
            log = message.getReason();
        }
        Message msg = Message.obtain();
        msg.obj = log;
        APP.getMessageHandler().sendMessage(msg);
    }
}
