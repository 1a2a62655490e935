/*
 * Stand-in for the uCrop library's crop screen (com.yalantis.ucrop.UCropActivity), which no
 * registry serves. Written from this app's callers, it crops without a screen: it reads the
 * source image, cuts the largest centred part with the asked aspect ratio, scales it down to fit
 * the asked maximum size (never up), writes it to the destination (PNG if the destination ends
 * in .png, else JPEG) and finishes with RESULT_OK and the destination, or with
 * j.RESULT_ERROR and the error. It must be declared in the app's manifest.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri source = intent.getParcelableExtra(j.EXTRA_INPUT_URI);
        Uri destination = intent.getParcelableExtra(j.EXTRA_OUTPUT_URI);
        try {
            crop(source, destination,
                    intent.getFloatExtra(j.EXTRA_ASPECT_RATIO_X, 0f), intent.getFloatExtra(j.EXTRA_ASPECT_RATIO_Y, 0f),
                    intent.getIntExtra(j.EXTRA_MAX_SIZE_X, 0), intent.getIntExtra(j.EXTRA_MAX_SIZE_Y, 0));
            setResult(RESULT_OK, new Intent().putExtra(j.EXTRA_OUTPUT_URI, destination));
        } catch (Exception e) {
            setResult(j.RESULT_ERROR, new Intent().putExtra(j.EXTRA_ERROR, e));
        }
        finish();
    }

    private void crop(Uri source, Uri destination, float ratioX, float ratioY, int maxWidth, int maxHeight)
            throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(source, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Cannot read the image " + source);
        }

        // The largest centred part with the asked ratio, in the source's pixels.
        int cropWidth = bounds.outWidth;
        int cropHeight = bounds.outHeight;
        if (ratioX > 0 && ratioY > 0) {
            if (cropWidth * ratioY > cropHeight * ratioX) {
                cropWidth = Math.max(1, Math.round(cropHeight * ratioX / ratioY));
            } else {
                cropHeight = Math.max(1, Math.round(cropWidth * ratioY / ratioX));
            }
        }
        float scale = 1f;
        if (maxWidth > 0 && maxHeight > 0) {
            scale = Math.min(1f, Math.min((float) maxWidth / cropWidth, (float) maxHeight / cropHeight));
        }

        // Decodes at a lower resolution when the result is at most half the size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (options.inSampleSize * 2 * scale <= 1f) {
            options.inSampleSize *= 2;
        }
        Bitmap image = decode(source, options);
        if (image == null) {
            throw new IOException("Cannot read the image " + source);
        }
        float decoded = (float) image.getWidth() / bounds.outWidth;
        int width = Math.max(1, Math.min(image.getWidth(), Math.round(cropWidth * decoded)));
        int height = Math.max(1, Math.min(image.getHeight(), Math.round(cropHeight * decoded)));
        Bitmap cropped = Bitmap.createBitmap(image, (image.getWidth() - width) / 2,
                (image.getHeight() - height) / 2, width, height);
        Bitmap result = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cropWidth * scale)),
                Math.max(1, Math.round(cropHeight * scale)), true);

        String path = destination.getPath();
        boolean png = path != null && path.toLowerCase().endsWith(".png");
        OutputStream out = "file".equals(destination.getScheme())
                ? new FileOutputStream(path) : getContentResolver().openOutputStream(destination);
        if (out == null) {
            throw new FileNotFoundException("Cannot write " + destination);
        }
        try {
            if (!result.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("Cannot write " + destination);
            }
        } finally {
            out.close();
        }
    }

    private Bitmap decode(Uri source, BitmapFactory.Options options) throws IOException {
        InputStream in = "file".equals(source.getScheme())
                ? new FileInputStream(source.getPath()) : getContentResolver().openInputStream(source);
        if (in == null) {
            throw new FileNotFoundException("Cannot read " + source);
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
