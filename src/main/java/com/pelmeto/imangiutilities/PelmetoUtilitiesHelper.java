/*
 * Static helpers for app information, settings storage and thread checks. The version code and the
 * shared preferences are both reached through UnityPlayer.currentActivity, so those calls need it
 * to be set.
 */
package com.pelmeto.imangiutilities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.unity3d.plugins.pluginsUtils;

public class PelmetoUtilitiesHelper 
{
	
	// *********************************************************************************************
	// *********************************************************************************************
	// *********************************************************************************************
	// App Info

	public static String GetAppPackageName()
	{
		return pluginsUtils.getPackageName();
	}
	
	
	
	public static int GetAppVersionCode()
	{
		// Get the current activity, and the app package name
		final Activity currentActivity = UnityPlayer.currentActivity;
		final String packageName = currentActivity.getPackageName();
		
		int versionCode = 0;
		try 
		{
			// Looks up this app's own package; if the lookup fails, the warning is logged and 0 is
			// returned.
			versionCode = currentActivity.getPackageManager().getPackageInfo(packageName, 0).versionCode;
		} 
		catch (PackageManager.NameNotFoundException e) 
		{
			Log.w("GetGameVersionCode", "Weird, couldn't find package info for our bundle name");
		}
		
		return versionCode;	
	}
	
	// *********************************************************************************************
	// *********************************************************************************************
	// *********************************************************************************************
	// Shared Preferences

	public static SharedPreferences GetSharedPreferences()
	{
		// The preferences file is named after the package and is private to this app, so every
		// caller shares one store.
		return UnityPlayer.currentActivity.getSharedPreferences(UnityPlayer.currentActivity.getPackageName(), Context.MODE_PRIVATE);
	}

	
	
	/**
	 * Compares the calling thread with the main looper's thread, which is the thread that runs
	 * Android UI work.
	 */
	public static boolean IsUiThread()
	{
		return (Looper.getMainLooper().getThread() == Thread.currentThread());
	}
}
