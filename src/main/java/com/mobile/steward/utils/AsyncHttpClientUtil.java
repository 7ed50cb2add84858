/*
 * Builds a new loopj AsyncHttpClient on each call, either plain or with two identity headers
 * added.
 */
package com.mobile.steward.utils;

import com.loopj.android.http.AsyncHttpClient;

public class AsyncHttpClientUtil {

    public static AsyncHttpClient createAsyncHttpClient() {
        return new AsyncHttpClient();
    }

    /**
     * Both header values are passed through as given, and each call returns its own client.
     */
    public static AsyncHttpClient createAsyncHttpClient(String authentication, String uuid) {
        AsyncHttpClient httpClient = new AsyncHttpClient();
        httpClient.addHeader("rongli_authentication", authentication);
        httpClient.addHeader("rongli_uuid", uuid);
        return httpClient;
    }
}
