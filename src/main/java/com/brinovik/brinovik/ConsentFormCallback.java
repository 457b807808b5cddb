package com.brinovik.brinovik;

/**
 * Called when the consent form is dismissed or could not be shown (formError null when there was
 * no error). It goes the same way as ConsentGatherer's own callback: log, refresh and apply the
 * consent status, then start mobile ads once.
 */
public final class ConsentFormCallback implements g5.a_2 {
    public final GameActivity activity;
    public final int mode;

    public ConsentFormCallback(GameActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void a(g5.c_2 formError) {
        new ConsentGatherer(activity).a(formError);
    }
}
