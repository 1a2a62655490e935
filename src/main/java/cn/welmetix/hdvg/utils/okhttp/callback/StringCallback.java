package cn.welmetix.hdvg.utils.okhttp.callback;

import com.squareup.okhttp.Response;

/**
 * Hands on the answer's body as text.
 */
public abstract class StringCallback extends RequestCallback<String> {

    @Override
    public String parseResponse(Response response) throws Exception {
        return response.body().string();
    }
}
