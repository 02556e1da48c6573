/* Stand-in for the ad SDK under the names Ads.java uses: the mediation adapter whose class keys a request's extras. */
package com.google.ads.mediation.admob;

/**
 * Empty here, unlike the SDK's adapter class.
 */
public class AdMobAdapter {
}
