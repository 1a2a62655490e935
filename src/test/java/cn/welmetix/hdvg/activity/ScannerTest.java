/*
 * Drives the QR scanner the way a user reaches it and checks where each decoded code leads.
 * openFromSortTab builds MainActivity, switches to the sort tab, taps its QR icon and starts
 * ScannerActivity from the intent that tap produced. scan feeds the scanner's result handler a
 * decoded text and returns the next activity it started, or null if it started none. The tests
 * cover three cases: a product address, another address on the shop's host, and a foreign address,
 * which raises a dialog instead of starting a screen.
 */
package cn.welmetix.hdvg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;

import cn.welmetix.hdvg.CatalogViews;
import cn.welmetix.hdvg.ServerTestBase;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import tv.gallatia.hdvg.R;

public class ScannerTest extends ServerTestBase {

    /** The scanner as the sort tab's QR icon opens it. */
    private ScannerActivity openFromSortTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The sort tab must be selected and laid out before its QR icon exists and can be clicked.
        main.findViewById(R.id.ll_sort).performClick();
        CatalogViews.layout(main);
        main.findViewById(R.id.iv_qr).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Fails early if the icon starts any screen other than the scanner.
        assertEquals(ScannerActivity.class.getName(), intent.getComponent().getClassName());
        // A silent phone: Robolectric's MediaPlayer can't play the beep, which has no sound set.
        ((AudioManager) main.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // Building the scanner from the captured intent gives it whatever extras the icon put
        // there.
        return Robolectric.buildActivity(ScannerActivity.class, intent).setup().get();
    }

    /** Hands the scanner's result handler a decoded QR code, as the camera would. */
    private static Intent scan(ScannerActivity scanner, String text) {
        scanner.handleResult(new Result(text, null, null, BarcodeFormat.QR_CODE));
        return shadowOf(scanner).getNextStartedActivity();
    }

    @Test
    public void aProductCodeOpensThatProduct() {
        ScannerActivity scanner = openFromSortTab();
        Intent details = scan(scanner, "https://m.hdvg.example/item.html?item_id=305");
        assertEquals(ProDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("305", details.getStringExtra("proId"));
        // After handing off to the product screen the scanner closes itself.
        assertTrue(scanner.isFinishing());

        ScannerActivity again = openFromSortTab();
        // The extra atype parameter makes no difference here: item_id still becomes the proId
        // extra.
        Intent shared = scan(again, "https://m.hdvg.example/item.html?item_id=302&atype=1");
        assertEquals("302", shared.getStringExtra("proId"));
    }

    @Test
    public void anotherShopAddressOpensTheWebPage() {
        ScannerActivity scanner = openFromSortTab();
        Intent web = scan(scanner, "https://m.hdvg.example/activity.html?id=7");
        assertEquals(BaseWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://m.hdvg.example/activity.html?id=7", web.getStringExtra("url"));
    }

    @Test
    public void aForeignCodeIsRefusedAndScanningGoesOn() {
        ScannerActivity scanner = openFromSortTab();
        // A null intent means the scanner opened nothing for this host.
        assertNull(scan(scanner, "https://elsewhere.example/x"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().endsWith("https://elsewhere.example/x"));
        // The negative button dismisses the dialog, and the scanner must stay open so scanning can
        // continue.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(scanner.isFinishing());

        // The shop's name elsewhere in the address is not its host.
        assertNull(scan(scanner, "https://elsewhere.example/hdvg/x"));
        // Checking the end of the message confirms that the refused address is quoted in the
        // dialog.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().endsWith("/hdvg/x"));
    }
}
