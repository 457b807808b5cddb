package com.brinovik.brinovik;

/**
 * A scene that DeferredTask (kind 0) redraws: render draws it, and upload hands a changed result
 * to GL. redrawPending is set while a redraw is queued.
 */
public abstract class SceneView {
    public volatile boolean redrawPending;

    /** Whether the scene changed since it was last uploaded. */
    public abstract boolean needsUpload();

    public abstract void render();

    public abstract void upload();
}
