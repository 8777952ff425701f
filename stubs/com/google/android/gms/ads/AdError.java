// Stand-in for the ads service's AdError: a message saying what went wrong.
package com.google.android.gms.ads;

public class AdError {

    private final String message;

    /**
     * Message only, unlike the library's code and domain.
     */
    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
