/*
 * A static API of analytics and ad calls. Most of them only log their arguments through
 * PelmetoFlurryActivity.LogMessage, or do nothing, and the getters return fixed values. Of the
 * lifecycle hooks called from PelmetoFlurryActivity, OnStart opens a session through
 * OnStartSession with an empty key and OnStop closes it through OnEndSession. The other hooks have
 * empty bodies. APIKey is the only field of this class that any shown method assigns.
 */
package com.pelmeto.flurry;

import android.app.Activity;
import android.widget.FrameLayout;

import com.pelmeto.plugincore.PelmetoPluginHelper;
import com.unity3d.plugins.slLog;

import java.util.Map;

public class UnityFlurryBridge {
    private static final String TAG = "UnityFlurryBridge";
    private static final String UNITY_MANAGER_NAME = "PelmetoFlurryManager";

    static public int PelmetoFlurryRequestCode = 1234;
    protected final static String PelmetoEventTokenSeparator = PelmetoPluginHelper.PELMETO_EVENT_TOKEN_SEPARATOR;

    /**
     * Stays empty until OnStartSession receives a non-empty key. An empty key, such as the one
     * OnStart sends, keeps whatever value was there before.
     */
    protected static String APIKey = "";
    protected static Activity ParentActivity = null;
    protected static FrameLayout AdFrame = null;

    protected static boolean AnalyticsSessionStarted = false;

    /**
     * Only logs. Every other member is static, so callers never need an instance.
     */
    protected UnityFlurryBridge() {
        LogMessage("CONSTRUCTOR!!!!");
    }

    public static void LogMessage(String _msg) {
        LogMessage(_msg, false);
    }

    /**
     * Goes through PelmetoFlurryActivity, which logs every message whatever the value of _force.
     */
    public static void LogMessage(String _msg, boolean _force) {
        PelmetoFlurryActivity.LogMessage(_msg, _force);
    }

    /**
     * Only stores the flag in PelmetoFlurryActivity. Its LogMessage never reads the flag, so log
     * output stays the same.
     */
    public static void SetVerboseLogging(boolean _val) {
        PelmetoFlurryActivity.SetVerboseLogging(_val);
    }

    /**
     * Ignores all its arguments. PelmetoFlurryRequestCode stays 1234.
     */
    public static void Init(String _uniqueID, int _requestCode, boolean _releaseBuild) {
    }

    public static void SetLogEnabled(boolean _val) {
        LogMessage("SetLogEnabled: " + _val);
    }

    public static void SetLogLevel(int _val) {
        LogMessage("SetLogLevel: " + _val);
    }

    public static void SetLogEvents(boolean _val) {
        LogMessage("SetLogEvents: " + _val);
    }

    public static void SetAge(int _val) {
        LogMessage("SetAge: " + _val);
    }

    public static void SetGender(byte _val) {
        LogMessage("SetGender: " + _val);
    }

    public static void SetUserId(String _val) {
        LogMessage("SetUserId: " + _val);
    }

    /**
     * Always returns 0 after logging.
     */
    public static int GetAgentVersion() {
        LogMessage("GetAgentVersion: ");
        return 0;
    }

    public static void SetReportLocation(boolean _val) {
        LogMessage("SetReportLocation: " + _val);
    }

    public static void SetLocation(float _lat, float _lon) {
    }

    public static void ClearLocation() {
    }

    public static void SetCaptureUncaughtExceptions(boolean _val) {
        LogMessage("SetCaptureUncaughtException: " + _val);
    }

    public static void SetContinueSessionMillis(long _val) {
        LogMessage("SetContinueSessionMillis: " + _val);
    }

    /**
     * Always returns an empty string after logging.
     */
    public static String GetReleaseVersion() {
        LogMessage("GetReleaseVersion: ");
        return "";
    }

    public static void SetAdLocation(float _lat, float _lon) {
        LogMessage("SetAdLocation: At: " + _lat + " -- On: " + _lon);
    }

    public static void ClearAdLocation() {
        LogMessage("ClearAdLocation: ");
    }

    public static void AddOrigin(String _name, String _version) {
        LogMessage("AddOrigin: " + _name + " -- " + _version);
    }

    /**
     * _params must be non-null, because toString() is called on it. The same holds for every Map
     * argument below, in LogEvent, EndTimedEvent, SetUserCookies and SetTargetingKeywords.
     */
    public static void AddOrigin(String _name, String _version, Map _params) {
        LogMessage("AddOrigin: " + _name + " -- " + _version);
        LogMessage("\t" + _params.toString());
    }

    public static void SetUseHttps(boolean _val) {
        LogMessage("SetUseHttps: " + _val);
        // The second message is forced, but PelmetoFlurryActivity ignores _force, so both lines
        // appear whatever the verbose setting is.
        LogMessage("SetUseHttps: DEPRECATED!", true);
    }

    /**
     * _key must be non-null, because length() is called on it.
     */
    public static void OnStartSession(String _key) {
        LogMessage("OnStartSession: ");

        // a non-empty key replaces the stored one
        if (_key.length() > 0)
            APIKey = _key;
    }

    public static void OnEndSession() {
        LogMessage("OnEndSessions: ");
    }

    public static void OnPageView() {
        LogMessage("OnPageView: ");
    }

    public static void SetAnalyticsLocation(float _lat, float _lon) {
        LogMessage("SetAnalyticsLocation: At: " + _lat + " -- On: " + _lon);
    }

    public static void ClearAnalyticsLocation() {
        LogMessage("ClearAnalyticsLocation: ");
    }

    public static void LogEvent(String _eventName) {
        LogMessage("LogEvent: " + _eventName);
    }

    public static void LogEvent(String _eventName, boolean _timed) {
        LogMessage("LogEvent: " + _eventName + " -- Timed: " + _timed);
    }

    public static void LogEvent(String _eventName, Map _params) {
        LogMessage("LogEvent: " + _eventName);
        LogMessage("\t" + _params.toString());
    }

    public static void LogEvent(String _eventName, Map _params, boolean _timed) {
        LogMessage("LogEvent: " + _eventName + " -- Timed: " + _timed);
        LogMessage("\t" + _params.toString());
    }

    public static void EndTimedEvent(String _eventName) {
        LogMessage("EndTimedEvent: " + _eventName);
    }

    public static void EndTimedEvent(String _eventName, Map _params) {
        LogMessage("EndTimedEvent: " + _eventName);
        LogMessage("\t" + _params.toString());
    }

    public static void SetVersionName(String _val) {
        LogMessage("SetVersionName: " + _val);
    }

    public static void EnableTestAds(boolean _val) {
        LogMessage("EnableTestAds: " + _val);
    }

    public static void SetUserCookies(Map _keyVal) {
        LogMessage("SetUserCookies: " + _keyVal.toString());
    }

    public static void ClearUserCookies() {
        LogMessage("ClearUserCookies: ");
    }

    public static void SetTargetingKeywords(Map _keyVal) {
        LogMessage("SetTargetingKeywords: " + _keyVal.toString());
    }

    public static void ClearTargetingKeywords() {
        LogMessage("ClearTargetingKeywords: ");
    }

    public static void FetchAd(String _spaceName, int _adView) {
        LogMessage("FetchAd: " + _spaceName + " -- " + _adView);
    }

    /**
     * Returns false without logging, so no ad is ever reported as fetched.
     */
    public static boolean GetAd(String _spaceName, int _adView, long _timeout) {
        return false;
    }

    /**
     * Reports true for every space name, while DisplayAd only logs.
     */
    public static boolean IsAdReady(String _spaceName) {
        LogMessage("IsAdReady: " + _spaceName);
        return true;
    }

    public static void DisplayAd(String _spaceName) {
        LogMessage("DisplayAd: " + _spaceName);
    }

    public static void RemoveAd(String _spaceName) {
        LogMessage("RemoveAd: " + _spaceName);
    }

    public static void InitAds(boolean _useAds, boolean _includeDebug) {
        slLog.d(TAG, "InitAds called");
    }

    /**
     * Ignores the activity and logs the same text as InitAds.
     */
    public static void Initialize(Activity thisActivity) {
        slLog.d(TAG, "InitAds called");
    }

    /**
     * Passes an empty key, so OnStartSession logs and leaves APIKey as it was.
     */
    public static void OnStart(Activity thisActivity) {
        LogMessage("OnStart calling OnStartSession.");
        OnStartSession("");
    }

    public static void OnResume(Activity thisActivity) {
    }

    public static void OnPause(Activity thisActivity) {
    }

    public static void OnBackPressed(Activity thisActivity) {
    }

    public static void OnDestroy(Activity thisActivity) {
    }

    /**
     * Pairs with OnStart: OnEndSession only logs, so ending the session changes no state.
     */
    public static void OnStop(Activity thisActivity) {
        LogMessage("OnStop calling OnEndSession.");
        OnEndSession();
    }

    public static void OnRestart(Activity thisActivity) {

    }

}
