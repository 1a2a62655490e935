/*
 * Rewinds the scanner's sound to its start when it finishes playing, so the next start plays it
 * from the beginning.
 */
package cn.welmetix.hdvg.activity;

import android.media.MediaPlayer;

class ScannerCompletionListener implements MediaPlayer.OnCompletionListener {
    final ScannerActivity activity;
    ScannerCompletionListener(ScannerActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.seekTo(0);
    }


}
