package cn.welmetix.hdvg.utils.okhttp.callback;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

/**
 * What HttpManager reports about one request, on the main thread: onBefore when it is sent,
 * onSuccess with the parsed answer or onError, then onAfter. The callers override these hooks under
 * several names, so each one hands on to its other names: onBefore to onStart(Request) and
 * onFinish(Request) (the hooks that take the request run before it is sent), onSuccess to
 * onResponse, onError to onFailure, onAfter to onFinish() and onStart(), inProgress to onProgress.
 */
public abstract class RequestCallback<T> {

    /** Turns the answer into T; runs on the network thread. */
    public abstract T parseResponse(Response response) throws Exception;

    public void onBefore(Request request) {
        onStart(request);
    }

    public void onStart(Request request) {
        onFinish(request);
    }

    public void onFinish(Request request) {
    }

    public void onSuccess(T response) {
        onResponse(response);
    }

    public void onResponse(T response) {
    }

    public void onError(Request request, Exception e) {
        onFailure(request, e);
    }

    public void onFailure(Request request, Exception e) {
    }

    public void onAfter() {
        onFinish();
    }

    public void onFinish() {
        onStart();
    }

    public void onStart() {
    }

    public void inProgress(float progress) {
        onProgress(progress);
    }

    public void onProgress(float progress) {
    }
}
