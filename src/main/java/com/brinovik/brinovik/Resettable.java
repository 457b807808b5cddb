package com.brinovik.brinovik;

/**
 * Marks a type whose state is rebuilt when a level restarts (TileGrid). No member is called
 * through this type.
 */
public interface Resettable {
}
