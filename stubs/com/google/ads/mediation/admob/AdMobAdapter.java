/*
 * Stand-in for the Google Mobile Ads SDK's AdMob adapter (an ad service that is not served here):
 * only the class that keys network extras.
 */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
