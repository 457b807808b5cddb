package com.google.android.gms.internal.consent_sdk;

/** Stand-in for the consent SDK's component: f is its graph. */
public final class c_2 {
    public final d f;

    public c_2(d f) {
        this.f = f;
    }
}
