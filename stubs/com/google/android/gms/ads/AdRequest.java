// Stand-in for Google Mobile Ads (play-services-ads 17.x): not served for the support library.
// Called members only.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
