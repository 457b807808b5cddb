/*
 * Draws a world map with OpenGL ES 2.0 as a GLSurfaceView renderer. Each frame it uploads the
 * owner's world bitmap as a texture and places it with a 3x3 matrix copied from the owner, then
 * passes a reusable callback to the owner to draw overlays. Textures are cached per Bitmap
 * reference and swept every few frames when their bitmaps are recycled. onSurfaceCreated forgets
 * every GL id and relinks two programs: a premultiplied-alpha sprite program for quads and a
 * flat-colour world program for triangle batches. Binding, program and uniform state are mirrored
 * in fields that resetCache invalidates, so GL calls are skipped when nothing changed.
 */
package com.brinovik.brinovik;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import logs.AppLog;

/**
 * Renderer OpenGL ES della mappa del mondo.
 *
 * Responsabilità:
 *  - compilare e linkare i due programmi shader (sprite + world)
 *  - gestire il ciclo di vita delle texture GL (upload, cache, cleanup)
 *  - disegnare ogni frame la bitmap del mondo e poi gli elementi sovrapposti
 *  - mantenere il contesto GL in uno stato noto tra frame (bind cache)
 */
public final class GlSpriteProgram implements GLSurfaceView.Renderer {

    /**
     * Source of the world bitmap, its matrix, background colour, locks and frame counters; its
     * shared parts are read under worldMatrixLock, frameWaitLock and smoothBitmapsLock.
     */
    public final GameState owner;
    /**
     * Direct native-order buffer of 16 floats that mirrors vertices: four vertices of clip-space
     * x, y followed by u, v, which GL reads at draw time.
     */
    public final FloatBuffer vertexBuffer;
    /**
     * View of the same memory starting at float 0; with a 16-byte stride GL reads x, y of each
     * vertex from it.
     */
    public final FloatBuffer positionBuffer;
    /**
     * View starting at float 2, so with the same 16-byte stride GL reads u, v. Both views share
     * vertexBuffer's content but keep their own position, so rewriting vertexBuffer changes what
     * they point at without resetting the attribute pointers.
     */
    public final FloatBuffer texCoordBuffer;
    public int bufferCapacity = 0; // capacità attuale di scratchBuffer (float)
    /**
     * Staging array for one quad drawn as a triangle strip: (x, y, u, v) for top-left,
     * bottom-left, top-right and bottom-right in that order.
     */
    public final float[] vertices = new float[16];
    /**
     * Working copy of the owner's row-major 3x3 world matrix; drawing reads only [0] and [4] as
     * scale and [2] and [5] as translation.
     */
    public final float[] matrix = new float[9];
    /**
     * Texture cache keyed by Bitmap identity rather than equals, so two equal-looking bitmaps get
     * separate textures; entries leave only through the sweep in onDrawFrame or the clear in
     * onSurfaceCreated.
     */
    public final IdentityHashMap<Bitmap, TextureEntry> entryMap = new IdentityHashMap<>();

    /**
     * Sprite program id and its attribute and uniform locations; they are reset to -1 at the start
     * of onSurfaceCreated and fetched again after linking.
     */
    public int program;
    public int positionLocation;
    public int texCoordLocation;
    public int textureLocation;
    public int colorLocation;
    public int repeatModeLocation;
    public int colorModeLocation;
    /**
     * World program for flat-colour triangle batches and its locations, used only by
     * drawWorldBatch.
     */
    public int worldProgram;
    public int worldPositionLocation;
    public int worldTransformLocation;
    public int worldViewportLocation;
    public int worldColorLocation;

    /**
     * Surface size in pixels, never below 1, so the clip-space factors below stay finite.
     */
    public int viewWidth = 1;
    public int viewHeight = 1;
    /**
     * Pixel-to-clip factors 2/width and 2/height; 2 matches the initial size of 1.
     */
    public float scaleX = 2f;
    public float scaleY = 2f;
    /**
     * Texture id last bound to GL_TEXTURE_2D as far as this class tracks it; -1 means unknown and
     * makes the next comparison fail, so the texture is bound again.
     */
    public int boundTexture = -1;
    public int programState = 0; // 0=nessuno, 1=sprite, 2=world

    /**
     * Texture, size and matrix of the last world image actually drawn. They serve as the fallback
     * when the current frame's bitmap or matrix cannot be drawn; drawnTexture is 0 when there is
     * none.
     */
    public int drawnTexture = 0;
    public int drawnWidth = 1;
    public int drawnHeight = 1;
    public final float[] lastMatrix = {1f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 1f};
    /**
     * True once lastMatrix holds a matrix that was drawn; cleared on a new context and when the
     * sweep deletes drawnTexture.
     */
    public boolean hasLastMatrix = false;

    /**
     * Last colour passed to glClearColor, compared in clearBackground to skip repeated calls.
     */
    public int clearColor = Color.TRANSPARENT;
    public boolean clearColorSet = false;

    /**
     * Frames left before the next sweep of entryMap; 0 makes the next frame that has cached
     * entries sweep.
     */
    public int cleanupCountdown = 0;
    /**
     * The sweep resets the countdown to 15 and runs again when it reaches 0, so it runs on one
     * frame in every 16 while entryMap is not empty.
     */
    private static final int CLEANUP_INTERVAL = 15;

    /**
     * Last values sent to uColor, uColorMode and uRepeatMode. NaN never compares equal, so after
     * resetCache the next draw always sends them again.
     */
    public float cachedR = Float.NaN;
    public float cachedG = Float.NaN;
    public float cachedB = Float.NaN;
    public float cachedA = Float.NaN;
    public float cachedColorMode = Float.NaN;
    public float cachedRepeatX = Float.NaN;
    public float cachedRepeatY = Float.NaN;
    /**
     * Set when the sprite attribute pointers may no longer point at positionBuffer and
     * texCoordBuffer, as after drawWorldBatch; bindProgram sets them again and clears it.
     */
    public boolean attribsDirty = true;

    /**
     * Reused one-element array for glGenTextures and glDeleteTextures, so those calls need no
     * allocation.
     */
    public final int[] tmpIntArray = new int[1];
    private static final int FLOAT_BYTES = 4;

    /**
     * The absolute value of NaN fails every comparison, and the absolute value of an infinity
     * exceeds Float.MAX_VALUE, so the result is true only when all four values are finite; (1, 2,
     * NaN, 0) gives false.
     */
    public static boolean allFinite(float a, float b, float c, float d) {
        return Math.abs(a) <= Float.MAX_VALUE && Math.abs(b) <= Float.MAX_VALUE
            && Math.abs(c) <= Float.MAX_VALUE && Math.abs(d) <= Float.MAX_VALUE;
    }

    /**
     * Maps a value into [0, 1]. NaN and negatives fail the negated test and give 0, +Infinity
     * gives 0 through the second test, and values above 1 give 1. Examples: -0.3 gives 0, 0.4
     * stays 0.4, 1.7 gives 1.
     */
    public static float clampUnit(float v) {
        if (!(v >= 0f) || v > Float.MAX_VALUE) return 0f;
        if (v > 1f) return 1f;
        return v;
    }

    /**
     * Returns the compiled shader id, or 0 after logging when the shader cannot be created or
     * fails to compile; a failed shader is deleted before returning.
     */
    public static int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        if (shader == 0) {
            AppLog.error("glCreateShader failed type=" + type);
            return 0;
        }
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            String log = GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            AppLog.error("WorldMapGLRenderer shader compile failed: " + log);
            return 0;
        }
        return shader;
    }

    /**
     * Compiles both stages, links them and returns the program id, or 0 with the link log
     * reported. The shaders are deleted right after linking; GL defers that deletion while they
     * stay attached, so they are freed together with the program.
     */
    public static int linkProgram(String vertexSource, String fragmentSource) {
        int vs = compileShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fs = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        int prog = GLES20.glCreateProgram();
        if (prog == 0) {
            GLES20.glDeleteShader(vs);
            GLES20.glDeleteShader(fs);
            AppLog.error("glCreateProgram failed for WorldMapGLRenderer");
            return 0;
        }
        GLES20.glAttachShader(prog, vs);
        GLES20.glAttachShader(prog, fs);
        GLES20.glLinkProgram(prog);
        int[] status = new int[1];
        GLES20.glGetProgramiv(prog, GLES20.GL_LINK_STATUS, status, 0);
        GLES20.glDeleteShader(vs);
        GLES20.glDeleteShader(fs);
        if (status[0] == 0) {
            String log = GLES20.glGetProgramInfoLog(prog);
            GLES20.glDeleteProgram(prog);
            AppLog.error("WorldMapGLRenderer program link failed: " + log);
            return 0;
        }
        return prog;
    }

    /**
     * Direct native-order buffer that drawWorldBatch fills with batch vertices.
     * ensureScratchBuffer replaces it rather than growing it, so its earlier content is lost.
     */
    public FloatBuffer scratchBuffer;

    // =====================================================================

    public GlSpriteProgram(GameState owner) {
        // Only sets up Java-side buffers, because a GL context exists only from onSurfaceCreated
        // on.
        this.owner = owner;
        vertexBuffer = ByteBuffer.allocateDirect(vertices.length * FLOAT_BYTES)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer();
        positionBuffer = vertexBuffer.duplicate();
        positionBuffer.position(0);
        texCoordBuffer = vertexBuffer.duplicate();
        texCoordBuffer.position(2);
        // 2048 floats hold 409 five-float vertices before drawWorldBatch needs a larger buffer.
        ensureScratchBuffer(2048);
    }

    /** Alloca lo scratch buffer con almeno minFloats elementi, se necessario. */
    private void ensureScratchBuffer(int minFloats) {
        // The new capacity is the larger of the request and the current capacity. With 2048 floats
        // and a request for 5000, a 5000-float (20000-byte) buffer replaces the old one; requests
        // up to the current capacity keep the existing buffer.
        if (scratchBuffer == null || bufferCapacity < minFloats) {
            int cap = Math.max(minFloats, bufferCapacity);
            while (cap < minFloats) cap *= 2;
            scratchBuffer = ByteBuffer.allocateDirect(cap * FLOAT_BYTES)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
            bufferCapacity = cap;
        }
    }

    // callback riutilizzabile per owner.drawOverlays() -- evita allocazione per-frame
    public final RenderContext frameCallback = new RenderContext(this);

    // =====================================================================
    // Surface lifecycle
    // =====================================================================

    public static boolean isPowerOfTwo(int value) {
        // A power of two has exactly one set bit, so value-1 clears it: 8 & 7 = 0 gives true, 6 &
        // 5 = 4 gives false, and 0 or negatives are rejected first. getTexture allows GL_REPEAT
        // only for such sizes, because ES 2.0 restricts repeat wrapping on textures whose sides
        // are not powers of two.
        return value > 0 && (value & (value - 1)) == 0;
    }

    /**
     * Indica se il rettangolo (x, y, w, h) interseca la viewport
     * di dimensioni viewW x viewH.
     */
    public static boolean intersectsViewport(float x, float y,
                                             float w, float h,
                                             int viewW, int viewH) {
        // Edges count as outside: a rectangle ending exactly at 0, or starting exactly at the view
        // size, is rejected. x = -100 with w = 100 gives maxX = 0 and false; x = 50 with w = -100
        // gives -50..50 and passes in x.
        float x1 = x + w;
        float y1 = y + h;

        // Gestisce matrici GL con w/h negative
        float minX = Math.min(x, x1);
        float maxX = Math.max(x, x1);
        float minY = Math.min(y, y1);
        float maxY = Math.max(y, y1);

        // fuori ogni lato -> niente da disegnare
        if ((maxX <= 0f && minX <= 0f) ||
            (minX >= viewW && maxX >= viewW) ||
            (maxY <= 0f && minY <= 0f) ||
            (minY >= viewH && maxY >= viewH)) {
            return false;
        }

        return true;
    }
    /**
     * Carica una Bitmap nella texture GL_TEXTURE_2D attualmente legata.
     *
     * I formati diversi da ARGB_8888, RGB_565 e ALPHA_8 vengono copiati
     * temporaneamente in ARGB_8888.
     */
    public static boolean uploadBitmap(Bitmap bitmap, boolean allowTexImage) {
        // Writes level 0 of whichever texture is bound, so callers bind the target first.
        // allowTexImage true reallocates storage with texImage2D; false overwrites existing
        // storage of the same size with texSubImage2D. Returns false on a GL error or on any
        // exception.
        Bitmap uploadBitmap = bitmap;
        Bitmap temporary = null;
        try {
            // Specializza il formato per evitare copie inutili sull'upload GPU
            Bitmap.Config config = bitmap.getConfig();
            if (config == Bitmap.Config.ARGB_8888
                || config == Bitmap.Config.RGB_565
                || config == Bitmap.Config.ALPHA_8) {
                uploadBitmap = bitmap;
            } else {
                // If the copy fails, the original bitmap is uploaded as is.
                uploadBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                if (uploadBitmap != null) temporary = uploadBitmap;
                else uploadBitmap = bitmap;
            }

            // Svuota eventuali errori pendenti prima dell'upload
            for (int i = 0; i < 8 && GLES20.glGetError() != GLES20.GL_NO_ERROR; ++i) {
            }

            // The loop above drained up to eight pending errors, so the glGetError check after the
            // upload reports this upload rather than earlier calls.
            if (allowTexImage) {
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, uploadBitmap, 0);
            } else {
                GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, uploadBitmap);
            }
            return GLES20.glGetError() == GLES20.GL_NO_ERROR;
        } catch (Throwable err) {
            return false;
        } finally {
            // Only the ARGB_8888 copy is recycled; the caller's bitmap is left as it was.
            if (temporary != null && temporary != bitmap && !temporary.isRecycled()) {
                temporary.recycle();
            }
        }
    }

    public void clearBackground(boolean force) {
        // Alpha is always 1, so the cleared surface is opaque whatever alpha the owner's colour
        // has. Without force the call is skipped when the same colour is already set; onDrawFrame
        // passes true every frame.
        int color = owner.getWorldBgColorForGl();
        if (!force && clearColorSet && clearColor == color) return;
        GLES20.glClearColor(
            Color.red(color) / 255f,
            Color.green(color) / 255f,
            Color.blue(color) / 255f,
            1f
        );
        clearColor = color;
        clearColorSet = true;
    }

    /**
     * Verifica che la matrice sia finita, con scala in un intervallo ragionevole,
     * e che la texture trasformata cada almeno in parte nella viewport.
     */
    public boolean canDrawTexture(int texture, int width, int height, float[] transform) {
        // Only the diagonal scale ([0], [4]) and translation ([2], [5]) are checked, and a width
        // or height below 1 counts as 1. With transform[0] = 0.5 and width 1000, w = 500; with tx
        // = -600 the rectangle spans -600..-100 and is rejected.
        if (texture == 0) return false;
        if (transform == null || transform.length < 9) return false;
        for (int i = 0; i < 9; i++) {
            if (!(Math.abs(transform[i]) <= Float.MAX_VALUE)) return false;
        }
        float absScaleX = Math.abs(transform[0]);
        float absScaleY = Math.abs(transform[4]);
        // Scales below 0.0001 or above 512 in absolute value are rejected, whatever their sign.
        if (absScaleX < 0.0001f || absScaleY < 0.0001f || absScaleX > 512f || absScaleY > 512f) {
            return false;
        }
        float tx = transform[2];
        float ty = transform[5];
        float w = transform[0] * Math.max(1, width);
        float h = transform[4] * Math.max(1, height);
        if (!intersectsViewport(tx, ty, w, h, viewWidth, viewHeight)) return false;
        if (!allFinite(tx, ty, w, h) || w == 0f || h == 0f) return false;
        return intersectsViewport(tx, ty, w, h, viewWidth, viewHeight);
    }

    /** Scala di copertura della sorgente sulla destinazione, centrata. */
    public static void computeFitMatrix(float[] out, int srcW, int srcH, int dstW, int dstH) {
        // Cover fit: the larger ratio makes the source fill the destination on both axes, and the
        // overflow is cropped evenly on each side. 200x100 into 400x400 gives scale max(2, 4) = 4,
        // x = (400 - 800) / 2 = -200 and y = 0. Sizes below 1 count as 1, and an array shorter
        // than 9 is left untouched.
        if (out.length < 9) return;
        float sw = Math.max(1f, srcW);
        float sh = Math.max(1f, srcH);
        float dw = Math.max(1f, dstW);
        float dh = Math.max(1f, dstH);
        float scale = Math.max(dw / sw, dh / sh);
        float x = (dw - sw * scale) * 0.5f;
        float y = (dh - sh * scale) * 0.5f;
        out[0] = scale; out[1] = 0f; out[2] = x;
        out[3] = 0f; out[4] = scale; out[5] = y;
        out[6] = 0f; out[7] = 0f; out[8] = 1f;
    }

    /**
     * Runs for a new GL context, where texture and program ids from before are stale. It deletes
     * the ones the current context still recognises, forgets all of them, relinks both programs,
     * resets the caches and sets the fixed blend state.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glUseProgram(0);

        // Rilascia le texture residue della sessione GL precedente
        if (!entryMap.isEmpty()) {
            for (TextureEntry entry : entryMap.values()) {
                if (entry != null && entry.textureId != 0 && GLES20.glIsTexture(entry.textureId)) {
                    tmpIntArray[0] = entry.textureId;
                    GLES20.glDeleteTextures(1, tmpIntArray, 0);
                }
            }
            entryMap.clear();
        }
        if (drawnTexture != 0 && GLES20.glIsTexture(drawnTexture)) {
            tmpIntArray[0] = drawnTexture;
            GLES20.glDeleteTextures(1, tmpIntArray, 0);
        }

        // Clearing these sends the next getTexture to the new-texture path and keeps the next
        // frame from reusing lastMatrix.
        lastBitmap = null;
        lastEntry = null;
        drawnTexture = 0;
        drawnWidth = 1;
        drawnHeight = 1;
        hasLastMatrix = false;
        cleanupCountdown = 0;
        boundTexture = -1;

        // Rilascia il programma della ProgramHolder precedente
        programHolder.clear();
        // The holder's cached state is also dropped, its program deleted, and it is marked not
        // linked.
        if (programHolder.programId != 0 && GLES20.glIsProgram(programHolder.programId)) {
            GLES20.glDeleteProgram(programHolder.programId);
        }
        programHolder.programId = 0;
        programHolder.buffer = null;

        // Rilascia i programmi vecchi
        if (program != 0 && GLES20.glIsProgram(program)) GLES20.glDeleteProgram(program);
        if (worldProgram != 0 && GLES20.glIsProgram(worldProgram)) GLES20.glDeleteProgram(worldProgram);
        program = 0; worldProgram = 0;
        positionLocation = -1; texCoordLocation = -1; textureLocation = -1;
        colorLocation = -1; repeatModeLocation = -1; colorModeLocation = -1;
        worldPositionLocation = -1;
        programHolder.linked = false;

        // resetCache runs here and again after linking, so the first draw binds the program and
        // texture and sends every uniform again.
        resetCache();
        for (int i = 0; i < 8 && GLES20.glGetError() != GLES20.GL_NO_ERROR; ++i) {
        }

        // Positions arrive already in clip space (see toClipX and toClipY), so the vertex shader
        // only passes them through together with the texture coordinates.
        String spriteVertex = "attribute vec2 aPosition;\n" +
            "attribute vec2 aTexCoord;\n" +
            "varying vec2 vTexCoord;\n" +
            "void main() {\n" +
            "  gl_Position = vec4(aPosition, 0.0, 1.0);\n" +
            "  vTexCoord = aTexCoord;\n" +
            "}\n";
        // Expects premultiplied texels, which matches the GL_ONE, GL_ONE_MINUS_SRC_ALPHA blend,
        // and uRepeatMode wraps coordinates per axis with fract. uColorMode between 0.5 and 1.5
        // brightens: uColor.rgb is added to the unpremultiplied texel, which is then premultiplied
        // again. Any other mode multiplies by uColor: an opaque white texel with uColor (1, 0.5,
        // 0.5, 0.5) gives rgb (0.5, 0.25, 0.25) and alpha 0.5.
        String spriteFragment =
            "#ifdef GL_FRAGMENT_PRECISION_HIGH\n" +
            "precision highp float;\n" +
            "#else\n" +
            "precision mediump float;\n" +
            "#endif\n" +
            "uniform sampler2D uTexture;\n" +
            "uniform vec4 uColor;\n" +
            "uniform vec2 uRepeatMode;\n" +
            "uniform float uColorMode;\n" +
            "varying vec2 vTexCoord;\n" +
            "void main() {\n" +
            "  vec2 uv = vTexCoord;\n" +
            "  if (uRepeatMode.x > 0.5) uv.x = fract(uv.x);\n" +
            "  if (uRepeatMode.y > 0.5) uv.y = fract(uv.y);\n" +
            "  vec4 tex = texture2D(uTexture, uv);\n" +
            "  if (tex.a <= 0.001 || uColor.a <= 0.001) {\n" +
            "    gl_FragColor = vec4(0.0);\n" +
            "    return;\n" +
            "  }\n" +
            "  float a = tex.a * uColor.a;\n" +
            "  vec3 srcPremul = min(tex.rgb, vec3(tex.a));\n" +
            "  vec3 normalRgb = srcPremul * uColor.rgb * uColor.a;\n" +
            "  vec3 unpremul = tex.a > 0.001 ? clamp(srcPremul / tex.a, 0.0, 1.0) : vec3(0.0);\n" +
            "  vec3 brightRgb = clamp(unpremul + uColor.rgb, 0.0, 1.0) * a;\n" +
            "  float wBrighten = step(0.5, uColorMode) - step(1.5, uColorMode);\n" +
            "  gl_FragColor = vec4(mix(normalRgb, brightRgb, wBrighten), a);\n" +
            "}\n";
        program = linkProgram(spriteVertex, spriteFragment);
        positionLocation = GLES20.glGetAttribLocation(program, "aPosition");
        texCoordLocation = GLES20.glGetAttribLocation(program, "aTexCoord");
        textureLocation = GLES20.glGetUniformLocation(program, "uTexture");
        colorLocation = GLES20.glGetUniformLocation(program, "uColor");
        repeatModeLocation = GLES20.glGetUniformLocation(program, "uRepeatMode");
        colorModeLocation = GLES20.glGetUniformLocation(program, "uColorMode");

        // Maps grid coordinates to pixels with uTransform (xy as scale, zw as offset), then to
        // clip space with y flipped. Cell x = 3 with scale 10 and offset 50 lands on pixel 80, and
        // in a 400-pixel viewport that is 80 / 400 * 2 - 1 = -0.6.
        String worldVertex =
            "attribute vec2 aWorldPosition;\n" +
                "uniform vec4 uTransform;\n" +
                "uniform vec2 uViewport;\n" +
                "void main() {\n" +
                "  vec2 screen = vec2(aWorldPosition.x * uTransform.x + uTransform.z,\n" +
                "                     aWorldPosition.y * uTransform.y + uTransform.w);\n" +
                "  vec2 ndc = vec2((screen.x / uViewport.x) * 2.0 - 1.0,\n" +
                "                  1.0 - (screen.y / uViewport.y) * 2.0);\n" +
                "  gl_Position = vec4(ndc, 0.0, 1.0);\n" +
                "  gl_PointSize = 1.0;\n" +
                "}\n";
        // Outputs the uniform colour premultiplied by its alpha, so it blends the same way as the
        // sprite output.
        String worldFragment =
            "precision mediump float;\n" +
                "uniform vec4 uColor;\n" +
                "void main() {\n" +
                "  if (uColor.a <= 0.001) {\n" +
                "    gl_FragColor = vec4(0.0);\n" +
                "    return;\n" +
                "  }\n" +
                "  gl_FragColor = vec4(uColor.rgb * uColor.a, uColor.a);\n" +
                "}\n";
        worldProgram = linkProgram(worldVertex, worldFragment);
        worldPositionLocation = GLES20.glGetAttribLocation(worldProgram, "aWorldPosition");
        worldTransformLocation = GLES20.glGetUniformLocation(worldProgram, "uTransform");
        worldViewportLocation = GLES20.glGetUniformLocation(worldProgram, "uViewport");
        worldColorLocation = GLES20.glGetUniformLocation(worldProgram, "uColor");

        drawnWidth = 1;
        drawnHeight = 1;
        clearColorSet = false;
        attribsDirty = true;

        resetCache();
        // clearColorSet was just cleared, so this always sends the owner's colour, and the surface
        // is cleared once before any frame is drawn.
        clearBackground(false);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glDisable(GLES20.GL_CULL_FACE);
        GLES20.glDisable(GLES20.GL_DITHER);
        // Premultiplied-alpha blending: the already premultiplied source is added to the
        // destination scaled by one minus the source alpha.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        if (owner.glResources != null) {
            owner.glResources.release();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Clamping to 1 keeps 2/width finite. Width 800 gives scaleX 0.0025, so pixel 400 maps to
        // clip x 0.
        viewWidth = Math.max(1, width);
        viewHeight = Math.max(1, height);
        scaleX = 2f / viewWidth;
        scaleY = 2f / viewHeight;
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        clearBackground(false);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }

    // =====================================================================
    // Per-frame rendering
    // =====================================================================

    /**
     * Bitmap dell'ultimo lookup di getTexture + il suo record.
     * Usati per evitare un lookup nella map quando il bitmap non è cambiato
     * tra una chiamata getTexture e la successiva.
     */
    public Bitmap lastBitmap = null;
    public TextureEntry lastEntry = null;

    @Override
    public void onDrawFrame(GL10 unused) {
        // Per frame: sweep stale textures, upload the owner's world bitmap, choose a texture and
        // matrix that pass canDrawTexture, draw the world image, record it as the fallback, count
        // the frame and draw overlays.
        if (!entryMap.isEmpty()) {
            if (cleanupCountdown > 0) {
                cleanupCountdown--;
            } else {
                cleanupCountdown = CLEANUP_INTERVAL;
                Iterator<Map.Entry<Bitmap, TextureEntry>> it = entryMap.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<Bitmap, TextureEntry> pair = it.next();
                    Bitmap b = pair.getKey();
                    TextureEntry e = pair.getValue();
                    // IdentityHashMap keeps strong references to its keys, so entries leave only
                    // through this sweep, which drops bitmaps that have been recycled.
                    boolean invalid = (b == null || b.isRecycled());
                    if (invalid) {
                        if (e != null && e.textureId != 0) {
                            tmpIntArray[0] = e.textureId;
                            GLES20.glDeleteTextures(1, tmpIntArray, 0);
                            // Forget any binding to the deleted id, so the next draw does not
                            // treat it as bound, and drop the fallback that used it.
                            if (boundTexture == e.textureId) boundTexture = -1;
                            if (drawnTexture == e.textureId) {
                                drawnTexture = 0;
                                hasLastMatrix = false;
                            }
                        }
                        // The one-entry lookup cache must not point at a removed entry, or
                        // getTexture's fast path would return a deleted id.
                        if (b == lastBitmap || e == lastEntry) {
                            lastBitmap = null;
                            lastEntry = null;
                        }
                        it.remove();
                    }
                }
            }
        }

        // Start from the last drawn size; a live world bitmap replaces it with its own size.
        int frameDrawnW = Math.max(1, drawnWidth);
        int frameDrawnH = Math.max(1, drawnHeight);
        Bitmap frameBitmap = owner.getWorldBitmapForGl();
        int frameTexture = 0;
        if (frameBitmap != null && !frameBitmap.isRecycled()) {
            frameDrawnW = Math.max(1, frameBitmap.getWidth());
            frameDrawnH = Math.max(1, frameBitmap.getHeight());
            // Carica o aggiorna la texture della bitmap del mondo
            frameTexture = getTexture(frameBitmap, false, false);
            // drawnWidth and drawnHeight change only when a texture came back, so after a failed
            // upload they still match drawnTexture.
            if (frameTexture != 0) {
                drawnWidth = frameDrawnW;
                drawnHeight = frameDrawnH;
            }
        }

        // Without a fresh texture, the last drawn texture and its size are reused.
        int textureToDraw = frameTexture != 0 ? frameTexture : drawnTexture;
        int drawW = frameTexture != 0 ? frameDrawnW : Math.max(1, drawnWidth);
        int drawH = frameTexture != 0 ? frameDrawnH : Math.max(1, drawnHeight);

        if (matrix.length >= 9) {
            // Copied while holding owner.worldMatrixLock, so writers that take the same lock
            // cannot interleave with the copy.
            synchronized (owner.worldMatrixLock) {
                System.arraycopy(owner.worldMatrix, 0, matrix, 0, 9);
            }
        }

        // Usa il frame corrente se la sua matrice e texture sono valide altrimenti
        // parte dall'ultimo frame disegnato o da un fallback centrato
        boolean matrixUsable = canDrawTexture(textureToDraw, drawW, drawH, matrix);
        // Fallback order: the current matrix, then the last drawn matrix with the last drawn
        // texture, then a cover fit of the current image.
        if (!matrixUsable) {
            if (hasLastMatrix && canDrawTexture(drawnTexture, drawnWidth, drawnHeight, lastMatrix)) {
                System.arraycopy(lastMatrix, 0, matrix, 0, 9);
                textureToDraw = drawnTexture;
                drawW = Math.max(1, drawnWidth);
                drawH = Math.max(1, drawnHeight);
            } else {
                computeFitMatrix(matrix, drawW, drawH, viewWidth, viewHeight);
            }
        }
        // Even a fit matrix fails when textureToDraw is 0. Then the last drawn frame is repeated
        // if it is still valid; otherwise the frame is only cleared and returns early, without
        // being counted or drawing overlays.
        if (!canDrawTexture(textureToDraw, drawW, drawH, matrix)) {
            if (!hasLastMatrix) {
                clearBackground(true);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                resetCache();
                return;
            }
            if (!canDrawTexture(drawnTexture, drawnWidth, drawnHeight, lastMatrix)) {
                clearBackground(true);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                resetCache();
                return;
            }
            System.arraycopy(lastMatrix, 0, matrix, 0, 9);
            textureToDraw = drawnTexture;
            drawW = Math.max(1, drawnWidth);
            drawH = Math.max(1, drawnHeight);
        }

        float m0 = matrix[0];
        float m4 = matrix[4];
        float m2 = matrix[2];
        float m5 = matrix[5];
        float w = m0 * drawW;
        float h = m4 * drawH;
        // The pixel rectangle is recomputed from the chosen matrix; a rectangle wholly off screen
        // falls back to the cover fit.
        if (!intersectsViewport(m2, m5, w, h, viewWidth, viewHeight)) {
            computeFitMatrix(matrix, drawW, drawH, viewWidth, viewHeight);
            m0 = matrix[0]; m4 = matrix[4]; m2 = matrix[2]; m5 = matrix[5];
            w = m0 * drawW;
            h = m4 * drawH;
        }

        // --- rendering ---
        clearBackground(true);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // The world image is drawn with opaque white, which in colour mode 0 passes its
        // premultiplied texels through unchanged.
        drawTextureRect(textureToDraw, m2, m5, w, h, 1f, 1f, 1f);
        drawnTexture = textureToDraw;
        drawnWidth = drawW;
        drawnHeight = drawH;
        // Stored after the draw call, so the fallback is a matrix that passed canDrawTexture.
        System.arraycopy(matrix, 0, lastMatrix, 0, 9);
        hasLastMatrix = true;

        // Conta i frame disegnati e notifica chi attende il primo/secondo traguardo
        boolean firstFrameReady = false;
        boolean secondFrameReady = false;
        // glFrameCount is incremented without the lock. glFramesDrawn and the reached flags change
        // together under frameWaitLock, so each target fires only once.
        owner.glFrameCount.incrementAndGet();
        synchronized (owner.frameWaitLock) {
            owner.glFramesDrawn++;
            if (owner.waitingFirstFrame && !owner.firstFrameReached && owner.glFramesDrawn >= owner.firstFrameTarget) {
                owner.firstFrameReached = true;
                firstFrameReady = true;
            }
            if (owner.waitingSecondFrame && !owner.secondFrameReached && owner.glFramesDrawn >= owner.secondFrameTarget) {
                owner.secondFrameReached = true;
                secondFrameReady = true;
            }
        }
        // Tasks are posted after the lock is released: the first through owner.post, the second
        // through owner.uiHandler.
        if (firstFrameReady) owner.post(new WorldViewTask(owner, 1));
        if (secondFrameReady) owner.uiHandler.post(new WorldViewTask(owner, 0));

        // Elementi sovrapposti tramite il RenderContext
        owner.drawOverlays(frameCallback, matrix, viewWidth, viewHeight);
    }

    /**
     * Invalidates every cached GL state field, so the next bindProgram, texture bind and uniform
     * setters issue their GL calls again; needed whenever GL state may have changed outside these
     * fields.
     */
    public void resetCache() {
        boundTexture = -1;
        programState = 0;
        attribsDirty = true;
        cachedR = Float.NaN;
        cachedG = Float.NaN;
        cachedB = Float.NaN;
        cachedA = Float.NaN;
        cachedColorMode = Float.NaN;
        cachedRepeatX = Float.NaN;
        cachedRepeatY = Float.NaN;
    }

    /**
     * Pixel x to clip x: 0 maps to -1 and viewWidth maps to 1.
     */
    public float toClipX(float x) {
        return (x * scaleX) - 1f;
    }

    /**
     * Pixel y grows downward while clip y grows upward, so 0 maps to 1 and viewHeight maps to -1.
     */
    public float toClipY(float y) {
        return 1f - (y * scaleY);
    }

    /**
     * Does nothing while the sprite program is current. Otherwise it points uTexture at unit 0,
     * enables the two sprite attributes and disables the world attribute that drawWorldBatch
     * turned on. When the dirty flag is set it also sets the pointers again, because both programs
     * may use the same attribute index and its pointer is shared GL state.
     */
    public void bindProgram() {
        if (programState == 1) return;

        GLES20.glUseProgram(program);
        GLES20.glUniform1i(textureLocation, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glEnableVertexAttribArray(texCoordLocation);
        if (programState == 2) {
            GLES20.glDisableVertexAttribArray(worldPositionLocation);
        }
        if (attribsDirty) {
            GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 16, positionBuffer);
            GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 16, texCoordBuffer);
            attribsDirty = false;
        }
        programState = 1;
    }

    /**
     * Holder whose program and buffer are released, and which is marked not linked, in
     * onSurfaceCreated.
     */
    public final ProgramHolder programHolder = new ProgramHolder(this);

    // =====================================================================
    // Drawing primitives
    // =====================================================================

    public int getTexture(Bitmap bitmap, boolean repeatX, boolean repeatY) {
        // Returns a texture id whose content matches the bitmap's generation id and size, creating
        // or updating it as needed. It returns 0 when the bitmap is null, recycled, empty or
        // unreadable, or when its first upload fails. Wrapping becomes GL_REPEAT only on
        // power-of-two sides, and the texture is left bound only when it was created or updated.
        if (bitmap == null || bitmap.isRecycled()) return 0;

        // Fast path: bitmap immutabile già caricata con la stessa modalità
        // di ripetizione, senza rileggere i metadati.
        TextureEntry hotEntry = (bitmap == lastBitmap) ? lastEntry : entryMap.get(bitmap);
        // Only immutable bitmaps return on this path, since their pixels cannot change after
        // upload; mutable ones go on to compare the generation id.
        if (hotEntry != null && hotEntry.textureId != 0 && hotEntry.immutable) {
            boolean canRepeatX = repeatX && isPowerOfTwo(hotEntry.width);
            boolean canRepeatY = repeatY && isPowerOfTwo(hotEntry.height);
            boolean repeatChanged = hotEntry.repeatX != canRepeatX || hotEntry.repeatY != canRepeatY;
            if (!repeatChanged) {
                lastBitmap = bitmap;
                lastEntry = hotEntry;
                return hotEntry.textureId;
            }
        }

        // Slow path: leggi i metadati della bitmap
        int version;
        int w, h;
        boolean immutable;
        try {
            version = bitmap.getGenerationId();
            w = bitmap.getWidth();
            h = bitmap.getHeight();
            immutable = !bitmap.isMutable();
        } catch (RuntimeException invalid) {
            return 0;
        }

        // Rifiuta bitmap non disegnabili direttamente
        if (w <= 0 || h <= 0) return 0;
        if (bitmap.isRecycled()) return 0;

        boolean canRepeatX = repeatX && isPowerOfTwo(w);
        boolean canRepeatY = repeatY && isPowerOfTwo(h);

        // Determina il filtro in base al tipo di sorgente
        boolean needsClean = false;
        // An existing entry keeps its filter. A new texture is linear only when the owner lists
        // the bitmap in smoothBitmaps, and nearest otherwise.
        if (hotEntry != null) {
            needsClean = hotEntry.linear;
        } else {
            boolean poolPixel;
            synchronized (owner.smoothBitmapsLock) {
                poolPixel = owner.smoothBitmaps.contains(bitmap);
            }
            needsClean = poolPixel;
        }

        // Texture esistente: aggiorna parametri e contenuto se cambiati
        if (hotEntry != null && hotEntry.textureId != 0) {
            int textureId = hotEntry.textureId;
            lastBitmap = bitmap;
            lastEntry = hotEntry;

            boolean filterChanged = hotEntry.linear != needsClean;
            boolean repeatChanged = hotEntry.repeatX != canRepeatX || hotEntry.repeatY != canRepeatY;
            // getGenerationId changes when a bitmap's pixels change, so a new version triggers an
            // upload even when the size is the same.
            boolean sizeChanged = hotEntry.contentVersion != version
                || hotEntry.width != w
                || hotEntry.height != h;

            if (!filterChanged && !repeatChanged && !sizeChanged) return textureId;

            if (boundTexture != textureId) {
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
                boundTexture = hotEntry.textureId;
            }

            if (filterChanged) {
                int filter = needsClean ? GLES20.GL_LINEAR : GLES20.GL_NEAREST;
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, filter);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, filter);
                hotEntry.linear = needsClean;
            }
            if (repeatChanged) {
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, canRepeatX ? GLES20.GL_REPEAT : GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, canRepeatY ? GLES20.GL_REPEAT : GLES20.GL_CLAMP_TO_EDGE);
                hotEntry.repeatX = canRepeatX;
                hotEntry.repeatY = canRepeatY;
            }

            boolean uploaded;
            // At the same size the texture is overwritten in place and reallocated only if that
            // fails; at a new size it is reallocated.
            if (hotEntry.width == w && hotEntry.height == h) {
                uploaded = uploadBitmap(bitmap, false);
                if (!uploaded) uploaded = uploadBitmap(bitmap, true);
            } else {
                uploaded = uploadBitmap(bitmap, true);
            }
            // On failure the recorded version is kept, so the next call sees the difference and
            // tries again; the id is returned either way.
            if (uploaded) {
                hotEntry.contentVersion = version;
                hotEntry.width = w;
                hotEntry.height = h;
            }
            return hotEntry.textureId;
        }

        // Nuova texture
        GLES20.glGenTextures(1, tmpIntArray, 0);
        int id = tmpIntArray[0];
        // Texture name 0 is never generated, so it signals failure.
        if (id == 0) {
            return 0;
        }

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, id);
        boundTexture = id;

        int filter = needsClean ? GLES20.GL_LINEAR : GLES20.GL_NEAREST;
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, filter);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, filter);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, canRepeatX ? GLES20.GL_REPEAT : GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, canRepeatY ? GLES20.GL_REPEAT : GLES20.GL_CLAMP_TO_EDGE);

        // Upload iniziale
        boolean uploaded = uploadBitmap(bitmap, true);

        // A texture that never received content is deleted instead of being cached.
        if (!uploaded) {
            tmpIntArray[0] = id;
            GLES20.glDeleteTextures(1, tmpIntArray, 0);
            return 0;
        }

        TextureEntry e = new TextureEntry();
        e.textureId = id;
        e.contentVersion = version;
        e.width = w;
        e.height = h;
        e.linear = needsClean;
        e.repeatX = canRepeatX;
        e.repeatY = canRepeatY;
        e.immutable = immutable;
        entryMap.put(bitmap, e);
        lastBitmap = bitmap;
        lastEntry = e;
        return id;
    }

    /**
     * Sends uRepeatMode only when it differs from the cached value. It must run with the sprite
     * program current, because uniforms apply to the program in use.
     */
    public void setRepeatMode(boolean repeatX, boolean repeatY) {
        float rx = repeatX ? 1f : 0f;
        float ry = repeatY ? 1f : 0f;
        if (rx == cachedRepeatX && ry == cachedRepeatY) return;
        GLES20.glUniform2f(repeatModeLocation, rx, ry);
        cachedRepeatX = rx;
        cachedRepeatY = ry;
    }

    /**
     * Disegna l'intera texture nel rettangolo (x, y, w, h) con colore
     * (1, g, b, a) e {@code colorMode=0}, se il rettangolo è visibile.
     */
    public boolean drawTextureRect(int texture, float x, float y, float w,
                                   float h, float g, float b, float a) {
        if (texture == 0) return false;
        // Red is checked as the constant 1, and a non-positive alpha draws nothing.
        if (!allFinite(x, y, w, h) || !allFinite(1f, g, b, a) || a <= 0f) return false;
        if (w == 0f || h == 0f) return false;

        float x1 = x + w;
        float y1 = y + h;

        float minX = Math.min(x, x1);
        float maxX = Math.max(x, x1);
        float minY = Math.min(y, y1);
        float maxY = Math.max(y, y1);

        if ((maxX <= 0f && minX <= 0f) ||
            (minX >= viewWidth && maxX >= viewWidth) ||
            (maxY <= 0f && minY <= 0f) ||
            (minY >= viewHeight && maxY >= viewHeight)) {
            return false;
        }

        // The whole texture, not mirrored: u runs 0 to 1 from left to right and v runs 0 to 1 from
        // top to bottom.
        vertices[0] = toClipX(x);  vertices[1]  = toClipY(y);  vertices[2] = 0f; vertices[3]  = 0f;
        vertices[4]  = toClipX(x);  vertices[5]  = toClipY(y1); vertices[6] = 0f; vertices[7]  = 1f;
        vertices[8] = toClipX(x1); vertices[9] = toClipY(y);  vertices[10] = 1f; vertices[11] = 0f;
        vertices[12] = toClipX(x1); vertices[13] = toClipY(y1); vertices[14] = 1f; vertices[15] = 1f;
        // Written through vertexBuffer, whose memory the two attribute views read at draw time.
        vertexBuffer.position(0);
        vertexBuffer.put(vertices);
        vertexBuffer.position(0);

        bindProgram();
        // il rosso è fisso a 1f, colorMode=0
        float r = 1f;
        r = clampUnit(r); g = clampUnit(g); b = clampUnit(b); a = clampUnit(a);
        if (r != cachedR || g != cachedG || b != cachedB || a != cachedA) {
            GLES20.glUniform4f(colorLocation, r, g, b, a);
            cachedR = r; cachedG = g; cachedB = b; cachedA = a;
        }
        if (0f != cachedColorMode) {
            GLES20.glUniform1f(colorModeLocation, 0f);
            cachedColorMode = 0f;
        }
        setRepeatMode(false, false);
        if (boundTexture != texture) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            boundTexture = texture;
        }
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        return true;
    }

    /**
     * Disegna una Bitmap nel rettangolo (x, y, w, h), eventualmente specchiata
     * in orizzontale, con colore (r, g, b, a) e il colorMode indicato.
     */
    public void drawBitmap(Bitmap bitmap, float x, float y, float w, float h,
                           boolean mirrored, float r, float g, float b, float a, float colorMode) {
        if (bitmap == null) return;
        float x2 = x + w;
        float y2 = y + h;
        if (!allFinite(x, y, x2, y2) || !allFinite(r, g, b, a) || a <= 0f || w == 0f || h == 0f) return;
        // Trivial cull per bitmap completamente fuori dalla viewport
        if (x <= 0f && x2 <= 0f) return;
        if (x >= viewWidth && x2 >= viewWidth) return;
        if (y <= 0f && y2 <= 0f) return;
        if (y >= viewHeight && y2 >= viewHeight) return;
        // Culled before getTexture, so bitmaps that are wholly off screen are never uploaded.
        int texId = getTexture(bitmap, false, false);
        if (texId == 0) return;

        // Mirroring swaps the u coordinates of the left and right edges, which flips the image
        // horizontally without moving the quad.
        float uLeft = mirrored ? 1f : 0f;
        float uRight = mirrored ? 0f : 1f;
        // Quad come triangle strip: posizione in clip space + coordinate UV
        vertices[0] = toClipX(x);  vertices[1]  = toClipY(y);  vertices[2] = uLeft; vertices[3]  = 0f;
        vertices[4]  = toClipX(x);  vertices[5]  = toClipY(y2); vertices[6] = uLeft; vertices[7]  = 1f;
        vertices[8] = toClipX(x2); vertices[9] = toClipY(y);  vertices[10] = uRight; vertices[11] = 0f;
        vertices[12] = toClipX(x2); vertices[13] = toClipY(y2); vertices[14] = uRight; vertices[15] = 1f;

        drawQuad(texId, r, g, b, a, colorMode);
    }

    /**
     * Draws the light-strand batch that ParticleSystem.draw handed to callback with the world
     * program: triangles of 5-float vertices (x, y in grid cells first), mapped by uTransform onto
     * the screen rectangle the batch was given, in white at its strong alpha. The vertices go
     * through scratchBuffer; the sprite program's attribute pointers are set again on its next bind.
     */
    public void drawWorldBatch(FrameCallback callback) {
        if (!(callback.batch instanceof ParticleBatch) || worldProgram == 0) return;
        ParticleBatch batch = (ParticleBatch) callback.batch;
        if (batch.vertexCount <= 0 || batch.cellsX <= 0 || batch.cellsY <= 0) return;
        // Five floats per vertex: 300 vertices need 1500 floats, which fits in the initial 2048.
        int floats = batch.vertexCount * 5;
        ensureScratchBuffer(floats);
        scratchBuffer.position(0);
        scratchBuffer.put(batch.vertices, 0, floats);
        scratchBuffer.position(0);
        GLES20.glUseProgram(worldProgram);
        // The sprite attributes are turned off so the world draw does not read their arrays;
        // bindProgram turns them back on.
        if (programState == 1) {
            GLES20.glDisableVertexAttribArray(positionLocation);
            GLES20.glDisableVertexAttribArray(texCoordLocation);
        }
        programState = 2;
        attribsDirty = true;
        GLES20.glEnableVertexAttribArray(worldPositionLocation);
        // The 20-byte stride skips the three extra floats of each vertex, so only x, y feed
        // aWorldPosition.
        GLES20.glVertexAttribPointer(worldPositionLocation, 2, GLES20.GL_FLOAT, false, 20, scratchBuffer);
        // The scale is pixels per cell: a 300-pixel-wide batch over 30 cells gives 10, offset by
        // batchLeft and batchTop.
        GLES20.glUniform4f(worldTransformLocation, callback.batchWidth / batch.cellsX, callback.batchHeight / batch.cellsY,
            callback.batchLeft, callback.batchTop);
        GLES20.glUniform2f(worldViewportLocation, viewWidth, viewHeight);
        GLES20.glUniform4f(worldColorLocation, 1f, 1f, 1f, callback.strongAlpha);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, batch.vertexCount);
    }

    /**
     * Disegna il quad già scritto in {@link #vertices} con la texture,
     * il colore e il colorMode indicati.
     */
    public void drawQuad(int texture, float r, float g, float b, float a, float colorMode) {
        // Shares the uniform and binding caches with drawTextureRect; the caller must fill
        // vertices first, as drawBitmap does.
        vertexBuffer.position(0);
        vertexBuffer.put(vertices, 0, 16);
        vertexBuffer.position(0);
        bindProgram();
        r = clampUnit(r); g = clampUnit(g); b = clampUnit(b); a = clampUnit(a);
        if (r != cachedR || g != cachedG || b != cachedB || a != cachedA) {
            GLES20.glUniform4f(colorLocation, r, g, b, a);
            cachedR = r; cachedG = g; cachedB = b; cachedA = a;
        }
        // Mode 1 brightens and any other value multiplies, as the sprite fragment shader decides.
        if (colorMode != cachedColorMode) {
            GLES20.glUniform1f(colorModeLocation, colorMode);
            cachedColorMode = colorMode;
        }
        setRepeatMode(false, false);
        if (boundTexture != texture) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            boundTexture = texture;
        }
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }
}
