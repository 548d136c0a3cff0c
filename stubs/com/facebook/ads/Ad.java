// Stand-in for Facebook Audience Network (com.facebook.ads): the served SDK fails JVM bytecode
// verification under Robolectric. Called members only; no server is reached.
package com.facebook.ads;

/**
 * Declares no members, unlike the SDK's Ad.
 */
public interface Ad {
}
