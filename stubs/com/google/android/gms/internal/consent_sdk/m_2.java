package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;

/**
 * Stand-in for the consent form. b loads it, which here succeeds at once and hands it to the
 * loaded listener. Showing it (a) draws nothing: consent counts as obtained and the dismissed
 * listener gets no error.
 */
public final class m_2 {
    public final d store;
    public final r_2 spec;
    public boolean n;

    public m_2(d store, r_2 spec) {
        this.store = store;
        this.spec = spec;
    }

    public final void b(p_2 loaded, a6_2 failed) {
        loaded.a(this);
    }

    public final void a(Activity activity, Object dismissed) {
        store.status = d.OBTAINED;
        ((q_2) store.y.c()).c.set(null);
        ((g5.a_2) dismissed).a(null);
    }
}
