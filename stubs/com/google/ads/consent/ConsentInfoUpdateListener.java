/*
 * Stand-in for the Consent SDK (part of an ad service that is not served here): the answer to a
 * consent information update.
 */
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String errorDescription);
}
