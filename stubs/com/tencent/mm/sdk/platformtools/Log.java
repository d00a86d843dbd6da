package com.tencent.mm.sdk.platformtools;

/**
 * Stand-in for the old messaging SDK's log helper, which is not served: hands on to android.util.Log.
 */
public class Log {
	public static void i(String tag, String msg) {
		android.util.Log.i(tag, msg);
	}
}
