package i3;

import com.google.android.gms.internal.consent_sdk.a6_2;
import com.google.android.gms.internal.consent_sdk.e7_2;
import com.google.android.gms.internal.consent_sdk.g;

/** Stand-in for the consent SDK's form presenter factory; the stand-in form needs no presenter. */
public final class n_2 {
    public final Object[] parts;

    public n_2(a6_2 host, e7_2 source, e7_2 loader, g gate, a6_2 form, e7_2 store) {
        this.parts = new Object[]{host, source, loader, gate, form, store};
    }
}
