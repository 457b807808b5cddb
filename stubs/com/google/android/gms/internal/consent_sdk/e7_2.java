package com.google.android.gms.internal.consent_sdk;

/**
 * Stand-in for the consent SDK's provider: c() gives its value. a(source) makes one that asks
 * source once and keeps the answer.
 */
public class e7_2 {
    private e7_2 source;
    private Object value;
    private boolean made;

    public e7_2(Object value) {
        this.value = value;
        this.made = true;
    }

    protected e7_2() {
    }

    public static e7_2 a(e7_2 source) {
        e7_2 provider = new e7_2();
        provider.source = source;
        return provider;
    }

    public Object c() {
        if (!made) {
            value = source.c();
            made = true;
        }
        return value;
    }
}
