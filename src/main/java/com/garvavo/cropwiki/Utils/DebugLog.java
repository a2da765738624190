/*
 * Thin static wrappers taking a tag and a message. The three debug-level names are
 * interchangeable, and every call reaches Log whatever the build type.
 */
package com.garvavo.cropwiki.Utils;

import android.util.Log;

/**
 * Static logging helpers over android.util.Log; d, debug and log write at debug level, info at
 * info level.
 */
public class DebugLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
