package cn.welmetix.hdvg.utils.okhttp.callback;

import com.google.gson.Gson;
import com.squareup.okhttp.Response;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Parses the JSON answer with Gson into the type that the subclass names as T, for example
 * {@code ResponseCallback<BaseResponse<User>>}. A T of String gets the body as it is.
 */
public abstract class ResponseCallback<T> extends RequestCallback<T> {

    public ResponseCallback() {
    }

    /**
     * The form the callbacks nested in ShopHomeProFrag and ShopOtherProFrag are written in; the
     * tag is not kept (the request carries its own). Those screens send with the callbacks of the
     * same names in their package.
     */
    public ResponseCallback(Object tag) {
    }

    /** Hook of that same form for an answer without data; HttpManager doesn't call it. */
    public void onEmpty() {
    }

    /** Hook of that same form for a refused answer; HttpManager doesn't call it. */
    public void onFailed(String message) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public T parseResponse(Response response) throws Exception {
        String body = response.body().string();
        Type type = resultType();
        if (type == String.class) {
            return (T) body;
        }
        return new Gson().fromJson(body, type);
    }

    private Type resultType() {
        Class<?> c = getClass();
        while (c.getSuperclass() != ResponseCallback.class) {
            c = c.getSuperclass();
        }
        Type superType = c.getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            return ((ParameterizedType) superType).getActualTypeArguments()[0];
        }
        return Object.class;
    }
}
