/*
 * Reads the package name from whichever activity Unity has recorded as current.
 */
package com.unity3d.plugins;

import com.unity3d.player.UnityPlayer;

public class pluginsUtils {
    /**
     * Requires UnityPlayer.currentActivity to be set.
     */
    public static String getPackageName() {
        return UnityPlayer.currentActivity.getPackageName();
    }
}
