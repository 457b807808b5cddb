package com.brinovik.brinovik;

/**
 * Marks a type drawn on the battle map: buildings, beings, tiles, projectiles and health
 * bars. No member is called through this type.
 */
public interface Renderable {
}
