// Stand-in for an AppLovin MAX error.
package com.applovin.mediation;

/**
 * A class here, unlike MAX, where MaxError is an interface.
 */
public class MaxError {
    private final int mCode;
    private final String mMessage;

    public MaxError(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }
}
