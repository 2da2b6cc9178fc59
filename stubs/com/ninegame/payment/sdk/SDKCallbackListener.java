// Stand-in for the payment SDK, a service that is not rebuilt here.
package com.ninegame.payment.sdk;

public interface SDKCallbackListener {
    void onSuccessful(int callbackAction, Response response);

    void onErrorResponse(SDKError sdkError);
}
