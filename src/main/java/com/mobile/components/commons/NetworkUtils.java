/*
 * Builds a POST request through RxVolley with a 10-second timeout and the given parameters, tag
 * and callback, and returns its Result observable.
 */
package com.mobile.components.commons;

import com.kymjs.rxvolley.RxVolley;
import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.client.HttpParams;
import com.kymjs.rxvolley.rx.Result;

import rx.Observable;
import rx.functions.Func1;

public class NetworkUtils {

    public static Observable<Result> post(String url, HttpParams params, String tag, HttpCallback callback) {
        Observable<Result> result = null;
        try {
            // onErrorReturn turns any error into a null Result, so subscribers get null instead of
            // onError. If building the request throws, the method itself returns null.
            result =new RxVolley.Builder().url(url)
                    .timeout(10 * 1000)
                    .params(params)
                    .setTag(tag)
                    .httpMethod(RxVolley.Method.POST)
                    .callback(callback)
                    .getResult().onErrorReturn(new Func1<Throwable, Result>() {
                        @Override
                        public Result call(Throwable throwable) {
                            return null;
                        }
                    });
        } catch (Exception ex) {

        }

        return result;
    }

}
