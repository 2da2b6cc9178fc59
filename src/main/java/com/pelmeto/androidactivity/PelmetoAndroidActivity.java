/*
 * Main Unity activity that passes every callback it overrides to the static handlers of
 * PelmetoFlurryActivity and then PelmetoUtilitiesActivity. In most callbacks the superclass runs
 * first. onKeyDown and onKeyUp call the two handlers before the superclass and return the
 * superclass result. onCreate also starts AdService with the application and this activity, and
 * then starts the payment SDK, before either handler runs. Logging is controlled by one static
 * switch that every caller of LogMessage shares.
 */
package com.pelmeto.androidactivity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.pelmeto.flurry.PelmetoFlurryActivity;
import com.pelmeto.imangiutilities.PelmetoUtilitiesActivity;
import com.raldalix.ad.AdService;
import com.ninegame.payment.sdk.Response;
import com.ninegame.payment.sdk.SDKCallbackListener;
import com.ninegame.payment.sdk.SDKCore;
import com.ninegame.payment.sdk.SDKError;
import com.unity3d.player.UnityPlayerNativeActivity;
import com.unity3d.plugins.slLog;

public class PelmetoAndroidActivity extends UnityPlayerNativeActivity{
    /**
     * Starts as true, so messages are written until SetVerboseLogging(false) is called. A forced
     * message ignores this switch.
     */
    protected static boolean VerboseLogging = true;
    protected static String TAG = "PelmetoAndroidActivity";

    /**
     * Logs under TAG without forcing, so nothing is written while VerboseLogging is false.
     */
    public static void LogMessage(String _msg)
    {
        LogMessage(_msg, false);
    }

    public static void LogMessage(String _msg, boolean _force)
    {
        LogMessage(TAG, _msg, _force);
    }

    /**
     * Writes at debug level only when verbose logging is on or the caller forces it. For example,
     * VerboseLogging false with _force true still logs.
     */
    public static void LogMessage(String _tag,  String _msg, boolean _force)
    {
        if(VerboseLogging || _force)
            Log.d(_tag, _msg);
    }

    public static void SetVerboseLogging(boolean _val)
    {
        VerboseLogging = _val;
    }

    /**
     * The base class handles the key first, and the two helpers are told only after that.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        PelmetoFlurryActivity.onBackPressed();
        PelmetoUtilitiesActivity.onBackPressed();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogMessage("onCreate");
        super.onCreate(savedInstanceState);
        // These run after super.onCreate and before the helpers, so the ad service and the payment
        // SDK are both set up before PelmetoFlurryActivity.onCreate is called.
        AdService.init(getApplication(), this, "GP");
        initSDK();
        PelmetoFlurryActivity.onCreate(savedInstanceState);
        PelmetoUtilitiesActivity.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PelmetoFlurryActivity.onActivityResult(requestCode, resultCode, data);
        PelmetoUtilitiesActivity.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        PelmetoFlurryActivity.onConfigurationChanged(newConfig);
        PelmetoUtilitiesActivity.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The helpers see the key first. Nothing they do changes the return value, so the
        // superclass alone decides whether the event is consumed.
        PelmetoFlurryActivity.onKeyDown(keyCode, event);
        PelmetoUtilitiesActivity.onKeyDown(keyCode, event);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        PelmetoFlurryActivity.onKeyUp(keyCode, event);
        PelmetoUtilitiesActivity.onKeyUp(keyCode, event);
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PelmetoFlurryActivity.onNewIntent(intent);
        PelmetoUtilitiesActivity.onNewIntent(intent);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        PelmetoFlurryActivity.onRestoreInstanceState(savedInstanceState);
        PelmetoUtilitiesActivity.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        PelmetoFlurryActivity.onSaveInstanceState(outState);
        PelmetoUtilitiesActivity.onSaveInstanceState(outState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        PelmetoFlurryActivity.onWindowFocusChanged(hasFocus);
        PelmetoUtilitiesActivity.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onStart() {
        super.onStart();
        PelmetoFlurryActivity.onStart();
        PelmetoUtilitiesActivity.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        PelmetoFlurryActivity.onStop();
        PelmetoUtilitiesActivity.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        PelmetoFlurryActivity.onRestart();
        PelmetoUtilitiesActivity.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PelmetoFlurryActivity.onPause();
        PelmetoUtilitiesActivity.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PelmetoFlurryActivity.onResume();
        PelmetoUtilitiesActivity.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PelmetoFlurryActivity.onDestroy();
        PelmetoUtilitiesActivity.onDestroy();
    }

    /**
     * Builds an Intent with an app_id extra and hands it to SDKCore.initSDK with a listener that
     * only logs. Any exception from the call is caught and ignored, so onCreate carries on either
     * way.
     */
    private void initSDK() {
        Intent intent = new Intent();
        intent.putExtra("app_id", "YOUR_APP_ID"); //应用的ID
        try {
            SDKCore.initSDK(this, intent, new SDKCallbackListener() {
                @Override
                public void onSuccessful(int callbackAction, Response response) {
                    // Other response types reaching onSuccessful produce no log.
                    if (response.getType() == 100)//100是SDK初始化回调
                    {
                        slLog.e("mouse", "SDK init success");
                    }
                }
                @Override
                public void onErrorResponse(SDKError sdkError) {
                    slLog.e("mouse", "SDK init error");
                }
            });
        } catch (Exception e) {
            // 不考虑这里的任何输出
        }
    }
}
