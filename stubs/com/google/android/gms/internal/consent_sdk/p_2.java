package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;

/**
 * Stand-in for two consent SDK objects: made with (activity, dismissed listener) it is the form's
 * loaded listener, whose a(form) shows the form; made with (provider, factory) it is the form
 * presenter's provider, which the stand-in form does not use.
 */
public final class p_2 {
    public final Object first;
    public final Object second;

    public p_2(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public final void a(m_2 form) {
        form.a((Activity) first, second);
    }
}
