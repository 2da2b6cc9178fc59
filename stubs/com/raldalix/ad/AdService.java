// Stand-in for the ad service, which is not rebuilt here: it logs the activity and channel it is
// handed.
package com.raldalix.ad;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

public class AdService {
    public static void init(Application application, Activity activity, String channel) {
        Log.i("AdService", "init " + activity.getClass().getSimpleName() + " channel=" + channel);
    }
}
