/*
 * Draws isometric water tiles with a GLES 2 shader and animates water sprites and the wakes of
 * moving beings. Once per view change, updateEnvironment eases zoom, tint, wind, rain and flow
 * toward the renderer's values and derives the culling rectangle, wave phases and shader
 * strengths. Tile draws go through prepareTiles, which lazily creates the caustic and flow
 * textures, links the program and bakes a field texture of per-pixel depth and lighting from the
 * TileShading caches; appendQuad or drawTileBatch then queue diamond quads into vertexData.
 * flushBatch uploads those quads and uniforms and issues one indexed draw, and endDraw, called by
 * each tile draw method, hands program, texture and blend state back to the renderer's sprite
 * path. Most cached results are keyed by object identity, view stamps and
 * TileShading.lightVersion, with NaN or MIN_VALUE starts that force the first comparison to miss.
 */
package com.brinovik.brinovik;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLES20;
import android.util.Log;

import motion.Easing;
import numeric.Interpolator;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;

/**
 * Every method that calls GLES20 needs a current GL context. The instance owns one quad batch, one
 * scratch DeformedQuad and many lazily grown arrays, so its draw methods must not run interleaved
 * with each other.
 */
public final class ProceduralWaterRenderer {

    /**
     * Water palette that flushBatch sends to the shader: the fragment shader ramps shallow to mid
     * by depth up to the shallow fade end, then toward deep and abyss at greater depth, and adds
     * the caustic and hotspot colors on top.
     */
    public static final int shallowColor = Color.rgb(52, 194, 234);
    public static final int midColor = Color.rgb(4, 109, 176);
    public static final int deepColor = Color.rgb(2, 90, 142);
    public static final int abyssColor = Color.rgb(1, 67, 104);
    public static final int causticColor = Color.rgb(216, 251, 255);
    public static final int hotspotColor = Color.rgb(255, 255, 244);

    /**
     * Shared render context; its renderer supplies view values, texture regions, the sprite
     * program and the vertex buffer that flushBatch fills.
     */
    public final RenderContext rc;

    /**
     * Holds the beings list and the per-being WakeState map that draw and hasBeings read;
     * setBeings replaces the list each call.
     */
    public final BrushState beingTracker;

    // Two triangles (0,1,2) and (1,3,2) per quad for every batch slot.
    public final ShortBuffer indexBuffer = ByteBuffer.allocateDirect(49152).order(ByteOrder.nativeOrder()).asShortBuffer();
    {
        // base steps by 4 per quad, so the last quad's first vertex is 16380 and its highest index
        // 16383, both inside a signed short; 4096 quads × 6 indices × 2 bytes fill the 49152-byte
        // buffer exactly.
        short base = 0;
        for (int i = 0; i < 4096; i++) {
            indexBuffer.put(base);
            indexBuffer.put((short) (base + 1));
            indexBuffer.put((short) (base + 2));
            indexBuffer.put((short) (base + 1));
            indexBuffer.put((short) (base + 3));
            indexBuffer.put((short) (base + 2));
            base += 4;
        }
        // Rewound so glDrawElements in flushBatch reads indices from the first quad; the buffer is
        // not written again.
        indexBuffer.position(0);
    }

    /**
     * One-element scratch arrays reused for glGenTextures, glDeleteTextures and compile or link
     * status, so those calls allocate nothing.
     */
    public final int[] textureIds = new int[1];
    public final int[] statusBuffer = new int[1];

    /**
     * Zero means not yet created; ensureProgram and ensureTextures test these ids, and
     * deleteTexture ignores a zero id.
     */
    public int programId = 0;
    public int fieldTextureId = 0;
    public int causticTexture0Id = 0;
    public int causticTexture1Id = 0;
    public int flowTextureId = 0;

    /**
     * Uniform locations stay -1 until ensureProgram links the program.
     */
    public int fieldTexLocation = -1;
    public int causticTex0Location = -1;
    public int causticTex1Location = -1;
    public int flowTexLocation = -1;
    public int motionALocation = -1;
    public int motionBLocation = -1;
    public int motionCLocation = -1;
    public int causticStrengthLocation = -1;
    public int hotspotStrengthLocation = -1;
    public int distortionStrengthLocation = -1;
    public int colorMottleStrengthLocation = -1;
    public int fullDetailLocation = -1;
    public int shallowFadeEndLocation = -1;
    public int deepFadeStartLocation = -1;
    public int fieldToCausticScaleLocation = -1;
    public int shallowColorLocation = -1;
    public int midColorLocation = -1;
    public int deepColorLocation = -1;
    public int abyssColorLocation = -1;
    public int causticColorLocation = -1;
    public int hotspotColorLocation = -1;

    public int[] quadIndices = new int[0];
    /**
     * Per-pixel scratch for buildFieldTexture, grown only when a larger texture is needed:
     * fieldValues accumulates depth and fieldSum accumulates lighting for each pixel of the field
     * texture.
     */
    public float[] fieldValues = new float[0];
    /**
     * Per-tile corner coordinates in field texture UV space, filled by prepareTiles: X0, X1, X2
     * are the left, middle and right columns and Y0, Y1, Y2 the top, middle and bottom rows of the
     * tile's box; quadShallow holds the 0 to 1 shallow boost per tile.
     */
    public float[] quadX0 = new float[0];
    public float[] quadX1 = new float[0];
    public float[] quadX2 = new float[0];
    public float[] quadY0 = new float[0];
    public float[] quadY1 = new float[0];
    public float[] quadY2 = new float[0];
    public float[] quadShallow = new float[0];

    /**
     * Inputs of the last quad UV computation; the NaN starts make the first comparison in
     * prepareTiles differ so the arrays get filled.
     */
    public TileGrid lastGrid = null;
    public float lastOriginX = Float.NaN;
    public float lastOriginY = Float.NaN;
    public float lastScaleX = Float.NaN;
    public float lastScaleY = Float.NaN;
    /**
     * TileShading light version that quadShallow was last computed for.
     */
    public long lastLightVersion = Long.MIN_VALUE;

    /**
     * fieldWeight counts how many diamonds touched a pixel and fieldValid marks painted pixels;
     * fieldWeight is then reused as the lighting output of the blur, since the counts are no
     * longer needed once each pixel has been normalized.
     */
    public float[] fieldSum = new float[0];
    public float[] fieldWeight = new float[0];
    public boolean[] fieldValid = new boolean[0];

    /**
     * Depth output buffer for the first blur pass.
     */
    public float[] blurScratch = new float[0];

    /**
     * Direct buffer handed to glTexImage2D; reallocated only when a field texture needs more bytes
     * than it holds.
     */
    public ByteBuffer fieldBytes = null;

    /**
     * Identity keys of the last field texture build; buildFieldTexture reuses the texture only
     * when the grid, tiles, both sample arrays and the light version all match.
     */
    public TileGrid lastTileGrid = null;
    public MapTile[] lastTiles = null;
    public float[] lastFieldValues = null;
    public float[] lastLightValues = null;

    /**
     * World rectangle the field texture covers. A world point maps to field UV as (world - origin)
     * × invSpan, so origin 0 and span 1 are the identity values that releaseFieldTexture restores.
     */
    public float fieldOriginX = 0f;
    public float fieldOriginY = 0f;
    public float fieldSpanX = 1f;
    public float fieldSpanY = 1f;
    public float fieldInvSpanX = 1f;
    public float fieldInvSpanY = 1f;
    /**
     * TileShading.lightVersion seen at the last buildFieldTexture call, successful or not.
     */
    public long cachedLightVersion = Long.MIN_VALUE;

    /**
     * vertexData holds 4 vertices of 9 floats per quad: 4096 × 36 = 147456 floats, the same quad
     * limit as the index buffer.
     */
    private static final int MAX_BATCH_QUADS = 4096;
    public final float[] vertexData = new float[MAX_BATCH_QUADS * 4 * 9];

    /**
     * World size of one tile's bounding box; the water diamond touches the middle of each side, at
     * 64 across and 32 down.
     */
    private static final float TILE_WIDTH = 128f;
    private static final float TILE_HEIGHT = 64f;
    private static final float TILE_MID_OFFSET_X = TILE_WIDTH / 2f;
    private static final float TILE_FULL_OFFSET_X = TILE_WIDTH;
    private static final float TILE_MID_OFFSET_Y = TILE_HEIGHT / 2f;
    private static final float TILE_FULL_OFFSET_Y = TILE_HEIGHT;
    /**
     * Screen pixels added to the diamond's corners before they are converted to NDC.
     */
    private static final float EDGE_OVERLAP = 0.75f;

    /**
     * waterTime advances each environment update by the eased frame step times the flow rate;
     * lastSimTime is NaN until the first update so that first step is zero.
     */
    public float waterTime = 0.0f;
    public float lastSimTime = Float.NaN;
    public float flowSpeed = 1.0f / 60.0f;
    public float windSpeed = 0.0f;
    public float rainStrength = 0.0f;
    public float rainMix = 0.0f;
    public float colorScaleR = 1f;
    public float colorScaleG = 1f;
    public float colorScaleB = 1f;
    public float waterFlowRate = 1.0f;
    /**
     * lastSourceStamp is the renderer's viewStamp last processed; envStamp and lightStamp record
     * what updateScales last ran for, so prepareTiles can skip it.
     */
    public long lastSourceStamp = Long.MIN_VALUE;
    public long envStamp = Long.MIN_VALUE;
    public long lightStamp = Long.MIN_VALUE;

    /**
     * View values copied from the renderer; cullMin and cullMax are the visible rectangle in world
     * units.
     */
    public float zoom = 1f;
    public float offsetX = 0f;
    public float offsetY = 0f;
    public float texScaleX = 0f;
    public float texScaleY = 0f;
    public float viewMaxX = 0f;
    public float viewMaxY = 0f;
    public float cullMinX = 0f;
    public float cullMinY = 0f;
    public float cullMaxX = 0f;
    public float cullMaxY = 0f;
    /**
     * Fraction 0 to 1 of waterTime over a 27-unit cycle; flushBatch turns it into the motion
     * uniforms.
     */
    public float fieldPhase = 0f;
    public float appliedScaleR = 1f;
    public float appliedScaleG = 1f;
    public float appliedScaleB = 1f;
    /**
     * Caustic texture repeats per world unit; updateEnvironment replaces these with reciprocals of
     * the wave scales.
     */
    public float causticScaleX = 0.0024801586f;
    public float causticScaleY = 0.008445946f;
    /**
     * Field span times caustic scale: the vertex shader multiplies field UV by this to get caustic
     * UV, so caustics keep a fixed world size whatever area the field texture spans.
     */
    public float fieldToCausticScaleX = 1f;
    public float fieldToCausticScaleY = 1f;
    /**
     * Tile width used for the full-detail test in flushBatch.
     */
    public float detailTileWidth = TILE_WIDTH;
    /**
     * Tile box offsets converted to field UV units by updateScales.
     */
    public float tileMidOffsetX = TILE_MID_OFFSET_X;
    public float tileFullOffsetX = TILE_FULL_OFFSET_X;
    public float tileMidOffsetY = TILE_MID_OFFSET_Y;
    public float tileFullOffsetY = TILE_FULL_OFFSET_Y;
    /**
     * Shader strengths; these starting values equal what updateEnvironment computes with no rain
     * and no wind.
     */
    public float causticStrength = 0.5f;
    public float hotspotStrength = 0.76f;
    public float distortionStrength = 0.08f;
    public float colorMottle = 0.08f;
    public int weatherState = 0;
    /**
     * lodCap caps how many strip rows computeTileLod gives a sprite and detailScale feeds sprite
     * opacity; both are set from zoom bands in updateEnvironment.
     */
    public int lodCap = 4;
    public float detailScale = 1f;

    /**
     * Wave phases and their fixed multiples, computed once per environment update and read for
     * every swaying sprite.
     */
    public final WaveParams waveParams = new WaveParams();

    /**
     * Single scratch quad overwritten by each drawSprite call.
     */
    public final DeformedQuad quadBuffer = new DeformedQuad();

    /**
     * Parallel per-sprite arrays indexed by a sprite's bitmapIndex. Nothing in this class resizes
     * them from their empty start, so they must be sized before drawSprite, ensureBitmap or
     * computeTileLod is called.
     */
    public Bitmap[] spriteSheets = null;
    public Bitmap[] spriteBitmaps = new Bitmap[0];
    public boolean[] spriteReady = new boolean[0];
    public int spriteCount = 0;
    public int[] spriteIdentity = new int[0];

    public float[] spriteWidths = new float[0];
    public float[] spriteHeights = new float[0];
    public int[] spriteTextureIds = new int[0];
    public float[] spriteU0 = new float[0];
    public float[] spriteU1 = new float[0];
    public float[] spriteV0 = new float[0];
    public float[] spriteV1 = new float[0];
    public float[] spriteVStep = new float[0];
    public int[] spriteFrameCount = new int[0];
    public float[] spriteOpacity = new float[0];
    /**
     * Reset to NaN by ensureBitmap whenever a slot's bitmap changes.
     */
    public float spriteCacheKey = Float.NaN;
    public int spriteCacheGen = Integer.MIN_VALUE;
    public float pendingScale = Float.NaN;
    public long lastBeingStamp = Long.MIN_VALUE;
    public int beingsStamp = Integer.MIN_VALUE;
    public int beingsSlot = Integer.MIN_VALUE;
    public float spriteOffsetX = 0f;
    public float spriteOffsetY = 0f;

    /**
     * Memo of prepareTiles' readiness result, keyed by view stamp, grid and tiles.
     */
    public long lastDrawStamp = Long.MIN_VALUE;
    public TileGrid lastDrawGrid = null;
    public MapTile[] lastDrawTiles = null;
    public boolean lastDrawReady = false;

    /**
     * GL state this renderer has set since the last endDraw; endDraw clears them because the
     * sprite path changes program, textures and blend.
     */
    public boolean programBound = false;
    public boolean texturesBound = false;
    public boolean blendSet = false;
    public boolean uniformsDirty = true;
    /**
     * Last uploaded uniform values; NaN never equals anything, so the first flush after linking
     * uploads each one.
     */
    public float lastFieldPhase = Float.NaN;
    public float lastCausticScaleX = Float.NaN;
    public float lastCausticScaleY = Float.NaN;
    public float lastCausticStrength = Float.NaN;
    public float lastHotspotStrength = Float.NaN;
    public float lastDistortionStrength = Float.NaN;
    public float lastColorMottle = Float.NaN;
    public float lastFullDetail = Float.NaN;

    /**
     * Painted pixel bounds in buildFieldTexture as minX, minY, maxX, maxY; they start inverted at
     * width, height, -1, -1 so the first painted tile sets all four.
     */
    public final int[] dirtyBounds = new int[4];

    /**
     * Counts queued quads, not vertices: appendQuad and drawTileBatch add one per quad, and
     * flushBatch draws quadCount × 6 indices from quadCount × 36 floats.
     */
    public int vertexCount = 0;
    /**
     * True once flushBatch has drawn since the last endDraw, telling endDraw it must restore
     * sprite state.
     */
    public boolean batchActive = false;

    public ProceduralWaterRenderer(RenderContext rc) {
        this.rc = rc;
        this.beingTracker = new BrushState();
    }

    /**
     * Checks the grid, tiles and sample arrays before the field texture is rasterized. The grid
     * has (gridSide + 1)² corner samples, so gridSide 10 needs 121 entries in each array, and
     * rowOf and colOf must cover every tile. depthSamples and lightSamples must be non-null; the
     * callers pass shared empty arrays instead of null.
     */
    public static boolean isRenderInputReady(TileGrid grid, MapTile[] tiles, float[] depthSamples, float[] lightSamples) {
        if (grid == null || tiles == null || tiles.length == 0) return false;
        if (grid.heights == null || grid.elevations == null || grid.tileIds == null || grid.tileAttributes == null) return false;
        int[] rowOf = grid.rowOf;
        int[] colOf = grid.colOf;
        if (rowOf == null || colOf == null) return false;
        final int side = grid.gridSide + 1;
        final int sampleCountNeeded = side * side;
        // Rejects a zero count, from gridSide -1, and a negative product from int overflow.
        if (sampleCountNeeded <= 0) return false;
        if (depthSamples.length < sampleCountNeeded || lightSamples.length < sampleCountNeeded) return false;
        if (rowOf.length < tiles.length || colOf.length < tiles.length) return false;
        return true;
    }

    /**
     * Drops every TileShading cache that refers to this grid, under the TileShading.class lock,
     * replacing its arrays with the shared empty ones. Bumping lightVersion makes
     * buildFieldTexture and prepareTiles see a changed version and rebuild.
     */
    public static void clearCachedState(TileGrid grid) {
        float[] heights = TileShading.emptyFloats;
        synchronized (TileShading.class) {
            if (TileShading.previousGrid == grid) {
                TileShading.previousGrid = null;
            }
            if (TileShading.cachedGrid == grid) {
                TileShading.cachedGrid = null;
                TileShading.cachedLightTiles = null;
                float[] emptyValues = TileShading.lightValues = TileShading.emptyFloats;
                float[] emptyHeights = TileShading.lightHeights = TileShading.emptyFloatsAlt;
                TileShading.lightValuesCopy = emptyValues;
                TileShading.lightHeightsCopy = emptyHeights;
                TileShading.lightMask = TileShading.emptyBooleans;
                TileShading.lightVersion += 1L;
            }
            if (TileShading.flagsGrid == grid) {
                TileShading.flagsGrid = null;
                TileShading.flagsTiles = null;
                boolean[] emptyFlags = TileShading.emptyBooleans;
                TileShading.bridgeFlags = emptyFlags;
                TileShading.riverFlags = emptyFlags;
                TileShading.coastFlags = emptyFlags;
                TileShading.edgeFlags = emptyFlags;
                TileShading.hasFlagsAny = false;
                TileShading.flagCount = 0;
                TileShading.flagIndices = new int[0];
            }
            if (TileShading.cachedLowerGrid == grid) {
                TileShading.cachedLowerGrid = null;
                TileShading.cachedLowerTiles = null;
                TileShading.lowerLayerMask = TileShading.emptyBooleans;
            }
        }
    }

    /**
     * Used both for per-frame easing toward targets and for blending corner samples in
     * buildFieldTexture.
     */
    public static float lerp(float a, float b, float t) {
        return Interpolator.affine(b, a, t, a);
    }

    /**
     * Unpacks the red, green and blue bytes of a packed color into 0 to 1 floats, dropping alpha;
     * for shallowColor, red 52 becomes 52 / 255 ≈ 0.204.
     */
    public static void setColorUniform(int location, int color) {
        GLES20.glUniform3f(location, Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f);
    }

    /**
     * A NaN value fails both comparisons and is returned unchanged.
     */
    public static float clamp2(float value, float min, float max) {
        return (value < min) ? min : ((value > max) ? max : value);
    }

    /**
     * Tint multipliers are held in 0 to 2 so they can brighten up to double; NaN passes through as
     * in clamp2.
     */
    public static float clampTo2(float value) {
        if (value < 0f) return 0f;
        if (value > 2f) return 2f;
        return value;
    }

    public static void sampleLightValue(TileGrid grid, MapTile[] tiles, int tileIndex) {
        float[] values = TileShading.emptyFloats;
        if (grid == null || tiles == null || tileIndex < 0 || tileIndex >= tiles.length) return;
        if (tiles.length == 0) {
            values = TileShading.emptyFloats;
        } else {
            TileShading.ensureLighting(grid, tiles);
            values = TileShading.lightValuesCopy;
        }
        if (tileIndex >= values.length) return;
        float lightVal = values[tileIndex];
    }

    /**
     * Zero is skipped, so a failed compile result can be passed straight in.
     */
    public static void deleteShader(int shaderId) {
        if (shaderId != 0) GLES20.glDeleteShader(shaderId);
    }

    /**
     * Frame-rate independent easing factor 1 - e^(-responseHz × dt), used as the t of lerp: at dt
     * 1/60 and 10 Hz it is 1 - e^(-0.167) ≈ 0.154. A negative dt is clamped to 0 and gives factor
     * 0.
     */
    public static float falloff(float dt, float responseHz) {
        float clampedDt = Math.max(0f, dt);
        return 1f - (float) Math.exp(-responseHz * clampedDt);
    }

    /**
     * Returns TileShading.lightHeights only when it has exactly one entry per grid corner, else
     * the shared empty array. buildFieldTexture compares the returned array by identity, so a new
     * array from TileShading means a rebuild.
     */
    public static float[] getTileFieldOrEmpty(TileGrid grid, MapTile[] tiles) {
        float[] out = TileShading.emptyFloatsAlt;
        if (grid == null || tiles == null || tiles.length == 0 || grid.tileIds == null) return out;
        TileShading.ensureLighting(grid, tiles);
        float[] heights = TileShading.lightHeights;
        int expected = (grid.gridSide + 1) * (grid.gridSide + 1);
        return (heights.length == expected) ? heights : out;
    }

    public static void touchTileShading() {
        float[] heights = TileShading.emptyFloats;
    }

    /**
     * Inclusive overlap test of a world-space box against the cull rectangle from
     * updateEnvironment.
     */
    public final boolean overlapsView(float tx, float ty, float tw, float th) {
        return tx + tw >= cullMinX && ty + th >= cullMinY && tx <= cullMaxX && ty <= cullMaxY;
    }

    /**
     * Sets, for the first count sprites, how many strip rows drawSprite bends each into and how
     * opaque it is, from its on-screen height. At zoom 2 a 30-unit sprite is 60 px high, at least
     * 52 and below 76, so with lodCap 4 it gets min(4, 3) = 3 rows; below 32 px it always gets
     * one.
     */
    public final void computeTileLod(int count) {
        int[] frameCount = this.spriteFrameCount;
        float[] opacity = this.spriteOpacity;
        float[] heights = this.spriteHeights;
        for (int i = 0; i < count; i++) {
            float sh = zoom * heights[i];
            // NaN or negative heights count as 0 and so get a single row.
            if (!(sh > 0f)) sh = 0f;
            int frames = 1;
            if (sh < 32f) {
                frames = 1;
            } else {
                int lod = lodCap;
                if (sh < 52f) lod = Math.min(lod, 2);
                else if (sh < 76f) lod = Math.min(lod, 3);
                frames = Math.max(1, lod);
            }
            frameCount[i] = frames;
            float screenSize = heights[i] * zoom;
            if (!(screenSize > 0f)) screenSize = 0f;
            // Small sprites fade: at 20 px with detailScale 1, opacity is 0.74; the result is held
            // in 0.28 to 1.
            float d = detailScale;
            if (screenSize < 18f) d *= 0.58f;
            else if (screenSize < 28f) d *= 0.74f;
            opacity[i] = clamp2(d, 0.28f, 1f);
            // Ready slots get their per-row V step refreshed, since the row count may have
            // changed.
            if (i < spriteReady.length && spriteReady[i]) {
                spriteVStep[i] = (spriteV1[i] - spriteV0[i]) / Math.max(1, frameCount[i]);
            }
        }
    }

    /**
     * Runs only when the renderer's viewStamp changes. Copies the view, picks sprite detail from
     * zoom, computes the world-space cull rectangle, then eases tint, wind, rain and flow rate
     * toward the renderer's values with time-based factors and advances the water clock, wave
     * phases, caustic scale and shader strengths.
     */
    public final void updateEnvironment() {
        RenderContext context = this.rc;
        GlRenderer view = context.renderer;
        GlRenderer env = context.renderer;
        long sourceStamp = view.viewStamp;
        if (sourceStamp == lastSourceStamp) return;
        float now = view.timeSeconds;
        lastSourceStamp = sourceStamp;
        float newZoom = view.zoom;
        zoom = newZoom;
        offsetX = view.offsetX;
        offsetY = view.offsetY;
        // Zoom bands: zoom 1.5 falls in the third band, giving lodCap 2 and detailScale 0.84.
        if (newZoom <= 0.85f) {
            lodCap = 1;
            detailScale = 0.48f;
        } else if (newZoom <= 1.35f) {
            lodCap = 1;
            detailScale = 0.66f;
        } else if (newZoom <= 1.69f) {
            lodCap = 2;
            detailScale = 0.84f;
        } else {
            lodCap = 4;
            detailScale = 1.0f;
        }
        texScaleX = view.ndcScaleX;
        texScaleY = view.ndcScaleY;
        viewMaxX = view.viewWidth;
        viewMaxY = view.viewHeight;
        // Screen to world is (screen - offset) / zoom, with zoom floored at 0.0001 against
        // division by zero. With offsetX 100 and zoom 2, cullMinX is (-2 - 100) / 2 = -51; the -2
        // adds a two-pixel margin at the left and top.
        float invZoom = 1f / Math.max(0.0001f, newZoom);
        cullMinX = (-2f - offsetX) * invZoom;
        cullMinY = (-2f - offsetY) * invZoom;
        cullMaxX = (viewMaxX - offsetX) * invZoom;
        cullMaxY = (viewMaxY - offsetY) * invZoom;

        // Targets the easing below heads for: tint in 0 to 2, wind and rain in 0 to 1, flow rate
        // in 0 to 2.35; a missing gameView gives 0 for wind, rain and flow.
        float scaleRtar = clamp2(env.tintR, 0f, 2f);
        float scaleGtar = clamp2(env.tintG, 0f, 2f);
        float scaleBtar = clamp2(env.tintB, 0f, 2f);
        GameView windView = env.gameView;
        float windStar = clamp2(windView == null ? 0f : GlRenderer.clamp(windView.windSpeed, 0f, 1f), 0f, 1f);
        GameView rainView = env.gameView;
        float rainStar = clamp2(rainView == null ? 0f : GlRenderer.clamp(rainView.getRainStrengthForRendering(), 0f, 1f), 0f, 1f);
        GameView motionView = env.gameView;
        float flowTar = clamp2(motionView == null ? 0f : GlRenderer.clamp(motionView.getSimulationMotionSpeedFactorForRendering(), 0f, 2.35f), 0f, 2.6f);
        float flowSpeedTar;
        // Real frame time, capped at 0.05 s so a stall cannot jump the animation; the first update
        // has no previous time and uses 0.
        if (!Float.isNaN(lastSimTime)) {
            flowSpeedTar = clamp2(now - lastSimTime, 0f, 0.05f);
        } else {
            flowSpeedTar = 0f;
        }
        lastSimTime = now;

        // Easing factors use at least a 1/60 s step, so values keep moving even on frames where
        // time did not advance.
        float tScaleFactor = Math.max(flowSpeedTar, 1f / 60f);
        float flowFactor = falloff(tScaleFactor, 10f);
        float factorZoomRate = falloff(tScaleFactor, 4f);
        float factorRainLike = falloff(tScaleFactor, 3.5f);
        float factorFlowRate = falloff(tScaleFactor, 5f);

        flowSpeed = lerp(flowSpeed, flowSpeedTar, flowFactor);
        windSpeed = lerp(windSpeed, windStar, factorZoomRate);
        rainStrength = lerp(rainStrength, rainStar, factorZoomRate);
        colorScaleR = lerp(colorScaleR, scaleRtar, factorRainLike);
        colorScaleG = lerp(colorScaleG, scaleGtar, factorRainLike);
        colorScaleB = lerp(colorScaleB, scaleBtar, factorRainLike);
        waterFlowRate = lerp(waterFlowRate, flowTar, factorFlowRate);
        // Rain 0.5 and wind 0.5 give rainMix 0.32 + 0.27 = 0.59.
        float tentMix = windSpeed * 0.54f;
        rainMix = clamp2(rainStrength * 0.64f + tentMix, 0f, 1f);
        waterTime = flowSpeed * waterFlowRate + waterTime;
        // fieldPhase is the fractional part of waterTime / 27: waterTime 40.5 gives 1.5, so 0.5.
        float cycled = waterTime * 0.037037037f;
        fieldPhase = cycled - (float) Math.floor(cycled);
        // Past 100000 the clock folds back to 27 × fieldPhase, which yields the same phase while
        // keeping waterTime small enough for float precision.
        if (waterTime > 100000f) waterTime = 27f * fieldPhase;
        appliedScaleR = colorScaleR;
        appliedScaleG = colorScaleG;
        appliedScaleB = colorScaleB;
        weatherState = env.weatherState;

        // The fixed multiples of each phase are stored once here so drawSprite does not recompute
        // them per sprite.
        float wA = Easing.wavePhase(windSpeed, 0.22f, 0.92f, waterTime);
        float wB = Easing.wavePhase(windSpeed, 0.12f, 0.54f, waterTime);
        float wC = Easing.wavePhase(windSpeed, 0.20f, 1.24f, waterTime);
        WaveParams p = waveParams;
        p.primary = wA;
        p.secondary = wB;
        p.tertiary = wC;
        p.primary049 = 0.49f * wA;
        p.primary058 = 0.58f * wA;
        p.primary091 = 0.91f * wA;
        p.primary106 = wA * 1.06f;
        p.secondary063 = 0.63f * wB;
        p.secondary068 = 0.68f * wB;
        p.secondary071 = 0.71f * wB;
        p.secondary074 = 0.74f * wB;
        p.secondary077 = wB * 0.77f;
        p.secondary112 = wB * 1.12f;
        p.tertiary077 = wC * 0.77f;
        p.crownGain = 0.3f * windSpeed + 0.85f;
        p.bendGain = 0.32f * windSpeed + 0.88f;

        // Caustic scales become reciprocals of the wave scales, so updateScales must run after
        // them to refresh fieldToCausticScale.
        final float px1 = Easing.waveScale(windSpeed, 0.035f, 3.15f, 128f);
        final float py1 = Easing.waveScale(windSpeed, 0.028f, 1.85f, 64f);
        causticScaleX = 1f / px1;
        causticScaleY = 1f / py1;

        updateScales();

        // Marks the scales as current for this stamp and light version so prepareTiles skips a
        // second updateScales.
        envStamp = sourceStamp;
        lightStamp = cachedLightVersion;

        // Shader strengths shift slightly with weather: with no rain or wind they are 0.5, 0.76,
        // 0.08 and 0.08; with rainMix and rainStrength both 1, caustic strength is 0.506 and
        // hotspot strength 0.766.
        causticStrength = 0.018f * rainMix + 0.5f - 0.012f * rainStrength;
        float rainBoost = 0.016f * rainMix;
        hotspotStrength = 0.76f + rainBoost - rainStrength * 0.01f;
        distortionStrength = rainMix * 0.013f + 0.08f;
        colorMottle = rainBoost + 0.08f;
    }

    /**
     * Returns the texture id for a sprite slot, fetching the bitmap's texture region from the
     * renderer when the slot is not ready or holds another bitmap, using the identity hash
     * ensureBitmap stored. Caches the region's UVs and the per-row V step; a null bitmap returns 0
     * without touching the slot.
     */
    public final int ensureBitmapSlot(int slot, Bitmap bitmap) {
        if (bitmap == null) {
            return 0;
        }
        boolean[] ready = spriteReady;
        Bitmap[] bitmaps = spriteBitmaps;
        int[] texIds = spriteTextureIds;
        if (!ready[slot] || bitmaps[slot] != bitmap) {
            int bitmapIdentity = spriteIdentity[slot];
            TextureRegion region = rc.renderer.getTextureRegion(bitmapIdentity, bitmap);
            int tex = region.textureId;
            float u0 = region.u0;
            float v0 = region.v0;
            float u1 = region.u1;
            float v1 = region.v1;
            bitmaps[slot] = bitmap;
            ready[slot] = true;
            texIds[slot] = tex;
            spriteU0[slot] = u0;
            spriteU1[slot] = u1;
            spriteV0[slot] = v0;
            spriteV1[slot] = v1;
            int frames = slot < spriteFrameCount.length ? spriteFrameCount[slot] : 1;
            spriteVStep[slot] = (v1 - v0) / Math.max(1, frames);
        }
        return texIds[slot];
    }

    /**
     * Stores the array reference, not a copy, and clamps count to 0..beings.length; beings must be
     * non-null.
     */
    public final void setBeings(LivingBeing[] beings, int count) {
        BrushState set = beingTracker;
        set.beings = beings;
        set.beingCount = Math.min(Math.max(count, 0), beings.length);
    }

    /**
     * Converts tile offsets into field UV units and refreshes the field to caustic scale. With a
     * field span of 1280, tileMidOffsetX is 64 / 1280 = 0.05 and tileFullOffsetX is 0.1. Must
     * rerun whenever the field span or caustic scale changes.
     */
    public final void updateScales() {
        detailTileWidth = TILE_WIDTH;
        fieldToCausticScaleX = fieldSpanX * causticScaleX;
        fieldToCausticScaleY = fieldSpanY * causticScaleY;
        float invSpanX = fieldInvSpanX;
        tileMidOffsetX = invSpanX * TILE_MID_OFFSET_X;
        tileFullOffsetX = TILE_FULL_OFFSET_X * invSpanX;
        float invSpanY = fieldInvSpanY;
        tileMidOffsetY = TILE_MID_OFFSET_Y * invSpanY;
        tileFullOffsetY = TILE_FULL_OFFSET_Y * invSpanY;
    }

    /**
     * Creates a linear-filtered RGBA texture from width × height × 4 bytes, repeating or clamped
     * at the edges. Binding goes through the renderer so its record of the bound texture stays
     * right. Returns 0 when generation or upload fails, deleting the texture in the latter case.
     */
    public final int createTexture(ByteBuffer data, int width, int height, boolean repeatXY, String label) {
        GLES20.glGenTextures(1, textureIds, 0);
        int textureId = textureIds[0];
        if (textureId == 0) return 0;
        rc.renderer.bindTexture(textureId);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, repeatXY ? GLES20.GL_REPEAT : GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, repeatXY ? GLES20.GL_REPEAT : GLES20.GL_CLAMP_TO_EDGE);
        // Drain stale errors so the upload check below only sees its own.
        for (int attempt = 0; attempt < 8 && GLES20.glGetError() != GLES20.GL_NO_ERROR; attempt++) {}
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, data);
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            deleteTexture(textureId);
            Log.e("ProceduralWaterRenderer", "glTexImage2D failed for " + label);
            return 0;
        }
        return textureId;
    }

    /**
     * Readies everything a tile draw needs and resets the batch. The short-circuit chain builds
     * textures first, then the program, then the field texture. The result is memoized per view
     * stamp, grid and tiles: a ready result is reused only while TileShading.lightVersion is
     * unchanged, and a failed one is kept until the stamp, grid or tiles change. It then refreshes
     * per-tile quad UVs and shallow boosts when their inputs changed.
     */
    public final boolean prepareTiles(TileGrid grid, MapTile[] tiles) {
        vertexCount = 0;
        batchActive = false;
        long currentStamp = lastSourceStamp;
        boolean ready;
        if (lastDrawStamp == currentStamp && lastDrawGrid == grid && lastDrawTiles == tiles
                && (!lastDrawReady || cachedLightVersion == TileShading.lightVersion)) {
            ready = lastDrawReady;
        } else {
            ready = ensureTextures() && ensureProgram() && buildFieldTexture(grid, tiles);
            lastDrawStamp = currentStamp;
            lastDrawGrid = grid;
            lastDrawTiles = tiles;
            lastDrawReady = ready;
        }
        if (!ready) return false;
        if (envStamp != lastSourceStamp || lightStamp != cachedLightVersion) {
            updateScales();
            envStamp = lastSourceStamp;
            lightStamp = cachedLightVersion;
        }
        // grid.heights and grid.elevations hold each tile's world x and y, as buildFieldTexture
        // also reads them; their length sets the number of quad slots.
        int[] heights = grid.heights;
        int count = heights.length;
        boolean resizeArrays = quadX0.length != count;
        if (resizeArrays) {
            quadX0 = new float[count];
            quadX1 = new float[count];
            quadX2 = new float[count];
            quadY0 = new float[count];
            quadY1 = new float[count];
            quadY2 = new float[count];
            quadShallow = new float[count];
        }
        // Corner UVs depend on the grid and the field mapping: a tile at x 640 with origin 512 and
        // invSpan 1/1280 gets quadX0 0.1, quadX1 0.15 and quadX2 0.2.
        if (resizeArrays || lastGrid != grid || lastOriginX != fieldOriginX || lastOriginY != fieldOriginY
                || lastScaleX != fieldInvSpanX || lastScaleY != fieldInvSpanY) {
            int[] elevations = grid.elevations;
            float baseX = fieldOriginX;
            float baseY = fieldOriginY;
            float scaleX = fieldInvSpanX;
            float scaleY = fieldInvSpanY;
            float midOffsetX = tileMidOffsetX;
            float fullOffsetX = tileFullOffsetX;
            float midOffsetY = tileMidOffsetY;
            float fullOffsetY = tileFullOffsetY;
            for (int i = 0; i < count; i++) {
                float centerX = ((float) heights[i] - baseX) * scaleX;
                float centerY = ((float) elevations[i] - baseY) * scaleY;
                quadX0[i] = centerX;
                quadX1[i] = centerX + midOffsetX;
                quadX2[i] = centerX + fullOffsetX;
                quadY0[i] = centerY;
                quadY1[i] = centerY + midOffsetY;
                quadY2[i] = centerY + fullOffsetY;
            }
            lastGrid = grid;
            lastOriginX = baseX;
            lastOriginY = baseY;
            lastScaleX = scaleX;
            lastScaleY = scaleY;
        }
        // Shallow boost is 1 up to depth 0.03 and 0 from 0.18; depth 0.105 gives t = 0.5 and 1 -
        // (3 - 1) × 0.25 = 0.5. Depths are read for lastTiles, the tiles the field texture was
        // built from, and slots past the depth array count as depth 0.
        if (resizeArrays || lastLightVersion != cachedLightVersion) {
            float[] tileDepths = TileShading.getLightHeights(grid, lastTiles);
            int depthLength = tileDepths.length;
            for (int i = 0; i < count; i++) {
                float depth;
                if (i < depthLength) depth = tileDepths[i];
                else depth = 0f;
                float shallow = 0f;
                if (depth <= 0.03f) shallow = 1f;
                else if (!(depth >= 0.18f)) {
                    // Smoothstep fade of the shallow boost between depth 0.03 and 0.18.
                    float t = (depth - 0.03f) * 6.6666665f;
                    shallow = 1f - (3f - t * 2f) * (t * t);
                }
                quadShallow[i] = shallow;
            }
            lastLightVersion = cachedLightVersion;
        }
        return ready;
    }

    /**
     * Caustic pixels are generated once per key and kept process-wide in a read-only buffer; each
     * caller takes a duplicate under the map's lock so its position never disturbs other users.
     * The result is a 256 × 256 repeating texture.
     */
    public final int createCausticTexture(int gridWidth, int gridHeight, int seedA, int seedB) {
        TileShadingKey key = new TileShadingKey(gridWidth, gridHeight, seedA, seedB);
        HashMap<TileShadingKey, ByteBuffer> cache = WaterTextures.causticCache;
        ByteBuffer buffer;
        synchronized (cache) {
            ByteBuffer cached = cache.get(key);
            if (cached == null) {
                cached = WaterTextures.createCausticPixels(key).asReadOnlyBuffer();
                cache.put(key, cached);
            }
            buffer = cached.duplicate().order(ByteOrder.nativeOrder());
            buffer.position(0);
        }
        return createTexture(buffer, 256, 256, true, "caustic texture");
    }

    /**
     * Deletes the field texture, restores the identity field mapping and clears both memos so the
     * next prepareTiles and buildFieldTexture rebuild.
     */
    public final void releaseFieldTexture() {
        deleteTexture(fieldTextureId);
        fieldTextureId = 0;
        lastTileGrid = null;
        lastTiles = null;
        lastFieldValues = null;
        lastLightValues = null;
        fieldOriginX = 0f;
        fieldOriginY = 0f;
        fieldSpanX = 1f;
        fieldSpanY = 1f;
        fieldInvSpanX = 1f;
        fieldInvSpanY = 1f;
        cachedLightVersion = Long.MIN_VALUE;
        lastDrawStamp = Long.MIN_VALUE;
        lastDrawGrid = null;
        lastDrawTiles = null;
        lastDrawReady = false;
    }

    /**
     * Returns the compiled shader id, or 0 after logging the info log and deleting the shader.
     */
    public final int compileShader(final int type, final String source, final String label) {
        int shader = GLES20.glCreateShader(type);
        if (shader == 0) return 0;
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = this.statusBuffer;
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == GLES20.GL_FALSE) {
            Log.e("ProceduralWaterRenderer", "Failed to compile " + label + ": " + GLES20.glGetShaderInfoLog(shader));
            deleteShader(shader);
            return 0;
        }
        return shader;
    }

    /**
     * Skips 0 and ids GL does not report as textures, then calls the renderer's onTextureDeleted
     * hook.
     */
    public final void deleteTexture(int textureId) {
        if (textureId == 0 || !GLES20.glIsTexture(textureId)) return;
        textureIds[0] = textureId;
        GLES20.glDeleteTextures(1, textureIds, 0);
        rc.renderer.onTextureDeleted();
    }

    /**
     * Draws wakes behind moving beings. Each call bumps a generation number; beings moving fast
     * enough get a live wake, tracked wakes of the other listed beings fade, and a second pass
     * fades wakes not visited this frame, dropping any whose fade reports done. finish runs even
     * when a draw throws.
     */
    public final void draw(int surfaceWidth, int surfaceHeight) {
        final BrushState set = beingTracker;
        final IdentityHashMap<LivingBeing, WakeState> states = set.states;
        if (set.beingCount == 0 && states.isEmpty()) return;

        final RenderContext brush = this.rc;
        final float scale = this.zoom;
        final float focusX = this.offsetX;
        final float focusY = this.offsetY;
        final float viewW = this.viewMaxX;
        final float viewH = this.viewMaxY;
        final float tintR = this.appliedScaleR;
        final float tintG = this.appliedScaleG;
        final float tintB = this.appliedScaleB;
        if (viewW <= 0f || viewH <= 0f) return;

        set.drewAny = false;
        try {
            final GlRenderer renderer = brush.renderer;
            final float nowSec = renderer.timeSeconds;
            final float speed = renderer.getSimulationSpeed();

            // The first frame steps 1/60 s if the simulation runs; later frames use real time
            // clamped to 0..0.05 s, and a paused simulation steps 0 so wakes hold still.
            float dtSec;
            if (Float.isNaN(set.lastTime)) {
                set.lastTime = nowSec;
                dtSec = speed > 0.0001f ? 1f / 60f : 0f;
            } else {
                float dt = nowSec - set.lastTime;
                dtSec = dt < 0f ? 0f : Math.min(dt, 0.05f);
                set.lastTime = nowSec;
                if (!(speed > 0.0001f)) dtSec = 0f;
            }

            set.elapsed += dtSec;
            // On int overflow the counter would reach 0 and could match stale states; it restarts
            // at 1 and every state is set to 0 so none counts as visited.
            if (++set.generation == 0) {
                set.generation = 1;
                for (WakeState s : states.values()) s.generation = 0;
            }

            final LivingBeing[] list = set.beings;
            final int count = list != null ? Math.min(set.beingCount, list.length) : 0;

            if (count != 0) {
                final float wakeOpacity = renderer.wakeOpacity;
                final float alpha = wakeOpacity <= 0f ? 0f : Math.min(wakeOpacity, 1f);
                final float moveSpeed = Math.max(0f, renderer.getSimulationSpeed());
                for (int i = 0; i < count; ++i) {
                    final LivingBeing being = list[i];
                    WakeState s = states.get(being);

                    // Beings that are moving fast enough get a live wake; everything else fades out.
                    if (being != null && being.isWakeSource && !being.neverEverEverDraw && being.isAlive
                            && !being.isAtTarget && !being.dontMove && !(moveSpeed <= 0.0001f)) {
                        // The wake threshold is 0.032 per frame times simulation speed, compared
                        // squared: at speed 1, a move of (0.03, 0.02) has 0.0013 > 0.001024 and
                        // makes a live wake.
                        float minStep = 0.032f * moveSpeed;
                        float dx = being.lastTraveledDistance_X;
                        float dy = being.lastTraveledDistance_Y;
                        if (dy * dy + dx * dx > minStep * minStep) {
                            boolean isNew = s == null;
                            s = BrushState.updateState(being, alpha, s);
                            if (s != null) {
                                // Only a being that had no state yet is inserted.
                                if (isNew) states.put(being, s);
                                s.generation = set.generation;
                                set.drawActive(brush, s, 1.0f, surfaceWidth, surfaceHeight, scale, focusX, focusY, viewW, viewH,
                                        tintR, tintG, tintB);
                                // continue skips the fade branch for a being that just drew a live
                                // wake.
                                continue;
                            }
                        }
                    }

                    if (s != null) {
                        s.generation = set.generation;
                        if (!set.drawFading(brush, s, dtSec, surfaceWidth, surfaceHeight, scale, focusX, focusY, viewW, viewH,
                                tintR, tintG, tintB)) {
                            states.remove(being);
                        }
                    }
                }
            }

            // States whose generation was not set this frame belong to beings outside the first
            // count list entries, so they only fade.
            final Iterator<WakeState> it = states.values().iterator();
            while (it.hasNext()) {
                final WakeState s = it.next();
                if (s.generation != set.generation && !set.drawFading(brush, s, dtSec, surfaceWidth, surfaceHeight, scale,
                        focusX, focusY, viewW, viewH, tintR, tintG, tintB)) {
                    it.remove();
                }
            }
        } finally {
            set.finish(brush);
        }
    }

    /**
     * Draws many tiles in renderOrder with world-space culling, preparing GL state only when the
     * first visible tile is reached, so a batch with nothing visible never flushes sprites or
     * binds anything. Tiles with a valid quad slot are written inline from that slot's UVs and
     * shallow value; others fall back to appendQuad with their own index. tileTints are used as
     * given, without the applied environment tint.
     */
    public final void drawTileBatch(TileGrid grid, MapTile[] tiles, int[] tileQuadSlots, float[] worldX, float[] worldY,
            float[] perspectiveW1, float[] perspectiveH1, float[] perspectiveW2, float[] perspectiveH2, float[] tileTints,
            float[] tileValues, int[] renderOrder, int renderCount, boolean perspective1, boolean flipV, boolean fullQuads) {
        if (renderCount <= 0) return;
        float[] tileWidths = perspective1 ? perspectiveW1 : perspectiveW2;
        float[] tileHeights = perspective1 ? perspectiveH1 : perspectiveH2;
        // The flip sign rides in the tint alpha: the vertex shader takes abs() for alpha and
        // step(0, a) as highlight scale, so -1 turns off caustics and hotspots for that quad.
        final float vFlip = flipV ? -1f : 1f;
        int heightsLen = grid.heights.length;
        float bandMinX = cullMinX;
        float bandMinY = cullMinY;
        float bandMaxX = cullMaxX;
        float bandMaxY = cullMaxY;

        boolean prepared = false;
        float z = 0f;
        float offX = 0f;
        float offY = 0f;
        float ndcX = 0f;
        float ndcY = 0f;
        float[] quadX0a = null;
        float[] quadX1a = null;
        float[] quadX2a = null;
        float[] quadY0a = null;
        float[] quadY1a = null;
        float[] quadY2a = null;
        float[] quadShallowA = null;

        for (int orderIndex = 0; orderIndex < renderCount; orderIndex++) {
            int idx = renderOrder[orderIndex];
            // fullQuads draws every tile at the full 128 × 64 box; otherwise the chosen
            // perspective's size per tile is used.
            float quadWorldW = fullQuads ? TILE_FULL_OFFSET_X : tileWidths[idx];
            float quadWorldH = fullQuads ? TILE_FULL_OFFSET_Y : tileHeights[idx];
            float tx = worldX[idx];
            float ty = worldY[idx];
            if (tx + quadWorldW < bandMinX) continue;
            if (ty + quadWorldH < bandMinY) continue;
            if (tx > bandMaxX) continue;
            if (ty > bandMaxY) continue;

            if (!prepared) {
                // Sprites queued earlier are flushed first so they keep their place in draw order.
                rc.renderer.flushSprites();
                if (!prepareTiles(grid, tiles)) return;
                z = zoom;
                offX = offsetX;
                offY = offsetY;
                ndcX = texScaleX;
                ndcY = texScaleY;
                quadX0a = quadX0;
                quadX1a = quadX1;
                quadX2a = quadX2;
                quadY0a = quadY0;
                quadY1a = quadY1;
                quadY2a = quadY2;
                quadShallowA = quadShallow;
                prepared = true;
            }

            // A slot outside grid.heights has no precomputed UVs, so the tile index itself is used
            // through appendQuad.
            int slot = tileQuadSlots[idx];
            if (slot < 0 || slot >= heightsLen) {
                int tintIndex = idx * 3;
                float tileValue = tileValues[idx];
                appendQuad(idx, tx, ty, quadWorldW, quadWorldH, flipV, tileTints[tintIndex], tileTints[tintIndex + 1],
                        tileTints[tintIndex + 2]);
                continue;
            }

            // World to screen pixels is world × zoom + offset; screen to NDC is x × ndcX - 1 and y
            // × ndcY + 1.
            float sx = tx * z + offX;
            float sy = ty * z + offY;
            float swPx = quadWorldW * z;
            float shPx = quadWorldH * z;

            float centerX = (swPx * 0.5f + sx) * ndcX - 1f;
            float top = Interpolator.affine(sy, EDGE_OVERLAP, ndcY, 1f);
            float right = (sx + swPx + EDGE_OVERLAP) * ndcX - 1f;
            float midY = (0.5f * shPx + sy) * ndcY + 1f;
            float left = (sx - EDGE_OVERLAP) * ndcX - 1f;
            float bottom = (sy + shPx + EDGE_OVERLAP) * ndcY + 1f;

            // Full batch: draw it and start again at quad 0.
            if (vertexCount >= MAX_BATCH_QUADS) {
                flushBatch();
            }

            int tintIndex = idx * 3;
            float wr = tileTints[tintIndex];
            float wg = tileTints[tintIndex + 1];
            float wb = tileTints[tintIndex + 2];
            float local = quadShallowA[slot];
            float x1 = quadX1a[slot];
            float y1 = quadY1a[slot];

            // Each vertex is NDC position, field UV, tint rgb plus flip sign, then shallow boost:
            // 9 floats, matching the attribute stride in flushBatch. The order top, left, right,
            // bottom is what the index pattern (0,1,2) and (1,3,2) turns into two triangles.
            int vf = vertexCount * 4 * 9;

            vertexData[vf++] = centerX; vertexData[vf++] = top;
            vertexData[vf++] = x1; vertexData[vf++] = quadY0a[slot];
            vertexData[vf++] = wr; vertexData[vf++] = wg; vertexData[vf++] = wb; vertexData[vf++] = vFlip;
            vertexData[vf++] = local;

            vertexData[vf++] = left; vertexData[vf++] = midY;
            vertexData[vf++] = quadX0a[slot]; vertexData[vf++] = y1;
            vertexData[vf++] = wr; vertexData[vf++] = wg; vertexData[vf++] = wb; vertexData[vf++] = vFlip;
            vertexData[vf++] = local;

            vertexData[vf++] = right; vertexData[vf++] = midY;
            vertexData[vf++] = quadX2a[slot]; vertexData[vf++] = y1;
            vertexData[vf++] = wr; vertexData[vf++] = wg; vertexData[vf++] = wb; vertexData[vf++] = vFlip;
            vertexData[vf++] = local;

            vertexData[vf++] = centerX; vertexData[vf++] = bottom;
            vertexData[vf++] = x1; vertexData[vf++] = quadY2a[slot];
            vertexData[vf++] = wr; vertexData[vf++] = wg; vertexData[vf++] = wb; vertexData[vf++] = vFlip;
            vertexData[vf++] = local;

            vertexCount++;
        }
        // Only a batch that prepared state needs endDraw to draw the rest and restore sprite
        // state.
        if (prepared) {
            endDraw();
        }
    }

    /**
     * Draws one sprite from its slot texture, centred on its tile. Static sprites are a plain
     * quad; others sway and bob from waveParams and their own phases, more over shallow water, as
     * one shifted quad or a strip of bent rows. The texture is fetched only after the deformed
     * quad passes the final cull.
     */
    public final void drawSprite(SwayingSprite sprite, Bitmap[] bitmaps, float[] tileDepths, float tintR, float tintG, float tintB) {
        int idx = sprite.bitmapIndex;
        if (idx < 0) {
            return;
        }
        Bitmap bitmap = bitmaps[idx];
        // ensureBitmap refreshes the slot when the bitmap changed and fails for null or zero-size
        // bitmaps.
        if (spriteBitmaps[idx] != bitmap && !ensureBitmap(idx, bitmap)) {
            return;
        }
        float spriteW = spriteWidths[idx];
        if (spriteW <= 0f) {
            return;
        }
        float spriteH = spriteHeights[idx];
        if (spriteH <= 0f) {
            return;
        }
        float scale = zoom;
        float dh = spriteH * scale;
        // 64 and 32 are half the tile box, so the sprite is centred on the tile's middle; screen
        // position is world × zoom plus spriteOffset.
        float left = sprite.worldX + 64f - spriteW * 0.5f;
        float top = sprite.worldY + 32f - spriteH * 0.5f;
        float x0 = left * scale + spriteOffsetX;
        float y0 = top * scale + spriteOffsetY;
        // The cull margin grows with zoom plus 4 px so swaying edges are not cut off at the view
        // border.
        float margin = sprite.cullMargin * scale + 4f;
        float x1 = x0 + spriteW * scale;
        float negMargin = -margin;
        if (x1 < negMargin) {
            return;
        }
        float y1 = y0 + dh;
        if (y1 < negMargin || x0 > viewMaxX + margin || y0 > viewMaxY + margin) {
            return;
        }
        if (sprite.isStatic) {
            int texId = spriteReady[idx] ? spriteTextureIds[idx] : ensureBitmapSlot(idx, bitmap);
            if (texId == 0) {
                return;
            }
            float u0 = spriteU0[idx];
            float u1 = spriteU1[idx];
            float v0 = spriteV0[idx];
            float v1 = spriteV1[idx];
            rc.drawQuad(texId, x0, y0, x1, y0, x0, y1, x1, y1, u0, v0, u1, v0, u0, v1, u1, v1, clampTo2(tintR), clampTo2(tintG), clampTo2(tintB));
            return;
        }
        int tileIndex = sprite.tileIndex;
        // Animated sprites need their tile's depth; a missing array or out-of-range index skips
        // the sprite.
        if (tileDepths == null || tileIndex < 0 || tileIndex >= tileDepths.length) {
            return;
        }
        float depth = tileDepths[tileIndex];
        int layers = this.spriteFrameCount[idx];
        float opacity = this.spriteOpacity[idx];
        float shadePhase2 = sprite.shadePhase2;
        float shadePhase = sprite.shadePhase;
        float bobPhase = sprite.bobPhase;
        float bobAmplitude = sprite.bobAmplitude;
        float swayAmplitude = sprite.swayAmplitude;
        float shadeAmplitude = sprite.shadeAmplitude;
        // detail is 1 at depth 0 and falls to 0 at depth 1, so the detail-weighted terms below
        // move sprites over shallow water a little more.
        float detail = 1f - (depth < 0f ? 0f : (depth > 1f ? 1f : depth));
        // Opacity 0.74 gives 0.35 + 0.65 × 0.74 ≈ 0.83, which scales every displacement below.
        float baseAlpha = opacity * 0.65f + 0.35f;
        WaveParams params = waveParams;
        float swayPhase = sprite.swayPhase + params.primary;
        float swayOffset = sprite.swayPhase2 + params.secondary;
        DeformedQuad block = this.quadBuffer;
        // One row: the whole quad shifts by the sway and bob offsets without changing shape.
        if (layers == 1) {
            float swayBase = SwayingSprite.wave(swayPhase) * swayAmplitude;
            float bodyW = (SwayingSprite.wave(swayOffset + 0.9f) * swayAmplitude * 0.35f + swayBase) * baseAlpha;
            float bobBase = SwayingSprite.wave(bobPhase + params.primary091 + 1.5707964f) * bobAmplitude;
            float bodyH = (0.14f * detail + 0.9f)
                    * (SwayingSprite.wave(sprite.bobPhase2 + params.secondary077) * bobAmplitude * 0.16f + bobBase) * baseAlpha;
            float shiftX = bodyW * 0.1f * scale;
            float shiftY = bodyH * scale;
            float quadLeft = x0 + shiftX;
            float quadTop = y0 + shiftY;
            float quadRight = x1 + shiftX;
            float quadBottom = y1 + shiftY;
            float shadeBase = SwayingSprite.wave(shadePhase + params.primary106) * 0.02f * shadeAmplitude + 0.972f;
            // tintW becomes block.shade, the brightness factor applied to the tint before drawing.
            float tintW = Interpolator.affine(shadeAmplitude, 1.0f, 0.01f,
                    detail * 0.022f + (SwayingSprite.wave(shadePhase2 + params.secondary071) * 0.01f + shadeBase));
            block.topLeftX = quadLeft;
            block.topLeftY = quadTop;
            block.topRightX = quadRight;
            block.topRightY = quadTop;
            block.bottomLeftX = quadLeft;
            block.bottomLeftY = quadBottom;
            block.bottomRightX = quadRight;
            block.bottomRightY = quadBottom;
            block.shade = tintW;
            // Axis-aligned bounds of the shifted quad for the padded cull below.
            float minX = quadLeft < quadRight ? quadLeft : quadRight;
            if (quadLeft < minX) minX = quadLeft;
            if (quadRight < minX) minX = quadRight;
            float maxX = quadLeft > quadRight ? quadLeft : quadRight;
            if (quadLeft > maxX) maxX = quadLeft;
            if (quadRight > maxX) maxX = quadRight;
            float minY = quadBottom < quadTop ? quadBottom : quadTop;
            if (quadBottom < minY) minY = quadBottom;
            float maxY = quadBottom > quadTop ? quadBottom : quadTop;
            block.minX = minX;
            block.maxX = maxX;
            block.minY = minY;
            block.maxY = maxY;
        } else {
            // Several rows: each corner moves separately by body sway, bob, crown and cap waves,
            // giving a skewed quad that the loop below bends row by row.
            float bodyShade = SwayingSprite.wave(sprite.bodyShadePhase + params.secondary063) * 0.1f + 0.86f;
            float swayBase = SwayingSprite.wave(swayPhase) * swayAmplitude;
            float swaySum = SwayingSprite.wave(swayOffset + 0.9f) * swayAmplitude * 0.45f + swayBase;
            float bodyW = (SwayingSprite.wave(sprite.swayPhase3 + params.tertiary) * swayAmplitude * 0.22f + swaySum) * bodyShade * baseAlpha;
            float bobBase = SwayingSprite.wave(bobPhase + params.primary091 + 1.5707964f) * bobAmplitude;
            float bobSum = SwayingSprite.wave(sprite.bobPhase3 + params.secondary112 + 1.5707964f) * bobAmplitude * 0.4f + bobBase;
            float heroBodyH = (0.14f * detail + 0.9f)
                    * (SwayingSprite.wave(sprite.bobPhase4 + params.tertiary077) * bobAmplitude * 0.18f + bobSum) * baseAlpha;
            float crownBase = SwayingSprite.wave(sprite.crownPhase + params.primary058) * 0.42f;
            float crownW = (SwayingSprite.wave(sprite.crownPhase2 + params.secondary074) * 0.18f + crownBase) * params.crownGain * baseAlpha;
            float capBase = SwayingSprite.wave(sprite.capPhase + params.primary049) * 0.18f;
            float capH = (SwayingSprite.wave(sprite.capPhase2 + params.secondary068 + 1.5707964f) * 0.1f + capBase) * baseAlpha;
            float bodyHSc = heroBodyH * scale;
            float bodyWSc = 0.12f * bodyW * scale;
            float capHSc = capH * scale;
            float crownWSc = 0.09f * crownW * scale;
            float leftX = x0 + bodyWSc - 0.24f * capHSc;
            float shiftedTop = y0 + bodyHSc;
            float leftY = shiftedTop + crownWSc;
            float rightX = capHSc * 0.2f + (x1 + bodyWSc);
            float rightY = shiftedTop - crownWSc * 0.82f;
            float bottomLeftX = x0 - 0.08f * bodyWSc - 0.18f * capHSc;
            float shiftedBottom = y1 + bodyHSc;
            float crownDrop = crownW * 0.11f * scale;
            float bottomLeftY = shiftedBottom - crownDrop;
            float bottomRightX = capHSc * 0.16f + (x1 - bodyWSc * 0.06f);
            float bottomRightY = 0.92f * crownDrop + shiftedBottom;
            float shadeBase = SwayingSprite.wave(shadePhase + params.primary106) * 0.02f * shadeAmplitude + 0.972f;
            float tintW = Interpolator.affine(shadeAmplitude, 1.0f, 0.01f,
                    0.022f * detail + (SwayingSprite.wave(shadePhase2 + params.secondary071) * 0.01f + shadeBase));
            // Bend, drift, twist and shift amplitudes all scale with baseAlpha × zoom, and all but
            // twist grow toward shallow water through detail.
            float sizeScale = baseAlpha * scale;
            float bendScale = sprite.bendAmplitude * (0.3f * detail + 0.76f) * params.bendGain * sizeScale;
            float bendX = sprite.bendRatio * bendScale;
            float driftAmplitude = sprite.driftAmplitude;
            float detailBoost = 0.2f * detail;
            float drift = (detailBoost + 0.72f) * driftAmplitude * sizeScale;
            float twist = sprite.twistAmplitude * sizeScale;
            float bendY = (detailBoost + 0.76f) * sprite.bendAmplitudeY * sizeScale;
            float shift = (detail * 0.16f + 0.82f) * sprite.shiftAmplitude * sizeScale;
            float phase = params.primary * sprite.phaseRate;
            block.topLeftX = leftX;
            block.topLeftY = leftY;
            block.topRightX = rightX;
            block.topRightY = rightY;
            block.bottomLeftX = bottomLeftX;
            block.bottomLeftY = bottomLeftY;
            block.bottomRightX = bottomRightX;
            block.bottomRightY = bottomRightY;
            block.shade = tintW;
            block.bendX = bendX;
            block.bendY = bendY;
            // rows is capped at 4 to index the DeformedQuad row tables; rows + 1 edges are
            // computed.
            int rows = 4;
            if (layers <= 4) rows = layers;
            block.leftSpanX = bottomLeftX - leftX;
            block.rightSpanX = bottomRightX - rightX;
            block.leftSpanY = bottomLeftY - leftY;
            block.rightSpanY = bottomRightY - rightY;
            float bendOffset = SwayingSprite.wave(0.71f * phase + sprite.bendPhase) * bendScale * 0.72f;
            block.offsetX = SwayingSprite.wave(sprite.bendPhase2) * bendX * 0.78f + bendOffset;
            float driftOffset = SwayingSprite.wave(0.88f * phase + sprite.driftPhase + 1.5707964f) * drift;
            block.offsetY = SwayingSprite.wave(sprite.shiftPhase2) * shift * 0.55f + driftOffset;
            block.twist = SwayingSprite.wave(phase * 0.76f + sprite.twistPhase) * twist;
            float rowShift = SwayingSprite.wave(0.63f * phase + sprite.shiftPhase) * shift * 0.85f;
            float rowWavePhase = 1.07f * phase + sprite.rowWavePhase;
            float rowWaveFrequency = sprite.rowWaveFrequency * 0.22f;
            float rowWaveAmplitude = shift * 0.32f;
            float rowBendPhaseX = 0.96f * phase + sprite.rowBendPhaseX;
            float rowBendPhaseY = phase * 0.84f + sprite.rowBendPhaseY;

            float[] fractions = DeformedQuad.rowFractions[rows];
            float[] weights = DeformedQuad.rowWeights[rows];
            float[] shifts = DeformedQuad.rowShifts[rows];
            float[] phasesX = DeformedQuad.rowPhasesX[rows];
            float[] phasesY = DeformedQuad.rowPhasesY[rows];
            float[] bendsX = DeformedQuad.rowBendX[rows];
            float[] bendsY = DeformedQuad.rowBendY[rows];
            float[] twistsX = DeformedQuad.rowTwistX[rows];
            float[] twistsY = DeformedQuad.rowTwistY[rows];
            float[] leftXs = block.leftXs;
            float[] rightXs = block.rightXs;
            float[] leftYs = block.leftYs;
            float[] rightYs = block.rightYs;

            float baseLeftX = block.topLeftX;
            float baseLeftY = block.topLeftY;
            float baseRightX = block.topRightX;
            float baseRightY = block.topRightY;
            float spanLeftX = block.leftSpanX;
            float spanRightX = block.rightSpanX;
            float spanLeftY = block.leftSpanY;
            float spanRightY = block.rightSpanY;
            float swayX = block.offsetX;
            float swayY = block.offsetY;
            float twistAmount = block.twist;
            float bendAmountX = block.bendX;
            float bendAmountY = block.bendY;

            int pointCount = rows + 1;
            // Bounds start at the extremes so the first edge sets them.
            float minX = Float.MAX_VALUE;
            float maxY = -Float.MAX_VALUE;
            float minY = Float.MAX_VALUE;
            float maxX = -Float.MAX_VALUE;

            // Bend each row of the strip along the left and right edges.
            for (int i = 0; i < pointCount; i++) {
                float t = fractions[i];
                float weight = weights[i];
                float sideX = SwayingSprite.wave(rowBendPhaseX - phasesX[i]) * bendAmountX * bendsX[i] + swayX;
                float twistX = twistsX[i] * twistAmount;
                float rowOffset = shifts[i] * rowShift + swayY;
                float waveY = SwayingSprite.wave(t * rowWaveFrequency + rowWavePhase) * rowWaveAmplitude * weight + rowOffset;
                float sideY = SwayingSprite.wave(rowBendPhaseY - phasesY[i]) * bendAmountY * bendsY[i] + waveY;
                float twistY = twistsY[i] * twistAmount;
                // Each edge lies t of the way from the top corners to the bottom corners, moved by
                // sway and bend, with twist pushing the left and right ends apart.
                float leftXi = spanLeftX * t + baseLeftX + sideX - twistX;
                float rightXi = spanRightX * t + baseRightX + sideX + twistX;
                float leftYi = spanLeftY * t + baseLeftY + sideY - twistY;
                float rightYi = t * spanRightY + baseRightY + sideY + twistY;
                leftXs[i] = leftXi;
                rightXs[i] = rightXi;
                leftYs[i] = leftYi;
                rightYs[i] = rightYi;
                if (leftXi < minX) minX = leftXi;
                if (rightXi < minX) minX = rightXi;
                if (leftXi > maxX) maxX = leftXi;
                if (rightXi > maxX) maxX = rightXi;
                if (leftYi < minY) minY = leftYi;
                if (rightYi < minY) minY = rightYi;
                if (leftYi > maxY) maxY = leftYi;
                if (rightYi > maxY) maxY = rightYi;
            }

            block.minX = minX;
            block.maxX = maxX;
            block.minY = minY;
            block.maxY = maxY;
        }
        // Final cull on the deformed bounds, padded by 2 px per zoom unit plus 2.
        float pad = scale * 2f + 2f;
        float negPad = -pad;
        if (block.maxX < negPad || block.maxY < negPad || block.minX > viewMaxX + pad || block.minY > viewMaxY + pad) {
            return;
        }
        // A slot that is not ready is uploaded here, after culling, so off-screen sprites never
        // create textures.
        int texId = spriteReady[idx] ? spriteTextureIds[idx] : ensureBitmapSlot(idx, bitmap);
        if (texId == 0) {
            return;
        }
        // The shade multiplies the caller's tint, with green and blue nudged up by 0.008 and 0.012
        // before clamping to 0..2.
        float tint = block.shade;
        float tr = clampTo2(tintR * tint);
        float tg = clampTo2((0.008f + tint) * tintG);
        float tb = clampTo2((tint + 0.012f) * tintB);
        float u0 = spriteU0[idx];
        float u1 = spriteU1[idx];
        float vCurrent = spriteV0[idx];
        if (layers == 1) {
            float v1 = spriteV1[idx];
            rc.drawQuad(texId, block.topLeftX, block.topLeftY, block.topRightX, block.topRightY, block.bottomLeftX,
                    block.bottomLeftY, block.bottomRightX, block.bottomRightY, u0, vCurrent, u1, vCurrent, u0, v1, u1, v1,
                    tr, tg, tb);
            return;
        }
        float[] leftXs = block.leftXs;
        float[] leftYs = block.leftYs;
        float[] rightXs = block.rightXs;
        float[] rightYs = block.rightYs;
        float vStep = spriteVStep[idx];
        GlRenderer gl = rc.renderer;
        // Writes layers quads straight into the renderer's quad array after beginQuads, 36 floats
        // each: position, UV, tint, alpha 1 and extra 0 for four corners. Each row starts at the
        // previous row's bottom edge so the strip has no gaps, and V advances by vStep: with V 0
        // to 1 and 3 rows, the rows sample 0 to 0.333, 0.333 to 0.667 and 0.667 to 1.
        if (layers > 0) {
            gl.beginQuads(texId, layers);
            float ndcX = gl.ndcScaleX;
            float ndcY = gl.ndcScaleY;
            float[] destination = gl.quadVertices;
            int firstQuad = gl.quadCount;
            int off = firstQuad * 36;
            float leftX0 = leftXs[0] * ndcX - 1f;
            float leftY0 = leftYs[0] * ndcY + 1f;
            float rightX0 = rightXs[0] * ndcX - 1f;
            float rightY0 = rightYs[0] * ndcY + 1f;
            int row = 0;
            // One quad per strip row, each sampling the next slice of the sprite.
            while (row < layers) {
                row++;
                float vNext = vCurrent + vStep;
                float leftXi = leftXs[row] * ndcX - 1f;
                float leftYi = leftYs[row] * ndcY + 1f;
                float rightXi = rightXs[row] * ndcX - 1f;
                float rightYi = rightYs[row] * ndcY + 1f;
                destination[off] = leftX0;
                destination[off + 1] = leftY0;
                destination[off + 2] = u0;
                destination[off + 3] = vCurrent;
                destination[off + 4] = tr;
                destination[off + 5] = tg;
                destination[off + 6] = tb;
                destination[off + 7] = 1f;
                destination[off + 8] = 0f;
                destination[off + 9] = rightX0;
                destination[off + 10] = rightY0;
                destination[off + 11] = u1;
                destination[off + 12] = vCurrent;
                destination[off + 13] = tr;
                destination[off + 14] = tg;
                destination[off + 15] = tb;
                destination[off + 16] = 1f;
                destination[off + 17] = 0f;
                destination[off + 18] = leftXi;
                destination[off + 19] = leftYi;
                destination[off + 20] = u0;
                destination[off + 21] = vNext;
                destination[off + 22] = tr;
                destination[off + 23] = tg;
                destination[off + 24] = tb;
                destination[off + 25] = 1f;
                destination[off + 26] = 0f;
                destination[off + 27] = rightXi;
                destination[off + 28] = rightYi;
                destination[off + 29] = u1;
                destination[off + 30] = vNext;
                destination[off + 31] = tr;
                destination[off + 32] = tg;
                destination[off + 33] = tb;
                destination[off + 34] = 1f;
                destination[off + 35] = 0f;
                off += 36;
                vCurrent = vNext;
                leftX0 = leftXi;
                leftY0 = leftYi;
                rightX0 = rightXi;
                rightY0 = rightYi;
            }
            // Advances the renderer's quad count past the quads just written.
            gl.quadCount = firstQuad + layers;
        }
    }

    /**
     * Draws one full-size tile as its own batch, culled first. It passes flip true, which turns
     * off caustics and hotspots for the quad, and multiplies the tint by the applied environment
     * tint.
     */
    public final void drawTile(TileGrid grid, MapTile[] tiles, int tileIndex, float tileX, float tileY, float tintR, float tintG, float tintB) {
        if (!overlapsView(tileX, tileY, TILE_FULL_OFFSET_X, TILE_FULL_OFFSET_Y)) {
            return;
        }
        rc.renderer.flushSprites();
        if (!prepareTiles(grid, tiles)) return;
        appendQuad(tileIndex, tileX, tileY, TILE_FULL_OFFSET_X, TILE_FULL_OFFSET_Y, true, appliedScaleR * tintR, appliedScaleG * tintG, appliedScaleB * tintB);
        endDraw();
    }

    /**
     * Draws the same tile twice with two box sizes in one batch, culled with the larger of each
     * dimension.
     */
    public final void drawTileQuads(TileGrid grid, MapTile[] tiles, int tileIndex, float tx, float ty, float quadW1, float quadH1,
            float quadW2, float quadH2, float tintR, float tintG, float tintB) {
        final float maxWidth = quadW1 > quadW2 ? quadW1 : quadW2;
        final float maxHeight = quadH1 > quadH2 ? quadH1 : quadH2;
        if (!overlapsView(tx, ty, maxWidth, maxHeight)) {
            return;
        }
        rc.renderer.flushSprites();
        if (!prepareTiles(grid, tiles)) return;
        appendQuad(tileIndex, tx, ty, quadW1, quadH1, false, appliedScaleR * tintR, appliedScaleG * tintG, appliedScaleB * tintB);
        appendQuad(tileIndex, tx, ty, quadW2, quadH2, false, appliedScaleR * tintR, appliedScaleG * tintG, appliedScaleB * tintB);
        endDraw();
    }

    /**
     * Draws one tile in a caller-sized box; unlike drawTile, highlights stay on.
     */
    public final void drawTileAt(TileGrid grid, MapTile[] tiles, int tileIndex, float tx, float ty, float tw, float th, float tintR, float tintG, float tintB) {
        if (!overlapsView(tx, ty, tw, th)) {
            return;
        }
        rc.renderer.flushSprites();
        if (!prepareTiles(grid, tiles)) return;
        appendQuad(tileIndex, tx, ty, tw, th, false, appliedScaleR * tintR, appliedScaleG * tintG, appliedScaleB * tintB);
        endDraw();
    }

    /**
     * Queues one diamond for tileIndex, which must index the arrays prepareTiles filled, so
     * prepareTiles must have run for this draw. In NDC the top and bottom corners sit at the box's
     * horizontal centre and the left and right corners at its vertical middle.
     */
    public final void appendQuad(int tileIndex, float tx, float ty, float tw, float th, boolean flip, float tintR, float tintG, float tintB) {
        final float vFlip = flip ? -1f : 1f;
        final float z = zoom;
        final float sx = tx * z + offsetX;
        final float sy = ty * z + offsetY;
        final float swPx = tw * z;
        final float shPx = z * th;
        final float x0 = quadX0[tileIndex];
        final float x1 = quadX1[tileIndex];
        final float x2 = quadX2[tileIndex];
        final float y0 = quadY0[tileIndex];
        final float y1 = quadY1[tileIndex];
        final float y2 = quadY2[tileIndex];
        final float scaleX = texScaleX;
        final float scaleY = texScaleY;
        // Diamond corners in NDC, widened by a small overlap to hide seams.
        final float centerX = (swPx * 0.5f + sx) * scaleX - 1f;
        final float top = Interpolator.affine(sy, EDGE_OVERLAP, scaleY, 1f);
        final float right = (swPx + sx + EDGE_OVERLAP) * scaleX - 1f;
        final float midY = (0.5f * shPx + sy) * scaleY + 1f;
        final float left = (sx - EDGE_OVERLAP) * scaleX - 1f;
        final float bottom = (shPx + sy + EDGE_OVERLAP) * scaleY + 1f;
        final float local = quadShallow[tileIndex];
        // A full batch is drawn first; flushBatch resets vertexCount to 0.
        if (vertexCount >= MAX_BATCH_QUADS) {
            flushBatch();
        }
        int vf = vertexCount * 4 * 9;
        vertexData[vf++] = centerX;
        vertexData[vf++] = top;
        vertexData[vf++] = x1;
        vertexData[vf++] = y0;
        vertexData[vf++] = tintR;
        vertexData[vf++] = tintG;
        vertexData[vf++] = tintB;
        vertexData[vf++] = vFlip;
        vertexData[vf++] = local;
        vertexData[vf++] = left;
        vertexData[vf++] = midY;
        vertexData[vf++] = x0;
        vertexData[vf++] = y1;
        vertexData[vf++] = tintR;
        vertexData[vf++] = tintG;
        vertexData[vf++] = tintB;
        vertexData[vf++] = vFlip;
        vertexData[vf++] = local;
        vertexData[vf++] = right;
        vertexData[vf++] = midY;
        vertexData[vf++] = x2;
        vertexData[vf++] = y1;
        vertexData[vf++] = tintR;
        vertexData[vf++] = tintG;
        vertexData[vf++] = tintB;
        vertexData[vf++] = vFlip;
        vertexData[vf++] = local;
        vertexData[vf++] = centerX;
        vertexData[vf++] = bottom;
        vertexData[vf++] = x1;
        vertexData[vf++] = y2;
        vertexData[vf++] = tintR;
        vertexData[vf++] = tintG;
        vertexData[vf++] = tintB;
        vertexData[vf++] = vFlip;
        vertexData[vf++] = local;
        vertexCount++;
    }

    /**
     * Records a slot's bitmap, identity hash and size and marks it not ready, so ensureBitmapSlot
     * fetches its texture next time. A null bitmap clears a filled slot and returns false;
     * otherwise the result is true only for a positive size.
     */
    public final boolean ensureBitmap(int index, Bitmap bitmap) {
        Bitmap[] bitmaps = spriteBitmaps;
        if (bitmap == null) {
            if (bitmaps[index] != null) {
                bitmaps[index] = null;
                spriteReady[index] = false;
                spriteIdentity[index] = 0;
                spriteWidths[index] = 0f;
                spriteHeights[index] = 0f;
                spriteTextureIds[index] = 0;
                spriteCacheKey = Float.NaN;
            }
            return false;
        }
        if (bitmaps[index] != bitmap) {
            bitmaps[index] = bitmap;
            spriteReady[index] = false;
            spriteIdentity[index] = System.identityHashCode(bitmap);
            spriteWidths[index] = bitmap.getWidth();
            spriteHeights[index] = bitmap.getHeight();
            spriteTextureIds[index] = 0;
            spriteCacheKey = Float.NaN;
        }
        return spriteWidths[index] > 0f && spriteHeights[index] > 0f;
    }

    /**
     * Bakes the water field texture: each flagged tile's diamond is rasterized over the world box
     * around all of them, blending corner depth and lighting samples, then averaged where diamonds
     * overlap, blurred twice and packed into RGBA. The texture is reused when grid, tiles, both
     * sample arrays and TileShading.lightVersion match, and those keys are recorded even after a
     * failed build. The field mapping changes only on success.
     */
    public final boolean buildFieldTexture(TileGrid grid, MapTile[] tiles) {
        float[] depthSamples = getTileFieldOrEmpty(grid, tiles);
        float[] emptyHeights = TileShading.emptyFloatsAlt;
        float[] lightHeights;
        if (grid != null && tiles != null && tiles.length != 0) {
            TileShading.ensureLighting(grid, tiles);
            lightHeights = TileShading.lightHeightsCopy;
            int side = grid.gridSide + 1;
            if (lightHeights.length != side * side) {
                lightHeights = emptyHeights;
            }
        } else {
            lightHeights = emptyHeights;
        }
        long lightVersion = TileShading.lightVersion;
        if (!isRenderInputReady(grid, tiles, depthSamples, lightHeights)) {
            releaseFieldTexture();
            return false;
        }
        if (fieldTextureId != 0 && lastTileGrid == grid && lastTiles == tiles && lastFieldValues == depthSamples
                && lastLightValues == lightHeights && cachedLightVersion == lightVersion) {
            return true;
        }
        releaseFieldTexture();
        // Samples are fetched again after releaseFieldTexture; these are the arrays rasterized,
        // while the first fetch is what the cache keys record.
        float[] samples = getTileFieldOrEmpty(grid, tiles);
        float[] lights = emptyHeights;
        if (grid != null && tiles != null && tiles.length != 0) {
            TileShading.ensureLighting(grid, tiles);
            float[] copy = TileShading.lightHeightsCopy;
            int side = grid.gridSide + 1;
            if (copy.length == side * side) {
                lights = copy;
            }
        }
        int textureId = 0;
        build:
        {
            if (!isRenderInputReady(grid, tiles, samples, lights)) {
                break build;
            }
            int[] heights = grid.heights;
            int[] elevations = grid.elevations;
            int[] biomes = grid.tileIds;
            int[] fertilities = grid.tileAttributes;
            int[] rowOf = grid.rowOf;
            int[] colOf = grid.colOf;
            // length is the shortest of the tile and grid arrays, so every index below it is in
            // range for all of them.
            int length = tiles.length;
            if (heights.length < length) length = heights.length;
            if (elevations.length < length) length = elevations.length;
            if (biomes.length < length) length = biomes.length;
            if (fertilities.length < length) length = fertilities.length;
            if (rowOf.length < length) length = rowOf.length;
            if (colOf.length < length) length = colOf.length;
            if (length <= 0) {
                break build;
            }
            // The tiles drawn are TileShading.flagIndices for this grid; indices outside length
            // are skipped.
            TileShading.ensureTileFlags(grid, tiles);
            final int tileCount = TileShading.flagCount;
            final int[] tileIndices = TileShading.flagIndices;
            if (tileCount <= 0 || tileIndices.length < tileCount) {
                break build;
            }
            // World bounds of all drawn tiles' boxes; they stay infinite if no index was in range.
            float bandMaxX = Float.NEGATIVE_INFINITY;
            float bandMaxY = Float.NEGATIVE_INFINITY;
            float bandMinX = Float.POSITIVE_INFINITY;
            float bandMinY = Float.POSITIVE_INFINITY;
            for (int i = 0; i < tileCount; i++) {
                final int index = tileIndices[i];
                if (index < 0 || index >= length) continue;
                final float tileX = heights[index];
                final float tileY = elevations[index];
                final float tileRight = tileX + TILE_WIDTH;
                final float tileBottom = tileY + TILE_HEIGHT;
                if (tileX < bandMinX) bandMinX = tileX;
                if (tileY < bandMinY) bandMinY = tileY;
                if (tileRight > bandMaxX) bandMaxX = tileRight;
                if (tileBottom > bandMaxY) bandMaxY = tileBottom;
            }
            if (bandMinX == Float.POSITIVE_INFINITY || bandMinY == Float.POSITIVE_INFINITY) {
                break build;
            }
            final float targetMinX = bandMinX;
            final float targetMinY = bandMinY;
            float texScaleW = bandMaxX - targetMinX;
            float spanH = bandMaxY - targetMinY;
            if (texScaleW < 1f) texScaleW = 1f;
            final float texScaleH = spanH < 1f ? 1f : spanH;
            final int maxTextureSize = rc.renderer.maxTextureSize;
            // Texture side is the GPU limit clamped to 64..1536. The longer world side is scaled
            // down to fit, never up: with a limit of at least 1536, a 3000 × 1500 box gives scale
            // 1536 / 3000 = 0.512 and a 1536 × 768 texture; each side is then held in 64..1536.
            final int textureDimension = Math.max(64, Math.min(1536, maxTextureSize <= 0 ? 1536 : maxTextureSize));
            float largest = texScaleW > texScaleH ? texScaleW : texScaleH;
            float scale = largest > 0f ? Math.min(1f, textureDimension / largest) : 1f;
            int width = (int) (texScaleW * scale + 0.5f);
            int height = (int) (scale * texScaleH + 0.5f);
            if (width < 64) width = 64;
            else if (width > textureDimension) width = textureDimension;
            if (height < 64) height = 64;
            else if (height > textureDimension) height = textureDimension;
            final float widthF = width;
            final float heightF = height;
            // Pixel to world and world to pixel factors per axis; they match the shared scale
            // except for rounding and the 64..1536 clamp.
            final float invScaleY = texScaleH / heightF;
            final float scaleX = widthF / texScaleW;
            final float scaleY = heightF / texScaleH;
            final int pixelCount = width * height;
            final float invScaleX = texScaleW / widthF;
            final int byteCount = pixelCount << 2;
            if (quadIndices.length < length) quadIndices = new int[length];
            if (fieldValues.length < pixelCount) fieldValues = new float[pixelCount];
            if (fieldSum.length < pixelCount) fieldSum = new float[pixelCount];
            if (fieldWeight.length < pixelCount) fieldWeight = new float[pixelCount];
            if (fieldValid.length < pixelCount) fieldValid = new boolean[pixelCount];
            if (blurScratch.length < pixelCount) blurScratch = new float[pixelCount];
            final int requiredBytes = pixelCount * 4;
            if (fieldBytes == null || fieldBytes.capacity() < requiredBytes) {
                fieldBytes = ByteBuffer.allocateDirect(Math.max(4, requiredBytes)).order(ByteOrder.nativeOrder());
            }
            float[] heightBuffer = fieldValues;
            float[] sumBuffer = fieldSum;
            float[] weightBuffer = fieldWeight;
            boolean[] validMask = fieldValid;
            // Only the first pixelCount entries are used, so only those are cleared.
            Arrays.fill(heightBuffer, 0, pixelCount, 0f);
            Arrays.fill(sumBuffer, 0, pixelCount, 0f);
            Arrays.fill(weightBuffer, 0, pixelCount, 0f);
            Arrays.fill(validMask, 0, pixelCount, false);
            int[] bounds = dirtyBounds;
            bounds[0] = width;
            bounds[1] = height;
            bounds[2] = -1;
            bounds[3] = -1;
            final int sideLight = grid.gridSide + 1;
            int painted = 0;
            // Rasterize every water tile's diamond, bilinearly blending its corner samples.
            for (int i = 0; i < tileCount; i++) {
                final int idx = tileIndices[i];
                if (idx < 0 || idx >= length) continue;
                // Corner samples form a (gridSide + 1)-wide grid: the tile at row r and column c
                // uses r × side + c, its right neighbour, and the pair one row below.
                final int cornerIndex = rowOf[idx] * sideLight + colOf[idx];
                final int belowIndex = cornerIndex + sideLight;
                final float tileX = heights[idx];
                final float tileY = elevations[idx];
                final float depthTopLeft = samples[cornerIndex];
                final int rightIndex = cornerIndex + 1;
                final float depthTopRight = samples[rightIndex];
                final float depthBottomLeft = samples[belowIndex];
                final int belowRightIndex = belowIndex + 1;
                final float depthBottomRight = samples[belowRightIndex];
                final float lightTopLeft = lights[cornerIndex];
                final float lightTopRight = lights[rightIndex];
                final float lightBottomLeft = lights[belowIndex];
                final float lightBottomRight = lights[belowRightIndex];
                // Pixel range of the tile's box, widened by one pixel on each side so edge pixels
                // are tested, then clipped to the texture.
                int x0 = (int) Math.floor((tileX - targetMinX) * scaleX) - 1;
                int x1 = (int) Math.ceil((tileX + TILE_WIDTH - targetMinX) * scaleX) + 1;
                int y0 = (int) Math.floor((tileY - targetMinY) * scaleY) - 1;
                int y1 = (int) Math.ceil((tileY + TILE_HEIGHT - targetMinY) * scaleY) + 1;
                if (x0 < 0) x0 = 0;
                if (y0 < 0) y0 = 0;
                if (x1 >= width) x1 = width - 1;
                if (y1 >= height) y1 = height - 1;
                if (x0 <= x1 && y0 <= y1) {
                    if (x0 < bounds[0]) bounds[0] = x0;
                    if (y0 < bounds[1]) bounds[1] = y0;
                    if (x1 > bounds[2]) bounds[2] = x1;
                    if (y1 > bounds[3]) bounds[3] = y1;
                    // Local tile coordinates of pixel centres, stepped by the pixel size in world
                    // units.
                    float localY = (y0 + 0.5f) * invScaleY + targetMinY - tileY;
                    for (int y = y0; y <= y1; y++) {
                        // Diamond test: a row at vertical distance d from the middle (32) spans
                        // ±(1 - d/32) × 64 around x 64, so the row 16 from the middle spans 32 to
                        // 96.
                        if (!(localY < 0f) && !(localY > TILE_HEIGHT)) {
                            float rowDistance = localY - 32f;
                            if (rowDistance < 0f) rowDistance = -rowDistance;
                            final float rowRatio = rowDistance * 0.03125f;
                            if (!(rowRatio > 1f)) {
                                final int row = y * width;
                                final float rowSpread = (1f - rowRatio) * 64f;
                                float localX = (x0 + 0.5f) * invScaleX + targetMinX - tileX;
                                for (int x = x0; x <= x1; x++) {
                                    if (!(localX < 0f) && !(localX > TILE_WIDTH)) {
                                        final float offsetFromCenter = localX - 64f;
                                        final float absOffset = offsetFromCenter < 0f ? -offsetFromCenter : offsetFromCenter;
                                        if (!(absOffset > rowSpread)) {
                                            // u runs -1..1 across and v 0..2 down. morphX = (u +
                                            // v)/2 and morphY = (v - u)/2 give 0,0 at the top
                                            // corner (64,0), 1,0 at the right (128,32), 0,1 at the
                                            // left (0,32) and 1,1 at the bottom (64,64).
                                            final float u = offsetFromCenter * 0.015625f;
                                            final float v = localY * 0.03125f;
                                            final float morphX = clamp2((u + v) * 0.5f, 0f, 1f);
                                            final float morphY = clamp2((v - u) * 0.5f, 0f, 1f);
                                            final float depth = lerp(lerp(depthTopLeft, depthTopRight, morphX), lerp(depthBottomLeft, depthBottomRight, morphX), morphY);
                                            final float lighting = lerp(lerp(lightTopLeft, lightTopRight, morphX), lerp(lightBottomLeft, lightBottomRight, morphX), morphY);
                                            final int ptr = row + x;
                                            final float w = weightBuffer[ptr];
                                            // A pixel covered by more than one diamond accumulates
                                            // the sum and weight, divided by the weight after
                                            // rasterizing. The first write just stores the value
                                            // with weight 1.
                                            if (w == 0f) {
                                                heightBuffer[ptr] = depth;
                                                sumBuffer[ptr] = lighting;
                                                weightBuffer[ptr] = 1f;
                                                validMask[ptr] = true;
                                            } else {
                                                final float next = w + 1f;
                                                heightBuffer[ptr] += depth;
                                                sumBuffer[ptr] += lighting;
                                                weightBuffer[ptr] = next;
                                                validMask[ptr] = true;
                                            }
                                        }
                                    }
                                    localX += invScaleX;
                                }
                            }
                        }
                        localY += invScaleY;
                    }
                }
                // painted counts tiles with an in-range index, whether or not any pixel was
                // covered.
                painted++;
            }
            if (painted <= 0) {
                break build;
            }
            int minX = bounds[0];
            int maxX = bounds[2];
            if (minX > maxX) {
                break build;
            }
            int minY = bounds[1];
            int maxY = bounds[3];
            if (minY > maxY) {
                break build;
            }
            if (minX < 0) minX = 0;
            if (minY < 0) minY = 0;
            if (maxX >= width) maxX = width - 1;
            if (maxY >= height) maxY = height - 1;
            // Normalizing only inside the painted bounds is enough because every valid pixel lies
            // within them.
            for (int y = minY; y <= maxY; y++) {
                final int row = y * width;
                for (int x = minX; x <= maxX; x++) {
                    final int ptr = row + x;
                    if (validMask[ptr]) {
                        final float w = weightBuffer[ptr];
                        if (w > 0f) {
                            final float invW = 1f / w;
                            heightBuffer[ptr] *= invW;
                            sumBuffer[ptr] *= invW;
                        } else {
                            heightBuffer[ptr] = 0f;
                            sumBuffer[ptr] = 0f;
                            validMask[ptr] = false;
                        }
                    }
                }
            }

            // The blur runs only over the painted bounds.
            if (heightBuffer.length != 0 && sumBuffer.length != 0 && minX <= maxX && minY <= maxY) {
                final int maxXIdx = width - 1;
                final int maxYIdx = height - 1;
                int xStart = minX < 0 ? 0 : minX;
                int yStart = minY < 0 ? 0 : minY;
                int xEnd = maxX > maxXIdx ? maxXIdx : maxX;
                int yEnd = maxY > maxYIdx ? maxYIdx : maxY;
                if (xStart <= xEnd && yStart <= yEnd) {
                    // Two passes of a 3x3 weighted blur over valid cells, ping-ponging between buffers.
                    float[] heightOut = blurScratch;
                    float[] sumOut = fieldWeight;
                    float[] heightIn = heightBuffer;
                    float[] sumIn = sumBuffer;
                    for (int pass = 0; pass < 2; pass++) {
                        for (int y = yStart; y <= yEnd; y++) {
                            final int row = y * width;
                            // At the texture edge a missing neighbour row or column falls back to
                            // the centre's own, so the centre value stands in for it.
                            final int prevRow = y > 0 ? row - width : row;
                            final int nextRow = y < maxYIdx ? row + width : row;
                            for (int x = xStart; x <= xEnd; x++) {
                                final int idx = row + x;
                                // Unpainted pixels are skipped and keep whatever the output buffer
                                // held; every neighbour read checks validMask, so those values are
                                // never used.
                                if (!validMask[idx]) continue;
                                final int left = x > 0 ? x - 1 : x;
                                final int right = x < maxXIdx ? x + 1 : x;
                                final int idxL = row + left;
                                final int idxR = row + right;
                                final int idxU = prevRow + x;
                                final int idxD = nextRow + x;
                                final int idxUL = prevRow + left;
                                final int idxUR = prevRow + right;
                                final int idxDL = nextRow + left;
                                final int idxDR = nextRow + right;

                                // Weights are centre 4, sides 2 and corners 1, counting only
                                // painted neighbours, so unpainted pixels never pull an edge
                                // toward zero. Setting 6 on the left test equals 4 + 2 because it
                                // is the first neighbour checked.
                                float weight = 4f;
                                float sum = heightIn[idx] * 4f;
                                float wSum = sumIn[idx] * 4f;

                                if (validMask[idxL]) { sum = heightIn[idxL] * 2f + sum; wSum = sumIn[idxL] * 2f + wSum; weight = 6f; }
                                if (validMask[idxR]) { sum = heightIn[idxR] * 2f + sum; wSum = sumIn[idxR] * 2f + wSum; weight += 2f; }
                                if (validMask[idxU]) { sum = heightIn[idxU] * 2f + sum; wSum = sumIn[idxU] * 2f + wSum; weight += 2f; }
                                if (validMask[idxD]) { sum = heightIn[idxD] * 2f + sum; wSum = sumIn[idxD] * 2f + wSum; weight += 2f; }
                                if (validMask[idxUL]) { sum += heightIn[idxUL]; wSum += sumIn[idxUL]; weight += 1f; }
                                if (validMask[idxUR]) { sum += heightIn[idxUR]; wSum += sumIn[idxUR]; weight += 1f; }
                                if (validMask[idxDL]) { sum += heightIn[idxDL]; wSum += sumIn[idxDL]; weight += 1f; }
                                if (validMask[idxDR]) { sum += heightIn[idxDR]; wSum += sumIn[idxDR]; weight += 1f; }

                                final float inv = 1f / weight;
                                heightOut[idx] = sum * inv;
                                sumOut[idx] = wSum * inv;
                            }
                        }

                        // Swap so the next pass reads what this pass wrote. After two passes the
                        // inputs are back in heightBuffer and sumBuffer, so the copies below run
                        // only for an odd pass count.
                        float[] tmpSum = sumOut;
                        sumOut = sumIn;
                        sumIn = tmpSum;

                        float[] tmpHeight = heightOut;
                        heightOut = heightIn;
                        heightIn = tmpHeight;
                    }

                    if (heightIn != heightBuffer) {
                        final int w = xEnd - xStart + 1;
                        for (int y = yStart; y <= yEnd; y++) {
                            final int rowOffset = y * width + xStart;
                            System.arraycopy(heightIn, rowOffset, heightBuffer, rowOffset, w);
                        }
                    }
                    if (sumIn != sumBuffer) {
                        final int w = xEnd - xStart + 1;
                        for (int y = yStart; y <= yEnd; y++) {
                            final int rowOffset = y * width + xStart;
                            System.arraycopy(sumIn, rowOffset, sumBuffer, rowOffset, w);
                        }
                    }
                }
            }

            ByteBuffer dst = fieldBytes;
            dst.clear();
            dst.limit(byteCount);
            // Big-endian putInt writes the int's bytes high first, so in memory each pixel is R =
            // depth, G = lighting, B = 0, A = 255, the order GL_RGBA with unsigned bytes reads.
            dst.order(ByteOrder.BIG_ENDIAN);
            dst.position(0);
            // The whole texture is zeroed eight bytes at a time, then the remaining bytes, so
            // unpainted pixels have alpha 0, which the shader uses as coverage.
            final int longCount = byteCount >>> 3;
            for (int i = 0; i < longCount; i++) {
                dst.putLong(0L);
            }
            for (int i = longCount << 3; i < byteCount; i++) {
                dst.put((byte) 0);
            }
            dst.position(0);
            for (int y = minY; y <= maxY; y++) {
                final int rowOffset = y * width;
                for (int x = minX; x <= maxX; x++) {
                    final int idx = rowOffset + x;
                    if (!validMask[idx]) continue;

                    final float hValRaw = heightBuffer[idx];
                    // Depth 0.5 becomes (int)(0.5 × 255 + 0.5) = 128; values at or below 0 become
                    // 0 and at or above 1 become 255.
                    final int shallow = (hValRaw <= 0f) ? 0 : (hValRaw >= 1f ? 255 : (int) (hValRaw * 255f + 0.5f));

                    final float bedValRaw = sumBuffer[idx];
                    final int bedFactor = (bedValRaw <= 0f) ? 0 : (bedValRaw >= 1f ? 255 : (int) (bedValRaw * 255f + 0.5f));

                    // idx × 4 is the pixel's byte offset; absolute puts leave the position at 0.
                    dst.putInt(idx << 2, shallow << 24 | bedFactor << 16 | 0xff);
                }
            }
            dst.position(0);
            dst.limit(byteCount);

            // On success the field mapping is set to the box just rasterized, which prepareTiles
            // turns into per-tile UVs.
            textureId = createTexture(dst, width, height, false, "water field texture");
            if (textureId != 0) {
                fieldOriginX = targetMinX;
                fieldOriginY = targetMinY;
                fieldSpanX = texScaleW;
                fieldSpanY = texScaleH;
                fieldInvSpanX = 1f / texScaleW;
                fieldInvSpanY = 1f / texScaleH;
            }
        }
        // The keys are recorded even when the build failed.
        fieldTextureId = textureId;
        lastTileGrid = grid;
        lastTiles = tiles;
        lastFieldValues = depthSamples;
        lastLightValues = lightHeights;
        cachedLightVersion = lightVersion;
        return textureId != 0;
    }

    /**
     * Compiles and links the water shader once and returns true at once when a program exists. On
     * any failure it deletes what it made and returns false, so a later call can try again.
     */
    public final boolean ensureProgram() {
        if (programId != 0) {
            return true;
        }
        // Vertex shader: positions arrive in NDC, field UV times u_fieldToCausticScale gives
        // caustic UV, the absolute tint alpha becomes alpha and its sign becomes a 0 or 1
        // highlight scale.
        String vertexSource =
            "attribute vec2 a_positionNdc;\n" +
            "attribute vec2 a_fieldUv;\n" +
            "attribute vec4 a_tileTintAlpha;\n" +
            "attribute float a_localShallowBoost;\n" +
            "uniform vec2 u_fieldToCausticScale;\n" +
            "varying vec2 v_fieldUv;\n" +
            "varying vec2 v_causticUv;\n" +
            "varying vec4 v_tileTintAlpha;\n" +
            "varying float v_localShallowBoost;\n" +
            "varying float v_highlightScale;\n" +
            "void main() {\n" +
            "    v_fieldUv = a_fieldUv;\n" +
            "    v_causticUv = a_fieldUv * u_fieldToCausticScale;\n" +
            "    v_tileTintAlpha = vec4(a_tileTintAlpha.rgb, abs(a_tileTintAlpha.a));\n" +
            "    v_localShallowBoost = a_localShallowBoost;\n" +
            "    v_highlightScale = step(0.0, a_tileTintAlpha.a);\n" +
            "    gl_Position = vec4(a_positionNdc, 0.0, 1.0);\n" +
            "}\n";

        int vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, vertexSource, "water vertex");

        // Fragment shader: field red is depth and alpha is coverage, and colour ramps shallow,
        // mid, deep, abyss by depth. Below full detail it adds only a coarse flow-texture mottle;
        // at full detail it warps three caustic lookups by two flow lookups and mixes them into
        // caustic, glint and hotspot terms faded with depth and scaled by highlight scale and
        // shallow boost, then caps at 1, applies the tile tint and outputs coverage times tint
        // alpha.
        String fragmentSource =
            "#ifdef GL_FRAGMENT_PRECISION_HIGH\n" +
            "precision highp float;\n" +
            "#else\n" +
            "precision mediump float;\n" +
            "#endif\n" +
            "varying vec2 v_fieldUv;\n" +
            "varying vec2 v_causticUv;\n" +
            "varying vec4 v_tileTintAlpha;\n" +
            "varying float v_localShallowBoost;\n" +
            "varying float v_highlightScale;\n" +
            "uniform sampler2D u_fieldTex;\n" +
            "uniform sampler2D u_causticTex0;\n" +
            "uniform sampler2D u_causticTex1;\n" +
            "uniform sampler2D u_flowTex;\n" +
            "uniform vec4 u_motionA;\n" +
            "uniform vec4 u_motionB;\n" +
            "uniform vec4 u_motionC;\n" +
            "uniform float u_causticStrength;\n" +
            "uniform float u_hotspotStrength;\n" +
            "uniform float u_distortionStrength;\n" +
            "uniform float u_colorMottleStrength;\n" +
            "uniform float u_fullDetail;\n" +
            "uniform float u_shallowFadeEnd;\n" +
            "uniform float u_deepFadeStart;\n" +
            "uniform vec3 u_shallowColor;\n" +
            "uniform vec3 u_midColor;\n" +
            "uniform vec3 u_deepColor;\n" +
            "uniform vec3 u_abyssColor;\n" +
            "uniform vec3 u_causticColor;\n" +
            "uniform vec3 u_hotspotColor;\n" +
            "float saturate(float x) { return clamp(x, 0.0, 1.0); }\n" +
            "float slowHighEndTail01(float x) {\n" +
            "    float x2 = x * x;\n" +
            "    float highTailWeight = x2 * x2 * x2;\n" +
            "    float denominator = x + (1.0 - x) * (1.0 + 2.0 * highTailWeight);\n" +
            "    return x / denominator;\n" +
            "}\n" +
            "vec2 rotateVec(vec2 p, vec2 sinCos) {\n" +
            "    float s = sinCos.x;\n" +
            "    float c = sinCos.y;\n" +
            "    return vec2(c * p.x - s * p.y, s * p.x + c * p.y);\n" +
            "}\n" +
            "void main() {\n" +
            "    vec4 field = texture2D(u_fieldTex, v_fieldUv);\n" +
            "    vec2 causticUv = v_causticUv;\n" +
            "    float waterDepth = field.r;\n" +
            "    float coverage = field.a;\n" +
            "    float localShallowBoost = v_localShallowBoost;\n" +
            "    float highlightScale = v_highlightScale;\n" +
            "    float shallow = 1.0 - smoothstep(0.0, u_shallowFadeEnd, waterDepth);\n" +
            "    float deepBlend = smoothstep(0.16, 0.86, waterDepth);\n" +
            "    float abyssBlend = smoothstep(0.88, 0.995, waterDepth);\n" +
            "    if (u_fullDetail < 0.5) {\n" +
            "        vec3 water = mix(u_shallowColor, u_midColor, smoothstep(0.00, u_shallowFadeEnd, waterDepth));\n" +
            "        water = mix(water, u_deepColor, deepBlend);\n" +
            "        water = mix(water, u_abyssColor, abyssBlend);\n" +
            "        float coarseMottle = (texture2D(u_flowTex, causticUv * 0.32 + u_motionA.xy).b - 0.5) * u_colorMottleStrength;\n" +
            "        water *= 1.0 + coarseMottle * (0.18 + shallow * 0.22);\n" +
            "        water = min(water, vec3(1.0)) * v_tileTintAlpha.rgb;\n" +
            "        gl_FragColor = vec4(water, coverage * v_tileTintAlpha.a);\n" +
            "        return;\n" +
            "    }\n" +
            "    float deepCaustic01 = saturate((waterDepth - u_deepFadeStart) / max(0.0001, 1.0 - u_deepFadeStart));\n" +
            "    float causticFade = 1.0 - slowHighEndTail01(deepCaustic01);\n" +
            "    float causticMask = mix(0.24, 1.0, causticFade);\n" +
            "    causticMask *= 0.44 + shallow * 0.42;\n" +
            "    vec2 flowUv0 = causticUv * 0.62 + u_motionA.xy;\n" +
            "    vec2 flowUv1 = rotateVec(causticUv * 1.17, vec2(0.866026628, 0.499997879)) + u_motionB.xy;\n" +
            "    vec3 flow0 = texture2D(u_flowTex, flowUv0).rgb;\n" +
            "    vec3 flow1 = texture2D(u_flowTex, flowUv1).rgb;\n" +
            "    vec2 flow = (flow0.rg * 2.0 - 1.0) * 0.68 + (flow1.rg * 2.0 - 1.0).yx * 0.32;\n" +
            "    vec2 warp = flow * (u_distortionStrength * (1.05 + shallow * 0.45));\n" +
            "    vec2 uv0 = rotateVec(causticUv * 1.00 + warp * 0.90 + u_motionA.zw, vec2(0.342897807, 0.939372713));\n" +
            "    vec2 uv1 = rotateVec(causticUv * 1.31 - warp * 0.65 + u_motionB.zw, vec2(-0.795601620, 0.605820157));\n" +
            "    vec2 uv2 = rotateVec(causticUv * 0.73 + warp.yx * 1.10 + u_motionC.xy, vec2(0.998247974, -0.059169094));\n" +
            "    float c0 = texture2D(u_causticTex0, uv0).r;\n" +
            "    float c1 = texture2D(u_causticTex1, uv1).r;\n" +
            "    float c2 = texture2D(u_causticTex0, uv2).r;\n" +
            "    float broadCaustic = saturate(c0 * 0.46 + c1 * 0.30 + c2 * 0.21);\n" +
            "    float fineCaustic = max(max(c0, c1), c2);\n" +
            "    float intersection = saturate(c0 * c1 * 1.20 + c0 * c2 * 0.85 + c1 * c2 * 0.75 - 0.10);\n" +
            "    float combined = saturate(pow(broadCaustic, 1.18) * 0.84 + pow(fineCaustic, 2.20) * 0.24);\n" +
            "    float glintGate = smoothstep(0.56, 0.88, flow0.b) * smoothstep(0.44, 0.82, flow1.b);\n" +
            "    float glint = smoothstep(0.34, 0.92, intersection) * smoothstep(0.58, 0.90, fineCaustic) * glintGate;\n" +
            "    float sparklePulse = 0.78 + 0.22 * sin(u_motionC.z + flow.y * 7.0 + fineCaustic * 5.0);\n" +
            "    float hotspot = saturate(pow(intersection, 1.35) * 0.90 + glint * sparklePulse * 1.05);\n" +
            "    float shimmer = 0.92 + 0.08 * sin(u_motionC.w + combined * 4.2 + flow.x * 2.0);\n" +
            "    combined = saturate(combined * shimmer);\n" +
            "    vec3 water = mix(u_shallowColor, u_midColor, smoothstep(0.00, u_shallowFadeEnd, waterDepth));\n" +
            "    water = mix(water, u_deepColor, deepBlend);\n" +
            "    water = mix(water, u_abyssColor, abyssBlend);\n" +
            "    float mottle = (flow0.b - 0.5) * u_colorMottleStrength;\n" +
            "    water *= 1.0 + mottle * (0.35 + shallow * 0.65);\n" +
            "    water = mix(water, u_shallowColor * 1.02, shallow * 0.03);\n" +
            "    float causticStrength = u_causticStrength * highlightScale * (0.88 + (localShallowBoost * 0.30));\n" +
            "    float hotspotStrength = u_hotspotStrength * highlightScale * (0.82 + (localShallowBoost * 0.36));\n" +
            "    float causticEnergy = combined * causticMask * (0.24 + shallow * 0.76) * causticStrength;\n" +
            "    float hotspotFade = 0.12 + causticFade * 0.88;\n" +
            "    float hotspotDepthMask = 0.16 + shallow * 0.84;\n" +
            "    float hotspotEnergy = hotspot * hotspotFade * hotspotDepthMask * hotspotStrength;\n" +
            "    vec3 causticTint = mix(u_causticColor * 0.25, u_causticColor, shallow);\n" +
            "    vec3 color = water;\n" +
            "    color += causticTint * causticEnergy;\n" +
            "    color += u_hotspotColor * hotspotEnergy;\n" +
            "    color = min(color, vec3(1.0));\n" +
            "    color *= v_tileTintAlpha.rgb;\n" +
            "    gl_FragColor = vec4(color, coverage * v_tileTintAlpha.a);\n" +
            "}\n";

        int fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource, "water fragment");

        if (vertexShader == 0 || fragmentShader == 0) {
            deleteShader(vertexShader);
            deleteShader(fragmentShader);
            return false;
        }

        int program = GLES20.glCreateProgram();
        if (program == 0) {
            deleteShader(vertexShader);
            deleteShader(fragmentShader);
            return false;
        }

        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        // Attribute indices are fixed at 0 to 3 before linking, since glBindAttribLocation takes
        // effect only at link time.
        GLES20.glBindAttribLocation(program, 0, "a_positionNdc");
        GLES20.glBindAttribLocation(program, 1, "a_fieldUv");
        GLES20.glBindAttribLocation(program, 2, "a_tileTintAlpha");
        GLES20.glBindAttribLocation(program, 3, "a_localShallowBoost");
        GLES20.glLinkProgram(program);
        int[] status = statusBuffer;
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        // Linked shaders can be deleted at once; GL keeps them while they stay attached to the
        // program.
        deleteShader(vertexShader);
        deleteShader(fragmentShader);
        if (status[0] == GLES20.GL_FALSE) {
            Log.e("ProceduralWaterRenderer", "Failed to link water shader program: " + GLES20.glGetProgramInfoLog(program));
            if (program != 0 && GLES20.glIsProgram(program)) {
                GLES20.glDeleteProgram(program);
            }
            return false;
        }

        programId = program;
        fieldToCausticScaleLocation = GLES20.glGetUniformLocation(program, "u_fieldToCausticScale");
        fieldTexLocation = GLES20.glGetUniformLocation(program, "u_fieldTex");
        causticTex0Location = GLES20.glGetUniformLocation(program, "u_causticTex0");
        causticTex1Location = GLES20.glGetUniformLocation(program, "u_causticTex1");
        flowTexLocation = GLES20.glGetUniformLocation(program, "u_flowTex");
        motionALocation = GLES20.glGetUniformLocation(program, "u_motionA");
        motionBLocation = GLES20.glGetUniformLocation(program, "u_motionB");
        motionCLocation = GLES20.glGetUniformLocation(program, "u_motionC");
        GLES20.glGetUniformLocation(program, "u_alpha");
        causticStrengthLocation = GLES20.glGetUniformLocation(program, "u_causticStrength");
        hotspotStrengthLocation = GLES20.glGetUniformLocation(program, "u_hotspotStrength");
        distortionStrengthLocation = GLES20.glGetUniformLocation(program, "u_distortionStrength");
        colorMottleStrengthLocation = GLES20.glGetUniformLocation(program, "u_colorMottleStrength");
        fullDetailLocation = GLES20.glGetUniformLocation(program, "u_fullDetail");
        shallowFadeEndLocation = GLES20.glGetUniformLocation(program, "u_shallowFadeEnd");
        deepFadeStartLocation = GLES20.glGetUniformLocation(program, "u_deepFadeStart");
        GLES20.glGetUniformLocation(program, "u_canvasTint");
        shallowColorLocation = GLES20.glGetUniformLocation(program, "u_shallowColor");
        midColorLocation = GLES20.glGetUniformLocation(program, "u_midColor");
        deepColorLocation = GLES20.glGetUniformLocation(program, "u_deepColor");
        abyssColorLocation = GLES20.glGetUniformLocation(program, "u_abyssColor");
        causticColorLocation = GLES20.glGetUniformLocation(program, "u_causticColor");
        hotspotColorLocation = GLES20.glGetUniformLocation(program, "u_hotspotColor");

        // A new program invalidates everything flushBatch recorded, so the first flush binds, sets
        // samplers and uploads every uniform.
        programBound = false;
        texturesBound = false;
        blendSet = false;
        uniformsDirty = true;
        lastFieldPhase = Float.NaN;
        lastCausticScaleX = Float.NaN;
        lastCausticScaleY = Float.NaN;
        lastCausticStrength = Float.NaN;
        lastHotspotStrength = Float.NaN;
        lastDistortionStrength = Float.NaN;
        lastColorMottle = Float.NaN;
        lastFullDetail = Float.NaN;
        return true;
    }

    /**
     * Creates whichever of the two caustic textures and the flow texture is missing; returns true
     * only when all three exist, and a failed one is tried again on the next call.
     */
    public final boolean ensureTextures() {
        if (causticTexture0Id == 0) {
            causticTexture0Id = createCausticTexture(6, 9, 8, 37);
        }
        if (causticTexture1Id == 0) {
            causticTexture1Id = createCausticTexture(8, 5, 10, 71);
        }
        if (flowTextureId == 0) {
            // Flow pixels are cached process-wide like the caustic pixels, here under the key 256.
            final HashMap<Integer, ByteBuffer> map = WaterTextures.flowCache;
            final ByteBuffer buffer;
            synchronized (map) {
                ByteBuffer cached = map.get(256);
                if (cached == null) {
                    cached = WaterTextures.createFlowPixels().asReadOnlyBuffer();
                    map.put(256, cached);
                }
                buffer = cached.duplicate().order(ByteOrder.nativeOrder());
                buffer.position(0);
            }
            flowTextureId = createTexture(buffer, 256, 256, true, "flow texture");
        }
        return causticTexture0Id != 0 && causticTexture1Id != 0 && flowTextureId != 0;
    }

    /**
     * Draws what is left, then, if this batch drew anything, hands GL back to the sprite renderer:
     * its program, texture unit 0, blend ONE, ONE_MINUS_SRC_ALPHA, and dirty flags so it rebinds.
     * Clearing programBound, texturesBound and blendSet makes the next water flush set its own
     * state again.
     */
    public final void endDraw() {
        flushBatch();
        if (!batchActive) {
            return;
        }
        programBound = false;
        texturesBound = false;
        blendSet = false;
        GlRenderer gl = rc.renderer;
        gl.activeShader = 0;
        gl.useProgram(gl.spriteProgram);
        gl.activeTexture(GLES20.GL_TEXTURE0);
        gl.boundTexture0 = -1;
        gl.stateDirty = true;
        gl.blendSrc = -1;
        gl.blendDst = -1;
        gl.blendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        batchActive = false;
    }

    /**
     * Draws the queued quads with the water program, setting program, textures, constant uniforms
     * and blend only when not already set since the last endDraw, and uploading each changing
     * uniform only when its value moved. Resets vertexCount to 0.
     */
    public final void flushBatch() {
        int quadCount = vertexCount;
        if (quadCount <= 0) {
            return;
        }
        batchActive = true;
        if (!programBound) {
            GLES20.glUseProgram(programId);
            programBound = true;
        }
        if (!texturesBound) {
            int fieldTex = fieldTextureId;
            int causticTex0 = causticTexture0Id;
            int causticTex1 = causticTexture1Id;
            int flowTex = flowTextureId;
            GlRenderer gl = rc.renderer;
            // Unit 0 gets the field texture through the renderer; units 1 to 3 hold caustic 0,
            // caustic 1 and flow and are rebound only when the renderer's record differs.
            gl.bindTexture(fieldTex);
            if (gl.boundTexture1 != causticTex0) {
                gl.activeTexture(GLES20.GL_TEXTURE1);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, causticTex0);
                gl.boundTexture1 = causticTex0;
            }
            if (gl.boundTexture2 != causticTex1) {
                gl.activeTexture(GLES20.GL_TEXTURE2);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, causticTex1);
                gl.boundTexture2 = causticTex1;
            }
            if (gl.boundTexture3 != flowTex) {
                gl.activeTexture(GLES20.GL_TEXTURE3);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, flowTex);
                gl.boundTexture3 = flowTex;
            }
            texturesBound = true;
        }

        if (uniformsDirty) {
            // Samplers match units 0 to 3 above; shallow fade end 0.30 and deep fade start 0.10
            // are fixed depths for the fragment shader's fades.
            GLES20.glUniform1i(fieldTexLocation, 0);
            GLES20.glUniform1i(causticTex0Location, 1);
            GLES20.glUniform1i(causticTex1Location, 2);
            GLES20.glUniform1i(flowTexLocation, 3);
            GLES20.glUniform1f(shallowFadeEndLocation, 0.30f);
            GLES20.glUniform1f(deepFadeStartLocation, 0.10f);
            setColorUniform(shallowColorLocation, shallowColor);
            setColorUniform(midColorLocation, midColor);
            setColorUniform(deepColorLocation, deepColor);
            setColorUniform(abyssColorLocation, abyssColor);
            setColorUniform(causticColorLocation, causticColor);
            setColorUniform(hotspotColorLocation, hotspotColor);
            uniformsDirty = false;
        }

        if (lastFieldPhase != fieldPhase) {
            // Motion offsets circle with fieldPhase: A turns once per cycle, B twice and C three
            // times, so all repeat when fieldPhase wraps. At fieldPhase 0.25, angle is π/2 and
            // motionA.xy is (0, 0.08); motionC.zw carry angles for the shader's sparkle and
            // shimmer sines.
            float tPhase = fieldPhase;
            float angle = tPhase * 6.2831855f;
            float altAngle = (tPhase * 2f + 0.173f);
            altAngle -= (float) Math.floor(altAngle);
            altAngle *= 6.2831855f;
            float thirdAngle = (tPhase * 3f + 0.417f);
            thirdAngle -= (float) Math.floor(thirdAngle);
            thirdAngle *= 6.2831855f;
            GLES20.glUniform4f(
                motionALocation,
                (float) Math.cos(angle) * 0.08f,
                (float) Math.sin(angle) * 0.08f,
                (float) Math.cos(angle + 0.2f) * 0.18f,
                (float) Math.sin(angle + 0.2f) * 0.18f
            );
            GLES20.glUniform4f(
                motionBLocation,
                (float) Math.cos(0.9f + altAngle) * 0.06f,
                (float) Math.sin(0.2f + altAngle) * 0.06f,
                (float) Math.cos(-altAngle + 1.1f) * 0.13f,
                (float) Math.sin(-altAngle + 1.1f) * 0.13f
            );
            GLES20.glUniform4f(
                motionCLocation,
                (float) Math.cos(2.4f + thirdAngle) * 0.09f,
                (float) Math.sin(2.4f + thirdAngle) * 0.09f,
                angle * 1.7f,
                thirdAngle * 1.3f
            );
            lastFieldPhase = fieldPhase;
        }

        float scaleX = fieldToCausticScaleX;
        float scaleY = fieldToCausticScaleY;
        if (lastCausticScaleX != scaleX || lastCausticScaleY != scaleY) {
            GLES20.glUniform2f(fieldToCausticScaleLocation, scaleX, scaleY);
            lastCausticScaleX = scaleX;
            lastCausticScaleY = scaleY;
        }

        if (lastCausticStrength != causticStrength) {
            GLES20.glUniform1f(causticStrengthLocation, causticStrength);
            lastCausticStrength = causticStrength;
        }
        if (lastHotspotStrength != hotspotStrength) {
            GLES20.glUniform1f(hotspotStrengthLocation, hotspotStrength);
            lastHotspotStrength = hotspotStrength;
        }
        if (lastDistortionStrength != distortionStrength) {
            GLES20.glUniform1f(distortionStrengthLocation, distortionStrength);
            lastDistortionStrength = distortionStrength;
        }
        if (lastColorMottle != colorMottle) {
            GLES20.glUniform1f(colorMottleStrengthLocation, colorMottle);
            lastColorMottle = colorMottle;
        }
        // Full caustic detail only once a tile is at least 18 px wide on screen.
        float fullDetailValue = detailTileWidth * zoom >= 18f ? 1f : 0f;
        // With a tile width of 128 the threshold falls at zoom 18 / 128 ≈ 0.14.
        if (lastFullDetail != fullDetailValue) {
            GLES20.glUniform1f(fullDetailLocation, fullDetailValue);
            lastFullDetail = fullDetailValue;
        }

        // quadCount × 36 floats are copied into the renderer's shared vertex buffer.
        int floatCount = quadCount * (4 * 9);
        GlRenderer gl = rc.renderer;
        FloatBuffer vertices = gl.vertexBuffer;
        vertices.position(0);
        vertices.put(vertexData, 0, floatCount);
        // Attribute pointers use a 9-float stride over the renderer's views and are reset only
        // when the renderer marks them dirty.
        if (gl.attribPointersDirty) {
            GLES20.glVertexAttribPointer(gl.positionAttrib, 2, GLES20.GL_FLOAT, false, 9 * Float.BYTES, gl.positionView);
            GLES20.glVertexAttribPointer(gl.texCoordAttrib, 2, GLES20.GL_FLOAT, false, 9 * Float.BYTES, gl.texCoordView);
            GLES20.glVertexAttribPointer(gl.colorAttrib, 4, GLES20.GL_FLOAT, false, 9 * Float.BYTES, gl.colorView);
            GLES20.glVertexAttribPointer(gl.extraAttrib, 1, GLES20.GL_FLOAT, false, 9 * Float.BYTES, gl.extraView);
            gl.attribPointersDirty = false;
        }
        if (!blendSet) {
            // Water blends with SRC_ALPHA, unlike the ONE, ONE_MINUS_SRC_ALPHA setting that
            // endDraw restores for sprites.
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            blendSet = true;
        }
        // Six indices per quad from the shared index buffer.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, quadCount * 6, GLES20.GL_UNSIGNED_SHORT, indexBuffer);
        vertexCount = 0;
    }

    /**
     * True while beings are listed or wakes are still fading, meaning draw has work to do.
     */
    public final boolean hasBeings() {
        final BrushState set = beingTracker;
        return set.beingCount != 0 || !set.states.isEmpty();
    }
}
