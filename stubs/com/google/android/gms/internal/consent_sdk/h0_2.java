package com.google.android.gms.internal.consent_sdk;

/** Stand-in for the consent SDK's main-thread check; the stand-in checks nothing. */
public final class h0_2 {
    private h0_2() {
    }

    public static void a() {
    }
}
