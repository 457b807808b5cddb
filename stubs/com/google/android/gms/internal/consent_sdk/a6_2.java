package com.google.android.gms.internal.consent_sdk;

/**
 * Stand-in for several small consent SDK objects told apart by kind: 2 the form's error listener
 * (b passes the error to the g5.a_2 it wraps), 4 a provider that asks the provider it wraps,
 * 7 a provider that asks g once g is set, 8 and others a provider of the value given.
 */
public final class a6_2 extends e7_2 {
    public final int kind;
    public final Object value;
    public e7_2 g;

    public a6_2(int kind) {
        this(kind, null);
    }

    public a6_2(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object c() {
        switch (kind) {
            case 4:
                return ((e7_2) value).c();
            case 7:
                return g.c();
            default:
                return value;
        }
    }

    public final void b(g5.c_2 error) {
        ((g5.a_2) value).a(error);
    }
}
