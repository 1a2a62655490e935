package cn.welmetix.hdvg.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.welmetix.hdvg.presenter.UpgradeManager;

import tv.gallatia.hdvg.MyAidlInterfaceStub;

/**
 * The background service that APP binds at start. It keeps, for as long as it runs, the last
 * values that the app hands it over IMyAidlInterface (the saved account pair and plain values) and
 * whether it is paused, and sends them nowhere. The quad is UpgradeManager.startDownload's hand-off
 * (title, text, APK url, file name): the service downloads the APK with a progress notification.
 */
public class HdvgService extends Service {

    boolean running = true;
    String[] pair;
    String[] quad;
    Object[] values;

    private final MyAidlInterfaceStub binder = new MyAidlInterfaceStub() {
        @Override
        public void start() {
            running = true;
        }

        @Override
        public void stop() {
            running = false;
        }

        @Override
        public void sendValues(int anInt, long aLong, boolean bool, float aFloat, double aDouble, String str) {
            values = new Object[]{anInt, aLong, bool, aFloat, aDouble, str};
        }

        @Override
        public void sendPair(String msg, String time) {
            pair = new String[]{msg, time};
        }

        @Override
        public void sendQuad(String msg, String level, String nickname, String time) {
            quad = new String[]{msg, level, nickname, time};
            new UpgradeManager(HdvgService.this, msg, level).downloadFile(HdvgService.this, nickname, time);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
