package com.google.android.gms.internal.ads;

/** A sample that FastAudioPlayer has loaded: a the native sample id, b its PCM size in bytes. */
public final class r3_2 {
    public final int a;
    public final int b;

    public r3_2(int a, int b) {
        this.a = a;
        this.b = b;
    }
}
