package com.brinovik.brinovik;

/**
 * Marks a type that the game loop advances (TileGrid). No member is called through this
 * type.
 */
public interface Updatable {
}
