/*
 * Static lifecycle handlers called from PelmetoAndroidActivity, and each one logs its own name.
 * The start, stop, pause, resume, restart, back and destroy handlers pass
 * UnityPlayer.currentActivity on to the matching UnityFlurryBridge hook, and onCreate calls its
 * Initialize. onActivityResult stores the latest request and response codes in shared static
 * fields. ResetRequestResponseCodes sets both back to -1.
 */
package com.pelmeto.flurry;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.unity3d.player.UnityPlayer;
import com.unity3d.plugins.slLog;

public class PelmetoFlurryActivity {

	/**
	 * Nothing in this class reads the flag: LogMessage writes every message, and SetVerboseLogging
	 * only stores the value.
	 */
	protected static boolean 	VerboseLogging	= true;
	protected static String 	TAG 			= "PelmetoFlurryActivity";

	/**
	 * A value of -1 means no result has been stored since startup or since the last reset.
	 */
	protected static int		RequestCode		= -1;
	protected static int		ResponseCode	= -1;



	public static void LogMessage(String _msg)
	{
		LogMessage(_msg, false);
	}

	public static void LogMessage(String _msg, boolean _force)
	{
		LogMessage(TAG, _msg, _force);
	}

	/**
	 * Ignores both _force and VerboseLogging, so every message goes to slLog.d under the given
	 * tag.
	 */
	public static void LogMessage(String _tag,  String _msg, boolean _force)
	{
		slLog.d(_tag, _msg);
	}

	public static void ResetRequestResponseCodes()
	{
		RequestCode = -1;
		ResponseCode = -1;
	}




	public static void SetVerboseLogging(boolean _val)
	{
		VerboseLogging = _val;
	}




	public static void onActivityResult(int requestCode, int responseCode, Intent intent)
	{
		LogMessage("onActivityResult");

		// String.format with %d gives the plain decimal code. For example, 1234 logs as "1234".
		LogMessage("\trequest     " + String.format("%d", requestCode));

		LogMessage("\tresponse    " + String.format("%d", responseCode));

		// Overwrites any earlier pair, so only the most recent activity result is kept.
		RequestCode 	= requestCode;
		ResponseCode	= responseCode;

	}

	public static void onBackPressed()
	{
		LogMessage("onBackPressed");
		// Uses UnityPlayer.currentActivity rather than an activity argument, which is the same
		// pattern every bridge call here follows.
		UnityFlurryBridge.OnBackPressed(UnityPlayer.currentActivity);
	}

	public static void onConfigurationChanged(Configuration newConfig)
	{
		LogMessage("onConfigurationChanged");

	}

	public static void onCreate(Bundle savedInstanceState)
	{
		LogMessage("onCreate");

		LogMessage("\tCalling UnityFlurryBridge.Initialize...");
		UnityFlurryBridge.Initialize(UnityPlayer.currentActivity);

	}

	public static void onDestroy()
	{
		LogMessage("onDestroy");
		UnityFlurryBridge.OnDestroy(UnityPlayer.currentActivity);
	}

	public static void onKeyDown(int code, KeyEvent msg)
	{
		LogMessage("onKeyDown");

	}

	public static void onKeyUp(int code, KeyEvent msg)
	{
		LogMessage("onKeyUp");

	}

	public static void onNewIntent(Intent newIntent)
	{
		LogMessage("onNewIntent");

	}

	public static void onPause()
	{
		LogMessage("onPause");
		UnityFlurryBridge.OnPause(UnityPlayer.currentActivity);

	}

	public static void onRestart()
	{
		LogMessage("onRestart");
		UnityFlurryBridge.OnRestart(UnityPlayer.currentActivity);
	}

	public static void onRestoreInstanceState(Bundle savedState)
	{
		LogMessage("onRestoreInstanceState");

	}

	public static void onResume()
	{
		LogMessage("onResume");
		UnityFlurryBridge.OnResume(UnityPlayer.currentActivity);
	}

	public static void onSaveInstanceState(Bundle outState)
	{
		LogMessage("onSaveInstanceState");

	}

	public static void onStart()
	{
		LogMessage("onStart");
		UnityFlurryBridge.OnStart(UnityPlayer.currentActivity);
	}

	public static void onStop()
	{
		LogMessage("onStop");
		UnityFlurryBridge.OnStop(UnityPlayer.currentActivity);
	}

	public static void onWindowFocusChanged(boolean hasFocus)
	{
		LogMessage("onWindowFocusChanged");

	}

}
