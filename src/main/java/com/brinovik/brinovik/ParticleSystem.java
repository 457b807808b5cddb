/*
 * Simulates light strands over a padded area around the view and turns them into triangle vertices
 * for a renderer. setViewSize must run first: it sizes the area, picks a grid step, places and
 * randomizes seven strands and builds the first batch. update and reset then advance or reshuffle
 * the strands, and each ends in rebuildBatch. rebuildBatch fills one of two vertex and quad
 * arrays, publishes it through the volatile currentBatch and currentQuads, and swaps to the other
 * array. draw reads currentBatch under the same lock as the synchronized mutators and hands it to
 * a FrameCallback with a pulsing alpha pair.
 */
package com.brinovik.brinovik;

import android.graphics.Color;

public final class ParticleSystem {
    /**
     * Alpha ramps sampled by sampleGradient: each stop position pairs with the color at the same
     * index, and only the alpha channel of these white colors is used.
     */
    public static final float[] NORMAL_STOPS = {0.0f, 0.16f, 0.38f, 0.52f, 0.7f, 0.86f, 1.0f};
    public static final int[] NORMAL_COLORS = {Color.argb(0, 255, 255, 255), Color.argb(90, 255, 255, 255), Color.argb(185, 255, 255, 255), Color.argb(255, 255, 255, 255), Color.argb(200, 255, 255, 255), Color.argb(95, 255, 255, 255), Color.argb(0, 255, 255, 255)};
    public static final float[] DIM_STOPS = {0.0f, 0.4f, 0.5f, 0.6f, 1.0f};
    public static final int[] DIM_COLORS = {Color.argb(0, 255, 255, 255), Color.argb(60, 255, 255, 255), Color.argb(255, 255, 255, 255), Color.argb(60, 255, 255, 255), Color.argb(0, 255, 255, 255)};
    /**
     * Two vertex arrays for double buffering; 840 floats fit 28 quads of 6 vertices with 5 floats
     * each (x, y, end flag, alpha, shine).
     */
    public final float[] vertices1;
    public final float[] vertices2;
    public float[] activeVertices;
    /**
     * Last published batch; volatile, so a reader on another thread sees the reference that
     * rebuildBatch assigned.
     */
    public volatile ParticleBatch currentBatch;
    /**
     * Per-quad records, also double buffered: 224 floats hold 28 quads of 8 floats each.
     */
    public final float[] quads1;
    public final float[] quads2;
    public float[] activeQuads;
    public volatile QuadBatch currentQuads;
    public final FastRand random;
    public LightStrand[] particles;
    public float maxRadius;
    public float maxX;
    public float maxY;
    public float originX;
    public float originY;
    public float spanX;
    public float spanY;
    public float marginX;
    public float marginY;
    public float padX;
    public float padY;
    public float extraWidth;
    public int viewWidth;
    public int viewHeight;
    /**
     * Grid step in view pixels chosen by setViewSize (1 to 16), and its reciprocal, which
     * rebuildBatch uses to convert pixel coordinates to grid cells.
     */
    public int stepDivisor;
    public float invStepScale;
    public int cellsX;
    public int cellsY;
    public int vertexCount;
    public int quadCount;
    public long frameSeq;
    public long tickCountA;
    public long tickCountB;
    public float time;
    public float phase;

    public ParticleSystem(FastRand random) {
        this.stepDivisor = 1;
        this.invStepScale = 1.0f;
        this.vertices1 = new float[840];
        this.vertices2 = new float[840];
        this.activeVertices = this.vertices1;
        // The initial published batch wraps vertices2 with no vertices while writing starts in
        // vertices1, so the two never share an array.
        this.currentBatch = new ParticleBatch(this.vertices2, 0, 0, 1, 0);
        this.quads1 = new float[224];
        this.quads2 = new float[224];
        this.activeQuads = this.quads1;
        this.currentQuads = new QuadBatch(0, this.quads2);
        this.particles = new LightStrand[0];
        this.tickCountA = 0;
        this.tickCountB = 0;
        this.time = 0.0f;
        this.phase = 0.0f;
        this.maxRadius = 1.0f;
        this.random = random;
    }

    public static int clampByte(int value) {
        return Math.max(0, Math.min(255, value));
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Linearly interpolates alpha between the two stops around age and returns it as 0 to 1. For
     * example, a normal age of 0.27 lies between 0.16 (alpha 90) and 0.38 (alpha 185), which gives
     * t = 0.5, alpha 137.5 and a result of about 0.54. Ages at or below the first stop return its
     * alpha, and ages past the last stop return the last alpha.
     */
    public static float sampleGradient(float age, boolean dim) {
        int index;
        float[] stops = dim ? DIM_STOPS : NORMAL_STOPS;
        int[] colors = dim ? DIM_COLORS : NORMAL_COLORS;
        if (age <= stops[0]) {
            return (float) Color.alpha(colors[0]) / 255.0f;
        }
        for (int i = 1; i < stops.length; ++i) {
            if (!(age <= stops[i])) continue;
            index = i - 1;
            float span = stops[i] - stops[index];
            // Guards against division by zero if two stops share a position.
            float t = span > 0.0f ? (age - stops[index]) / span : 0.0f;
            float a0 = Color.alpha(colors[index]);
            float a1 = Color.alpha(colors[i]);
            return (a0 + (a1 - a0) * t) / 255.0f;
        }
        return (float) Color.alpha(colors[colors.length - 1]) / 255.0f;
    }

    /**
     * Fades a strand in and out over its life as sin squared of pi times age over lifetime: 0 at
     * birth and death, 0.5 at a quarter of the life, and 1 at half. Values under 0.0005 snap to 0,
     * so rebuildBatch can skip the strand.
     */
    public static float particleFade(LightStrand particle) {
        // A near-zero lifetime would make the ratio blow up, so such a strand is drawn fully
        // visible.
        if (particle.lifetime <= 1.0E-5f) {
            return 1.0f;
        }
        float t = Math.max(0.0f, Math.min(1.0f, particle.age / particle.lifetime));
        float wave = (float) Math.sin((float) Math.PI * t);
        wave *= wave;
        return wave < 5.0E-4f ? 0.0f : wave;
    }

    /**
     * Appends one 5-float vertex at vertexCount without a bounds check; addQuad checks there is
     * room for its 30 floats before the first call.
     */
    public void writeVertex(float x, float y, float h, float alpha, float shine) {
        int i = this.vertexCount;
        this.activeVertices[i] = x;
        this.activeVertices[i + 1] = y;
        this.activeVertices[i + 2] = h;
        this.activeVertices[i + 3] = alpha;
        this.activeVertices[i + 4] = shine;
        this.vertexCount = i + 5;
    }

    /**
     * Emits a strip between two points as two triangles, with half width halfW at the start point
     * and halfH at the end point, and records the same quad in activeQuads. A quad is dropped
     * silently if alpha is zero or negative, the segment is shorter than about 0.001, the vertex
     * array is full, or 28 quads are already recorded.
     */
    public void addQuad(float x0, float y0, float x1, float y1, float halfW, float halfH, int alpha, boolean bright) {
        if (alpha <= 0) {
            return;
        }
        float dx = x1 - x0;
        float dy = y1 - y0;
        if (dx * dx + dy * dy <= 1.0E-6f) {
            return;
        }
        // The side offset is the fixed unit vector (-0.7071, -0.7071). It is perpendicular to the
        // (-0.7071, 0.7071) direction along which rebuildBatch lays out every strand and glint, so
        // the corners sit across the strip.
        float c = -0.70710677f;
        float nx = c;
        float ny = c;
        float pax = x0 + halfW * nx;
        float pay = y0 + halfW * ny;
        float pbx = x0 - halfW * nx;
        float pby = y0 - halfW * ny;
        float pcx = x1 + halfH * nx;
        float pcy = y1 + halfH * ny;
        float pdx = x1 - halfH * nx;
        float pdy = y1 - halfH * ny;
        if (this.vertexCount + 30 > this.activeVertices.length || this.quadCount >= 28) {
            return;
        }
        float shine = bright ? 1.0f : 0.0f;
        float a = (float) alpha / 255.0f;
        float h = 0.0f;
        // Draws triangles a-b-d and a-d-c; the third float is 0 for the start-point corners and 1
        // for the end-point corners.
        this.writeVertex(pax, pay, h, a, shine);
        this.writeVertex(pbx, pby, h, a, shine);
        h = 1.0f;
        this.writeVertex(pdx, pdy, h, a, shine);
        h = 0.0f;
        this.writeVertex(pax, pay, h, a, shine);
        h = 1.0f;
        this.writeVertex(pdx, pdy, h, a, shine);
        this.writeVertex(pcx, pcy, h, a, shine);
        // Each quad record is 8 floats: both end points, both half widths, alpha as 0 to 1, and
        // the shine flag.
        int quadIndex = this.quadCount++ * 8;
        this.activeQuads[quadIndex] = x0;
        this.activeQuads[quadIndex + 1] = y0;
        this.activeQuads[quadIndex + 2] = x1;
        this.activeQuads[quadIndex + 3] = y1;
        this.activeQuads[quadIndex + 4] = halfW;
        this.activeQuads[quadIndex + 5] = halfH;
        this.activeQuads[quadIndex + 6] = a;
        this.activeQuads[quadIndex + 7] = shine;
    }

    /**
     * Scales random.nextInt(0, 1000000) by 1e-6 into a fraction and passes it with both bounds to
     * MathUtils.interpolate; each call consumes exactly one random draw, which initParticle
     * depends on.
     */
    public float randomRange(float from, float to) {
        return util.MathUtils.interpolate(to, from, (float) this.random.nextInt(0, 1000000) * 1.0E-6f, from);
    }

    /**
     * Regenerates all geometry from the strands' current state and phase, then publishes it. Its
     * callers in this class are the synchronized setViewSize, reset and update, so it runs under
     * the object lock.
     */
    public void rebuildBatch() {
        // Before setViewSize the grid is 0 by 0, so nothing is built and the initial empty batch
        // stays published.
        if (this.cellsX <= 0 || this.cellsY <= 0) {
            return;
        }
        this.vertexCount = 0;
        this.quadCount = 0;
        float waveTime = this.phase;
        float inv = this.invStepScale;
        // Grid steps of 1 or 2 get the layered look (glow, core, highlight and glint); coarser
        // grids get one quad per strand. Immersive strands use at most 4 quads, and 7 strands
        // times 4 equals the 28-quad capacity.
        boolean immersive = this.stepDivisor <= 2;
        for (LightStrand particle : this.particles) {
            float fade;
            // Strands near birth or death are skipped entirely.
            if ((fade = ParticleSystem.particleFade(particle)) <= 0.001f) continue;
            float slowWave = particle.swayAmplitude * (float) Math.sin(particle.swayFrequency * waveTime + particle.swayPhase);
            // Sway moves the strand sideways: the offset times -0.7071 is added to both x and y.
            // For example, baseOffset 10 plus sway 4 shifts the base by about (-9.9, -9.9).
            float u = (particle.baseOffset + slowWave) * -0.70710677f;
            float baseX = particle.posX + u;
            float baseY = particle.posY + u;
            float jitterA = particle.startOffset;
            float jitterB = particle.endOffset;
            float pulse = particle.pulseAmplitude * (float) Math.sin(particle.pulseFrequency * waveTime + particle.pulsePhase) + 1.0f;
            // Faded strands also thin out: fade 1 keeps full width, fade 0.5 gives 0.65 of it, and
            // widths never drop below 1 pixel.
            float energy = 0.7f * fade + 0.3f;
            float length = Math.max(1.0f, particle.startWidth * pulse * energy);
            float thickness = Math.max(1.0f, particle.endWidth * pulse * energy);
            // End points lie startOffset and endOffset along (-0.7071, 0.7071) from the base.
            // Adding the margin moves the padded origin to 0, and multiplying by inv converts
            // pixels to grid cells.
            float v1x = (jitterA * -0.70710677f + baseX + this.marginX) * inv;
            float v1y = (jitterA * 0.70710677f + baseY + this.marginY) * inv;
            float v2x = (jitterB * -0.70710677f + baseX + this.marginX) * inv;
            float v2y = (jitterB * 0.70710677f + baseY + this.marginY) * inv;
            // Half widths never go below 0.5 grid cells.
            float halfW = Math.max(1.0f, length * inv) * 0.5f;
            float halfH = Math.max(1.0f, thickness * inv) * 0.5f;
            int a0 = ParticleSystem.clampByte((int)(particle.baseAlpha * 255.0f * fade));
            if (a0 <= 0) continue;
            if (immersive) {
                // Draws a wide soft glow at 1.75 times the width and 40 percent alpha, then a
                // 0.82-width core at 88 percent alpha.
                this.addQuad(v1x, v1y, v2x, v2y, halfW * 1.75f, 1.75f * halfH, ParticleSystem.clampByte((int)((float)a0 * 0.4f)), false);
                this.addQuad(v1x, v1y, v2x, v2y, halfW * 0.82f, halfH * 0.82f, ParticleSystem.clampByte((int)((float)a0 * 0.88f)), false);
                // Only strands with alpha above 42 get the highlight copy, shifted sideways by
                // highlightOffset.
                if (a0 > 42) {
                    float offset = particle.highlightOffset * inv * -0.70710677f;
                    this.addQuad(v1x + offset, v1y + offset, v2x + offset, v2y + offset, halfW * 0.62f, halfH * 0.62f, ParticleSystem.clampByte((int)((float)a0 * particle.highlightAlpha)), false);
                }
            } else {
                // Coarse grids draw one 1.18-width quad at 74 percent alpha and no glint.
                this.addQuad(v1x, v1y, v2x, v2y, halfW * 1.18f, halfH * 1.18f, ParticleSystem.clampByte((int)((float)a0 * 0.74f)), false);
            }
            // The glint runs only on immersive grids, for strands with fade above 0.28 and alpha
            // above 40.
            if (!immersive || !(fade > 0.28f) || a0 <= 40) continue;
            float cycle = particle.glintSpeed * waveTime + particle.glintPhase;
            // Keeps only the fractional part, so the glint loops along the strand once per cycle.
            cycle -= (float)Math.floor(cycle);
            float maxStart = Math.max(0.0f, particle.length - particle.glintLength);
            // Centers the glint at cycle times length, measured from the start point, and clamps
            // its start between 0 and length minus glintLength. With length 1000 and glintLength
            // 200, cycle 0.5 gives 400 to 600, and cycle 0.05 clamps the start to 0.
            float start = ParticleSystem.clamp(cycle * particle.length - 0.5f * particle.glintLength, 0.0f, maxStart);
            float startScaled = start * inv;
            float end = (particle.glintLength + start) * inv;
            float sx = startScaled * -0.70710677f + v1x;
            float sy = startScaled * 0.70710677f + v1y;
            float ex = -0.70710677f * end + v1x;
            float ey = end * 0.70710677f + v1y;
            // Glint brightness pulses between 0.72 and 1.0 of its base alpha.
            float glowLengthPulse = (float)Math.sin(1.6f * waveTime + particle.pulsePhase) * 0.14f + 0.86f;
            int alpha = ParticleSystem.clampByte((int)((float)a0 * particle.glintAlpha * glowLengthPulse));
            this.addQuad(sx, sy, ex, ey, halfW * particle.glintWidthScale * 0.55f, halfH * particle.glintWidthScale * 0.55f, alpha, true);
        }
        // Publishes the filled arrays with the vertex count (floats divided by 5) and a new
        // sequence number. It then swaps, so the next rebuild writes into the other pair of arrays
        // and leaves the just-published ones intact until the rebuild after that.
        this.currentBatch = new ParticleBatch(this.activeVertices, this.vertexCount / 5, this.cellsX, this.cellsY, ++this.frameSeq);
        this.currentQuads = new QuadBatch(this.quadCount, this.activeQuads);
        this.activeVertices = this.activeVertices == this.vertices1 ? this.vertices2 : this.vertices1;
        this.activeQuads = this.activeQuads == this.quads1 ? this.quads2 : this.quads1;
    }

    /**
     * Randomizes a strand's shape and motion parameters. The draws come in a fixed order from the
     * shared FastRand, so adding, removing or reordering a draw changes every value that follows
     * it.
     */
    public void initParticle(LightStrand particle) {
        particle.baseOffset = this.randomRange(-40.0f, 40.0f);
        particle.drift = this.randomRange(-2.4f, 2.4f);
        particle.swayAmplitude = this.randomRange(5.0f, 14.0f);
        particle.swayFrequency = this.randomRange(0.07f, 0.15f);
        particle.swayPhase = this.randomRange(0.0f, (float) Math.PI * 2);
        particle.lengthFactor = this.randomRange(0.9f, 1.18f);
        particle.startFactor = this.randomRange(0.12f, 0.34f);
        particle.endFactor = this.randomRange(0.76f, 1.06f);
        particle.startWidth = this.randomRange(7.0f, 16.0f);
        // The end width is 4.2 to 7.4 times the start width, so strands widen toward their end
        // point.
        particle.endWidth = this.randomRange(4.2f, 7.4f) * particle.startWidth;
        particle.pulseAmplitude = this.randomRange(0.04f, 0.1f);
        particle.pulseFrequency = this.randomRange(0.1f, 0.2f);
        particle.pulsePhase = this.randomRange(0.0f, (float) Math.PI * 2);
        particle.baseAlpha = this.randomRange(0.3f, 0.86f);
        particle.highlightOffset = this.randomRange(-10.0f, 10.0f);
        // Drawn but unused; keeps the random sequence in step.
        this.randomRange(-18.0f, 18.0f);
        particle.highlightAlpha = this.randomRange(0.18f, 0.34f);
        // This draw's result is also discarded.
        this.randomRange(0.1f, 0.22f);
        particle.glintPhase = this.randomRange(0.0f, 1.0f);
        particle.glintSpeed = this.randomRange(0.035f, 0.085f);
        particle.glintFraction = this.randomRange(0.14f, 0.24f);
        particle.glintAlpha = this.randomRange(0.22f, 0.48f);
        particle.glintWidthScale = this.randomRange(0.85f, 1.2f);
    }

    /**
     * Derives a strand's length and offsets from maxRadius, so setViewSize must set maxRadius and
     * initParticle must set the factors first. With maxRadius 3000, lengthFactor 1, startFactor
     * 0.2, endFactor 0.9 and glintFraction 0.2, length is 3520, the offsets are -704 and 3168, and
     * the glint is 704, clamped to 620.
     */
    public void updateParticleBounds(LightStrand particle) {
        particle.length = this.maxRadius * particle.lengthFactor + 520.0f;
        particle.startOffset = -particle.length * particle.startFactor;
        particle.endOffset = particle.length * particle.endFactor;
        particle.glintLength = ParticleSystem.clamp(Math.max(0.0f, Math.min(1.0f, particle.glintFraction)) * particle.length, 160.0f, 620.0f);
    }

    /**
     * Lays out the padded area for a view, picks a grid step, creates seven new strands in place
     * of any old ones, resets the clocks and builds the first batch. Non-positive sizes are
     * treated as 1.
     */
    public synchronized void setViewSize(int widthPx, int heightPx) {
        this.viewWidth = Math.max(1, widthPx);
        this.viewHeight = Math.max(1, heightPx);
        // Pads scale with the view but are clamped. For a 1080 by 2400 view, padX is 220,
        // extraWidth 260, padY 200 and extraHeight 260, so the area is 1560 by 2860 pixels
        // starting at (-220, -200).
        this.padX = ParticleSystem.clamp((float)this.viewWidth * 0.07f, 220.0f, 620.0f);
        this.extraWidth = ParticleSystem.clamp((float)this.viewWidth * 0.09f, 260.0f, 760.0f);
        this.padY = ParticleSystem.clamp((float)this.viewHeight * 0.07f, 200.0f, 560.0f);
        float extraHeight = ParticleSystem.clamp((float)this.viewHeight * 0.09f, 260.0f, 760.0f);
        this.marginX = this.padX;
        this.marginY = this.padY;
        this.originX = -this.marginX;
        this.originY = -this.marginY;
        this.maxX = (float)this.viewWidth + this.extraWidth;
        this.maxY = (float)this.viewHeight + extraHeight;
        this.spanX = this.maxX - this.originX;
        this.spanY = this.maxY - this.originY;
        int widthPxActual = (int)Math.ceil(this.spanX);
        int heightPxActual = (int)Math.ceil(this.spanY);
        // For 1560 by 2860 the area has 4,461,600 pixels. Divisor 2 still leaves 1,115,400 cells
        // and divisor 4 leaves 278,850, so the step is 4 and the grid is 390 by 715 cells. The
        // divisor stops at 16 even if more cells remain.
        long targetPixels = (long)widthPxActual * (long)heightPxActual;
        int divisor = 1;
        // Coarsen the grid until it holds at most one million cells.
        while (targetPixels / (long)(divisor * divisor) > 1000000L && divisor < 16) {
            divisor <<= 1;
        }
        this.stepDivisor = divisor;
        this.invStepScale = 1.0f / (float)divisor;
        // Ceiling division, so the grid covers the whole area.
        this.cellsX = Math.max(1, (widthPxActual + divisor - 1) / divisor);
        this.cellsY = Math.max(1, (heightPxActual + divisor - 1) / divisor);
        // The diagonal of the area plus 18 percent, about 3844 for 1560 by 2860; it feeds each
        // strand's length.
        this.maxRadius = (float)Math.sqrt((double)widthPxActual * (double)widthPxActual + (double)heightPxActual * (double)heightPxActual) * 1.18f;
        this.particles = new LightStrand[7];
        // Spreads the strands over a grid of at least 3 by 3 cells shaped like the area. For 1560
        // by 2860, sqrt(7 * 0.545) rounds up to 2, which is raised to 3, giving 3 by 3 cells.
        int gridCols = Math.max(3, (int)Math.ceil(Math.sqrt((float)7 * (this.spanX / Math.max(1.0f, this.spanY)))));
        int gridRows = Math.max(3, (int)Math.ceil((float)7 / (float)gridCols));
        int totalCells = gridCols * gridRows;
        int[] order = new int[totalCells];
        for (int i = 0; i < order.length; ++i) {
            order[i] = i;
        }
        // Shuffles the cell indices with random swaps, so strands land in random cells.
        for (int i = order.length - 1; i > 0; --i) {
            int j = this.random.nextInt(0, i);
            int tmp = order[i];
            order[i] = order[j];
            order[j] = tmp;
        }
        float cellW = this.spanX / (float)gridCols;
        float cellH = this.spanY / (float)gridRows;
        for (int index = 0; index < 7; ++index) {
            LightStrand p = this.particles[index] = new LightStrand();
            // The grid has at least 9 cells, so each of the 7 strands gets a different shuffled
            // cell.
            int cell = order[index % order.length];
            int col = cell % gridCols;
            int row = cell / gridCols;
            // Adds a random offset of up to 35 percent of a cell from its center on each axis.
            float jitterX = ((float)this.random.nextInt(-1000, 1000) / 1000.0f) * cellW * 0.35f;
            float jitterY = ((float)this.random.nextInt(-1000, 1000) / 1000.0f) * cellH * 0.35f;
            p.posX = this.originX + ((float)col + 0.5f) * cellW + jitterX;
            p.posY = this.originY + ((float)row + 0.5f) * cellH + jitterY;
            this.initParticle(p);
            this.updateParticleBounds(p);
            // A random age within the lifetime staggers the strands so they do not fade together.
            p.lifetime = this.randomRange(10.0f, 22.0f);
            p.age = this.randomRange(0.0f, p.lifetime);
        }
        this.tickCountA = 0;
        this.tickCountB = 0;
        this.time = 0.0f;
        this.phase = 0.0f;
        this.rebuildBatch();
    }

    /**
     * Restarts the clocks and gives every strand a new lifetime, age and glint phase, keeping
     * positions and shapes, then rebuilds.
     */
    public synchronized void reset() {
        this.tickCountA = 0;
        this.tickCountB = 0;
        this.time = 0.0f;
        this.phase = 0.0f;
        for (LightStrand particle : this.particles) {
            particle.lifetime = this.randomRange(10.0f, 22.0f);
            particle.age = this.randomRange(0.0f, particle.lifetime);
            float cycle = this.randomRange(0.0f, 1.0f);
            float whole = (float)Math.floor(cycle);
            // Keeps only the fractional part of the draw as the glint phase.
            particle.glintPhase = cycle -= whole;
        }
        this.rebuildBatch();
    }

    /**
     * Advances the strands by dt seconds: time drives draw's pulse, phase the sway, pulse and glint
     * of rebuildBatch, and age each strand's fade. A strand past its lifetime starts a new life with
     * a new lifetime, in place; then the batch is rebuilt.
     */
    public synchronized void update(float dt) {
        this.time += dt;
        this.phase += dt;
        for (LightStrand particle : this.particles) {
            particle.age += dt;
            if (particle.age >= particle.lifetime) {
                // Subtracting the lifetime keeps the overshoot: age 12.05 with lifetime 12
                // restarts at 0.05.
                particle.age -= particle.lifetime;
                particle.lifetime = this.randomRange(10.0f, 22.0f);
            }
        }
        this.rebuildBatch();
    }

    /**
     * Hands the latest batch to the callback with its screen rectangle and two alpha levels. A
     * null callback, an empty batch or a zero-size rectangle draws nothing. mapLeft and mapTop
     * place view pixel 0, and the scales convert view pixels to screen units.
     */
    public void draw(FrameCallback callback, float mapLeft, float mapTop, float mapScaleX, float mapScaleY) {
        if (callback == null) {
            return;
        }
        // The lock is held while the callback draws, so update, reset and setViewSize wait until
        // it returns.
        synchronized (this) {
            if (this.currentBatch.vertexCount <= 0) {
                return;
            }
            float pulseWave = (float) Math.sin(this.time);
            // Both alphas pulse with time between 0.72 and 1.0 of their base. At time 0 the pulse
            // is 0.86, giving 113 and 84 out of 255.
            float pulse = 0.86f + 0.14f * pulseWave;
            int strongAlpha = clampByte((int)(132.0f * pulse));
            int dimAlpha = clampByte((int)(98.0f * pulse));
            // Shifts left and up by the pad, so the grid's origin, which sits at -padX and -padY
            // in view pixels, lines up with the map.
            float drawLeft = mapLeft - padX * mapScaleX;
            float drawTop = mapTop - padY * mapScaleY;
            // Converts the grid size back to view pixels and applies the scale. It can exceed the
            // padded area by up to one step less a pixel because of the ceiling division.
            float drawWidth = cellsX * stepDivisor * mapScaleX;
            float drawHeight = cellsY * stepDivisor * mapScaleY;
            if (drawWidth == 0.0f || drawHeight == 0.0f) return;
            callback.drawBatch(
                    this.currentBatch,
                    drawLeft,
                    drawTop,
                    drawWidth,
                    drawHeight,
                    (float) strongAlpha / 255.0f,
                    (float) dimAlpha / 255.0f
            );
        }
    }
}
