// Stand-in for the in-app billing helper (billing, not rebuilt here): the outcome of a billing call.
package com.example.android.trivialdrivesample.util;

public class IabResult {
    private final boolean success;
    private final String message;

    /**
     * A flag instead of the library's response code.
     */
    IabResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isFailure() {
        return !success;
    }

    @Override
    public String toString() {
        return "IabResult: " + message;
    }
}
