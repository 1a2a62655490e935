package cn.welmetix.hdvg.push;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import cn.welmetix.hdvg.ServerTestBase;
import cn.welmetix.hdvg.activity.MainActivity;
import cn.welmetix.hdvg.storage.StoragePaths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;

/** The background service that APP binds at start: it downloads the upgrade handed to it. */
public class HdvgServiceTest extends ServerTestBase {

    @Test
    public void upgradeNowDownloadsTheNewVersionThroughTheService() throws Exception {
        File apk = new File(StoragePaths.downloadDir + "HDVG.apk");
        apk.delete();
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        System.out.println("DBG remote=" + cn.welmetix.hdvg.application.APP.remoteService + " toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " dir=" + StoragePaths.downloadDir);
        byte[] expected;
        try (InputStream in = new URL(server.address() + "/download/HDVG.apk").openStream()) {
            expected = in.readAllBytes();
        }
        await(() -> apk.length() == expected.length);
        assertArrayEquals(expected, Files.readAllBytes(apk.toPath()));
    }
}
