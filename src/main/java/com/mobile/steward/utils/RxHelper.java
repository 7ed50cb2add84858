/*
 * Provides an Rx countdown that emits the remaining seconds once per second, delivered on the
 * Android main thread.
 */
package com.mobile.steward.utils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class RxHelper {

	/**
	 * Throws so that this static-only helper cannot be instantiated, even through reflection.
	 */
	private RxHelper() {
		throw new AssertionError();
	}

	/**
	 * 倒计时的 Rx 封装
	 *
	 * @param countTime 倒计时总时间，单位秒
	 * @return 每秒发出剩余秒数，直至 0
	 */
	public static Observable<Integer> countdown(int countTime) {
		// A negative time becomes 0, which gives a single emission of 0.
		if (countTime < 0) {
			countTime = 0;
		}
		final int countTimeFull = countTime;
		return Observable.interval(0, 1, TimeUnit.SECONDS)
				.map(new Func1<Long, Integer>() {
					@Override
					public Integer call(Long increaseTime) {
						// interval emits 0 immediately, so countTime 3 maps to 3, 2, 1, 0, and
						// take(countTime + 1) completes after the 0.
						return countTimeFull - increaseTime.intValue();
					}
				})
				.take(countTimeFull + 1)
				.subscribeOn(Schedulers.io())
				.unsubscribeOn(Schedulers.io())
				.subscribeOn(AndroidSchedulers.mainThread())
				.observeOn(AndroidSchedulers.mainThread());
	}

}
