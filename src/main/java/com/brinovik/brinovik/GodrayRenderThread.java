/*
 * Renders an array of light motes as soft round points with OpenGL ES 2 into a window surface
 * built on a SurfaceTexture, with every GL and EGL call made on one HandlerThread. The constructor
 * starts that thread and queues initGl first. resize and updateParticles store the new size or
 * mote data under lock on the caller's thread and queue drawTask. draw copies that state under the
 * same lock before issuing its GL calls. release frees the program, surface, context and display
 * on the render thread and resets the handles, so a later draw does nothing.
 */
package com.brinovik.brinovik;

import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * GodrayParticleView's render thread: an EGL window surface on the view's SurfaceTexture, drawn on
 * a HandlerThread. Each update draws the motes as soft round points (x, y, size, alpha per mote,
 * FLOATS_PER_MOTE floats) in the warm colour clearColor over a cleared transparent surface. The
 * view stops it by setting stopping under lock and posting a task that calls release on this
 * thread, then quits the looper.
 */
public final class GodrayRenderThread {
    /**
     * Guards width, height, motes, moteCount and active, which caller threads write and draw reads
     * on the render thread.
     */
    public final Object lock = new Object();
    public final HandlerThread thread;
    public final Handler handler;
    public boolean stopping;
    /**
     * updateParticles and draw read this under lock: while it is false, new mote data is dropped
     * and draw returns before clearing or swapping.
     */
    public boolean active = true;

    public final SurfaceTexture texture;
    public final int clearColor;
    public int width;
    public int height;
    /**
     * Holds FLOATS_PER_MOTE floats per mote, and only the first moteCount * 4 are current.
     * updateParticles only ever replaces it with a larger array, so it can be longer than needed.
     */
    public float[] motes = new float[0];
    public int moteCount;
    /**
     * Must match the shader's vec4 aMote and the 16-byte stride passed to glVertexAttribPointer in
     * draw.
     */
    public static final int FLOATS_PER_MOTE = 4;

    /**
     * These sentinel starting values let draw and release tell how far initGl got.
     */
    public EGLDisplay display = EGL14.EGL_NO_DISPLAY;
    public EGLContext context = EGL14.EGL_NO_CONTEXT;
    public EGLSurface surface = EGL14.EGL_NO_SURFACE;
    public int program;
    public int positionLocation;
    public int viewSizeLocation;
    public int tintLocation;
    /**
     * A direct buffer in native order, as glVertexAttribPointer with a client-side Java buffer
     * needs. It is reused across frames and regrown in draw.
     */
    public FloatBuffer vertices;

    /**
     * One shared instance, so removeCallbacks in updateParticles and release can drop draws that
     * are still queued.
     */
    public final Runnable drawTask = new Runnable() {
        @Override
        public void run() {
            draw();
        }
    };

    public GodrayRenderThread(SurfaceTexture texture, int width, int height, int clearColor) {
        this.texture = texture;
        this.width = width;
        this.height = height;
        this.clearColor = clearColor;
        thread = new HandlerThread("GodrayParticleGL");
        thread.start();
        // Messages on this looper run in order, so the initGl task posted next runs before any
        // draw posted later.
        handler = new Handler(thread.getLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                initGl();
            }
        });
    }

    /**
     * Unlike updateParticles, this does not remove a draw that is already queued, so a resize can
     * add one extra frame.
     */
    public final void resize(int width, int height) {
        synchronized (lock) {
            this.width = width;
            this.height = height;
        }
        handler.post(drawTask);
    }

    /** Takes a copy of the first count motes and draws them on the render thread. */
    public final void updateParticles(int count, float[] data) {
        synchronized (lock) {
            if (!active) {
                return;
            }
            // Example: count 3 gives 12 floats. data must hold at least that many, or arraycopy
            // throws.
            int floats = count * FLOATS_PER_MOTE;
            if (motes.length < floats) {
                motes = new float[floats];
            }
            // Copying lets the caller refill data for its next frame while the render thread still
            // draws this one.
            System.arraycopy(data, 0, motes, 0, floats);
            moteCount = count;
        }
        // Removing before posting collapses several updates that arrive before the render thread
        // runs into one draw of the newest data.
        handler.removeCallbacks(drawTask);
        handler.post(drawTask);
    }

    public final void initGl() {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        // eglInitialize writes the major version into version[0] and the minor into version[1].
        // Neither is read later.
        int[] version = new int[2];
        if (display == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(display, version, 0, version, 1)) {
            return;
        }
        // Eight bits per channel, alpha included, so the cleared surface can be transparent. The
        // config must also support ES 2.
        int[] attributes = {
                EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] found = new int[1];
        if (!EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, found, 0) || found[0] == 0) {
            return;
        }
        // Client version 2 matches the GLES20 calls used throughout.
        context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                new int[] {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        surface = EGL14.eglCreateWindowSurface(display, configs[0], texture, new int[] {EGL14.EGL_NONE}, 0);
        // On any failure the method returns with program still 0, and release later destroys
        // whichever of surface and context were created.
        if (context == EGL14.EGL_NO_CONTEXT || surface == EGL14.EGL_NO_SURFACE
                || !EGL14.eglMakeCurrent(display, surface, surface, context)) {
            return;
        }
        // Maps pixel coordinates, with y pointing down, into clip space. Example: a view 1000 by
        // 500 and a mote at (250, 125) give x = 0.5 - 1 = -0.5 and y = 1 - 0.5 = 0.5. z is the
        // point size in pixels and w the alpha.
        String vertex = "attribute vec4 aMote;\n"
                + "uniform vec2 uViewSize;\n"
                + "varying float vAlpha;\n"
                + "void main() {\n"
                + "  gl_Position = vec4(aMote.x / uViewSize.x * 2.0 - 1.0, 1.0 - aMote.y / uViewSize.y * 2.0, 0.0, 1.0);\n"
                + "  gl_PointSize = aMote.z;\n"
                + "  vAlpha = aMote.w;\n"
                + "}\n";
        // d is 0 at the point's centre and 1 at the edge of its inscribed circle, so alpha falls
        // linearly to 0 there and the square's corners stay empty. Example: alpha 0.8 at d 0.5
        // gives 0.4, and the tint is multiplied by that alpha too.
        String fragment = "precision mediump float;\n"
                + "uniform vec3 uTint;\n"
                + "varying float vAlpha;\n"
                + "void main() {\n"
                + "  float d = length(gl_PointCoord - vec2(0.5)) * 2.0;\n"
                + "  float a = vAlpha * clamp(1.0 - d, 0.0, 1.0);\n"
                + "  gl_FragColor = vec4(uTint * a, a);\n"
                + "}\n";
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, vertex));
        GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, fragment));
        GLES20.glLinkProgram(program);
        // These names must match the names in the shader source strings above.
        positionLocation = GLES20.glGetAttribLocation(program, "aMote");
        viewSizeLocation = GLES20.glGetUniformLocation(program, "uViewSize");
        tintLocation = GLES20.glGetUniformLocation(program, "uTint");
        // Source factor ONE fits the shader output, whose colour is already scaled by its alpha.
        // ONE_MINUS_SRC_ALPHA lets what lies beneath show through in proportion.
        GLES20.glEnable(GLES20.GL_BLEND);
        // Premultiplied output.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    }

    /**
     * Returns the shader handle that initGl passes to glAttachShader.
     */
    public static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    public final void draw() {
        // surface stays at EGL_NO_SURFACE when initGl failed before creating it, and again after
        // release, so such draws do nothing.
        if (surface == EGL14.EGL_NO_SURFACE) {
            return;
        }
        int count;
        int w;
        int h;
        // Only the copy into vertices happens under lock. Caller threads therefore block only for
        // that copy, while the GL calls run afterwards.
        synchronized (lock) {
            if (!active) {
                return;
            }
            count = moteCount;
            // A minimum of 1 keeps the viewport valid and avoids division by zero in the shader's
            // uViewSize division.
            w = Math.max(1, width);
            h = Math.max(1, height);
            int floats = count * FLOATS_PER_MOTE;
            if (vertices == null || vertices.capacity() < floats) {
                // Four bytes per float, and at least four floats, so count 0 still gets a buffer.
                // Example: 10 motes give 40 floats and a 160-byte buffer.
                vertices = ByteBuffer.allocateDirect(Math.max(4, floats) * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            }
            // The buffer is rewound before put so it writes from the start, and again after so
            // glVertexAttribPointer reads from element 0.
            vertices.position(0);
            vertices.put(motes, 0, floats);
            vertices.position(0);
        }
        GLES20.glViewport(0, 0, w, h);
        // Clearing to fully transparent each frame removes the previous frame's motes.
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // With count 0 the frame is still cleared and swapped, so the surface shows nothing.
        if (count > 0) {
            GLES20.glUseProgram(program);
            GLES20.glUniform2f(viewSizeLocation, w, h);
            // Only the RGB of clearColor is used, and its alpha is ignored. Example: 0xFFFFCC66
            // gives (1.0, 0.8, 0.4).
            GLES20.glUniform3f(tintLocation, Color.red(clearColor) / 255f, Color.green(clearColor) / 255f, Color.blue(clearColor) / 255f);
            GLES20.glEnableVertexAttribArray(positionLocation);
            // Stride 16 is four floats of four bytes each.
            GLES20.glVertexAttribPointer(positionLocation, 4, GLES20.GL_FLOAT, false, 16, vertices);
            GLES20.glDrawArrays(GLES20.GL_POINTS, 0, count);
        }
        EGL14.eglSwapBuffers(display, surface);
    }

    /** Runs on the render thread: frees the GL program and the EGL surface and context. */
    public final void release() {
        // Drops a queued draw. A draw posted after release finds surface reset and returns.
        handler.removeCallbacks(drawTask);
        // Nothing was initialised, so there is nothing to free.
        if (display == EGL14.EGL_NO_DISPLAY) {
            return;
        }
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
        // Unbinds the context from this thread before the surface and context are destroyed.
        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        if (surface != EGL14.EGL_NO_SURFACE) {
            EGL14.eglDestroySurface(display, surface);
        }
        if (context != EGL14.EGL_NO_CONTEXT) {
            EGL14.eglDestroyContext(display, context);
        }
        EGL14.eglTerminate(display);
        // Resetting the handles makes a second release return at the display check.
        surface = EGL14.EGL_NO_SURFACE;
        context = EGL14.EGL_NO_CONTEXT;
        display = EGL14.EGL_NO_DISPLAY;
    }
}
