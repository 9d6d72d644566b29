/*
 * Receives the interstitial events loadSplash forwards: loaded, closed and clicked.
 */
package com.obroto.amazingskins;

public interface AdmobEventListener {
    public void adStartLoad();
    public void adLoaded();
    public void adClosed();
    public void adClicked();
}
