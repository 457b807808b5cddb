package com.brinovik.brinovik;

/**
 * Called when the consent form is dismissed or could not be shown (formError null when there was
 * no error). Logs an error, refreshes and applies the consent status, then starts mobile ads once,
 * as ConsentGatherer does after a consent update.
 */
public final class ConsentFormCallback {
    public final GameActivity activity;
    public final int mode;

    public ConsentFormCallback(GameActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    public final void a(Object formError) {
        if (formError != null) {
            activity.logError("consent_form", formError);
        }
        activity.refreshConsentStatus();
        activity.applyConsentStatus();
        if (activity.mobileAdsInitialized) {
            return;
        }
        activity.mobileAdsInitialized = true;
        activity.initializeMobileAds();
    }
}
