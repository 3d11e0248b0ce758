// Stand-in for the Facebook Audience Network SDK, which no registry here serves and no ad network
// answers: every load reports that no ad came (no fill), and nothing is ever shown.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError(1001, "No fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
