package com.google.android.gms.internal.ads;

import java.util.ArrayList;

/** The two unit lists of an enemy wave: g_2 the units, h the siege engines. */
public final class qr0 {
    public final int kind;
    public final Object g_2 = new ArrayList<>();
    public final Object h = new ArrayList<>();

    public qr0(int kind) {
        this.kind = kind;
    }
}
