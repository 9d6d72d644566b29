/*
 * Receives the consent result; the default onReady ignores whether ads are personalized.
 */
package com.obroto.amazingskins;

public abstract class AdsReadyListener {
    public void onReady(boolean personalizedAds){

    }
}
