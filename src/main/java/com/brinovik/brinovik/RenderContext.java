package com.brinovik.brinovik;

import android.graphics.Bitmap;

/**
 * What the overlay and water code draws through. On the world map it wraps the GlSpriteProgram
 * (program); in a battle it wraps the battle's GlRenderer (renderer). sceneView is the scene that
 * DeferredTask redraws, when there is one.
 */
public final class RenderContext {
    public final GlSpriteProgram program;
    public final GlRenderer renderer;
    public SceneView sceneView;

    public RenderContext(GlSpriteProgram program) {
        this.program = program;
        this.renderer = null;
    }

    public RenderContext(GlRenderer renderer) {
        this.program = null;
        this.renderer = renderer;
    }

    /** A bitmap in the rectangle (x, y, w, h), mirrored if asked, tinted by (r, g, b, a). */
    public final void drawSprite(Bitmap bitmap, float x, float y, float w, float h, boolean mirrored, float r, float g, float b, float a) {
        program.drawBitmap(bitmap, x, y, w, h, mirrored, r, g, b, a, 0f);
    }

    /**
     * One textured quad in screen pixels (top-left, top-right, bottom-left, bottom-right corners
     * and their UVs), tinted by (r, g, b), into the renderer's batch.
     */
    public final void drawQuad(int texture, float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3,
            float u0, float v0, float u1, float v1, float u2, float v2, float u3, float v3, float r, float g, float b) {
        GlRenderer gl = renderer;
        gl.beginQuads(texture, 1);
        float sx = gl.ndcScaleX;
        float sy = gl.ndcScaleY;
        float[] out = gl.quadVertices;
        int off = gl.quadCount * GlRenderer.FLOATS_PER_QUAD;
        off = vertex(out, off, x0 * sx - 1f, y0 * sy + 1f, u0, v0, r, g, b);
        off = vertex(out, off, x1 * sx - 1f, y1 * sy + 1f, u1, v1, r, g, b);
        off = vertex(out, off, x2 * sx - 1f, y2 * sy + 1f, u2, v2, r, g, b);
        vertex(out, off, x3 * sx - 1f, y3 * sy + 1f, u3, v3, r, g, b);
        gl.quadCount++;
    }

    public static int vertex(float[] out, int off, float x, float y, float u, float v, float r, float g, float b) {
        out[off] = x;
        out[off + 1] = y;
        out[off + 2] = u;
        out[off + 3] = v;
        out[off + 4] = r;
        out[off + 5] = g;
        out[off + 6] = b;
        out[off + 7] = 1f;
        out[off + 8] = 0f;
        return off + GlRenderer.FLOATS_PER_VERTEX;
    }
}
