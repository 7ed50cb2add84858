// Stand-in (stubs/) for RxVolley's rx.Result: what the Observable of a request emits.
package com.kymjs.rxvolley.rx;

import java.util.Map;

public class Result {

    public final String url;
    public final Map<String, String> header;
    public final byte[] data;

    public Result(String url, Map<String, String> header, byte[] data) {
        this.url = url;
        this.header = header;
        this.data = data;
    }
}
