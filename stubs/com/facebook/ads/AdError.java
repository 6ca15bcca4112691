// Stand-in for Facebook Audience Network's AdError: the answer of an ad service that never fills.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
