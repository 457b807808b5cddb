package com.google.android.gms.internal.consent_sdk;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicReference;

/** Stand-in for the consent SDK's record of form requests: i holds their times. */
public final class c0_2 {
    public final AtomicReference<Queue<Long>> i = new AtomicReference<>(new ArrayDeque<>());
}
