/*
 * RequestBuilder gathers url, params, tag and files, and build chooses the body: multipart when
 * files were added, a form when params are non-empty, otherwise a GET. RequestCall then applies
 * any timeouts and hands the request to the shared client. OkHttp's callbacks run on a background
 * thread, so results and errors are posted to the main-looper handler. The callback is called in
 * order: onBefore, inProgress while an upload body is written, then exactly one of onSuccess or
 * onError, and onAfter after either.
 */
package cn.welmetix.hdvg.utils.okhttp;

import android.os.Handler;
import android.os.Looper;

import cn.welmetix.hdvg.utils.okhttp.callback.RequestCallback;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The app's one OkHttpClient and the request builders on top of it. Every request is built as
 * {@code HttpManager.request().url(..).params(..).tag(..).build().execute(callback)}: with params
 * it is a form POST, without them a GET of the url. Callbacks run on the main thread. Requests are
 * cancelled by their tag.
 * <p>
 * When the system property {@value #API_ADDRESS_PROPERTY} holds an address such as
 * {@code http://127.0.0.1:8080}, every request goes to that address instead of the host that its
 * url names (path and query stay); unset, the code's own URLs stand.
 */
public class HttpManager {

    public static final String API_ADDRESS_PROPERTY = "hdvg.api";
    /** The API entry of requests that name no url. */
    public static final String API_URL = "https://www.shop.example/api";

    /**
     * Created lazily under the class lock in getInstance; every RequestCall reaches the client and
     * handler through it.
     */
    private static HttpManager instance;

    /**
     * Shared by all requests, so cancelTag on it reaches any call tagged with the same object.
     */
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper, so every Runnable posted here runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    public static HttpManager getClient() {
        return getInstance();
    }

    public static HttpManager cancel() {
        return getInstance();
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public static RequestBuilder request() {
        return new RequestBuilder();
    }

    public static RequestBuilder newRequest() {
        return request();
    }

    public static RequestBuilder newBuilder() {
        return request();
    }

    public static RequestBuilder post() {
        return request();
    }

    public static RequestBuilder newPostRequest() {
        return request();
    }

    public static RequestBuilder upload() {
        return request();
    }

    public RequestBuilder params(Map<String, String> params) {
        return request().params(params);
    }

    public void cancelTag(Object tag) {
        client.cancel(tag);
    }

    public void cancel(Object tag) {
        cancelTag(tag);
    }

    public void cancelRequests(Object tag) {
        cancelTag(tag);
    }

    /** The url with its scheme, host and port replaced by the API address setting, if set. */
    static String resolve(String url) {
        // Read on every build, so changing the property affects the next request without a
        // restart.
        String address = System.getProperty(API_ADDRESS_PROPERTY);
        if (address == null || address.isEmpty()) {
            return url;
        }
        int hostStart = url.indexOf("://");
        if (hostStart < 0) {
            return url;
        }
        int pathStart = url.indexOf('/', hostStart + 3);
        // A url with no slash after the host becomes just the address.
        return address + (pathStart < 0 ? "" : url.substring(pathStart));
    }

    public static class RequestBuilder {
        /**
         * Requests that never call url() go to the API entry.
         */
        private String url = API_URL;
        private Map<String, String> params;
        private Object tag;
        /**
         * Each entry is {form field name, file name, File}, cast back in build.
         */
        private final List<Object[]> files = new ArrayList<>();

        public RequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        public RequestBuilder params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public RequestBuilder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public RequestBuilder addFile(String name, String fileName, File file) {
            files.add(new Object[]{name, fileName, file});
            return this;
        }

        public RequestCall build() {
            // Tag may be null; such a request cannot be targeted by cancelTag.
            Request.Builder builder = new Request.Builder().url(resolve(url)).tag(tag);
            // Files take precedence: params then travel as plain form-data parts of the same
            // multipart body instead of a form.
            if (!files.isEmpty()) {
                MultipartBuilder multipart = new MultipartBuilder().type(MultipartBuilder.FORM);
                if (params != null) {
                    for (Map.Entry<String, String> e : params.entrySet()) {
                        multipart.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
                    }
                }
                for (Object[] f : files) {
                    multipart.addFormDataPart((String) f[0], (String) f[1],
                            RequestBody.create(MediaType.parse("application/octet-stream"), (File) f[2]));
                }
                return new RequestCall(builder, multipart.build());
            }
            // An empty params map is treated like null and leads to a GET.
            if (params != null && !params.isEmpty()) {
                FormEncodingBuilder form = new FormEncodingBuilder();
                // Copying into a LinkedHashMap keeps the caller's iteration order for the form
                // fields.
                for (Map.Entry<String, String> e : new LinkedHashMap<>(params).entrySet()) {
                    form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
                }
                return new RequestCall(builder, form.build());
            }
            return new RequestCall(builder, null);
        }
    }

    /** One built request; execute and enqueue both send it in the background. */
    public static class RequestCall {
        private final Request.Builder builder;
        private final RequestBody body;
        /**
         * Zero, the starting value, means keep the shared client's setting.
         */
        private long connTimeOut, readTimeOut, writeTimeOut;

        RequestCall(Request.Builder builder, RequestBody body) {
            this.builder = builder;
            this.body = body;
        }

        public RequestCall connTimeOut(long millis) {
            connTimeOut = millis;
            return this;
        }

        public RequestCall readTimeOut(long millis) {
            readTimeOut = millis;
            return this;
        }

        public RequestCall writeTimeOut(long millis) {
            writeTimeOut = millis;
            return this;
        }

        public void enqueue(RequestCallback callback) {
            execute(callback);
        }

        public void execute(final RequestCallback callback) {
            final HttpManager manager = getInstance();
            OkHttpClient client = manager.client;
            if (connTimeOut > 0 || readTimeOut > 0 || writeTimeOut > 0) {
                // Timeouts go on a clone so the shared client, used by every other request, keeps
                // its own values.
                client = client.clone();
                if (connTimeOut > 0) client.setConnectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
                if (readTimeOut > 0) client.setReadTimeout(readTimeOut, TimeUnit.MILLISECONDS);
                if (writeTimeOut > 0) client.setWriteTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
            }
            // Progress is only tracked for requests that have both a body and a callback to report
            // to.
            RequestBody sent = body == null || callback == null ? body
                    : new ProgressRequestBody(body, manager.handler, callback);
            final Request request = (sent == null ? builder.get() : builder.post(sent)).build();
            if (callback != null) {
                // Runs on the calling thread, before the request is queued.
                callback.onBefore(request);
            }
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Request r, IOException e) {
                    deliverError(manager, callback, request, e);
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    // With no callback the body is closed and the result is dropped.
                    if (callback == null) {
                        response.body().close();
                        return;
                    }
                    try {
                        if (!response.isSuccessful()) {
                            response.body().close();
                            // A non-2xx status is turned into an IOException so it reaches onError
                            // through the same catch as parse failures.
                            throw new IOException("HTTP " + response.code() + " " + request.urlString());
                        }
                        // Parsing runs on OkHttp's background thread; only the parsed result is
                        // handed to the main thread.
                        final Object result = callback.parseResponse(response);
                        manager.handler.post(new Runnable() {
                            @Override
                            @SuppressWarnings("unchecked")
                            public void run() {
                                try {
                                    callback.onSuccess(result);
                                } finally {
                                    callback.onAfter();
                                }
                            }
                        });
                    } catch (Exception e) {
                        deliverError(manager, callback, request, e);
                    }
                }
            });
        }

        private static void deliverError(HttpManager manager, final RequestCallback callback,
                                         final Request request, final Exception e) {
            if (callback == null) {
                return;
            }
            manager.handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        callback.onError(request, e);
                    } finally {
                        callback.onAfter();
                    }
                }
            });
        }
    }

    /** Reports the share of an upload that is written, as inProgress(0..1) on the main thread. */
    static class ProgressRequestBody extends RequestBody {
        private final RequestBody body;
        private final Handler handler;
        private final RequestCallback callback;

        ProgressRequestBody(RequestBody body, Handler handler, RequestCallback callback) {
            this.body = body;
            this.handler = handler;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Read once before writing; a body of unknown length reports -1 here.
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    // With no known total, every chunk reports 1, meaning complete; otherwise for
                    // 500 of 2000 bytes it reports 0.25.
                    final float progress = total > 0 ? (float) written / total : 1f;
                    // One Runnable is posted per written chunk, so progress arrives on the main
                    // thread in write order.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.inProgress(progress);
                        }
                    });
                }
            });
            body.writeTo(counting);
            // The counting sink buffers its own writes, so without this flush the last bytes would
            // not reach the real sink or be counted.
            counting.flush();
        }
    }
}
