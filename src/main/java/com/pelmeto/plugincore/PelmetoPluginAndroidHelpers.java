/*
 * Static helpers that read facts about the running app through Unity's current activity: its
 * label, package name, version code and a private preferences store named after the package. They
 * also report whether the caller is on the main thread. Each activity-based method reads
 * UnityPlayer.currentActivity at call time, so one must be set when they are called.
 */
package com.pelmeto.plugincore;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;
import com.unity3d.plugins.pluginsUtils;
import com.unity3d.plugins.slLog;

@SuppressWarnings( "unused" )
public class PelmetoPluginAndroidHelpers
{
    // Application label from the Android string resources.
    public static String GetAppName()
    {
        // labelRes is the resource id of the manifest label, which getString resolves against the
        // current locale.
        return UnityPlayer.currentActivity.getString(UnityPlayer.currentActivity.getApplicationInfo().labelRes);
    }

    public static String GetAppPackageName()
    {
		return pluginsUtils.getPackageName();
    }


    public static int GetAppVersionCode()
    {
        // Stays 0 when the package lookup fails, so callers see 0 rather than an exception.
        int versionCode = 0;

        Activity refAct = UnityPlayer.currentActivity;

        String packageName = refAct.getPackageName();
        try
        {
            // Flag 0 requests no extra sections, just the basic PackageInfo fields.
            PackageInfo pInfo = refAct.getPackageManager().getPackageInfo(packageName, 0);
            versionCode = pInfo.versionCode;
        }
        catch(PackageManager.NameNotFoundException e)
        {
            slLog.e("PelmetoUtilitiesHelper", "Weird, couldn't find package info for our bundle name (" + packageName + ")");
        }

        return versionCode;
    }


    public static SharedPreferences GetSharedPreferences()
    {
        // The store file is named after the package, and MODE_PRIVATE limits access to this app.
        return UnityPlayer.currentActivity.getSharedPreferences(UnityPlayer.currentActivity.getPackageName(), Activity.MODE_PRIVATE);
    }

    public static boolean IsUiThread()
    {
        // Compares thread identities, so it is true only on the thread that owns the main looper.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
