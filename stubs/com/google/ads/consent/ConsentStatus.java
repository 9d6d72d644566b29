/*
 * Stand-in for the Consent SDK (part of an ad service that is not served here): the user's answer.
 */
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
