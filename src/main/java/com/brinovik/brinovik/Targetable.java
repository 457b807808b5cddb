package com.brinovik.brinovik;

/**
 * Marks a type that units can pick as an attack target: LivingBeing and Building. No member
 * is called through this type.
 */
public interface Targetable {
}
