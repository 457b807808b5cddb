/*
 * Scrolls three tiling, semi-transparent noise textures at different speeds and draws a set of
 * drifting sprite "drops" over them. update advances the simulation under stateLock, and
 * swapBuffers copies the result into one of two FrameState snapshots, published through the
 * volatile readBuffer. On the render side, drawLayers reads that snapshot once and, while holding
 * bitmapLock, draws each layer through drawLayerQuad and each drop three times through
 * drawCloudPatch. createNoiseTexture builds the layer textures. initParticle randomizes a drop
 * from the renderer's width and height, so those must be set before it runs.
 */
package com.brinovik.brinovik;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.os.SystemClock;

import java.nio.Buffer;
import java.nio.FloatBuffer;

import easing.Easing;
import interpolation.Interpolator;

public final class ParticleSkyRenderer
{
    /**
     * Stride of one drop record in FrameState.particleData. swapBuffers writes the nine slots and
     * drawLayers reads them in the same order: width, height, baseY, position, gap, travel,
     * fadeDistance, phase, wobbleAmplitude.
     */
    private static final int FLOATS_PER_DROP = 9;

    private static final float TWO_PI = (float) (Math.PI * 2.0);
    /**
     * Contrast and pivot for the remap in createNoiseTexture: the normalized value minus 0.32,
     * times 1.02, clamped to 0..1, so any value at or below 0.32 becomes fully transparent.
     */
    private static final float NM_CONTRAST = 1.02f;
    private static final float NM_PIVOT = 0.32f;

    /**
     * Renderer size in pixels, read by initParticle and by drawCloudPatch on the render side; if
     * either is not positive, drawLayers draws nothing.
     */
    public volatile int width;
    public volatile int height;

    public Bitmap nearTexture;
    public Bitmap midTexture;
    public Bitmap farTexture;
    public Bitmap dropTexture;
    /**
     * Drops advanced by update and copied by swapBuffers; null counts as no drops.
     */
    public Particle[] particles;

    /**
     * Scratch state reused by every drawLayerQuad call, which overwrites it each time: tmpRect
     * supplies the destination rectangle, vertices holds x, y, u, v for four corners, and corners
     * receives the mapped points.
     */
    public final RectF tmpRect = new RectF();
    public final float[] vertices = new float[16];
    public final Matrix matrix = new Matrix();
    public final Matrix inverseMatrix = new Matrix();
    public final float[] corners = new float[8];

    /**
     * stateLock serializes update and reset over the simulation fields. bitmapLock guards the four
     * textures, so drawLayers never draws one that reset is recycling. reset takes stateLock first
     * and then bitmapLock.
     */
    public final Object stateLock = new Object();
    public final Object bitmapLock = new Object();
    /**
     * The simulation fills writeBuffer while the renderer reads readBuffer; swapBuffers alternates
     * the two.
     */
    public final FrameState bufferA = new FrameState();
    public final FrameState bufferB = new FrameState();
    public FrameState writeBuffer = bufferA;
    public volatile FrameState readBuffer = bufferB;

    /**
     * Uptime in milliseconds of the last update. 0 means no frame has run yet, which makes the
     * next step 0. elapsed is the sum of the clamped steps and drives all six layer offsets.
     */
    public long frameTime = 0L;
    public float elapsed = 0f;
    public float nearOffsetX = 0f;
    public float nearOffsetY = 0f;
    public float midOffsetX = 0f;
    public float midOffsetY = 0f;
    public float farOffsetX = 0f;
    public float farOffsetY = 0f;

    public int reservedA = 0;
    public int reservedB = 0;
    public int reservedC = 0;
    public int seed = 0x01234567;

    /**
     * Writes one x, y, u, v record; drawLayerQuad uses offsets 0, 4, 8 and 12.
     */
    public static void setVertex(float[] vertices, int offset, float x, float y, float u, float v)
    {
        vertices[offset] = x;
        vertices[offset + 1] = y;
        vertices[offset + 2] = u;
        vertices[offset + 3] = v;
    }

    /**
     * Returns a remainder in [0, modulus) even for negative values. Java's % keeps the sign of
     * value, so -5 % 100 is -5, which is shifted to 95. A modulus at or below 0.0001 yields 0.
     */
    public static float positiveMod(float value, float modulus)
    {
        if (modulus <= 0.0001f)
        {
            return 0.0f;
        }

        float out = value % modulus;
        return out < 0.0f ? out + modulus : out;
    }

    public final int nextRandom()
    {
        // Linear congruential step. int arithmetic wraps on overflow, so the state stays 32 bits.
        // Callers draw different bit ranges from the result by shifting and masking.
        seed = seed * 1664525 + 1013904223;
        return seed;
    }

    /**
     * Fills every field of p from successive nextRandom calls in a fixed order, so the same seed
     * reproduces the same drops.
     */
    public final void initParticle(Particle p)
    {
        // Width ranges from 105 to 212.95 (127 * 0.85 + 105).
        float size = (nextRandom() & 0x7f) * 0.85f + 105.0f;
        float span = Easing.spread(nextRandom() >>> 8 & 0x3f, 0.0013f, 0.21f, size);

        p.width = size;
        p.height = Math.max(18f, span);
        // Speed ranges from 6.9 to 11.1 px/s, tilt from -0.1 to 0.1, wobbleAmplitude from 1.1 to
        // 3.1, wobbleSpeed from 0.46 to 0.94, and phase from 0 to about 2π.
        p.speed = ((nextRandom() >>> 16 & 0xff) / 255.0f * 0.7f + 1.15f) * 6.0f;
        p.tilt = ((nextRandom() >>> 24 & 0xff) / 255.0f - 0.5f) * 0.2f;
        p.wobbleAmplitude = (nextRandom() >>> 10 & 0xff) / 255.0f * 2.0f + 1.1f;
        p.wobbleSpeed = (nextRandom() >>> 3 & 0xff) / 255.0f * 0.48f + 0.46f;
        p.phase = (nextRandom() & 0x3ff) / 1023.0f * 6.28318f;

        // The vertical band uses a margin of 6 percent of height, at least 34; for example, height
        // 1000 gives 60. maxY subtracts the drop's own height so its bottom stays inside the
        // margin, but it never falls below margin + 10, which keeps maxY above minY on short
        // screens.
        float margin = Math.max(34.0f, height * 0.06f);
        p.minY = margin;
        p.maxY = Math.max(10.0f + margin, height - margin - p.height);
        float minY = p.minY;
        float phaseRampBottom = (nextRandom() & 0xffff) / 65535.0f;
        p.baseY = Interpolator.lerp(p.maxY, p.minY, phaseRampBottom, minY);
        // The gap is 90 to 330 px. The travel loop spans the drop fully off-screen at the left to
        // fully off at the right, plus the gap. For example, width 150, screen 1080 and gap 100
        // give 1480. The start position is a random point on that loop.
        p.gap = (nextRandom() & 0xff) / 255.0f * 240.0f + 90.0f;

        float screenWidth = width;
        p.travel = p.width * 2.0f + screenWidth + p.gap;
        p.position = (nextRandom() & 0xffff) / 65535.0f * p.travel;
        // The horizontal edge fade is 95 percent of the drop width, but at least 72 px.
        p.fadeDistance = Math.max(72.0f, p.width * 0.95f);
    }

    /**
     * Sums octaves of value noise on square lattices 8, 16, 32 … cells wide, each weighted 0.55
     * times the previous one. It normalizes by the total weight, applies the contrast remap and a
     * power curve, and emits white pixels whose alpha carries the noise. Neighbour indices wrap at
     * the lattice edge, so the texture tiles in both directions, matching the repeat mode set in
     * drawLayerQuad.
     */
    public static Bitmap createNoiseTexture(
            float intensity,
            int textureWidth,
            int textureHeight,
            int seed,
            int octaves
    )
    {
        int count = textureWidth * textureHeight;
        int[] pixels = new int[count];
        float[] values = new float[count];
        int[] x0 = new int[textureWidth];
        int[] x1 = new int[textureWidth];
        float[] tx = new float[textureWidth];
        int[] y0 = new int[textureHeight];
        int[] y1 = new int[textureHeight];
        float[] ty = new float[textureHeight];

        float max = 0.0f;
        float value = 1.0f;

        // With zero octaves, max stays 0, scale falls back to 1 and every value is 0, giving a
        // fully transparent texture.
        for (int octave = 0; octave < octaves; octave++)
        {
            // With three octaves, for example, the weights are 1, 0.55 and 0.3025, which sum to
            // 1.8525.
            int gridSize = 8 << octave;
            max += value;
            int cells = gridSize * gridSize;
            float[] field = new float[cells];
            // random restarts from the current seed for each octave. seed is advanced at the end
            // of the octave by a different linear congruential step, so each octave gets a
            // different lattice.
            int random = seed;

            for (int i = 0; i < cells; i++)
            {
                random = random * 1664525 + 1013904223;
                // Each lattice value is 16 bits scaled into 0..1.
                field[i] = (random >>> 8 & 0xffff) / 65535.0f;
            }

            for (int current = 0; current < textureWidth; current++)
            {
                // Column-to-lattice mapping is computed once per column and once per row, so the
                // pixel loop only looks it up. For example, width 256, lattice 8 and column 100
                // give 3.125: cell 3, fraction 0.125.
                float sx = (float) current / textureWidth * gridSize;
                int base = (int) sx;
                float lerp = sx - base;

                x0[current] = base;
                int next = base + 1;
                // Wrapping the right neighbour to 0 blends the last cell into the first, which
                // makes the edges join seamlessly.
                if (next == gridSize)
                {
                    next = 0;
                }
                x1[current] = next;
                // Smoothstep weight
                tx[current] = Easing.curve(lerp, 2.0F, 3.0F, lerp * lerp);
            }

            for (int current = 0; current < textureHeight; current++)
            {
                float fy = (float) current / textureHeight * gridSize;
                int base = (int) fy;
                float lerp = fy - base;

                y0[current] = base;
                int next = base + 1;
                if (next == gridSize)
                {
                    next = 0;
                }
                y1[current] = next;
                ty[current] = Easing.curve(lerp, 2.0F, 3.0F, lerp * lerp);
            }

            for (int current = 0, index = 0; current < textureHeight; current++, index += textureWidth)
            {
                // Row offsets into the flattened lattice, which is stored row by row, gridSize
                // values wide.
                int row0 = y0[current] * gridSize;
                int row1 = y1[current] * gridSize;
                float yWeight = ty[current];

                for (int xIndex = 0; xIndex < textureWidth; xIndex++)
                {
                    int a = x0[xIndex];
                    int b = x1[xIndex];
                    float xWeight = tx[xIndex];
                    float c00 = field[row0 + a];
                    float c10 = field[row0 + b];
                    float c01 = field[row1 + a];
                    float c11 = field[row1 + b];
                    float top = Interpolator.lerp(c10, c00, xWeight, c00);
                    float bottom = Interpolator.lerp(c11, c01, xWeight, c01);
                    int target = index + xIndex;
                    // Adds this octave's weighted sample to the running total for the pixel; index
                    // advances by textureWidth per texture row.
                    values[target] = ((bottom - top) * yWeight + top) * value + values[target];
                }
            }

            value *= 0.55f;
            seed = seed * 1103515245 + 12345;
        }

        // Guards the division when the total weight is zero.
        float scale = max > 1.0E-6f ? 1.0f / max : 1.0f;
        // Intensity 0 gives exponent 1, which leaves values unchanged. Intensity 1 gives 0.67,
        // which lifts mid-tones, since x^e exceeds x for x in (0, 1) when e < 1.
        float exponent = 1.0f - 0.33f * intensity;

        for (int i = 0; i < count; i++)
        {
            float normalized = (values[i] * scale - NM_PIVOT) * NM_CONTRAST;

            if (normalized < 0.0f)
            {
                normalized = 0.0f;
            }
            else if (normalized > 1.0f)
            {
                normalized = 1.0f;
            }

            float intOfNorm;
            if (normalized <= 0.0f)
            {
                intOfNorm = 0.0f;
            }
            else if (normalized >= 1.0f)
            {
                intOfNorm = 1.0f;
            }
            else
            {
                // Approximates pow(normalized, exponent) through fast log2 and exp2
                int bits = Float.floatToIntBits(normalized);
                // Replacing the exponent bits with those of 1.0 leaves a value in [1, 2);
                // subtracting 1 gives the mantissa fraction in [0, 1).
                float mantissa = Float.intBitsToFloat(bits & 0x7fffff | 0x3f800000) - 1.0f;
                // The unbiased exponent plus a polynomial in the mantissa estimates
                // log2(normalized); multiplying by exponent turns the later 2^log into the power.
                float log = ((bits >>> 23 & 0xff) - 127 + Easing.curve(mantissa, 0.3607f, 1.3466f, mantissa)) * exponent;
                int whole = (int) Math.floor(log);
                float fraction = log - whole;
                // Cubic estimate of 2^fraction on [0, 1): it gives 1 at 0 and 1.9888 at 1.
                float pow = ((0.0555f * fraction + 0.2402f) * fraction + 0.6931f) * fraction + 1.0f;
                // The integer part becomes the float's exponent field and pow supplies the
                // mantissa bits. An overflowing exponent yields a huge value that the alpha cap
                // later clips, and an underflowing one yields 0.
                int biased = whole + 127;
                if (biased > 0)
                {
                    intOfNorm = biased >= 255 ? 1E30f : Float.intBitsToFloat(biased << 23 | Float.floatToIntBits(pow) & 0x7fffff);
                }
                else
                {
                    intOfNorm = 0.0f;
                }
            }

            // Caps alpha at 170, so even the brightest texel stays partly transparent; for
            // example, 0.8 maps to 204 and is capped to 170.
            int alpha = (int) (intOfNorm * 255.0f);
            if (alpha > 170)
            {
                alpha = 170;
            }
            // RGB is always white; only alpha varies.
            pixels[i] = alpha << 24 | 0x00FFFFFF;
        }

        Bitmap bitmap = Bitmap.createBitmap(textureWidth, textureHeight, Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);
        bitmap.setPixels(pixels, 0, textureWidth, 0, 0, textureWidth, textureHeight);

        return ArmyPresets.copyAndRecycle(bitmap);
    }

    /**
     * Fills the screen rectangle in tmpRect with the texture repeated, offset by tx and ty,
     * sheared horizontally by skew and magnified by scale. It inverts the texture-to-screen matrix
     * and maps the rectangle's corners back into texture pixels; dividing by the texture size
     * gives UVs outside 0..1, which repeat mode wraps. Nothing is drawn for a missing or recycled
     * texture, near-zero alpha, a singular matrix, a non-finite color, a quad outside the view, or
     * texture id 0.
     */
    public final void drawLayerQuad(
            RenderContext context,
            Bitmap texture,
            float tx,
            float ty,
            float scale,
            float skew,
            float layerAlpha,
            float cloudRed,
            float cloudGreen,
            float cloudBlue,
            float scaleX,
            float scaleY,
            float offsetX,
            float offsetY
    )
    {
        if (context == null || texture == null || texture.isRecycled())
        {
            return;
        }

        if (layerAlpha <= 0.001f)
        {
            return;
        }

        // The forward map translates, then skews, then scales. With scale 1.86, for example, the
        // texture appears 1.86 times larger, so fewer repeats cover the rectangle.
        matrix.reset();
        matrix.setTranslate(tx, ty);

        if (Math.abs(skew) > 1.0E-6f)
        {
            matrix.postSkew(skew, 0.0f);
        }

        matrix.postScale(scale, scale);

        // Inversion fails, for example, when scale is 0, because the determinant is scale squared.
        if (!matrix.invert(inverseMatrix))
        {
            return;
        }

        float left = tmpRect.left;
        float top = tmpRect.top;
        float right = tmpRect.right;
        float bottom = tmpRect.bottom;

        // Corner order is top-left, bottom-left, top-right, bottom-right, matching the vertex
        // records at offsets 0, 4, 8 and 12.
        corners[0] = left;
        corners[1] = top;
        corners[2] = left;
        corners[3] = bottom;
        corners[4] = right;
        corners[5] = top;
        corners[6] = right;
        corners[7] = bottom;
        inverseMatrix.mapPoints(corners);

        // Math.max(1, …) keeps the division defined for an empty texture.
        float invertedWidth = 1.0f / Math.max(1, texture.getWidth());
        float invertedHeight = 1.0f / Math.max(1, texture.getHeight());
        // Screen positions scale the rectangle by scaleX and scaleY plus offsets, but the UVs come
        // from the unscaled rectangle, so the texture pattern does not stretch with those factors.
        float localLeft = left * scaleX + offsetX;
        float localTop = top * scaleY + offsetY;
        float localU0 = corners[0] * invertedWidth;
        float localV0 = corners[1] * invertedHeight;

        setVertex(vertices, 0, localLeft, localTop, localU0, localV0);

        float localBottom = bottom * scaleY + offsetY;
        float localU1 = corners[2] * invertedWidth;
        float localV1 = corners[3] * invertedHeight;

        setVertex(vertices, 4, localLeft, localBottom, localU1, localV1);

        float localRight = right * scaleX + offsetX;
        float localU2 = corners[4] * invertedWidth;
        float localV2 = corners[5] * invertedHeight;

        setVertex(vertices, 8, localRight, localTop, localU2, localV2);

        float localU3 = corners[6] * invertedWidth;
        float localV3 = corners[7] * invertedHeight;

        setVertex(vertices, 12, localRight, localBottom, localU3, localV3);

        GlSpriteProgram program = context.program;

        FloatBuffer uiVb = program.vertexBuffer;
        float[] uiVerts = program.vertices;

        if (vertices == null || vertices.length < 16)
        {
            return;
        }

        if (!GlSpriteProgram.allFinite(cloudRed, cloudGreen, cloudBlue, layerAlpha) || layerAlpha <= 0f)
        {
            return;
        }

        {
            // Bounding box of the quad. The !(abs <= MAX_VALUE) test rejects both NaN and
            // infinity, because any comparison with NaN is false.
            float minX = vertices[0], maxX = vertices[0];
            float minY = vertices[1], maxY = vertices[1];
            for (int i = 4; i < 16; i += 4)
            {
                float x = vertices[i], y = vertices[i + 1];
                if (!(Math.abs(x) <= Float.MAX_VALUE) || !(Math.abs(y) <= Float.MAX_VALUE))
                {
                    return;
                }
                if (x < minX)
                {
                    minX = x;
                }
                if (x > maxX)
                {
                    maxX = x;
                }
                if (y < minY)
                {
                    minY = y;
                }
                if (y > maxY)
                {
                    maxY = y;
                }
            }
            // Skip quads that lie fully outside the viewport
            if (maxX <= 0f && minX <= 0f)
            {
                return;
            }
            // The bounds are compared with program.viewWidth and viewHeight, the same pixel space
            // that toClipX and toClipY take as input.
            if (minX >= program.viewWidth && maxX >= program.viewWidth)
            {
                return;
            }
            if (maxY <= 0f && minY <= 0f)
            {
                return;
            }
            if (minY >= program.viewHeight && maxY >= program.viewHeight)
            {
                return;
            }
        }

        // A texture id of 0 is treated as unusable and nothing is drawn.
        int id = program.getTexture(texture, true, true);
        if (id == 0)
        {
            return;
        }

        // Positions are converted from view pixels to clip space; UVs are copied unchanged.
        uiVerts[0] = program.toClipX(vertices[0]);
        uiVerts[1] = program.toClipY(vertices[1]);
        uiVerts[2] = vertices[2];
        uiVerts[3] = vertices[3];

        uiVerts[4] = program.toClipX(vertices[4]);
        uiVerts[5] = program.toClipY(vertices[5]);
        uiVerts[6] = vertices[6];
        uiVerts[7] = vertices[7];

        uiVerts[8] = program.toClipX(vertices[8]);
        uiVerts[9] = program.toClipY(vertices[9]);
        uiVerts[10] = vertices[10];
        uiVerts[11] = vertices[11];

        uiVerts[12] = program.toClipX(vertices[12]);
        uiVerts[13] = program.toClipY(vertices[13]);
        uiVerts[14] = vertices[14];
        uiVerts[15] = vertices[15];

        ((Buffer) uiVb).position(0);
        // Rewinding before put writes from index 0, and rewinding after it lets the draw read the
        // 16 floats from the start.
        uiVb.put(uiVerts, 0, 16);
        ((Buffer) uiVb).position(0);

        program.bindProgram();

        // Clamping to 0..1 before the cache comparison keeps the cache equal to what was actually
        // uploaded.
        float cookedR = GlSpriteProgram.clampUnit(cloudRed);
        float cookedG = GlSpriteProgram.clampUnit(cloudGreen);
        float cookedB = GlSpriteProgram.clampUnit(cloudBlue);
        float cookedA = GlSpriteProgram.clampUnit(layerAlpha);

        // Uniforms are only uploaded when they change
        if (cookedR != program.cachedR
                || cookedG != program.cachedG
                || cookedB != program.cachedB
                || cookedA != program.cachedA)
        {
            GLES20.glUniform4f(program.colorLocation, cookedR, cookedG, cookedB, cookedA);

            program.cachedR = cookedR;
            program.cachedG = cookedG;
            program.cachedB = cookedB;
            program.cachedA = cookedA;
        }

        // Color mode 0 is uploaded only when the cached mode differs.
        if (0.0f != program.cachedColorMode)
        {
            GLES20.glUniform1f(program.colorModeLocation, 0.0f);

            program.cachedColorMode = 0.0f;
        }

        // Repeat wrapping is required here because the computed UVs routinely leave 0..1.
        program.setRepeatMode(true, true);

        // Skips rebinding when the same texture is already bound.
        if (program.boundTexture != id)
        {
            GLES20.glBindTexture(3553, id);
            program.boundTexture = id;
        }

        // Draws the four vertices in the order they were written.
        GLES20.glDrawArrays(5, 0, 4);
    }

    /**
     * Draws one drop sprite with its left edge at tOrCenterX and its top at centerY, sized
     * textureWidth by textureHeight, fading over progressAndOpacity pixels at each horizontal
     * screen edge. drawLayers passes the drop's fadeDistance as progressAndOpacity and the shared
     * drop opacity ceiling as opacity.
     */
    public final void drawCloudPatch(
            RenderContext context,
            Bitmap texture,
            float textureWidth,
            float textureHeight,
            float progressAndOpacity,
            float tOrCenterX,
            float centerY,
            int opacity,
            float red,
            float green,
            float blue,
            float alpha,
            float scaleX,
            float scaleY,
            float offsetX,
            float offsetY,
            int layerWidth,
            int layerHeight
    )
    {
        if (texture == null || texture.isRecycled())
        {
            return;
        }

        // Horizontal culling in unscaled units. For example, width 150 and fade 100 give 250, so x
        // beyond the screen width plus 250, or below -250, is skipped.
        float spriteWidth = progressAndOpacity + textureWidth;
        if (tOrCenterX > spriteWidth + width || tOrCenterX < -spriteWidth)
        {
            return;
        }

        // Smoothstep fade near both horizontal edges of the screen
        float screenWidth = width;
        // fadeIn is 0 while the sprite's right edge is at or left of 0, and reaches 1 once that
        // edge is progressAndOpacity in. For example, x -100, width 150 and fade 100 give 0.5.
        float fadeIn = (tOrCenterX + textureWidth) / progressAndOpacity;
        if (fadeIn < 0.0f)
        {
            fadeIn = 0.0f;
        }
        else if (fadeIn > 1.0f)
        {
            fadeIn = 1.0f;
        }
        float fadeInSmooth = Easing.curve(fadeIn, 2.0F, 3.0F, fadeIn * fadeIn);

        // fadeOut is 1 while the left edge is at least progressAndOpacity from the right screen
        // edge; the clamped value is smoothstepped inline on the next line.
        float fadeOut = (screenWidth - tOrCenterX) / progressAndOpacity;
        float fadeOutClamped = 1.0f;
        if (fadeOut < 0.0f)
        {
            fadeOutClamped = 0.0f;
        }
        else if (!(fadeOut > 1.0f))
        {
            fadeOutClamped = fadeOut;
        }

        // Opacity is scaled by both fades and truncated to an int. With opacity 34 and
        // fadeOutClamped 0.5, (3 - 1) * 0.25 gives 0.5, so progress is (int)(17 * fadeInSmooth). A
        // progress of 1 or less skips the draw.
        int progress = (int) (opacity * ((3.0f - fadeOutClamped * 2.0f) * (fadeOutClamped * fadeOutClamped) * fadeInSmooth));
        if (progress <= 1)
        {
            return;
        }

        // Maps into view space. The rectangle is normalized only for the overlap test, so a
        // negative scale still intersects correctly; drawSprite receives the unnormalized origin
        // and size.
        float worldX = tOrCenterX * scaleX + offsetX;
        float worldY = centerY * scaleY + offsetY;
        float quadWidth = textureWidth * scaleX;
        float quadHeight = textureHeight * scaleY;
        float rectLeft = worldX;
        float rectRight = rectLeft + quadWidth;
        float rectTop = worldY;
        float rectBottom = rectTop + quadHeight;

        if (rectLeft > rectRight)
        {
            float temp = rectLeft;
            rectLeft = rectRight;
            rectRight = temp;
        }

        if (rectTop > rectBottom)
        {
            float temp = rectTop;
            rectTop = rectBottom;
            rectBottom = temp;
        }

        if (rectRight >= 0.0f && rectLeft <= layerWidth && rectBottom >= 0.0f && rectTop <= layerHeight)
        {
            // Final alpha is progress / 255 times alpha; for example, 34 / 255 is about 0.133.
            context.drawSprite(
                    texture,
                    worldX,
                    worldY,
                    quadWidth,
                    quadHeight,
                    false,
                    red,
                    green,
                    blue,
                    progress / 255.0f * alpha
            );
        }
    }

    /**
     * Render-side entry point. readBuffer is read once, so every value drawn comes from a single
     * published frame, and bitmapLock is held for all drawing.
     */
    public final void drawLayers(
            RenderContext context,
            float scaleX,
            float scaleY,
            float offsetX,
            float offsetY,
            int layerWidth,
            int layerHeight
    )
    {
        if (context == null || width <= 0 || height <= 0)
        {
            return;
        }

        FrameState snapshot = readBuffer;
        if (snapshot == null)
        {
            return;
        }

        {
            // This evaluates to 190, the opacity ceiling shared by the layers and the drops.
            int cloudUnpacked = (int) (0xBE * 1.0f);
            if (cloudUnpacked < 0)
            {
                cloudUnpacked = 0;
            }
            else if (cloudUnpacked > 255)
            {
                cloudUnpacked = 255;
            }
            int cloudAlphaMax = cloudUnpacked;
            if (cloudAlphaMax <= 0)
            {
                return;
            }

            // The color's alpha byte is full, so cloudA is 1.
            float cloudA = Color.alpha(0xFFBFCAD3) / 255.0f;
            float cloudR = Color.red(0xFFBFCAD3) / 255.0f;
            float cloudG = Color.green(0xFFBFCAD3) / 255.0f;
            float cloudB = Color.blue(0xFFBFCAD3) / 255.0f;
            if (cloudA <= 0.0f)
            {
                return;
            }

            Bitmap near;
            Bitmap mid;
            Bitmap far;
            Bitmap drop;

            synchronized (bitmapLock)
            {
                near = nearTexture;
                mid = midTexture;
                far = farTexture;
                drop = dropTexture;

                if (near == null || mid == null || far == null)
                {
                    return;
                }

                // Layer alpha multiplies in integers before the float division: near gives 52 *
                // 190 / 65025 ≈ 0.152, mid gives 7220 / 65025 ≈ 0.111, and far gives 5320 / 65025
                // ≈ 0.082. Scales 1, 1.34 and 1.86 with skews 0.5, 0.44 and 0.36 make deeper
                // layers larger and less sheared.
                drawLayerQuad(
                        context,
                        near,
                        snapshot.nearX * 1.0f,
                        snapshot.nearY,
                        1.0f,
                        0.5f,
                        52 * cloudAlphaMax / 65025.0f * cloudA,
                        cloudR,
                        cloudG,
                        cloudB,
                        scaleX,
                        scaleY,
                        offsetX,
                        offsetY
                );
                drawLayerQuad(
                        context,
                        mid,
                        snapshot.midX * 1.0f,
                        snapshot.midY,
                        1.34f,
                        0.44f,
                        38 * cloudAlphaMax / 65025.0f * cloudA,
                        cloudR,
                        cloudG,
                        cloudB,
                        scaleX,
                        scaleY,
                        offsetX,
                        offsetY
                );
                drawLayerQuad(
                        context,
                        far,
                        snapshot.farX * 1.0f,
                        snapshot.farY,
                        1.86f,
                        0.36f,
                        28 * cloudAlphaMax / 65025.0f * cloudA,
                        cloudR,
                        cloudG,
                        cloudB,
                        scaleX,
                        scaleY,
                        offsetX,
                        offsetY
                );

                // The clouds are already drawn at this point; only the drops need the drop texture
                // and a non-zero particle count.
                if (drop == null || drop.isRecycled() || snapshot.particleCount <= 0)
                {
                    return;
                }

                // Integer arithmetic: 190 * 46 / 255 = 34.
                int dropOpacityMax = cloudAlphaMax * 46 / 255;
                float[] source = snapshot.particleData;

                for (int idx = 0; idx < snapshot.particleCount; idx++)
                {
                    int p = idx * FLOATS_PER_DROP;
                    // y is baseY plus approxSine(phase) times wobbleAmplitude, a vertical bob of
                    // up to wobbleAmplitude pixels.
                    float progressBase = source[p + 2] + approxSine(source[p + 7]) * source[p + 8];
                    float centerX = source[p];
                    // x = position - width - gap. Position 0 puts the left edge at -(width + gap),
                    // fully off the left side, and position travel puts it at width plus the
                    // screen width. For example, width 150, gap 100 and screen 1080 give x from
                    // -250 to 1230.
                    float centerPositionX = -centerX - source[p + 4] + source[p + 3];
                    float offsetRange = source[p + 5];
                    float centerY = source[p + 1];
                    float size = source[p + 6];

                    // Each particle is drawn at its position and one travel length before and after it
                    drawCloudPatch(context, drop, centerX, centerY, size, centerPositionX, progressBase, dropOpacityMax, cloudR, cloudG, cloudB, cloudA, scaleX, scaleY, offsetX, offsetY, layerWidth, layerHeight);
                    // The copies shifted by ±travel keep a drop visible across the wrap of
                    // position; drawCloudPatch culls whichever copies land off-screen.
                    drawCloudPatch(context, drop, source[p], source[p + 1], source[p + 6], centerPositionX - offsetRange, progressBase, dropOpacityMax, cloudR, cloudG, cloudB, cloudA, scaleX, scaleY, offsetX, offsetY, layerWidth, layerHeight);
                    drawCloudPatch(context, drop, source[p], source[p + 1], source[p + 6], centerPositionX + offsetRange, progressBase, dropOpacityMax, cloudR, cloudG, cloudB, cloudA, scaleX, scaleY, offsetX, offsetY, layerWidth, layerHeight);
                }
            }
        }
    }

    // Wraps the angle into [-PI, PI] and applies a cubic sine approximation
    public static float approxSine(float t)
    {
        // After wrapping, x - x³/6 is evaluated; for example, π/2 gives 1.5708 - 0.646 ≈ 0.925.
        float x = t % TWO_PI;
        if (x > 3.1415925f)
        {
            x -= TWO_PI;
        }
        if (x < -3.1415925f)
        {
            x += TWO_PI;
        }

        float x2 = x * x;
        return x * (1.0f - x2 * (1.0f / 6.0f));
    }

    // Publishes the current offsets and particle data to the render side and flips the buffers
    public final void swapBuffers()
    {
        // Both callers hold stateLock. particleData only grows, so particleCount, not the array
        // length, bounds what drawLayers reads.
        FrameState out = writeBuffer;

        out.nearX = nearOffsetX;
        out.nearY = nearOffsetY;
        out.midX = midOffsetX;
        out.midY = midOffsetY;
        out.farX = farOffsetX;
        out.farY = farOffsetY;

        Particle[] src = particles;

        int count;
        if (src != null)
        {
            count = src.length;
        }
        else
        {
            count = 0;
        }

        // For example, 20 drops need 180 floats.
        int needed = Math.max(0, count) * FLOATS_PER_DROP;

        if (out.particleData.length < needed)
        {
            out.particleData = new float[needed];
        }

        for (int i = 0; i < count; i++)
        {
            Particle p = particles[i];
            int base = i * FLOATS_PER_DROP;
            float[] data = out.particleData;
            data[base] = p.width;
            data[base + 1] = p.height;
            data[base + 2] = p.baseY;
            data[base + 3] = p.position;
            data[base + 4] = p.gap;
            data[base + 5] = p.travel;
            data[base + 6] = p.fadeDistance;
            data[base + 7] = p.phase;
            data[base + 8] = p.wobbleAmplitude;
        }

        out.particleCount = count;

        // This volatile write comes after every field is filled, which publishes the complete
        // frame to the reader.
        readBuffer = out;

        // The next swap writes the other snapshot.
        writeBuffer = (out == bufferA) ? bufferB : bufferA;
    }

    /**
     * One frame of the sky: the step since the last frame (0 on the first, at most 50 ms) moves the
     * layers, the nearer the faster, and each drop along its travel (wrapping), up or down by its
     * tilt within minY..maxY and on in its wobble; then the frame is published. Returns the step in
     * seconds.
     */
    public final float update()
    {
        synchronized (stateLock)
        {
            long now = SystemClock.uptimeMillis();
            // For example, a 16 ms gap gives 0.016 s, and a 2 s pause is clamped to 0.05 s, so the
            // scene never jumps.
            float dt = frameTime == 0L ? 0f : Math.min(0.05f, (now - frameTime) / 1000f);
            frameTime = now;
            elapsed += dt;
            // Offsets are recomputed from elapsed rather than incremented: horizontal speeds are
            // 12, 7 and 4 px/s, and vertical speeds are 3, 2 and 1 px/s.
            nearOffsetX = elapsed * 12f;
            nearOffsetY = elapsed * 3f;
            midOffsetX = elapsed * 7f;
            midOffsetY = elapsed * 2f;
            farOffsetX = elapsed * 4f;
            farOffsetY = elapsed * 1f;

            for (Particle p : particles != null ? particles : new Particle[0])
            {
                // Position advances by speed * dt and wraps into [0, travel).
                p.position = positiveMod(p.position + p.speed * dt, p.travel);
                // Drift is tilt * speed px/s, clamped to the band; for example, tilt 0.1 and speed
                // 10 give 1 px/s.
                p.baseY = Math.max(p.minY, Math.min(p.maxY, p.baseY + p.tilt * p.speed * dt));
                // Phase grows without bound; approxSine wraps it.
                p.phase += p.wobbleSpeed * dt;
            }

            swapBuffers();
            return dt;
        }
    }

    /**
     * After reset, no drops are drawn until particles is assigned again. The next update gets a
     * step of 0, and drawLayers returns early until the textures are set again.
     */
    public final void reset()
    {
        synchronized (stateLock)
        {
            particles = null;
            frameTime = 0L;
            elapsed = 0f;
            nearOffsetX = 0f;
            nearOffsetY = 0f;
            midOffsetX = 0f;
            midOffsetY = 0f;
            farOffsetX = 0f;
            farOffsetY = 0f;

            // Locks are taken in the order stateLock then bitmapLock, as described for those
            // fields.
            synchronized (bitmapLock)
            {
                recycleBitmaps();
            }

            // Publishes a frame with zero offsets and zero particles.
            swapBuffers();
        }
    }

    /**
     * Callers must hold bitmapLock, as reset does. Already recycled textures are skipped, and all
     * four fields end up null.
     */
    public final void recycleBitmaps()
    {
        if (nearTexture != null && !nearTexture.isRecycled())
        {
            nearTexture.recycle();
        }

        if (midTexture != null && !midTexture.isRecycled())
        {
            midTexture.recycle();
        }

        if (farTexture != null && !farTexture.isRecycled())
        {
            farTexture.recycle();
        }

        farTexture = null;
        midTexture = null;
        nearTexture = null;

        if (dropTexture != null && !dropTexture.isRecycled())
        {
            dropTexture.recycle();
        }

        dropTexture = null;
    }
}
