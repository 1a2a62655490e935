/*
 * Runs the app's upgrade path end to end under Robolectric, with APP's remote service bound to a
 * locally created HdvgService. Starting MainActivity leads to an upgrade dialog, and accepting it
 * downloads HDVG.apk into StoragePaths.downloadDir. The test first checks that the file is a zip
 * holding version.txt and that no install is offered while the signatures don't match. It then
 * gives the archive and the installed package the same Signature and expects the install broadcast
 * to start a package viewer on the file. The order matters: dialog, then download toast, then
 * signature setup, then broadcast.
 */
package cn.welmetix.hdvg.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import cn.welmetix.hdvg.ServerTestBase;
import cn.welmetix.hdvg.activity.MainActivity;
import cn.welmetix.hdvg.application.APP;
import cn.welmetix.hdvg.service.HdvgService;
import cn.welmetix.hdvg.storage.StoragePaths;

import java.io.File;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tv.gallatia.hdvg.MyAidlInterfaceStub;

public class UpgradeDownloadTest extends ServerTestBase {

    @Test
    public void upgradeDownloadsTheApkAndItsNotificationInstallsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The system connects APP to its background service, which does the download.
        APP.remoteService = MyAidlInterfaceStub.asInterface(
                Robolectric.setupService(HdvgService.class).onBind(new Intent(app, HdvgService.class)));
        Robolectric.buildActivity(MainActivity.class).setup();
        // The dialog appears asynchronously after setup, so the test waits for it instead of
        // reading it at once.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        await(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
        File apk = new File(StoragePaths.downloadDir + "HDVG.apk");
        // Opening the file as a ZipFile throws if the download is not a readable archive;
        // try-with-resources closes it before the file is used again.
        try (ZipFile zip = new ZipFile(apk)) {
            assertTrue(zip.getEntry("version.txt") != null);
        }
        // The stand-in's file carries no signature of this app, so it is not offered for install.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Signed like the installed app, the download is installed when its notification is tapped.
        Signature key = new Signature("0102030405");
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = new Signature[]{key};
        // The archive info and the installed package info must carry the same Signature object.
        // Otherwise the broadcast starts nothing, just as in the assertNull check above.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), archive);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{key};
        app.sendBroadcast(new Intent("tv.gallatia.hdvg.INSTALL").putExtra("receiver_type", 0));
        // The broadcast is delivered on the main looper, so the looper is idled before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("file://" + apk.getPath(), install.getData().toString());
    }
}
