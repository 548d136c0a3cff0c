// Stand-in for Facebook Audience Network (com.facebook.ads): the served SDK fails JVM bytecode
// verification under Robolectric. Called members only.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
