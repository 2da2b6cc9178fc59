/*
 * An activity that shows one web page, read from its launch intent, in a WebView with optional
 * back and forward buttons. onCreate reads the URL and the controls flag and passes them to
 * InternalShowWebPageLayout. That method inflates the layout, stores the views in fields, hides or
 * shows the buttons and starts loading the page. The button callbacks then move through the
 * WebView's history, and the back key closes the activity. onDestroy nulls the view fields.
 */
package com.pelmeto.imangiutilities;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.unity3d.plugins.slLog;

import om.old.templerun.R;

public class PelmetoAndroidWebViewActivity extends Activity
{
	/**
	 * Intent extra keys that whoever starts this activity sets on the intent; a missing controls
	 * flag defaults to false.
	 */
	public static final String LAUNCH_URL = "com.pelmeto.imangiutilities.PelmetoAndroidWebViewActivity.LAUNCH_URL";
	public static final String SHOW_NAVIGATION_CONTROLS = "com.pelmeto.imangiutilities.PelmetoAndroidWebViewActivity.SHOW_NAVIGATION_CONTROLS";

	private WebView TheWebView = null;
	
	private ImageButton ButtonBack = null;
	private ImageButton ButtonForward = null;
		
	protected void InternalShowWebPageLayout(String inURL, boolean inShowControls)
	{
		slLog.d("PelmetoAndroidWebViewActivity", "InternalShowWebPageLayout inURL:(" + inURL + ") inShowControls:" + inShowControls);
			
		setContentView(R.layout.pelmeto_android_webview_activity_layout);
		
		TheWebView = findViewById(R.id.id_webview_main);
		
		ButtonBack = findViewById(R.id.id_btn_navigate_back);
		ButtonForward = findViewById(R.id.id_btn_navigate_forward);
		
		if (inShowControls)
		{
			ButtonBack.setVisibility(View.VISIBLE);
			ButtonForward.setVisibility(View.VISIBLE);
		}
		else
		{
			ButtonBack.setVisibility(View.INVISIBLE);
			ButtonForward.setVisibility(View.INVISIBLE);
						
			// With the controls hidden, the WebView's rule that keeps it above the buttons is
			// dropped, so its height is no longer bounded by them.
			RelativeLayout.LayoutParams webViewLayoutParams = (RelativeLayout.LayoutParams)TheWebView.getLayoutParams();
			
			// removeRule exists only from API 17, so older versions clear the rule by setting its
			// anchor to 0 instead.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
			{
				webViewLayoutParams.removeRule(RelativeLayout.ABOVE);
			}
			else
			{
				webViewLayoutParams.addRule(RelativeLayout.ABOVE, 0);
			}
		}
		
		TheWebView.setFocusable(true);
		TheWebView.setFocusableInTouchMode(true);
		
		// A plain WebViewClient keeps followed links loading inside this WebView rather than
		// handing them to another app.
		WebViewClient theWebViewClient = new WebViewClient();
		
		TheWebView.setWebViewClient(theWebViewClient);
			
		WebChromeClient theChromeClient = new WebChromeClient();
		
		TheWebView.setWebChromeClient(theChromeClient);
		
		WebSettings webSettings = TheWebView.getSettings();
		
		// Wide viewport together with overview mode lays the page out at its own width and zooms
		// it out to fit the screen.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		
		webSettings.setAllowFileAccess(true);
	
		TheWebView.loadUrl(inURL);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		slLog.d("PelmetoAndroidWebViewActivity", "PelmetoAndroidWebViewActivity::onCreate");
		
		super.onCreate(savedInstanceState);
		
		Intent launchIntent = getIntent();
		
		String theLaunchUrl = launchIntent.getStringExtra(LAUNCH_URL);
		boolean theShowNavigationControls = launchIntent.getBooleanExtra(SHOW_NAVIGATION_CONTROLS, false);
		
		InternalShowWebPageLayout(theLaunchUrl, theShowNavigationControls);
	}
		
	@Override
	public void onDestroy()
	{
		ButtonBack = null;
		ButtonForward = null;
		TheWebView = null;
		
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// The back key is consumed by returning true and closes this activity; every other key
		// goes to the default handling.
		boolean retValue = true;
		
		slLog.d("PelmetoAndroidWebViewActivity", "onKeyUp for key:" + keyCode);
		
		// Handle the back button
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			//return over to unity layout
			slLog.d("PelmetoAndroidWebViewActivity", "eating the back button to close");
			
			finish();
		}
		else
		{
			retValue = super.onKeyUp(keyCode, event);
		}
		
	    return retValue;
	}
	
	//***************************************************************************************************************
	//		Callback in Java layer for UI buttons
	//
	public void onNavigateBackClick(View p)
	{
		slLog.d("PelmetoAndroidWebViewActivity", "onNavigateBackClick");
		
		// A tap with no earlier page in the history does nothing.
		if (TheWebView.canGoBack())
		{
			TheWebView.goBack();
		}
	}
	
	//***************************************************************************************************************
	//		Callback in Java layer for UI buttons
	//
	public void onNavigateForwardClick(View p)
	{
		slLog.d("PelmetoAndroidWebViewActivity", "onNavigateForwardClick");
		
		// A tap with no later page in the history does nothing.
		if (TheWebView.canGoForward())
		{
			TheWebView.goForward();
		}
	}
}
