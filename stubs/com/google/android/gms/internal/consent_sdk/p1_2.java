package com.google.android.gms.internal.consent_sdk;

/** Stand-in for the consent SDK's error builder: a() gives the form error. */
public final class p1_2 {
    public final int code;
    public final String message;

    public p1_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public final g5.c_2 a() {
        return new g5.c_2(code, message);
    }
}
