// Stand-in for the payment SDK, a service that is not rebuilt here: an error answer.
package com.ninegame.payment.sdk;

public class SDKError {
}
