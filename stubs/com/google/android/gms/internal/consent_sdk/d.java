package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the consent SDK's component graph and consent state (one per application). It
 * asks nobody: the first update finds consent required and a form ready; showing that form
 * obtains consent, after which no form is required. Ads may be requested once consent is obtained
 * or not required.
 */
public final class d {
    public static final int UNKNOWN = 0;
    public static final int NOT_REQUIRED = 1;
    public static final int REQUIRED = 2;
    public static final int OBTAINED = 3;

    private static d instance;

    public final Context context;
    public int status = UNKNOWN;

    /** The times of form requests (c0_2). */
    public final e7_2 X;
    /** Whether no form is required (b3_2). */
    public final e7_2 Y;
    public final g Z;
    /** The application context. */
    public final a6_2 h;
    /** The consent store: this graph. */
    public final e7_2 r_3;
    public final e7_2 x;
    /** The form loader (q_2). */
    public final e7_2 y;
    public final e7_2 z_2;

    private d(Context context) {
        this.context = context;
        X = new e7_2(new c0_2());
        Y = new e7_2(new b3_2(this));
        Z = new g();
        h = new a6_2(0, context);
        r_3 = new e7_2(this);
        x = new e7_2(context);
        y = new e7_2(new q_2(new e7_2(new c_2(this))));
        z_2 = new e7_2(context);
    }

    public static synchronized d h(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new d(app);
        }
        return instance;
    }

    /**
     * Updates the consent info and tells onUpdated. Until consent is obtained the update finds
     * it required and makes a form ready; it never fails, so onFailed is not called.
     */
    public final void requestConsentInfoUpdate(Activity activity, g5.b_2 onUpdated, g5.a_2 onFailed) {
        if (status != OBTAINED && status != NOT_REQUIRED) {
            status = REQUIRED;
            ((q_2) y.c()).c.set(new r_2());
        }
        onUpdated.b();
    }

    public final boolean canRequestAds() {
        return status == OBTAINED || status == NOT_REQUIRED;
    }
}
