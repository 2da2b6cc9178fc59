/*
 * Static methods named after activity lifecycle and input callbacks, most of which only log the
 * event, plus switches set from outside. onActivityResult stores the latest request and response
 * codes in static fields, and ResetRequestResponseCodes sets them back to -1. When the
 * window-focus switch is on, onWindowFocusChanged finds the UnityPlayer view under the current
 * activity's content view. It pauses that view when focus is lost and resumes it when focus
 * returns. All state is static and shared by every caller.
 */
package com.pelmeto.imangiutilities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

public class PelmetoUtilitiesActivity 
{
	protected static String		TAG = "PelmetoUtilitiesActivity";

	/**
	 * Verbose logging is on by default, and when it is off only calls that pass inForceLog write
	 * to the log.
	 */
	protected static boolean	VerboseLogging = true;
	
	/**
	 * -1 means no activity result has been recorded since startup or the last reset.
	 */
	protected static int RequestCode = -1;
	protected static int ResponseCode = -1;

	/**
	 * Off by default, so onWindowFocusChanged only logs until SetEnableWindowFocusHack(true) is
	 * called.
	 */
	protected static boolean EnableWindowFocusHack = false;

	public static boolean GetEnableWindowFocusHack()
	{
		return EnableWindowFocusHack;
	}

	public static void LogMessage(String msg)
	{
		LogMessage(msg, false);
	}

	public static void LogMessage(String msg, boolean inForceLog)
	{
		LogMessage(PelmetoUtilitiesActivity.TAG, msg, inForceLog);
	}

	/**
	 * Writes at debug level under the given tag; the shorter overloads use the class TAG and do
	 * not force the write.
	 */
	public static void LogMessage(String tag, String msg, boolean inForceLog)
	{
		if (PelmetoUtilitiesActivity.VerboseLogging || inForceLog)
		{
			Log.d(tag, msg);
		}
	}

	public static void ResetRequestResponseCodes()
	{
		PelmetoUtilitiesActivity.RequestCode = -1;
		PelmetoUtilitiesActivity.ResponseCode = -1;
	}

	public static void SetEnableWindowFocusHack(boolean inValue)
	{
		PelmetoUtilitiesActivity.EnableWindowFocusHack = inValue;
	}

	public static void SetVerboseLogging(boolean inValue)
	{
		PelmetoUtilitiesActivity.VerboseLogging = inValue;
	}




	/**
	 * Searches the view tree depth-first for the first UnityPlayer, checking the view itself
	 * before its children in index order. A view that is neither a UnityPlayer nor a ViewGroup
	 * ends its branch, and null is returned when none is found.
	 */
	private static UnityPlayer findUnityPlayerView(View view)
	{
		UnityPlayer ret = null;

		if((view instanceof UnityPlayer) == false)
		{
			if(view instanceof ViewGroup)
			{
				ViewGroup viewGroup = (ViewGroup)view;

				int children = viewGroup.getChildCount();

				for(int i=0; i<children; i++)
				{
					ret = findUnityPlayerView(viewGroup.getChildAt(i));

					if(ret != null)
					{
						break;
					}
				}
			}
		}
		else
		{
			ret = (UnityPlayer)view;
		}

		return ret;
	}





	/**
	 * Keeps only the latest pair of codes, overwriting any earlier pair; the intent itself is
	 * neither logged nor stored.
	 */
	public static void onActivityResult(int requestCode, int responseCode, Intent intent)
	{
		PelmetoUtilitiesActivity.LogMessage("onActivityResult");
		PelmetoUtilitiesActivity.LogMessage("\trequest     " + String.format("%d", requestCode));
		PelmetoUtilitiesActivity.LogMessage("\tresponse    " + String.format("%d", responseCode));

		PelmetoUtilitiesActivity.RequestCode = requestCode;
		PelmetoUtilitiesActivity.ResponseCode = responseCode;
	}



	/**
	 * This and the hooks below it only log their own name, and they do so only when verbose
	 * logging is on.
	 */
	public static void onBackPressed()
	{
		PelmetoUtilitiesActivity.LogMessage("onBackPressed");
	}

	public static void onConfigurationChanged(Configuration configuration)
	{
		PelmetoUtilitiesActivity.LogMessage("onConfigurationChanged");
	}


	public static void onCreate(Bundle savedInstanceState)
	{
		PelmetoUtilitiesActivity.LogMessage("onCreate");
	}

	public static void onDestroy()
	{
		PelmetoUtilitiesActivity.LogMessage("onDestroy");
	}


	public static void onKeyDown(int keyCode, KeyEvent keyEvent)
	{
		PelmetoUtilitiesActivity.LogMessage("onKeyDown");
	}

	public static void onKeyUp(int keyCode, KeyEvent keyEvent)
	{
		PelmetoUtilitiesActivity.LogMessage("onKeyUp");
	}


	public static void onNewIntent(Intent intent)
	{
		PelmetoUtilitiesActivity.LogMessage("onNewIntent");
	}

	public static void onPause()
	{
		PelmetoUtilitiesActivity.LogMessage("onPause");
	}

	public static void onRestart()
	{
		PelmetoUtilitiesActivity.LogMessage("onRestart");
	}

	public static void onRestoreInstanceState(Bundle savedInstanceState)
	{
		PelmetoUtilitiesActivity.LogMessage("onRestoreInstanceState");
	}

	public static void onResume()
	{
		PelmetoUtilitiesActivity.LogMessage("onResume");
	}

	public static void onSaveInstanceState(Bundle outState)
	{
		PelmetoUtilitiesActivity.LogMessage("onSaveInstanceState");
	}

	public static void onStart()
	{
		PelmetoUtilitiesActivity.LogMessage("onStart");
	}

	public static void onStop()
	{
		PelmetoUtilitiesActivity.LogMessage("onStop");
	}





	/**
	 * Does nothing beyond logging unless the switch is on. It needs UnityPlayer.currentActivity to
	 * be set, since it looks up that activity's content view. If neither the content view nor a
	 * UnityPlayer under it is found, it only logs.
	 */
	public static void onWindowFocusChanged(boolean hasFocus)
	{
		PelmetoUtilitiesActivity.LogMessage("onWindowFocusChanged");

		if(PelmetoUtilitiesActivity.EnableWindowFocusHack == true)
		{
			View rootView = UnityPlayer.currentActivity.findViewById(android.R.id.content);

			if(rootView != null)
			{
				UnityPlayer unityPlayer = findUnityPlayerView(rootView);

				if(unityPlayer == null)
				{
					PelmetoUtilitiesActivity.LogMessage("onWindowFocusChanged: Failed to find UnityPlayer...");
				}
				else
				{
					if(hasFocus)
					{
						unityPlayer.resume();
					}
					else
					{
						unityPlayer.pause();
					}
				}
			}
			else
			{
				PelmetoUtilitiesActivity.LogMessage("onWindowFocusChanged: Failed to find rootView...");
			}
		}
	}
}
