package com.google.android.gms.internal.consent_sdk;

import java.util.concurrent.atomic.AtomicReference;

/** Stand-in for the consent SDK's form loader: a provides the SDK component, c the ready form spec. */
public final class q_2 {
    public final e7_2 a;
    public final AtomicReference<r_2> c = new AtomicReference<>();

    public q_2(e7_2 a) {
        this.a = a;
    }
}
