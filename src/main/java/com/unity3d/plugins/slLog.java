package com.unity3d.plugins;

import android.util.Log;

/**
 * Logcat writer used by the plug-ins.
 */
public class slLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
