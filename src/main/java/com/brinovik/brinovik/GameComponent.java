package com.brinovik.brinovik;

/**
 * Marks a part of the game's static setup code (ArmyPresets). No member is called through
 * this type.
 */
public interface GameComponent {
}
