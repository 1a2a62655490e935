/*
 * BroadcastReceiver that checks the int extra "receiver_type" and, for value 0, passes the APK
 * file HDVG.apk in StoragePaths.downloadDir to UpgradeManager.installApk. Any other value does
 * nothing.
 */
package cn.welmetix.hdvg.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.welmetix.hdvg.presenter.UpgradeManager;
import cn.welmetix.hdvg.storage.StoragePaths;

public class MyReceiver extends BroadcastReceiver{
	//收到广播执行的回调
	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing extra reads as -1, which matches no case, so the broadcast is ignored.
		int receiverType=intent.getIntExtra("receiver_type", -1);
		switch(receiverType){
		case 0://安装刚下载好的apk
			installDownloadedApk(context);
			break;
		}

	}
	// 安装刚才下载的文件
	private void installDownloadedApk(Context context){
		// The file name is appended with no separator added here, so downloadDir must already end
		// with one.
		UpgradeManager.installApk(context, StoragePaths.downloadDir+"HDVG.apk");
	}


}
