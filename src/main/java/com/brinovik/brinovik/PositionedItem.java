/*
 * Holds a position, a size and a ParticleStyle in final fields, set once by the constructor.
 */
package com.brinovik.brinovik;

public final class PositionedItem {
   public final float posX;
   public final float posY;
   public final float size;
   public final ParticleStyle style;

   public PositionedItem(float x, float y, float particleSize, ParticleStyle style) {
      this.posX = x;
      this.posY = y;
      this.size = particleSize;
      this.style = style;
   }
}
