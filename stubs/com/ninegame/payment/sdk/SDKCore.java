// Stand-in for the payment SDK, a service that is not rebuilt here. Initialisation is answered
// with a type 100 Response (the init answer); no purchase is ever made or reported paid.
package com.ninegame.payment.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class SDKCore {
    public static final int INIT_RESPONSE = 100;

    public static void initSDK(Activity activity, Intent intent, SDKCallbackListener listener) {
        Log.i("SDKCore", "initSDK app_id=" + intent.getStringExtra("app_id"));
        listener.onSuccessful(INIT_RESPONSE, new Response(INIT_RESPONSE));
    }
}
