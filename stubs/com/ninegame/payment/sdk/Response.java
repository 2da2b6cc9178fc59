// Stand-in for the payment SDK, a service that is not rebuilt here: an answer of a given type.
package com.ninegame.payment.sdk;

public class Response {
    private final int type;

    public Response(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
