// Stand-in (stubs/) for RxVolley's HttpCallback: request callbacks, all called on the main thread.
package com.kymjs.rxvolley.client;

import java.util.Map;

public class HttpCallback {

    /** Before the request is sent. */
    public void onPreStart() {
    }

    /** A 2xx answer: its headers and body. */
    public void onSuccess(Map<String, String> headers, byte[] t) {
    }

    /** A non-2xx answer (errorNo is the status) or an I/O error (errorNo is negative). */
    public void onFailure(int errorNo, String strMsg) {
    }

    /** After onSuccess or onFailure. */
    public void onFinish() {
    }
}
