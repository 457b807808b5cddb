/*
 * Runs a horizontal stream of sprites. advance moves the sprites, drops those beyond the view, and
 * spawns at most one new sprite per call when 2 s have accumulated, keeping the list sorted.
 * update measures the real elapsed time under lock, calls advance, then publishes a snapshot array
 * and a count. draw reads that snapshot without taking the lock. advance itself takes no lock; its
 * callers in this class hold lock.
 */
package com.brinovik.brinovik;

import android.graphics.Bitmap;

import java.util.ArrayList;

public final class SpriteScroller {
   public static final SpriteComparator sortComparator = new SpriteComparator(1);
   public final FastRand random;
   /**
    * Both arrays must be set and primaryBitmaps must be non-empty before any sprite can spawn.
    */
   public Bitmap[] primaryBitmaps;
   public Bitmap[] secondaryBitmaps;
   public final ArrayList sprites = new ArrayList();
   /**
    * update publishes a new array each time, sized to the live count, and never rewrites a
    * published one. Readers must stop at spriteCount and at the array length.
    */
   public volatile Sprite[] spriteSnapshot = new Sprite[0];
   public volatile int spriteCount = 0;
   public int viewWidth = 0;
   public int viewHeight = 0;
   public long lastUpdateNanos;
   public float spawnTimer;
   public final Object lock;
   /**
    * Volatile because update and draw read it outside the lock.
    */
   public volatile boolean stopped;

   public SpriteScroller(FastRand random) {
      this.lastUpdateNanos = System.nanoTime();
      this.spawnTimer = 0.0F;
      this.lock = new Object();
      this.stopped = false;
      this.random = random;
   }

   public final void stop() {
      synchronized(this.lock) {
         this.sprites.clear();
         this.spriteSnapshot = new Sprite[0];
         this.spriteCount = 0;
         this.stopped = true;
      }
   }

   public final void reset() {
      synchronized(this.lock) {
         this.sprites.clear();
         this.spriteSnapshot = new Sprite[0];
         this.spriteCount = 0;
         this.lastUpdateNanos = System.nanoTime();
         this.spawnTimer = 0.0F;
         this.stopped = false;

         // Pre-simulate so the scene starts already populated.
         for(int i = 0; i < 800; ++i) {
            // 800 steps of 3 s simulate 2400 s. Each step is at least 2 s, so every step can spawn
            // one sprite, as long as fewer than 100 exist.
            this.advance(3.0F);
         }
      }
   }

   public final void advance(float dt) {
      ArrayList sprites = this.sprites;

      // The list is walked backwards so that removing by index does not skip the next element.
      for(int i = sprites.size() - 1; i >= 0; --i) {
         Sprite s = (Sprite)sprites.get(i);
         if (s == null) {
            sprites.remove(i);
         } else {
            s.x += s.speed * dt;
            // With width 64 and viewWidth 1080, a sprite is kept while x lies between -144 and
            // 1224.
            if (s.x < (float)(-s.width) - 80.0F || s.x > (float)(this.viewWidth + s.width) + 80.0F) {
               sprites.remove(i);
            }
         }
      }

      this.spawnTimer += dt;
      // The timer is zeroed rather than reduced by 2, and it is zeroed even when no sprite is
      // created. While 100 sprites exist it keeps growing, so a spawn follows as soon as one is
      // removed.
      if (this.spawnTimer >= 2.0F && sprites.size() < 100) {
         this.spawnTimer = 0.0F;
         Bitmap[] pbm = this.primaryBitmaps;
         Bitmap[] sbm = this.secondaryBitmaps;
         if (pbm != null && sbm != null && pbm.length != 0) {
            int n = Math.max(0, pbm.length - 1);
            int idx = this.random.nextInRange(0, n);
            Bitmap pb = null;
            if (pbm != null && idx >= 0 && idx < pbm.length) {
               pb = pbm[idx];
            }

            Bitmap sb = null;
            // The secondary index is clamped to the last secondary bitmap. An empty secondary
            // array gives -1, which leaves sb null, and no sprite spawns.
            int si = Math.min(idx, sbm.length - 1);
            if (si >= 0 && si < sbm.length) {
               sb = sbm[si];
            }

            if (pb != null && sb != null) {
               // Speed is positive, so the sprite moves right from its start at -width, just off
               // the left edge.
               float speed = (float)this.random.nextInRange(1200, 1330) / 100.0F;
               float x = (float)(-pb.getWidth());
               float y = (float)this.random.nextInRange(-40, this.viewHeight + 40);
               Sprite newSprite = new Sprite(x, y, speed, pb, sb, this.random);
               int pos = sprites.size();

               // Insert so the list stays ordered by sortComparator.
               while(pos > 0 && sortComparator.compare((Sprite)sprites.get(pos - 1), newSprite) > 0) {
                  --pos;
               }

               sprites.add(pos, newSprite);
            }
         }
      }

   }

   public final void update() {
      if (!this.stopped) {
         long now = System.nanoTime();
         synchronized(this.lock) {
            // Nanoseconds are converted to seconds. A negative, NaN or infinite value becomes 0,
            // and anything above 0.05 s is capped. The first update after construction measures
            // from the constructor's time.
            float dt = (float)(now - this.lastUpdateNanos) * 1.0E-9F;
            this.lastUpdateNanos = now;
            if (!Float.isNaN(dt) && !Float.isInfinite(dt) && dt >= 0.0F) {
               if (dt > 0.05F) {
                  dt = 0.05F;
               }
            } else {
               dt = 0.0F;
            }

            this.advance(dt);
            // The snapshot is assigned before the count. draw uses the smaller of the count and
            // the array length, so it stays in bounds whichever of the two it sees first.
            this.spriteSnapshot = (Sprite[])this.sprites.toArray(new Sprite[this.sprites.size()]);
            this.spriteCount = this.sprites.size();
         }
      }
   }

   /**
    * Runs the same 800 steps of 3 s as reset, but does not clear the list and publishes no
    * snapshot; the next update publishes the result.
    */
   public final void prewarm() {
      synchronized(this.lock) {
         if (!this.stopped) {
            for(int i = 0; i < 800; ++i) {
               this.advance(3.0F);
            }
         }
      }
   }

   public final void draw(RenderContext renderContext, float scaleX, float scaleY, float offsetX, float offsetY, int screenWidth, int screenHeight) {
      if (!this.stopped && renderContext != null) {
         Sprite[] snapshot = this.spriteSnapshot;
         int count = snapshot == null ? 0 : Math.min(this.spriteCount, snapshot.length);
         if (snapshot != null && count > 0) {
            int i = 0;

            while(i < count) {
               Sprite sp = snapshot[i];
               if (sp == null) {
                  ++i;
               } else {
                  // Sprite coordinates are scaled and offset into screen space, and only sprites
                  // that overlap the screen are drawn.
                  float rx = sp.x * scaleX + offsetX;
                  float ry = sp.y * scaleY + offsetY;
                  float rw = (float)sp.width * scaleX;
                  float rh = (float)sp.height * scaleY;
                  if (rectInside(rx, ry, rw, rh, screenWidth, screenHeight)) {
                     renderContext.drawSprite(sp.bitmap, rx, ry, rw, rh, sp.overlay, 1.0F, 1.0F, 1.0F, 1.0F);
                  }

                  ++i;
               }
            }
         }

      }
   }

   // True when the rectangle overlaps the screen area.
   public static boolean rectInside(float left, float top, float width, float height, int screenWidth, int screenHeight) {
      float right = left + width;
      float bottom = top + height;
      float minX;
      float maxX;
      // A negative width or height is handled by swapping the edges. The checks are inclusive, so
      // a rectangle that only touches an edge counts as overlapping.
      if (left > right) {
         minX = right;
         maxX = left;
      } else {
         minX = left;
         maxX = right;
      }

      float minY;
      float maxY;
      if (top > bottom) {
         minY = bottom;
         maxY = top;
      } else {
         minY = top;
         maxY = bottom;
      }

      return maxX >= 0.0F && minX <= (float)screenWidth && maxY >= 0.0F && minY <= (float)screenHeight;
   }
}
