package com.mobile.bonrix.bitturechargenew.utils;

/**
 * The app's log, written to the Android log.
 */
public class Log {

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }
}
