/*
 * Stand-in for the game platform SDK's report of online state to the game's server, which is not
 * rebuilt here. It keeps each state it is sent, in order, so that a run can show them.
 */
package com.xy.common.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class XYUtils {
    public static final List<String> onlineStates = new ArrayList<>();

    public static void gameonlineout(Activity activity, String state, boolean flag) {
        onlineStates.add(state);
    }
}
