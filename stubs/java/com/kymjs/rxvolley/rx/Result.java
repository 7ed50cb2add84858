// Stand-in (stubs/) for RxVolley's rx.Result: what the Observable of a request emits (the app reads none of its
// contents, so it carries none; the answer reaches the app through the HttpCallback).
package com.kymjs.rxvolley.rx;

public class Result {
}
