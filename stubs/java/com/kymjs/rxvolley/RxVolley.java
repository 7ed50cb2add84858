// Stand-in (stubs/) for RxVolley's entry point: sends form POSTs with HttpURLConnection on a small
// executor and calls back on the Android main thread.
package com.kymjs.rxvolley;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.client.HttpParams;
import com.kymjs.rxvolley.rx.Result;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.Subscriptions;

public class RxVolley {

    public interface Method {
        int POST = 1;
    }

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4, r -> {
        Thread thread = new Thread(r, "RxVolley");
        thread.setDaemon(true);
        return thread;
    });

    private static final RequestQueue QUEUE = new RequestQueue();

    public static RequestQueue getRequestQueue() {
        return QUEUE;
    }

    public static void post(String url, HttpParams params, HttpCallback callback) {
        new Builder().url(url).params(params).httpMethod(Method.POST).callback(callback).request().start(null);
    }

    /** The requests sent and not yet delivered. */
    public static class RequestQueue {
        /**
         * Holds only the requests in flight, for cancelAll to find; Volley's RequestQueue also
         * adds, starts and stops requests.
         */
        private final Set<Request> pending = Collections.newSetFromMap(new ConcurrentHashMap<Request, Boolean>());

        /** Cancels every pending request with this tag: none of them calls anything any more. */
        public void cancelAll(Object tag) {
            for (Request request : pending) {
                if (tag != null && tag.equals(request.tag)) {
                    request.cancel();
                }
            }
        }
    }

    public static class Builder {
        private String url;
        private int timeout = 10 * 1000;
        private HttpParams params;
        private Object tag;
        /**
         * The default here is POST, whereas RxVolley's Builder defaults to GET.
         */
        private int method = Method.POST;
        private HttpCallback callback;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder timeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder params(HttpParams params) {
            this.params = params;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder httpMethod(int method) {
            this.method = method;
            return this;
        }

        public Builder callback(HttpCallback callback) {
            this.callback = callback;
            return this;
        }

        Request request() {
            return new Request(url, timeout, params, tag, method, callback);
        }

        /** Sends the request on each subscription; emits the answer, or an IOException on failure. */
        public Observable<Result> getResult() {
            return Observable.create(new Observable.OnSubscribe<Result>() {
                @Override
                public void call(Subscriber<? super Result> subscriber) {
                    final Request request = request();
                    subscriber.add(Subscriptions.create(request::cancel));
                    request.start(subscriber);
                }
            });
        }
    }

    static class Request {
        final String url;
        final int timeout;
        final HttpParams params;
        final Object tag;
        final int method;
        final HttpCallback callback;
        volatile boolean cancelled;

        Request(String url, int timeout, HttpParams params, Object tag, int method, HttpCallback callback) {
            this.url = url;
            this.timeout = timeout;
            this.params = params;
            this.tag = tag;
            this.method = method;
            this.callback = callback;
        }

        void cancel() {
            cancelled = true;
            QUEUE.pending.remove(this);
        }

        void start(final Subscriber<? super Result> subscriber) {
            QUEUE.pending.add(this);
            if (callback != null) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    callback.onPreStart();
                } else {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (!cancelled) {
                            callback.onPreStart();
                        }
                    });
                }
            }
            EXECUTOR.execute(() -> send(subscriber));
        }

        private void send(final Subscriber<? super Result> subscriber) {
            final Map<String, String> headers = new HashMap<>();
            byte[] body = new byte[0];
            int status;
            String message;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(timeout);
                conn.setReadTimeout(timeout);
                // Only POST is handled here: any other method value goes out as
                // HttpURLConnection's default GET with no body, while RxVolley sends the method it
                // is given.
                if (method == Method.POST) {
                    byte[] form = (params == null ? "" : params.toFormBody()).getBytes("UTF-8");
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    conn.setFixedLengthStreamingMode(form.length);
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(form);
                    }
                }
                status = conn.getResponseCode();
                InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
                if (in != null) {
                    body = readAll(in);
                }
                for (Map.Entry<String, List<String>> entry : conn.getHeaderFields().entrySet()) {
                    if (entry.getKey() != null) {
                        headers.put(entry.getKey(), TextUtils.join(", ", entry.getValue()));
                    }
                }
                message = body.length > 0 ? new String(body, "UTF-8") : conn.getResponseMessage();
                conn.disconnect();
            } catch (IOException e) {
                status = -1;
                message = e.toString();
            }
            final int code = status;
            final String msg = message;
            final byte[] data = body;
            new Handler(Looper.getMainLooper()).post(() -> deliver(subscriber, code, msg, headers, data));
        }

        private void deliver(Subscriber<? super Result> subscriber, int code, String msg,
                             Map<String, String> headers, byte[] data) {
            QUEUE.pending.remove(this);
            if (cancelled) {
                return;
            }
            boolean ok = code >= 200 && code < 300;
            if (callback != null) {
                if (ok) {
                    callback.onSuccess(headers, data);
                } else {
                    callback.onFailure(code, msg);
                }
                callback.onFinish();
            }
            if (subscriber != null && !subscriber.isUnsubscribed()) {
                if (ok) {
                    // The Result is built with no arguments, so the answer's status, headers and
                    // body never reach the subscriber; RxVolley's Result carries them.
                    subscriber.onNext(new Result());
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(new IOException(code + ": " + msg));
                }
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            try (InputStream input = in) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = input.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            }
        }
    }
}
