/*
 * Runs a camera barcode scanner and routes each decoded URL. The camera runs between onResume and
 * onPause, and onResume also decides, from the ringer mode, whether a notification-sound beep
 * plays. handleResult beeps, vibrates and stops the camera, then checks the host. For an accepted
 * host it opens a product page or a web page and finishes; for any other it shows a warning
 * dialog. onDestroy dismisses that dialog and releases the media player.
 */
package cn.welmetix.hdvg.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.widget.CheckBox;

import com.google.zxing.Result;

import java.util.Map;

import cn.welmetix.hdvg.utils.IntentUtils;
import cn.welmetix.hdvg.utils.StringUtils;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import tv.gallatia.hdvg.R;

public class ScannerActivity extends BaseActivity implements
        ZXingScannerView.ResultHandler {
    private String logTag = "ScannerActivity";
    ZXingScannerView scannerView;
    private boolean beepEnabled;
    private MediaPlayer beepPlayer;
    private AlertDialog resultDialog;

    @Override
    protected void initViews(Bundle savedInstanceState) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scanner);
        initScannerView();
        bindClickListeners();
    }

    private void bindClickListeners() {
        findViewById(R.id.back_iv).setOnClickListener(
                new ScannerBackListener(this));
        ((CheckBox)findViewById(R.id.cb_flash)).setOnCheckedChangeListener(new ScannerFlashListener(this));
    }

    private void initScannerView() {
        scannerView = (ZXingScannerView) findViewById(R.id.scanner_view);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is set again on each resume, right before the camera starts, so results
        // reach handleResult.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
        // Beeping is decided again on every resume: any ringer mode other than normal, such as
        // silent or vibrate, turns it off.
        beepEnabled = true;
        AudioManager ringerMode = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (ringerMode.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            beepEnabled = false;
        }
        // Creates the player at most once; if the ringer was not normal on earlier resumes, it is
        // created on the first resume where it is.
        initBeepPlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    @Override
    public void handleResult(Result result) {
        playBeepAndVibrate();
        Log.v(logTag, result.getText()); // Prints scan results
        Log.v(logTag, result.getBarcodeFormat().toString());
        // Stopping the camera here prevents further results while this one is handled; on the
        // invalid-code path it stays stopped.
        scannerView.stopCamera();
        String url = result.getText();
        try {
            String host = Uri.parse(url).getHost();
            // The whole host must match: its second-to-last label must be exactly hdvg, with one
            // label after it and any number before. A host where hdvg is only the end of a label,
            // or is followed by two labels, gets the warning dialog, as does text with no host.
            if (host == null || !host.matches("([^.]+\\.)*hdvg\\.[^.]+")) {
                showInvalidCodeDialog(result);
            } else {
                // A bare product link with no & takes everything after the first =, e.g. a query
                // of item_id=123 yields 123.
                if (url.contains("item.html?item_id=") && !url.contains("&")) {
                    String id = url.substring(url.indexOf(
                            "=") + 1, url.length());
                    IntentUtils.openProductDetailsById(this, id);
                } else if (url.contains("item.html?item_id=") && url.contains("atype")) {
                    Map<String, String> params = StringUtils.parseQueryString(url.substring(url.indexOf("?") + 1));
                    if (null != params.get("item_id")) {
                        IntentUtils.openProductDetailsById(this, params.get("item_id"));
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(this, BaseWebActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
                // Finishes only for accepted hosts; a rejected code keeps the activity open behind
                // the dialog.
                this.finish();
            }
        } catch (Exception e) {
            Log.i("zxing:", e.getMessage());
        }
    }

    private void showInvalidCodeDialog(Result result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提醒");
        builder.setMessage("请扫描示例商城相关的二维码" + result.getText());
        builder.setNegativeButton("确定", new ScannerDialogClickListener(this));
        // Kept so onDestroy can dismiss it if it is still showing.
        resultDialog = builder.show();
    }

    private void initBeepPlayer() {
        // Skips creation when beeping is off or a player already exists; if setDataSource or
        // prepare fails, the player is released and nulled, so later scans only vibrate.
        if (beepEnabled && beepPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            beepPlayer = new MediaPlayer();
            beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            beepPlayer.setOnCompletionListener(completionListener);
            try {
                beepPlayer.setDataSource(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                beepPlayer.prepare();
            } catch (Exception e) {
                beepPlayer.release();
                beepPlayer = null;
            }
        }
    }

    private final MediaPlayer.OnCompletionListener completionListener = new ScannerCompletionListener(this);

    private void playBeepAndVibrate() {
        // Vibration happens on every scan; the beep plays only when enabled and the player was
        // prepared.
        if (beepEnabled && beepPlayer != null) {
            beepPlayer.start();
        }
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);

    }

    @Override
    protected void onDestroy() {
        if (resultDialog != null && resultDialog.isShowing()) {
            resultDialog.dismiss();
            resultDialog = null;
        }
        if (beepPlayer != null) {
            beepPlayer.release();
            beepPlayer = null;
        }
        super.onDestroy();
    }

}
