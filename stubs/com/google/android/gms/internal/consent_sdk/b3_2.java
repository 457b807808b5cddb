package com.google.android.gms.internal.consent_sdk;

/** Stand-in for the consent SDK's check: a() is true when no consent form is required. */
public final class b3_2 {
    public final d store;

    public b3_2(d store) {
        this.store = store;
    }

    public final boolean a() {
        return store.status != d.REQUIRED;
    }
}
