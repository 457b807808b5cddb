package com.google.android.gms.internal.consent_sdk;

/** Stand-in for a part of the consent SDK's graph that the form is built with. */
public final class g {
}
