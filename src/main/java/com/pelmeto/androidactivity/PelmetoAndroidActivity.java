package com.pelmeto.androidactivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.raldalix.ad.AdService;
import com.ninegame.payment.sdk.Response;
import com.ninegame.payment.sdk.SDKCallbackListener;
import com.ninegame.payment.sdk.SDKCore;
import com.ninegame.payment.sdk.SDKError;
import com.unity3d.player.UnityPlayerNativeActivity;
import com.unity3d.plugins.slLog;

/**
 * Unity entry activity. The logging helpers are static so they can be called without an instance.
 */
public class PelmetoAndroidActivity extends UnityPlayerNativeActivity{
    protected static boolean VerboseLogging = true;
    protected static String TAG = "PelmetoAndroidActivity";

    public static void LogMessage(String _msg)
    {
        LogMessage(_msg, false);
    }

    public static void LogMessage(String _msg, boolean _force)
    {
        LogMessage(TAG, _msg, _force);
    }

    /**
     * Writes to logcat only when VerboseLogging is on or _force is set. VerboseLogging starts as
     * true.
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogMessage("onCreate");
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the activity is fully created before the ad service gets
        // it. "GP" is passed through as given.
        AdService.init(getApplication(), this, "GP");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initSDK() {
        Intent intent = new Intent();
        intent.putExtra("app_id", "YOUR_APP_ID"); //应用的ID
        // Any exception from initialisation is swallowed. Only the callbacks below report the
        // outcome.
        try {
            SDKCore.initSDK(this, intent, new SDKCallbackListener() {
                @Override
                public void onSuccessful(int callbackAction, Response response) {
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
