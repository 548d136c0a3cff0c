// Stand-in for the MoPub SDK (mopub-sdk 5.x): not served. Called members only.
package com.mopub.mobileads;

/**
 * Holds only one constant, whereas the MoPub SDK enum defines many error codes.
 */
public enum MoPubErrorCode {
    MISSING_AD_UNIT_ID
}
