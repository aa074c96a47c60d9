/*
 * Sends stack traces to logcat at error level under one tag; String.valueOf turns a null message
 * into the text "null".
 */
package com.zenmebex.android.util;

/**
 * The app's logging, through android.util.Log under one tag.
 */
public class Log {

    static final String TAG = "zenmebex";

    public static void printStackTrace(Throwable throwable) {
        android.util.Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }

}
