/*
 * Works out the platform line separator once, when the class loads: System.lineSeparator() on API
 * 19 and later, and "\n" on older versions or if the lookup throws.
 */
package com.elvishew.xlog;

import android.annotation.TargetApi;
import android.os.Build;

public class SystemCompat {
	public static String lineSeparator;

	static {
		lineSeparator = lineSeparator();
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private static String lineSeparator() {
		try {
			if (android.os.Build.VERSION.SDK_INT >= 19)
				return System.lineSeparator();
			else
				return "\n";
		} catch (Exception e) {
			return "\n";
		}
	}
}
