/*
 * Stand-in for the game platform SDK's logging: writes to android.util.Log.
 */
package com.xy.common.util;

import android.util.Log;

public class LogUtil {
    public static void d(String msg) {
        Log.d("XYSDK", msg);
    }
}
