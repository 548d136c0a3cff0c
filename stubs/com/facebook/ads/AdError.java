// Stand-in for Facebook Audience Network (com.facebook.ads): the served SDK fails JVM bytecode
// verification under Robolectric. Called members only.
package com.facebook.ads;

public class AdError {

    private final String errorMessage;

    /**
     * Message only; the SDK's also has a code.
     */
    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
