package com.support.commons;

/**
 * Java-side name for the app's logger: every call goes to com.utils.Log.
 */
public class AppLog {

    public static void e(String tag, String msg) {
        com.utils.Log.Companion.e(tag, msg);
    }

    public static void d(String tag, String msg) {
        com.utils.Log.Companion.d(tag, msg);
    }
}
