package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the ads SDK's entry point: initialize starts nothing, and no ad is ever shown. */
public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
