package com.google.android.gms.internal.consent_sdk;

/** Stand-in for the consent SDK's description of a form that an update made ready. */
public final class r_2 {
}
