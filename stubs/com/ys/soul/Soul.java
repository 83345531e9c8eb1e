/*
 * Stand-in for an SDK that the app starts before the game platform's; not rebuilt here.
 * It keeps what it is handed so that a run can show it.
 */
package com.ys.soul;

import android.content.Context;
import android.util.Log;

public class Soul {
    public static Context context;
    public static boolean flag;

    public static void litBonfire(Context context, boolean flag) {
        Soul.context = context;
        Soul.flag = flag;
        Log.i("Soul", "litBonfire " + flag);
    }
}
