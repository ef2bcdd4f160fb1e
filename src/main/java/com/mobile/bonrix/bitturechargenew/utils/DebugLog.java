package com.mobile.bonrix.bitturechargenew.utils;

/**
 * Debug messages under one tag.
 */
public class DebugLog {

    public static void e(String msg) {
        android.util.Log.e("DebugLog", String.valueOf(msg));
    }
}
