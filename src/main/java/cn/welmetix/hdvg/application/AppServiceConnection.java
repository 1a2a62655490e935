/*
 * Receives the binding to HdvgService for APP. On connect it stores the remote interface in
 * APP.remoteService and sends the saved "at" and "ap" preferences, using empty strings for missing
 * ones. On disconnect it clears the field.
 */
package cn.welmetix.hdvg.application;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.welmetix.hdvg.utils.PreferencesUtils;

import tv.gallatia.hdvg.MyAidlInterfaceStub;

class AppServiceConnection implements ServiceConnection {

    final APP app;

    AppServiceConnection(APP app) {
        this.app = app;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        APP.remoteService = MyAidlInterfaceStub.asInterface(service);
        //把用户的token传递给远程服务
        String at = PreferencesUtils.getPreference(APP.appContext, "at") == null ? "" : PreferencesUtils.getPreference(APP.appContext, "at");
        String ap = PreferencesUtils.getPreference(APP.appContext, "ap") == null ? "" : PreferencesUtils.getPreference(APP.appContext, "ap");
        app.sendCredentials(at, ap);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Android calls this when the service process dies; a later reconnect runs
        // onServiceConnected again, which resends both values.
        APP.remoteService = null;
    }

}
