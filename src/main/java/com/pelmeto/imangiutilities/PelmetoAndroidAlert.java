/*
 * Shows a native alert built from a title, a message and a packed string of button labels, then
 * reports the chosen button back to Unity. ShowAlert posts the work to the UI thread.
 * InternalShowAlert unpacks the labels with the plugin helper and maps them onto the dialog's
 * positive, negative and neutral slots. Every click and the cancel path send the same kind of
 * result string to the DismissAlert method of one named Unity object. No state is kept between
 * calls.
 */
package com.pelmeto.imangiutilities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.pelmeto.plugincore.PelmetoPluginHelper;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;

/*

PelmetoAndroidAlert:

Acts as a mirror to the IOS manager - so that C# code can have similar logic

*/

public class PelmetoAndroidAlert
{
	//***************************************************************************************************************
	protected static String BuildButtonResultStr(int inResult, String inButtonString)
	{
		// Packs the button index and its label into one string with the plugin helper; for
		// example, index 1 and label "No" go in as the two args "1" and "No".
		return PelmetoPluginHelper.StringFromArgs(new String[]
			{
				Integer.toString(inResult),
				inButtonString
			});
	}
	
	//***************************************************************************************************************
	protected static void InternalShowAlert(
			final String inTitle,
			final String inMessage,
			final String inLocalizedButtonLabels)
	{
		final String LOG_TAG = "PelmetoAndroidAlert";
		
		
		Log.d(LOG_TAG, "InternalShowAlert Entry!!!");
		
		// Each index stays -1 when its slot is unused, and the checks below add only the slots set
		// to 0 or more.
		int theCancelButton = -1;
		int theDestructiveButton = -1;
		int theOtherButton = -1;
		final AlertDialog.Builder theBuilder = new AlertDialog.Builder(UnityPlayer.currentActivity);
		final ArrayList<String> theButtonStringsList = PelmetoPluginHelper.ArrayListFromString(inLocalizedButtonLabels);
		
		
		Log.d(LOG_TAG, "buttonStringsList size is:" + theButtonStringsList.size());
		
		// Recorded before the default label is added, so that a dialog given no labels reports a
		// null label instead of the added "OK".
		final boolean wasEmptyButtonList = (theButtonStringsList.size() == 0);
		
		if (theButtonStringsList.size() == 0)
		{
			Log.d(LOG_TAG, "Adding OK element");
			theButtonStringsList.add(0, "OK");
		}
		
		//So, if we have 1 button, it's cancel
		//If we have 2 buttons, first is destructive, second is cancel
		//If we have 3+ buttons, first is destructive, second is other, last is cancel
		if (theButtonStringsList.size() == 1)
		{
			theCancelButton = 0;
		}
		else if (theButtonStringsList.size() == 2)
		{
			theCancelButton = 1;
			theDestructiveButton = 0;
		}
		else if (theButtonStringsList.size() >= 3)
		{
			// With four labels A, B, C and D, A is destructive at 0, B is other at 1 and D is
			// cancel at 3, so C is not put on any button.
			theOtherButton = 1;
			theDestructiveButton = 0;
			theCancelButton =  theButtonStringsList.size() - 1;
		}
		
		theBuilder.setTitle(inTitle);
		theBuilder.setMessage(inMessage);
		
		if (theDestructiveButton >= 0)
		{
			// Copied into final locals so each listener captures the index and label chosen here.
			final int theButtonIndex = theDestructiveButton;
			final String theDestructiveString = theButtonStringsList.get(theDestructiveButton);
			theBuilder.setPositiveButton(theDestructiveString, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					final String theResultStr = BuildButtonResultStr(theButtonIndex, theDestructiveString);
					Log.d(LOG_TAG, "Positive - " + which + " - Sending string to unity:" + theResultStr);
					UnityPlayer.UnitySendMessage("PelmetoOSAlertManager", "DismissAlert", theResultStr);
				}
			});
		}
		
		if (theOtherButton >= 0)
		{
			final int theButtonIndex = theOtherButton;
			final String theOtherString = theButtonStringsList.get(theOtherButton);
			theBuilder.setNegativeButton(theOtherString, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					final String theResultStr = BuildButtonResultStr(theButtonIndex, theOtherString);
					Log.d(LOG_TAG, "Negative - " + which + " - Sending string to unity:" + theResultStr);
					UnityPlayer.UnitySendMessage("PelmetoOSAlertManager", "DismissAlert", theResultStr);
				}
			});
		}
		
		if (theCancelButton >= 0)
		{
			final int theButtonIndex = theCancelButton;
			final String theCancelString = theButtonStringsList.get(theCancelButton);
			theBuilder.setNeutralButton(theCancelString, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					// For the default "OK" button this sends index 0 with a null label.
					final String theResultStr = BuildButtonResultStr(theButtonIndex, 
							(wasEmptyButtonList ? null : theCancelString));
					Log.d(LOG_TAG, "Neutral - " + which + " - Sending string to unity:" + theResultStr);
					UnityPlayer.UnitySendMessage("PelmetoOSAlertManager", "DismissAlert", theResultStr);
				}
			});
		}
		
		
		// The cancel index is always valid here because the list holds at least one label.
		// Cancelling the dialog, for example with the back key, therefore sends the same result as
		// tapping the cancel button.
		final int theButtonIndex = theCancelButton;
		final String theCancelString = theButtonStringsList.get(theCancelButton);
		theBuilder.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
				final String theResultStr = BuildButtonResultStr(theButtonIndex, 
						(wasEmptyButtonList ? null : theCancelString));
				Log.d(LOG_TAG, "CANCEL DIALOG Sending string to unity:" + theResultStr);
				UnityPlayer.UnitySendMessage("PelmetoOSAlertManager", "DismissAlert", theResultStr);
			}
		});
		
		final AlertDialog theDialog = theBuilder.create();
		
		Log.d(LOG_TAG, "ShowAlert Showing new dialog!!!");
		
		theDialog.show();
	}
	
	//***************************************************************************************************************
	public static void ShowAlert(final String inTitle,
								  final String inMessage,
								  final String inLocalizedButtonLabels)
	{
        Log.d("PelmetoAndroidAlert", "ShowAlert Entry!!! Preparing for runOnUiThread");
		
        // The dialog must be built and shown on the UI thread, and callers coming from Unity may
        // be on another thread.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
            	PelmetoAndroidAlert.InternalShowAlert(inTitle, inMessage, inLocalizedButtonLabels);
            }
        });
	}
}
