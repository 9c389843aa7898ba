// Stand-in for the Facebook Audience Network SDK (not served by any registry here).
package com.facebook.ads;

public class AdError {
    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }
}
