/*
 * Decides whether ads may be personalized and builds AdMob requests to match. checkConsent asks
 * the consent SDK for the user's status and, when the status is unknown and the request location
 * is in the EEA or unknown, loads and shows a consent form; changeMind shows the same form without
 * the lookup. Both report through an AdsReadyListener, with true meaning personalized and false
 * non-personalized, and callers pass that flag to loadBanner or loadSplash, which both build
 * requests through getAdRequest. The static form and inEeaOrUnknown fields are shared across these
 * calls.
 */
package com.obroto.amazingskins;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.net.MalformedURLException;
import java.net.URL;

public class AdmobController {


    /**
     * Lets a form's own onConsentFormLoaded callback reach the form to show it. Each checkConsent
     * or changeMind call that builds a form replaces it, and the callback shows whatever form the
     * field holds when it fires.
     */
    private static ConsentForm form;

    private static String policyURL = "https://policy.example/privacy/";
    /**
     * Set from the consent SDK on each successful update and reset to false when the update fails;
     * it stays false until checkConsent gets an answer.
     */
    public static boolean inEeaOrUnknown = false;

    /**
     * The method returns right after sending the request, and listener.onReady is called later
     * from the SDK callback, possibly only after the user has answered a form.
     */
    static public void checkConsent(final Context context, final AdsReadyListener listener)
    {
        Log.i("ContentInformation","checkConsent");
        final ConsentInformation consentInformation = ConsentInformation.getInstance(context);

        Log.i("ContentInformation","have consentInformation instance");
        // The consent lookup is keyed by the single publisher id from string resources.
        String[] publisherIds = {context.getString(R.string.admob_pub_id)};

        Log.i("ContentInformation","requestConsentInfoUpdate");
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
                Log.i("ContentInformation", "User's consent status successfully updated.");
                Log.i("ContentInformation", consentStatus.name());
                // Read before the switch because the UNKNOWN case uses it to decide whether to ask
                // the user.
                inEeaOrUnknown = ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown();
                Log.i("ContentInformation","inEeaOrUnknown="+inEeaOrUnknown);

                switch (consentStatus){
                    case PERSONALIZED:
                        listener.onReady(true);
                        break;
                    case NON_PERSONALIZED:
                        listener.onReady(false);
                        break;
                    case UNKNOWN:
                        // Example: status UNKNOWN with the request located outside the EEA skips
                        // the form and reports true; inside the EEA or with an unknown location,
                        // the form decides.
                        if (inEeaOrUnknown) {
                            Log.i("ContentInformation", "Ask form");
                            URL privacyUrl=null;
                            try {
                                // If the URL fails to parse, the stack trace is printed and
                                // privacyUrl is still null when passed to the builder.
                                privacyUrl = new URL(policyURL);
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            }
                            form = new ConsentForm.Builder(context, privacyUrl)
                                    .withListener(new ConsentFormListener() {
                                        @Override
                                        public void onConsentFormLoaded() {
                                            Log.i("ContentInformation","onConsentFormLoaded");
                                            // The form is shown from the loaded callback because
                                            // load() below returns before loading finishes.
                                            form.show();
                                        }

                                        @Override
                                        public void onConsentFormOpened() {
                                            Log.i("ContentInformation","onConsentFormOpened");
                                        }

                                        @Override
                                        public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                                            switch (consentStatus){
                                                case PERSONALIZED:
                                                    listener.onReady(true);
                                                    break;
                                                // Closed without choosing counts as non-personalized.
                                                case UNKNOWN:
                                                case NON_PERSONALIZED:
                                                    listener.onReady(false);
                                                    break;
                                            }
                                        }

                                        @Override
                                        public void onConsentFormError(String errorDescription) {
                                            Log.w("ContentInformation",errorDescription);
                                            // A form error falls back to non-personalized ads, so
                                            // the listener still gets an answer.
                                            listener.onReady(false);
                                        }
                                    })
                                    .withPersonalizedAdsOption()
                                    .withNonPersonalizedAdsOption()
                                    .build();
                            // form is assigned before load() starts, so the loaded callback finds
                            // the field set.
                            form.load();
                        }else {
                            listener.onReady(true);
                        }
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                Log.i("ContentInformation","User's consent status failed to update.");
                // On failure, the request is reported as not EEA-or-unknown and ads as
                // non-personalized.
                inEeaOrUnknown = false;
                listener.onReady(false);
            }
        });
        Log.i("ContentInformation","requestConsentInfoUpdate SENT");
    }

    /**
     * Lets the user revisit the choice: it skips the status lookup, always shows the form, and
     * maps the closed status to listener.onReady just as checkConsent's form does.
     */
    static public void changeMind(final Context context, final AdsReadyListener listener)
    {
        URL privacyUrl=null;
        try {
            privacyUrl = new URL(policyURL);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        form = new ConsentForm.Builder(context, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        Log.i("ContentInformation","onConsentFormLoaded");
                        form.show();
                    }

                    @Override
                    public void onConsentFormOpened() {
                        Log.i("ContentInformation","onConsentFormOpened");
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        switch (consentStatus){
                            case PERSONALIZED:
                                listener.onReady(true);
                                break;
                            case UNKNOWN:
                            case NON_PERSONALIZED:
                                listener.onReady(false);
                                break;
                        }
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        Log.w("ContentInformation",errorDescription);
                        listener.onReady(false);
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();
        form.load();
    }

    /**
     * Both branches register the same test devices; the only difference is the AdMobAdapter extras
     * bundle on the non-personalized request.
     */
    private static AdRequest getAdRequest(boolean personalizedAds){

        if (personalizedAds) {
            return new AdRequest.Builder()
                    .addTestDevice("6AA034DC8AE375EF9CD797126C8CABF4")
                    .addTestDevice("CC18E8E6660D3E54C529A819E4C6E71B")
                    .addTestDevice("69136901DD870BCBDE208A985ADB2715")
                    .build();
        }else {

            // "npa" = "1" asks AdMob for non-personalized ads
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            return new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .addTestDevice("6AA034DC8AE375EF9CD797126C8CABF4")
                    .addTestDevice("CC18E8E6660D3E54C529A819E4C6E71B")
                    .addTestDevice("69136901DD870BCBDE208A985ADB2715")
                    .build();
        }
    }

    /**
     * personalizedAds is passed straight through to the request.
     */
    public static void loadBanner(final AdView adView, boolean personalizedAds){
        adView.loadAd(getAdRequest(personalizedAds));
    }

    /**
     * Loading is asynchronous, so the returned ad is not ready yet; adLoaded signals when it is.
     * eventListener may be null, in which case every event is dropped.
     */
    public static InterstitialAd loadSplash(final Context context, final AdmobEventListener eventListener, boolean personalizedAds){

        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.ads_interstitial_id));

        // Set an AdListener.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (eventListener!=null) {
                    // adLoaded is forwarded only when the ad also reports itself loaded.
                    if (interstitialAd.isLoaded()) {
                        eventListener.adLoaded();
                    }
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Load failures are not forwarded, so eventListener receives no signal at all for
                // a failed load.
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdClosed() {
                if (eventListener!=null) {
                    eventListener.adClosed();
                }
            }

            @Override
            public void onAdClicked() {
                if (eventListener!=null) {
                    eventListener.adClicked();
                }
            }
        });

        // The listener is attached before loading starts, so events from this load reach it.
        interstitialAd.loadAd(getAdRequest(personalizedAds));

        Log.e("interstittial","loadSplash");
        return interstitialAd;
    }
}
