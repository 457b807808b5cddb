/*
 * Gathers the user's ad consent for the activity and starts mobile ads once consent information is
 * available. Callback a refreshes and applies the activity's consent status, then initializes
 * mobile ads the first time only. Callback b refreshes and applies the status too, then either
 * reports to a ConsentFormCallback at once or builds a consent form from the consent SDK's
 * components and loads it. Every outcome of b, including the early return and the no-form error,
 * ends at that one callback object. The activity is shared state, since its mobileAdsInitialized
 * flag is read and set here.
 */
package com.brinovik.brinovik;

import java.util.Queue;

public final class ConsentGatherer implements g5.b_2, g5.a_2 {
    /**
     * Held for the whole object's life, because both callbacks read and change state on this
     * activity.
     */
    public final GameActivity activity;

    public ConsentGatherer(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(g5.c_2 consentInformation) {
        activity.logError(
                "consent_info",
                consentInformation
        );
        // Refreshing comes before applying so the status applied is the one just read.
        activity.refreshConsentStatus();
        activity.applyConsentStatus();
        if (activity.mobileAdsInitialized) {
            return;
        }
        // The flag is set before initializeMobileAds runs, so a later call of a returns early and
        // ads are initialized only once.
        activity.mobileAdsInitialized = true;
        activity.initializeMobileAds();
    }

    @Override
    public void b() {
        activity.refreshConsentStatus();
        activity.applyConsentStatus();
        // Both the early path and the form listeners report to this one callback, so the form flow
        // has a single place where it finishes.
        ConsentFormCallback callback = new ConsentFormCallback(activity, 0);
        com.google.android.gms.internal.consent_sdk.d component = com.google.android.gms.internal.consent_sdk.d.h(activity);
        // When this check on the component passes, no form is built and the callback gets null
        // right away.
        if (((com.google.android.gms.internal.consent_sdk.b3_2) component.Y
                .c()).a()) {
            callback.a(null);
            return;
        }
        ((Queue) ((com.google.android.gms.internal.consent_sdk.c0_2) component.X
                .c()).i.get()).add(System.currentTimeMillis());
        // Builds the consent form through the SDK's internal components and shows it.
        com.google.android.gms.internal.consent_sdk.q_2 formLoader = (com.google.android.gms.internal.consent_sdk.q_2) component.y
                .c();
        com.google.android.gms.internal.consent_sdk.h0_2.a();
        com.google.android.gms.internal.consent_sdk.p_2 formLoadedListener = new com.google.android.gms.internal.consent_sdk.p_2(activity, callback);
        com.google.android.gms.internal.consent_sdk.a6_2 formErrorListener = new com.google.android.gms.internal.consent_sdk.a6_2(2,
                callback);
        com.google.android.gms.internal.consent_sdk.h0_2.a();
        // A null spec means no form is available, so the error listener is told and nothing else
        // is built.
        com.google.android.gms.internal.consent_sdk.r_2 formSpec = formLoader.c.get();
        if (formSpec == null) {
            formErrorListener.b(new com.google.android.gms.internal.consent_sdk.p1_2(3, "No available form can be built.").a());
            return;
        }
        com.google.android.gms.internal.consent_sdk.c_2 sdkComponent = (com.google.android.gms.internal.consent_sdk.c_2) formLoader.a.c();
        com.google.android.gms.internal.consent_sdk.d graph = sdkComponent.f;
        com.google.android.gms.internal.consent_sdk.a6_2 sourceProvider = graph.h;
        com.google.android.gms.internal.consent_sdk.e7_2 wrappedProvider = com.google.android.gms.internal.consent_sdk.e7_2.a(new com.google.android.gms.internal.consent_sdk.a6_2(4,
                sourceProvider));
        // Wraps the spec read above so the form factory builds the form for that spec.
        com.google.android.gms.internal.consent_sdk.a6_2 formSpecProvider = new com.google.android.gms.internal.consent_sdk.a6_2(8,
                formSpec);
        com.google.android.gms.internal.consent_sdk.a6_2 formProvider = new com.google.android.gms.internal.consent_sdk.a6_2(7);
        com.google.android.gms.internal.consent_sdk.a6_2 hostProvider = graph.h;
        com.google.android.gms.internal.consent_sdk.e7_2 loaderProvider = graph.z_2;
        com.google.android.gms.internal.consent_sdk.g gate = graph.Z;
        com.google.android.gms.internal.consent_sdk.e7_2 storeProvider = graph.r_3;
        // Combines the component's shared providers with the new wrapped provider and formProvider
        // to build what presents the form.
        i3.n_2 presenterFactory = new i3.n_2(hostProvider, wrappedProvider, loaderProvider, gate, formProvider, storeProvider);
        com.google.android.gms.internal.consent_sdk.p_2 presenterProvider = new com.google.android.gms.internal.consent_sdk.p_2(wrappedProvider,
                presenterFactory);
        com.google.android.gms.internal.consent_sdk.e7_2 configProvider = graph.x;
        com.google.android.gms.internal.consent_sdk.e7_2 requestQueueProvider = graph.X;
        com.google.android.gms.internal.consent_sdk.e7_2 formFactoryProvider = com.google.android.gms.internal.consent_sdk.e7_2.a(new x5.d(hostProvider,
                configProvider, wrappedProvider, storeProvider, formSpecProvider, presenterProvider, requestQueueProvider, 1));
        // The form is loaded only when formProvider has no factory yet. Otherwise
        // FailedChecks.reportFactoryAlreadySet() runs and no listener is called here.
        if (formProvider.g == null) {
            formProvider.g = formFactoryProvider;
            com.google.android.gms.internal.consent_sdk.m_2 form = (com.google.android.gms.internal.consent_sdk.m_2) formProvider.c();
            form.n = true;
            // Loading reports through formLoadedListener or formErrorListener, and both wrap the
            // callback created earlier.
            form.b(formLoadedListener, formErrorListener);
            return;
        }
        FailedChecks.reportFactoryAlreadySet();
    }
}
