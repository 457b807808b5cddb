package x5;

import com.google.android.gms.internal.consent_sdk.a6_2;
import com.google.android.gms.internal.consent_sdk.e7_2;
import com.google.android.gms.internal.consent_sdk.m_2;
import com.google.android.gms.internal.consent_sdk.p_2;
import com.google.android.gms.internal.consent_sdk.r_2;

/** Stand-in for the consent SDK's form factory: c() makes the form from the store and the form spec. */
public final class d extends e7_2 {
    public final e7_2 store;
    public final a6_2 spec;

    public d(a6_2 host, e7_2 config, e7_2 source, e7_2 store, a6_2 spec, p_2 presenter, e7_2 requests, int kind) {
        this.store = store;
        this.spec = spec;
    }

    @Override
    public final Object c() {
        return new m_2((com.google.android.gms.internal.consent_sdk.d) store.c(), (r_2) spec.c());
    }
}
