package com.brinovik.brinovik;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.HashMap;

/**
 * The battle map's GL sprite renderer, shared with ProceduralWaterRenderer through RenderContext.
 * Sprites are batched as textured quads of 4 vertices x 9 floats (x, y in NDC, u, v, r, g, b,
 * alpha, extra); a batch holds one texture and is drawn by flushSprites. It mirrors the GL state it
 * sets (program, active unit, bound textures, blend) so callers that change GL state behind its
 * back reset the mirror (stateDirty, boundTexture0 = -1, ...). It also carries the view and
 * environment values the water reads each frame: zoom, offset, NDC scale, time, tint, wake
 * opacity and weather, set by the GameView that owns it.
 */
public final class GlRenderer {
    public static final int FLOATS_PER_VERTEX = 9;
    public static final int FLOATS_PER_QUAD = 4 * FLOATS_PER_VERTEX;
    public static final int MAX_QUADS = 1024;

    public final GameView gameView;

    // View: screen = world * zoom + offset; NDC x = screen x * ndcScaleX - 1, y = screen y *
    // ndcScaleY + 1. viewStamp changes whenever any of these change.
    public int viewWidth = 1;
    public int viewHeight = 1;
    public float ndcScaleX = 2f;
    public float ndcScaleY = -2f;
    public float zoom = 1f;
    public float offsetX;
    public float offsetY;
    public long viewStamp;
    public float timeSeconds;
    public float tintR = 1f;
    public float tintG = 1f;
    public float tintB = 1f;
    public float wakeOpacity = 1f;
    public int weatherState;
    public int maxTextureSize = 2048;

    // Sprite program and its attributes; the views read the shared vertex buffer at offsets 0, 2,
    // 4 and 8 with a stride of 9 floats.
    public int spriteProgram;
    public int positionAttrib = -1;
    public int texCoordAttrib = -1;
    public int colorAttrib = -1;
    public int extraAttrib = -1;
    public int textureLocation = -1;
    public final FloatBuffer vertexBuffer;
    public final FloatBuffer positionView;
    public final FloatBuffer texCoordView;
    public final FloatBuffer colorView;
    public final FloatBuffer extraView;
    public final ShortBuffer indexBuffer;
    public boolean attribPointersDirty = true;

    // Mirrored GL state.
    public int activeShader;
    public int activeUnit = -1;
    public int boundTexture0 = -1;
    public int boundTexture1 = -1;
    public int boundTexture2 = -1;
    public int boundTexture3 = -1;
    public int blendSrc = -1;
    public int blendDst = -1;
    public boolean stateDirty = true;

    // The pending batch.
    public final float[] quadVertices = new float[MAX_QUADS * FLOATS_PER_QUAD];
    public int quadCount;
    public int batchTexture;

    public final HashMap<Integer, TextureRegion> regions = new HashMap<>();
    public final HashMap<Integer, Bitmap> regionBitmaps = new HashMap<>();
    public final int[] ids = new int[1];

    public GlRenderer(GameView gameView) {
        this.gameView = gameView;
        vertexBuffer = ByteBuffer.allocateDirect(quadVertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        positionView = view(0);
        texCoordView = view(2);
        colorView = view(4);
        extraView = view(8);
        indexBuffer = ByteBuffer.allocateDirect(MAX_QUADS * 6 * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
        for (int q = 0; q < MAX_QUADS; q++) {
            short base = (short) (q * 4);
            indexBuffer.put(base).put((short) (base + 1)).put((short) (base + 2));
            indexBuffer.put((short) (base + 1)).put((short) (base + 3)).put((short) (base + 2));
        }
        indexBuffer.position(0);
    }

    public final FloatBuffer view(int offset) {
        FloatBuffer view = vertexBuffer.duplicate();
        view.position(offset);
        return view;
    }

    public static float clamp(float value, float min, float max) {
        return value < min ? min : (value > max ? max : value);
    }

    /** The game's current motion speed factor (0 while paused); 1 without a GameView. */
    public final float getSimulationSpeed() {
        return gameView == null ? 1f : gameView.getSimulationMotionSpeedFactorForRendering();
    }

    /** Compiles the sprite program; every id from an earlier context is forgotten. */
    public final void onSurfaceCreated() {
        regions.clear();
        regionBitmaps.clear();
        String vertex = "attribute vec2 a_position;\n"
                + "attribute vec2 a_texCoord;\n"
                + "attribute vec4 a_color;\n"
                + "attribute float a_extra;\n"
                + "varying vec2 v_texCoord;\n"
                + "varying vec4 v_color;\n"
                + "void main() {\n"
                + "  gl_Position = vec4(a_position, 0.0, 1.0);\n"
                + "  v_texCoord = a_texCoord;\n"
                + "  v_color = a_color;\n"
                + "}\n";
        String fragment = "precision mediump float;\n"
                + "uniform sampler2D u_texture;\n"
                + "varying vec2 v_texCoord;\n"
                + "varying vec4 v_color;\n"
                + "void main() {\n"
                + "  vec4 tex = texture2D(u_texture, v_texCoord);\n"
                + "  gl_FragColor = vec4(min(tex.rgb * v_color.rgb, vec3(tex.a)), tex.a) * v_color.a;\n"
                + "}\n";
        spriteProgram = GLES20.glCreateProgram();
        GLES20.glAttachShader(spriteProgram, GodrayRenderThread.compile(GLES20.GL_VERTEX_SHADER, vertex));
        GLES20.glAttachShader(spriteProgram, GodrayRenderThread.compile(GLES20.GL_FRAGMENT_SHADER, fragment));
        GLES20.glLinkProgram(spriteProgram);
        positionAttrib = GLES20.glGetAttribLocation(spriteProgram, "a_position");
        texCoordAttrib = GLES20.glGetAttribLocation(spriteProgram, "a_texCoord");
        colorAttrib = GLES20.glGetAttribLocation(spriteProgram, "a_color");
        extraAttrib = GLES20.glGetAttribLocation(spriteProgram, "a_extra");
        textureLocation = GLES20.glGetUniformLocation(spriteProgram, "u_texture");
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, ids, 0);
        if (ids[0] > 0) {
            maxTextureSize = ids[0];
        }
        activeShader = 0;
        activeUnit = -1;
        boundTexture0 = boundTexture1 = boundTexture2 = boundTexture3 = -1;
        blendSrc = blendDst = -1;
        attribPointersDirty = true;
        stateDirty = true;
        quadCount = 0;
    }

    public final void onSurfaceChanged(int width, int height) {
        viewWidth = Math.max(1, width);
        viewHeight = Math.max(1, height);
        ndcScaleX = 2f / viewWidth;
        ndcScaleY = -2f / viewHeight;
        viewStamp++;
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
    }

    public final void useProgram(int program) {
        if (activeShader == program && !stateDirty) {
            return;
        }
        GLES20.glUseProgram(program);
        activeShader = program;
        if (program == spriteProgram) {
            GLES20.glUniform1i(textureLocation, 0);
            GLES20.glEnableVertexAttribArray(positionAttrib);
            GLES20.glEnableVertexAttribArray(texCoordAttrib);
            GLES20.glEnableVertexAttribArray(colorAttrib);
            attribPointersDirty = true;
        }
        stateDirty = false;
    }

    public final void activeTexture(int unit) {
        if (activeUnit == unit) {
            return;
        }
        GLES20.glActiveTexture(unit);
        activeUnit = unit;
    }

    /** Binds a texture on unit 0. */
    public final void bindTexture(int textureId) {
        activeTexture(GLES20.GL_TEXTURE0);
        if (boundTexture0 == textureId) {
            return;
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        boundTexture0 = textureId;
    }

    public final void blendFunc(int src, int dst) {
        if (blendSrc == src && blendDst == dst) {
            return;
        }
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(src, dst);
        blendSrc = src;
        blendDst = dst;
    }

    /** A texture was deleted: the binding on unit 0 may be stale. */
    public final void onTextureDeleted() {
        boundTexture0 = -1;
    }

    /**
     * Makes room for count quads of the given texture: a batch of another texture, or one that
     * would overflow, is drawn first. The caller writes the quads at quadCount and advances it.
     */
    public final void beginQuads(int textureId, int count) {
        if (quadCount > 0 && (batchTexture != textureId || quadCount + count > MAX_QUADS)) {
            flushSprites();
        }
        batchTexture = textureId;
    }

    /** Draws the pending quads with the sprite program and premultiplied blending. */
    public final void flushSprites() {
        int count = quadCount;
        if (count <= 0) {
            return;
        }
        quadCount = 0;
        useProgram(spriteProgram);
        bindTexture(batchTexture);
        blendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        vertexBuffer.position(0);
        vertexBuffer.put(quadVertices, 0, count * FLOATS_PER_QUAD);
        vertexBuffer.position(0);
        if (attribPointersDirty) {
            GLES20.glVertexAttribPointer(positionAttrib, 2, GLES20.GL_FLOAT, false, FLOATS_PER_VERTEX * 4, positionView);
            GLES20.glVertexAttribPointer(texCoordAttrib, 2, GLES20.GL_FLOAT, false, FLOATS_PER_VERTEX * 4, texCoordView);
            GLES20.glVertexAttribPointer(colorAttrib, 4, GLES20.GL_FLOAT, false, FLOATS_PER_VERTEX * 4, colorView);
            attribPointersDirty = false;
        }
        indexBuffer.position(0);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, count * 6, GLES20.GL_UNSIGNED_SHORT, indexBuffer);
    }

    /**
     * The texture and UV rectangle of a bitmap, uploaded once per identity; a different bitmap for
     * the same identity is uploaded again into the same texture.
     */
    public final TextureRegion getTextureRegion(int identity, Bitmap bitmap) {
        TextureRegion region = regions.get(identity);
        if (region == null) {
            region = new TextureRegion();
            regions.put(identity, region);
        }
        if (regionBitmaps.get(identity) != bitmap) {
            if (region.textureId == 0) {
                GLES20.glGenTextures(1, ids, 0);
                region.textureId = ids[0];
            }
            bindTexture(region.textureId);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            if (bitmap != null && !bitmap.isRecycled()) {
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            }
            regionBitmaps.put(identity, bitmap);
        }
        return region;
    }
}
