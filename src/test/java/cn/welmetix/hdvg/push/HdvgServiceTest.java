package cn.welmetix.hdvg.push;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import cn.welmetix.hdvg.ServerTestBase;
import cn.welmetix.hdvg.activity.MainActivity;
import cn.welmetix.hdvg.application.APP;
import cn.welmetix.hdvg.storage.StoragePaths;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import tv.gallatia.hdvg.MyAidlInterfaceStub;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

/** The background service that APP binds at start: it downloads the upgrade handed to it. */
public class HdvgServiceTest extends ServerTestBase {

    /** Robolectric binds the app's own services for real (else it connects a null binder). */
    @BeforeClass
    public static void bindRealServices() {
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @AfterClass
    public static void bindNoServices() {
        System.clearProperty("robolectric.bindRealServices");
    }

    /** The binder outlives the test in the app's static field; later tests start unbound. */
    @After
    public void forgetService() {
        APP.remoteService = null;
    }

    @Test
    public void upgradeNowDownloadsTheNewVersionThroughTheBoundService() throws Exception {
        File apk = new File(StoragePaths.downloadDir + "HDVG.apk");
        apk.delete();
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(APP.remoteService instanceof MyAidlInterfaceStub);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        await(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
        try (InputStream in = new URL(server.address() + "/download/HDVG.apk").openStream()) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(apk.toPath()));
        }
    }
}
