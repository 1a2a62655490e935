/*
 * Copies the body to disk in 8 KB chunks on the network thread, creating the folder when needed,
 * and returns the written file as the parsed result. After each chunk it posts the fraction done
 * to the main looper, so inProgress runs there while the copy goes on. Both streams are closed
 * whether the copy succeeds or throws.
 */
package cn.welmetix.hdvg.utils.okhttp.callback;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Saves the answer's body as dir/fileName, reporting the share written through inProgress on the
 * main thread, and hands on the file.
 */
public abstract class FileCallback extends RequestCallback<File> {

    private final String dir;
    private final String fileName;

    public FileCallback(String dir, String fileName) {
        this.dir = dir;
        this.fileName = fileName;
    }

    @Override
    public File parseResponse(Response response) throws Exception {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, fileName);
        // contentLength is -1 when the length is unknown, and the total > 0 test then reports 0
        // for every chunk.
        long total = response.body().contentLength();
        Handler handler = new Handler(Looper.getMainLooper());
        InputStream in = response.body().byteStream();
        FileOutputStream out;
        try {
            out = new FileOutputStream(file);
        } catch (Exception e) {
            // The body stream is closed even when the file can't be opened, before the error goes
            // on.
            in.close();
            throw e;
        }
        try {
            byte[] buffer = new byte[8192];
            long done = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                // 4096 of 16384 bytes gives 0.25; it is final so each posted Runnable keeps its
                // own chunk's value.
                final float progress = total > 0 ? (float) done / total : 0f;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        inProgress(progress);
                    }
                });
            }
        } finally {
            out.close();
            in.close();
        }
        return file;
    }
}
