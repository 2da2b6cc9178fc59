/*
 * Shows and dismisses one spinner progress dialog over the current Unity activity, holding that
 * dialog in a static field. The public methods only post work to the UI thread. The protected
 * Internal methods then do the dialog work there, so the field is only touched on that thread.
 * Showing a new dialog first dismisses any dialog already on screen, so at most one is up at a
 * time.
 */
package com.pelmeto.imangiutilities;

import android.app.ProgressDialog;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;
import com.unity3d.plugins.slLog;

public class PelmetoAndroidActivityView
{
	/**
	 * The dialog now on screen, or null when none is shown; it is replaced on each show and
	 * cleared on each dismiss.
	 */
	private static ProgressDialog CurrentProgressDialog = null;
	
	public static void DismissActivityView(final boolean inAnimated)
	{
		slLog.d("PelmetoAndroidActivityView", "Calling DismissActivityView on Ui thread");
		
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
	            public void run() {
	            	PelmetoAndroidActivityView.InternalDismissActivityView(inAnimated);
	            }
	        });
	}
	
	protected static void InternalDismissActivityView(final boolean inAnimated)
	{
		slLog.d("PelmetoAndroidActivityView", "InternalDismissActivityView Entry!!");
		
		// Dismissing when nothing is shown does nothing, and nulling the field afterwards stops a
		// later call from dismissing the same dialog again.
		if (CurrentProgressDialog != null)
		{
			CurrentProgressDialog.dismiss();
			CurrentProgressDialog = null;
			slLog.d("PelmetoAndroidActivityView", "Dismissed Dialog!!");
		}
	}
	
	protected static void InternalShowActivityProgressDialog(String inTitle, String inMessage, float inDimScreen, boolean inCancelable, boolean inCancelButton)
	{
		final int DIM_SCREEN_FLAGS = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
				
		slLog.d("PelmetoAndroidActivityView", "InternalShowActivityProgressDialog Entry!!");
		
		if (CurrentProgressDialog != null)
		{
			CurrentProgressDialog.dismiss();
			CurrentProgressDialog = null;
			slLog.d("PelmetoAndroidActivityView", "Dismissed Dialog!!");
		}
		
        // The indeterminate argument is true, so the spinner shows no progress value; inCancelable
        // decides whether the back key can cancel it, while touches outside are blocked below.
        CurrentProgressDialog = ProgressDialog.show(UnityPlayer.currentActivity, 
				inTitle, inMessage, true, inCancelable);
        
        CurrentProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        
        CurrentProgressDialog.setCanceledOnTouchOutside(false);
        
        // A zero or negative inDimScreen turns off dimming of the activity behind the dialog, and
        // any positive value turns it on.
        if (inDimScreen <= 0.0f)
        {
        	//remove dim screen
        	CurrentProgressDialog.getWindow().clearFlags(DIM_SCREEN_FLAGS);
        }
        else
        {
        	//TODO: Need to grab opacity from the float somehow...
        	CurrentProgressDialog.getWindow().addFlags(DIM_SCREEN_FLAGS);
        }
        
        CurrentProgressDialog.show();
	}
	
	public static void ShowActivityProgressDialog(final String inTitle, final String inMessage, final float inDimScreen, final boolean inCancelable, final boolean inCancelButton)
	{
		slLog.e("PelmetoAndroidActivityView", "ShowActivityProgressDialog Entry!!! Preparing for runOnUiThread");
						
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
            	PelmetoAndroidActivityView.InternalShowActivityProgressDialog(inTitle, inMessage, inDimScreen, inCancelable, inCancelButton);
            }
        });
	}
}
