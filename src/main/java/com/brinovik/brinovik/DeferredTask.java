/*
 * A Runnable whose run step depends on kind. Kind 0 redraws the SceneView of a RenderContext. Kind
 * 1 clears the brush stroke held by a GameHolder's host. Any other kind advances the
 * GodrayParticleView's beams by one frame, writes their quads into its vertex buffer and requests
 * a render. target must be of the type that matches kind, or the cast in run throws
 * ClassCastException.
 */
package com.brinovik.brinovik;

import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import util.Easing;

public final class DeferredTask implements Runnable {
   public final int kind;
   public final Object target;

   public DeferredTask(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   // kind 0: scene redraw, 1: brush state reset, otherwise: one godray frame.
   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         SceneView sv = ((RenderContext)this.target).sceneView;
         sv.redrawPending = false;
         // needsUpload is read before render(), so upload runs after rendering only when it was
         // needed beforehand.
         boolean needsUpload = sv.needsUpload();
         sv.render();
         if (needsUpload) {
            sv.upload();
         }
         break;
      case 1:
         BrushState bstate = ((GameHolder)this.target).host.brushTool.state;
         // Every field of the stroke is cleared here, including the visited set, so the next
         // stroke starts with no anchor and a zero step count.
         bstate.anchor = null;
         bstate.anchorIndex = 0;
         bstate.lastValue = Float.NaN;
         bstate.progress = 0.0F;
         bstate.stepCount = 0;
         bstate.visited.clear();
         break;
      default:
         GodrayParticleView view = (GodrayParticleView)this.target;
         // The flag is cleared before the guard below, so it is false even when this frame is
         // skipped.
         view.frameScheduled = false;
         VertexBuffer buffer = view.vertexBuffer;
         // When this returns early, no vertices are written and no render is requested.
         if (!view.running || buffer == null || view.beamCount <= 0 || view.surfaceWidth <= 0 || view.surfaceHeight <= 0) {
            return;
         }

         view.prepareFrame();
         long uptimeMillis = SystemClock.uptimeMillis();
         // The elapsed time is converted to seconds. A non-positive value becomes 1/60 s, and
         // anything above 0.05 s is capped, so a 200 ms stall moves the beams only 50 ms.
         float frameTimeSec = (float)(uptimeMillis - view.lastFrameMillis) / 1000.0F;
         view.lastFrameMillis = uptimeMillis;
         if (frameTimeSec <= 0.0F) {
            frameTimeSec = 0.016666668F;
         }

         if (frameTimeSec > 0.05F) {
            frameTimeSec = 0.05F;
         }

         ImageViewState[] states = view.imageStates;
         if (states != null) {
            for(ImageViewState state : states) {
               if (state != null) {
                  Transformation transform = state.transformation;
                  Matrix matrix = state.matrix;
                  View imageView = state.imageView;
                  if (imageView != null) {
                     state.pivotX = imageView.getX();
                     state.pivotY = imageView.getY();
                     state.width = imageView.getWidth();
                     state.height = imageView.getHeight();
                     // scaleX is frameIndex / width and scaleY is frameDuration / height; a zero
                     // size gives 0 rather than a division by zero.
                     state.scaleX = state.width > 0 ? (float)state.frameIndex / (float)state.width : 0.0F;
                     state.scaleY = state.height > 0 ? (float)state.frameDuration / (float)state.height : 0.0F;
                     Animation anim = imageView.getAnimation();
                     if (anim != null) {
                        transform.clear();
                        // getTransformation returns false once the animation has ended. The
                        // inverse of the animation matrix goes into state.matrix, and animating
                        // records whether that matrix could be inverted.
                        boolean animationActive = anim.getTransformation(uptimeMillis, transform);
                        state.animating = transform.getMatrix().invert(matrix);
                        if (!animationActive) {
                           matrix.reset();
                           state.animating = true;
                        }
                     } else {
                        matrix.reset();
                        state.animating = true;
                     }

                     // visible is true only when the inverted matrix is the identity, which covers
                     // no animation, a finished animation, or an animation whose matrix is the
                     // identity.
                     state.visible = state.animating && matrix.isIdentity();
                  }
               }
            }
         }

         GodrayBeam[] beams = view.beams;
         // The beam array is rebuilt whenever it is missing or its length differs from beamCount.
         if (beams == null || beams.length != view.beamCount) {
            view.createBeams(true);
         }

         beams = view.beams;
         int n = beams.length;
         int floatCount = n * 36;
         // The float array only grows, to 36 floats per beam, and is reused from frame to frame.
         if (view.vertexData.length < floatCount) {
            view.vertexData = new float[floatCount];
         }

         float[] vertices = view.vertexData;
         int v = 0;
         // A beam is reset once its bottom edge (y + size) is above -8 density-scaled pixels.
         float resetY = view.density * -8.0F;
         float glowSize = view.glowStrength;
         float vignette = view.vignetteExponent;
         boolean pixel = view.pixelSnap;

         for(int pos = 0; pos < n; ++pos) {
            GodrayBeam b = beams[pos];
            b.age += frameTimeSec;
            b.y -= b.riseSpeed * frameTimeSec;
            b.x += b.driftSpeed * frameTimeSec;
            // The sine sway is added only to the drawn x; b.x itself moves by driftSpeed alone.
            float sway = (float)Math.sin((double)(b.age * b.swayFrequency + b.swayPhase)) * b.swayAmplitude;
            float drawX = b.x + sway;
            float drawY = b.y;
            if (drawY + b.size < resetY) {
               view.resetBeam(b, true);
            } else {
               float lifeT = b.age;
               float lifeDuration = b.lifetime;
               float halfSize = b.size * 0.5F;
               // Visibility is sampled at the beam's centre. When it is zero or less, the beam is
               // not drawn this frame but keeps moving and is not reset.
               float visibility = view.visibilityAt(drawX + halfSize, drawY + halfSize);
               if (!(visibility <= 0.0F)) {
                  float s = (float)Math.pow((double)visibility, (double)vignette);
                  // t is the fraction of the beam's lifetime already used; at 1 or more the beam
                  // is respawned.
                  float t = lifeT / lifeDuration;
                  if (t >= 1.0F) {
                     view.resetBeam(b, true);
                  } else {
                     float clampedT;
                     if (t < 0.0F) {
                        clampedT = 0.0F;
                     } else {
                        clampedT = Math.min(1.0F, t);
                     }

                     float fadeIn = Easing.smoothStep(clampedT, 2.0F, 3.0F, clampedT * clampedT);
                     // The fade-out covers the last 28% of life with 3x² - 2x³. At t = 0.86,
                     // normLife is 0.5 and fadeOut is 0.5, so alpha is half of fadeIn.
                     float normLife = (t - 0.72F) / 0.28F;
                     float clampedLife;
                     if (normLife < 0.0F) {
                        clampedLife = 0.0F;
                     } else {
                        clampedLife = Math.min(1.0F, normLife);
                     }

                     if (clampedLife < 0.0F) {
                        clampedLife = 0.0F;
                     } else {
                        clampedLife = Math.min(1.0F, clampedLife);
                     }

                     float fadeOut = (3.0F - clampedLife * 2.0F) * (clampedLife * clampedLife);
                     float alpha = (1.0F - fadeOut) * fadeIn;
                     // Brightness, glow strength, vignette-shaped visibility and the life fades
                     // are multiplied, then clamped to the range 0 to 1.
                     float alphaScalar = b.brightness * glowSize * s * alpha;
                     if (alphaScalar < 0.0F) {
                        alphaScalar = 0.0F;
                     } else {
                        alphaScalar = Math.min(1.0F, alphaScalar);
                     }

                     int alpha255 = (int)(alphaScalar * 255.0F);
                     // Quads with an 8-bit alpha below 2 are skipped.
                     if (alpha255 >= 2) {
                        if (pixel) {
                           drawX = (float)Math.round(drawX);
                           drawY = (float)Math.round(drawY);
                        }

                        v = GodrayParticleView.putQuad(vertices, v, drawX, drawY, b.size, b.size, (float)alpha255 / 255.0F);
                        // The core quad is drawn only when the size is at least twice the inset,
                        // at 65% of the outer alpha. With size 20, inset 4 and alpha255 200, it is
                        // drawn at +4,+4 with size 16 and alpha 130.
                        if (b.size >= b.coreInset * 2.0F) {
                           int coreAlpha = (int)((float)alpha255 * 0.65F);
                           if (coreAlpha > 1) {
                              float coreSize = Math.max(b.coreInset, b.size - b.coreInset);
                              v = GodrayParticleView.putQuad(vertices, v, drawX + b.coreInset, drawY + b.coreInset, coreSize, coreSize, (float)coreAlpha / 255.0F);
                           }
                        }
                     }
                  }
               }
            }
         }

         // putQuad returns the next write position, so v is the number of floats filled this
         // frame.
         buffer.update(v, view.vertexData);
         view.requestRender();
      }

   }
}
