/*
 * Decodes the raw body stream into a Bitmap, so onSuccess receives an image rather than bytes.
 */
package cn.welmetix.hdvg.utils.okhttp.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.squareup.okhttp.Response;

/**
 * Decodes the answer's body as an image.
 */
public abstract class BitmapCallback extends RequestCallback<Bitmap> {

    @Override
    public Bitmap parseResponse(Response response) throws Exception {
        // decodeStream gives null, not an exception, when the bytes are no image, so onSuccess may
        // get null.
        return BitmapFactory.decodeStream(response.body().byteStream());
    }
}
