/*
 * Stand-in for the game platform SDK's settings; only the member GameApp sets.
 */
package com.xy.common.data;

public class XYConfig {
    public static String gameId;
}
