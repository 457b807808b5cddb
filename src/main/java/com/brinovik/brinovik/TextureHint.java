package com.brinovik.brinovik;

/**
 * What the renderer resolved for one bitmap. Beings, buildings and map tiles cache it together
 * with the epoch it was resolved in and drop it when their bitmap changes; its content is the
 * renderer's own.
 */
public final class TextureHint {
}
