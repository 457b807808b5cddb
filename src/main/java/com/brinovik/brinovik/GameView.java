package com.brinovik.brinovik;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.brinovik.brinovik.audio.AAudioMediaPlayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The battle view and its state. It loads a level on its own thread (the bitmap loaders, the map
 * and the button layout), then runs the game loop on the main looper: every frame it ticks the
 * entities and draws. Fields hold what the loaders, the layout code and the entity classes read
 * and write on it.
 */
public class GameView extends View {

    /** The button slots of the seven cheat-menu tabs, tab 0 to 6. */
    public static final int[] CHEAT_TAB_BUTTONS = {313, 314, 315, 326, 327, 328, 308};
    /** One frame of the game loop, about 60 per second. */
    static final long FRAME_MS = 16;

    // level settings
    public int currentlevel;
    public zaInterface.level_aliases currentLevelAlias;
    public int difficultyLevel, resourceLevel, tradingLevel, eventFrequencyLevel;

    // screen and helpers
    public int screenWidth, screenHeight;
    public Resources res;
    public final FastRand fastRand = new FastRand((int) System.nanoTime());
    public final Matrix matrix = new Matrix();
    public PooledBitmapLoader bitmapLoader;
    public final BitmapSplitter bitmapSplitter = new BitmapSplitter();
    public final GameDrawer gameDrawer = new GameDrawer();
    public Camera zaCamera = new Camera();
    public FoodTrendDetector foodTrend = new FoodTrendDetector();

    // loading
    public int loadProgress;
    public Object progressListener;
    public boolean levelLoaded;
    Thread gameThread;

    // game state read by name (GameSaveSnapshot.isResumable) and by the renderers
    public boolean gameOver, gameWon, gameLost;
    public boolean gamePaused;
    public int gameSpeed = 1;
    public float windSpeed;
    public float rainStrength;
    public long gameTick;
    public int spawnedSiegeWaves;
    /** The player's stock of the main resources (the top bar's gold, wood, stone and food), set from the level's starting stock. */
    public int gold, wood, stone, food;
    public int brushsize = 1;

    // the map
    public int gridSide = 64;
    public int tileWidth = 64, tileHeight = 64;
    public TileGrid tMap;
    public MapTile[] maptiles;
    public Bitmap[] mapBitmaps = new Bitmap[764];
    public final TilePlacer iGetter = new TilePlacer();
    public final BrushTools brushTool = new BrushTools();
    /** rangeCircles[r] holds the tile offsets within r tiles of a tile (BrushTools reads 32). */
    public int[][] rangeCircles;
    public int[] circleOfTilestinycross, circleOfTilesSmall, circleOfTilesMedium, circleOfTilesLarge,
            circleOfTilesVeryLarge, circleOfTilesGigantic, circleOfTilesOmega, circleOfTilesAbsolute;

    // entities (TileGrid keeps its buildings in 200 slots, so this array has 200 as well)
    public Building[] buildings = new Building[200];
    public LivingBeing[] livingBeings = new LivingBeing[1000];
    public Projectile[] projectileArray = new Projectile[500];
    public Corpse[] corpseArray = new Corpse[500];
    public FlameColumn[] flameColumnArray = new FlameColumn[100];
    public RollingLog[] rollingLogsArray = new RollingLog[50];
    public Laser[] laserArray = new Laser[50];
    public AtomicBomb[] atomicBombArray = new AtomicBomb[10];
    public SpawnPoint[] spawnPointArray = new SpawnPoint[50];
    public ProjectileSpawnSpot[] projectileSpawnSpotArray = new ProjectileSpawnSpot[50];
    public ProgressCircle[] progressCircles = new ProgressCircle[10];
    public UnitRallyFlag[] unitRallyFlags = new UnitRallyFlag[zaInterface.UnitType.values().length];
    public UnitPatrolFlag[] unitPatrolFlags = new UnitPatrolFlag[zaInterface.UnitType.values().length];
    public Object[] sendBeingsToTileGreenCircles = new Object[10];
    public ArrayList<WaveCircle> waveCircles = new ArrayList<>();
    public ArrayList<AiLord> enemyLords = new ArrayList<>();
    public Dialogbox_big currentDialogBox, backupOfLastDialogBox;
    public Highlighter currentHighlighter;
    public WarnTextBox currentWarnTextBox;

    // beings the renderers and SiegeAI walk each frame
    int activeBeingCount;
    int[] activeBeingIndices = new int[livingBeings.length];

    // buttons: the layout code fills slots up to 554
    public Btn[] buttons = new Btn[555];
    /** The menu groups open now; alwaysdraw shows at all times and neverdraw never. */
    public final EnumSet<BtnMenuGroup> openGroups = EnumSet.noneOf(BtnMenuGroup.class);

    // sprite table filled by BitmapLoader (up to slot 2800) and SpriteBitmapLoader (up to 1812)
    public Bitmap[] livingBeingBitmaps = new Bitmap[2801];

    // bitmaps: set by ArmyPresets' loaders, GameViewBitmapSetter and the ViewBitmapTask callbacks,
    // then rescaled by ArmyPresets.rescaleUiBitmaps
    public Bitmap armory_open, beerIcon, breadicon, building_light_bitmap_ironmine,
            building_light_bitmap_woodencastle_closed;
    public Bitmap building_light_bitmap_woodencastle_open, buildingPlacementCancelButton, button_godhand,
            button_slider_minus, button_slider_minus_highlighted;
    public Bitmap button_slider_plus, button_slider_plus_highlighted, candleIcon, castle_door_overlay,
            castle_frontpart;
    public Bitmap checkmark_empty, cloudTransition_left, cloudTransition_right, cylindertower_destroyed_slightly,
            dialogtrianglebitmap;
    public Bitmap dialogtrianglebitmapBase, emptyBitmap, erase_button, gateHouse_destroyed,
            gateHouseFlipped_destroyed;
    public Bitmap god_ray_bitmap_many_v1, god_ray_bitmap_many_v2, god_ray_bitmap_many_v3, god_ray_bitmap_many_v4,
            goldicon_2x;
    public Bitmap healthbar_huge, healthbar_large, healthbar_small, healthbar_verysmall, highlighterBitmap;
    public Bitmap infoIcon, ingameMenuContinueArrow, ingameMenuContinueArrowBase, ingameMenuOptionsButton,
            ingameMenuOptionsButtonBase;
    public Bitmap ingameMenuRepeatButton, ingameMenuRepeatButtonBase, ingameMenuReturnArrow,
            ingameMenuReturnArrowBase, ingameMenuUiBackground;
    public Bitmap ingameMenuUiBackgroundBase, ironmineLeftpart, ladderBitmapPointingLeft, ladderBitmapPointingRight,
            ladderBitmapPointingUp;
    public Bitmap repairButton, roundtower_frontpart, sawmill_empty, sawmill_empty_left, sawmill_empty_right;
    public Bitmap sawmill_full, sawmill_full_left, scrollButton, selectButton, ui_arrowdown;
    public Bitmap ui_arrowup, ui_bottom, ui_bottom_line, ui_gamepaused, ui_left_cheatmenu_emptybackground;
    public Bitmap ui_left_cheatmenu_singlebutton, ui_left_cheatmenu_singlebutton_highlighted, ui_left_soldiers_tab_0,
            ui_left_soldiers_tab_1, ui_left_soldiers_tab_2;
    public Bitmap ui_left_soldiers_tab_3, ui_options, ui_options_button, ui_pausebutton, ui_right_axe;
    public Bitmap ui_right_bow, ui_right_bread, ui_right_bread_second, ui_right_bread_third, ui_right_expanded_anchor;
    public Bitmap ui_right_expanded_rightside, ui_right_house, ui_right_people, ui_right_resources_bow,
            ui_right_resources_bread;
    public Bitmap ui_right_resources_insidebutton, ui_right_resources_log, ui_right_resources_wheat, ui_right_spikes,
            ui_right_wall;
    public Bitmap ui_right_wall2, ui_slectedUnits_overview0, ui_slectedUnits_overview1, ui_slectedUnits_overview2,
            ui_slectedUnits_overview3;
    public Bitmap ui_slectedUnits_overview4, ui_slectedUnits_overview5, ui_speedbutton2, ui_top_moon, ui_top_moonBase;
    public Bitmap ui_top_sun, ui_top_sunBase, ui_top_sunset, ui_top_sunsetBase, ui_unit_overview_box;
    public Bitmap uiOptionsButtonBase, unit_rally_flag_small, unit_rally_flag_small_highlighted, unit_x_and_hand,
            unitControlButtonAttackMove;
    public Bitmap unitControlButtonAttackMoveBase, unitControlButtonClose, unitControlButtonCloseBase,
            unitControlButtonPatrol, unitControlButtonPatrolBase;
    public Bitmap unitControlButtonStopWalking, unitControlButtonStopWalkingBase, unitXAndHandBase, warnArrowImage,
            warnArrowImage_center;
    public Bitmap warnTextBoxBitmap, wooden_small_castle_closeddooroverlay, wooden_small_castle_frontpart,
            wooden_small_castle_topfrontpart, woodentower_frontpart;
    // bitmaps only the loadAllBitmaps callbacks (ViewBitmapTaskA..G) store, named after their drawables
    public Bitmap appleicon, audiooff, audioon, boat_light_castle, boat_light_castle_closed, bowicon;
    public Bitmap building_light_armory_closed, building_light_armory_open, building_light_bakery;
    public Bitmap building_light_bakery_open, building_light_barracks_closed, building_light_barracks_open;
    public Bitmap building_light_brewery_closed, building_light_brewery_open, building_light_chapel_closed;
    public Bitmap building_light_chapel_open, building_light_forge, building_light_granary_open;
    public Bitmap building_light_house_v2, building_light_inn_closed, building_light_storage_open;
    public Bitmap building_light_tavern, button_bomb_flagstyle, button_fastforward_1_flagstyle_dark;
    public Bitmap button_fastforward_2_flagstyle_dark, button_fastforward_3_flagstyle;
    public Bitmap button_fastforward_3_flagstyle_dark, button_godhand_highlighted, button_options_flagstyle_dark;
    public Bitmap button_undo_flag, campfireempty, checkmark_full, checkmark_green, clockicon, crossbowicon;
    public Bitmap cylindertower_destroyed_fully, empty_number_box, erase_button_highlighted, goldicon;
    public Bitmap hightower_destroyed_fully, hightower_destroyed_slightly, horse0, horseshadow, horseshadow_flipped;
    public Bitmap ladderBitmapPointingDown, maceicon, meaticon, musicoff, musicon, repairButton_highlighted;
    public Bitmap roundtower_destroyed_fully, roundtower_destroyed_slightly, scrollButton_highlighted;
    public Bitmap selectButton_highlighted, selectioncircle, shadow, shadow_giant, shieldicon, spearicon, stoneicon;
    public Bitmap swordicon, taricon, titlescreen_xbutton, titlescreen_xbutton_highlighted, unit_rally_flag;
    public Bitmap upvote_downvote0, upvote_downvote1, wall_segment_0, wall_segment_2, wall_stone_segment_horizontal;
    public Bitmap windmill_blade, woodencastle_door_overlay, woodencastle_frontpart_withbear, woodicon;

    // arrays the loaders write into by index, so they exist before loading: loadViewBitmaps fills
    // noise 0-4 and onbuilding slot 0 and reverses smoke 0-5; loadAllBitmaps fills slot 0 (torches
    // 0-3) of the queue.y targets; the callbacks fill the HUD panel and tab arrays
    public Bitmap[] noiseBitmaps = new Bitmap[5];
    public Bitmap[] raindDropImpactBitmaps_onbuilding1 = new Bitmap[1], raindDropImpactBitmaps_onbuilding2 = new Bitmap[1],
            raindDropImpactBitmaps_onbuilding3 = new Bitmap[1], raindDropImpactBitmaps_onbuilding4 = new Bitmap[1],
            raindDropImpactBitmaps_onbuilding5 = new Bitmap[1];
    public Bitmap[] smokeBmps_reverse = new Bitmap[6];
    public Bitmap[] victory_sunburst_animationBitmaps = new Bitmap[1], torchBitmaps = new Bitmap[4];
    public Bitmap[] arrowBitmap = new Bitmap[1], arrowBitmap_onfire = new Bitmap[1], boltBitmap = new Bitmap[1],
            spearBitmap = new Bitmap[1], ballistaboltBitmap = new Bitmap[1], bombBitmap = new Bitmap[1];
    public Bitmap[] fireBoltBmps = new Bitmap[1], rockBmps = new Bitmap[1], rockBmps_big = new Bitmap[1],
            purpleBlastBmps = new Bitmap[1], handBmps = new Bitmap[1], cometAnimation;
    public Bitmap[] particle_circle_bitmaps_fullwhite = new Bitmap[1], particle_circle_bitmaps_fullwhite_alt = new Bitmap[1],
            particle_circle_bitmaps_greengas = new Bitmap[1];
    public Bitmap[][] rotatedProjectileArray_arrow = new Bitmap[1][1], rotatedProjectileArray_bolt = new Bitmap[1][1],
            rotatedProjectileArray_firearrow = new Bitmap[1][1], rotatedProjectileArray_bomb = new Bitmap[1][1],
            rotatedProjectileArray_rock = new Bitmap[1][1], rotatedProjectileArray_bigrock = new Bitmap[1][1],
            rotatedProjectileArray_comet = new Bitmap[1][1], rotatedProjectileArray_spear = new Bitmap[1][1],
            rotatedProjectileArray_ballistabolt = new Bitmap[1][1], rotatedProjectileArray_firebolt = new Bitmap[1][1],
            rotatedProjectileArray_purpleblast = new Bitmap[1][1], rotatedProjectileArray_hand = new Bitmap[1][1];
    public Bitmap[] ui_right_expanded_tabbuttons = new Bitmap[6], ui_right_resources_tabbuttons = new Bitmap[4];
    public Bitmap[] ui_right_resources_log_panels = new Bitmap[4], ui_right_resources_bread_panels = new Bitmap[5],
            ui_right_resources_wheat_panels = new Bitmap[5], ui_right_resources_bow_panels = new Bitmap[5];
    public Bitmap[] ui_left_cheatmenu_tabbuttons = new Bitmap[7], ui_left_soldier_menu_tabbuttons = new Bitmap[4];
    public Bitmap[] uiSelectedUnitsOverviewBases = new Bitmap[6];
    // building art that loadViewBitmaps and prepareBitmaps read by index (buildingBitmaps up to 314,
    // farmBmps up to 12, breweryBmps 0-1, cheeseFarmBmps up to 11); no loader of the code fills these
    // but woodencastleBmps slot 0 (loadAllBitmaps)
    public Bitmap[] buildingBitmaps = new Bitmap[315], farmBmps = new Bitmap[13], breweryBmps = new Bitmap[2],
            cheeseFarmBmps = new Bitmap[12], castleBmps = new Bitmap[1], siegeCampBmps = new Bitmap[1],
            appleOrchardBmps = new Bitmap[1], woodencastleBmps = new Bitmap[1],
            windyFlagBitmaps = new Bitmap[1];
    // set by the level start from PooledBitmapLoader (most by ArmyPresets.loadRemainingBitmaps), or derived by
    // prepareBitmaps into arrays sized from their source
    public Bitmap[] smokeBmps, sawmillBmps, crowBitmaps, crowBitmaps_flipped, rockImpactAnimation, rockImpactAnimation_flipped, hopsFarmBmps,
            ironmineBmps, fullgateBitmaps, fullgateFlippedBitmaps, stablesBmps, summoningCircleBmps, wizardCastleBmps,
            banditCampBmps, progressBarBitmaps, sawmillBmps_left, sawmillBmps_right;
    public Bitmap[] pigFarmBitmaps_worker, pigFarmBitmaps_worker_nopig, pigFarmBitmaps_noworker, pigFarmBitmaps_noworker_nopig;
    public Bitmap[] pigFarmBitmaps_worker_center, pigFarmBitmaps_worker_right, pigFarmBitmaps_worker_nopig_center,
            pigFarmBitmaps_worker_nopig_right, pigFarmBitmaps_noworker_center, pigFarmBitmaps_noworker_right,
            pigFarmBitmaps_noworker_nopig_center, pigFarmBitmaps_noworker_nopig_right;
    // assigned whole by the loaders
    public Bitmap[] armory_open_bitmaps, barracks_open_bitmaps, gateBitmaps_destroyed_split, gateBitmaps_destroyed_split_flipped;
    public Bitmap[] buildingIconBitmaps, dialogBoxBitmaps, dialogBoxBitmapsBase, happieessFaces, happieessFaces_smaller;
    public Bitmap[] highlighter_arrow_bitmaps, lightning_impact_bitmaps, progressCircleBitmaps;
    public Bitmap[] rainDropBitmaps, rainDropBitmaps_fast, rainDropBitmaps_medium, raindDropImpactBitmaps,
            raindDropImpactBitmaps_v2, raindDropImpactBitmaps_v3, raindDropImpactBitmaps_vsplashy,
            raindDropImpactBitmaps_water, raindDropImpactBitmaps_water_v2;
    public Bitmap[] oakTreeWindFrames, firTreeClusterWindFrames, firTreeClusterStump1WindFrames, firTreeClusterStump2WindFrames,
            firTreeClusterStump3WindFrames, firTreeBigWindFrames, firTreeSmallWindFrames, pineTreeSmallWindFrames,
            pineTreeBigWindFrames, bush2WindFrames, bush3WindFrames;
    public Bitmap[][] wheatgrassWindFrames;
    public Bitmap[][] splitBitmaps_appleOrchard, splitBitmaps_banditcamp, splitBitmaps_brewery, splitBitmaps_castle,
            splitBitmaps_CheeseFarm, splitBitmaps_gate, splitBitmaps_gateFlipped, splitBitmaps_hopsFarm, splitBitmaps_ironmine,
            splitBitmaps_pigFarm, splitBitmaps_siegecamp, splitBitmaps_stables, splitBitmaps_SummoningCircle,
            splitBitmaps_wheatfarm, splitBitmaps_wizardCastle, splitBitmaps_woodcutter, splitBitmaps_woodencastle;

    // sizes the loaders and layout compute
    public int dialogBoxWidth, dialogboxtextSize, warnTextboxSize, warnArrowImageWidth, warnArrowImageWidth_half;
    public float dialogBoxHeight, ingameMenuScale, topHudScale, unitOverviewScale;
    public float warnArrowImageDrawOffsetX, warnArrowImageDrawOffsetY, warnArrowCenterImageDrawOffsetX, warnArrowCenterImageDrawOffsetY;

    final Handler loopHandler = new Handler(Looper.getMainLooper());
    /** One frame: gameSpeed ticks, then a redraw; it posts itself again while the loop runs and the level is not suspended. */
    final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!loopRunning || levelState.suspended) return;
            // the game speed: 1, 2 or 3 ticks a frame
            for (int i = 0; i < gameSpeed; i++) tick();
            invalidate();
            tileGlSurfaceView.requestRender();
            loopHandler.postDelayed(this, FRAME_MS);
        }
    };
    boolean loopRunning;

    public GameView(Context context, int currentlevel, zaInterface.level_aliases currentLevelAlias, int difficultyLevel,
                    int resourceLevel, int tradingLevel, int eventFrequencyLevel) {
        super(context);
        this.currentlevel = currentlevel;
        this.currentLevelAlias = currentLevelAlias;
        this.difficultyLevel = difficultyLevel;
        this.resourceLevel = resourceLevel;
        this.tradingLevel = tradingLevel;
        this.eventFrequencyLevel = eventFrequencyLevel;
        this.res = context.getResources();
        // The layout code works from the screen size before the view is measured.
        this.screenWidth = res.getDisplayMetrics().widthPixels;
        this.screenHeight = res.getDisplayMetrics().heightPixels;
        // Mirrors horizontally; prepareBitmaps flips the rock impact frames with it.
        this.matrix.setScale(-1f, 1f);
        // ArmyPresets.advanceLoadProgress posts each step on this listener's handler; id names the level.
        FloatIndexHeap listener = new FloatIndexHeap();
        listener.handler = new Handler(Looper.getMainLooper());
        listener.id = currentlevel;
        this.progressListener = listener;
    }

    /** Loads the level on its own thread; the game loop starts on the main looper when it is done. */
    public void startLevel() {
        gameThread = new Thread(new Runnable() {
            @Override
            public void run() {
                loadLevel();
            }
        }, "GameLoader");
        gameThread.start();
    }

    /**
     * The level start: sprites, map tiles and the loading bar first, then ArmyPresets' loaders in
     * the order they read each other's results (rescaleUiBitmaps scales the loading bar and sets
     * ui_right_house from the bitmaps loadAllBitmaps loads; loadViewBitmaps reads ui_right_house and
     * loadAllBitmaps' projectile arrays, and ends with loadRemainingBitmaps, which loads the frames
     * prepareBitmaps splits), the split building bitmaps, the map and the button layout.
     */
    void loadLevel() {
        bitmapLoader = new PooledBitmapLoader(res, screenWidth, screenHeight);
        try {
            loadSprites();
            bitmapLoader.loadMapBitmaps(mapBitmaps);
            // loadLoadingBar does not await its decodes; rescaleUiBitmaps scales them.
            progressBarBitmaps = bitmapLoader.loadLoadingBar();
            awaitLoaderIdle();
        } catch (InterruptedException e) {
            return;
        }
        ArmyPresets.loadAllBitmaps(this);
        assignHudBitmaps();
        ArmyPresets.rescaleUiBitmaps(this);
        ArmyPresets.loadViewBitmaps(this);
        ArmyPresets.prepareBitmaps(this);
        ArmyPresets.buildDialogBoxBitmaps(this);
        loadLevelData();
        makeMap();
        setUpLevel();
        prepareDrawing();
        ArmyPresets.layoutAllButtons(this);
        loopHandler.post(new Runnable() {
            @Override
            public void run() {
                levelLoaded = true;
                startBattleMusic();
                startLoop();
                startCheckpoints();
            }
        });
    }

    /**
     * HUD bitmaps the layout reads under other names than the drawables loadAllBitmaps loaded: the
     * toolbar's pause (the options flag), speed and placement-cancel (the x button) buttons, and the
     * right panel's base, which rescaleUiBitmaps scales to the people menu's size.
     */
    void assignHudBitmaps() {
        ui_pausebutton = button_options_flagstyle_dark;
        ui_speedbutton2 = button_fastforward_1_flagstyle_dark;
        buildingPlacementCancelButton = titlescreen_xbutton;
        ui_right_expanded_anchor = ui_right_people;
    }

    /** BitmapLoader stages 0 to 28 plus its default batch, SpriteBitmapLoader groups 0 to 4 plus its default. */
    void loadSprites() throws InterruptedException {
        ArrayList<Future<?>> loads = new ArrayList<>();
        for (int stage = 0; stage <= 29; stage++) {
            loads.add(bitmapLoader.executor.submit(new BitmapLoader(livingBeingBitmaps, res, stage)));
        }
        for (int group = 0; group <= 5; group++) {
            loads.add(bitmapLoader.executor.submit(new SpriteBitmapLoader(livingBeingBitmaps, res, group)));
        }
        for (Future<?> load : loads) {
            try {
                load.get();
            } catch (ExecutionException e) {
                throw new RuntimeException(e.getCause());
            }
        }
    }

    /**
     * Returns once every task queued on the loader's pool so far has finished: one waiting task per
     * pool thread is queued behind them, and a thread takes one only after its earlier task ends.
     */
    void awaitLoaderIdle() throws InterruptedException {
        int threads = ((ThreadPoolExecutor) bitmapLoader.executor).getMaximumPoolSize();
        final CountDownLatch arrived = new CountDownLatch(threads);
        final CountDownLatch release = new CountDownLatch(1);
        for (int i = 0; i < threads; i++) {
            bitmapLoader.executor.execute(new Runnable() {
                @Override
                public void run() {
                    arrived.countDown();
                    try {
                        release.await();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            });
        }
        try {
            arrived.await();
        } finally {
            release.countDown();
        }
    }

    /** A gridSide x gridSide map of grass tiles (mapBitmaps 1 to 10), its TileGrid, the tile offset circles and the camera's start. */
    void makeMap() {
        if (mapBitmaps[1] != null) {
            tileWidth = mapBitmaps[1].getWidth();
            tileHeight = mapBitmaps[1].getHeight();
        }
        int[][] terrainCosts = new int[gridSide][gridSide];
        for (int[] row : terrainCosts) Arrays.fill(row, 10);
        tMap = new TileGrid(true, terrainCosts, gridSide, 1, gridSide, null, null, null, null, null, null, null, null, new int[0]);
        // TileGrid starts with 2x1 placeholders; getType, setType, getCost and initNodes need full grids.
        tMap.typeGrid = new int[gridSide][gridSide];
        tMap.candidateGrid = new int[gridSide][gridSide];
        tMap.scratchGridA = new int[gridSide][gridSide];
        tMap.scratchGridB = new int[gridSide][gridSide];
        tMap.costGrid = new int[gridSide][gridSide];
        maptiles = new MapTile[gridSide * gridSide];
        for (int pos = 0; pos < maptiles.length; pos++) {
            int tileId = fastRand.nextIntInRange(1, 10);
            // Diamond tiles: a step up a row moves half a tile right and up, as beings walk (advanceWalkStep).
            maptiles[pos] = new MapTile(!tMap.isInInnerArea(pos), pos, (tMap.colOf[pos] - tMap.rowOf[pos] + gridSide - 1) * tileWidth / 2,
                    (tMap.colOf[pos] + tMap.rowOf[pos]) * tileHeight / 2, mapBitmaps[tileId], null, fastRand);
            tMap.setTileValue(pos, tileId, true);
        }
        tMap.tiles = maptiles;
        tMap.buildings = buildings;
        // The camera (the world point at the view's top left) starts on the middle of the map, away from the border tiles.
        MapTile middle = maptiles[gridSide / 2 * gridSide + gridSide / 2];
        zaCamera.cameraX = middle.x + tileWidth / 2 - screenWidth / 2;
        zaCamera.cameraY = middle.y + tileHeight / 2 - screenHeight / 2;
        tMap.initNodes();
        tMap.rebuildNodes();
        rangeCircles = new int[33][];
        for (int r = 0; r < rangeCircles.length; r++) {
            rangeCircles[r] = tilesWithin(r);
        }
        circleOfTilestinycross = new int[]{0, 1, -1, gridSide, -gridSide};
        circleOfTilesSmall = rangeCircles[1];
        circleOfTilesMedium = rangeCircles[2];
        circleOfTilesLarge = rangeCircles[3];
        circleOfTilesVeryLarge = rangeCircles[4];
        circleOfTilesGigantic = rangeCircles[6];
        circleOfTilesOmega = rangeCircles[9];
        circleOfTilesAbsolute = rangeCircles[14];
    }

    /** Offsets (row * gridSide + col) of every tile whose centre lies within r tiles, the centre first. */
    int[] tilesWithin(int r) {
        int[] offsets = new int[(2 * r + 1) * (2 * r + 1)];
        int n = 0;
        offsets[n++] = 0;
        for (int dy = -r; dy <= r; dy++) {
            for (int dx = -r; dx <= r; dx++) {
                if ((dx != 0 || dy != 0) && dx * dx + dy * dy <= r * r) offsets[n++] = dy * gridSide + dx;
            }
        }
        return Arrays.copyOf(offsets, n);
    }

    void startLoop() {
        if (loopRunning) return;
        loopRunning = true;
        loopHandler.post(frame);
    }

    void stopLoop() {
        loopRunning = false;
        loopHandler.removeCallbacks(frame);
    }

    /**
     * GameActivity.onPause and onResume: a suspended level stands still (no frame, so no tick, music
     * change or sound; the playing effects stop) while its loop still counts as running for
     * writeLastCheckpoint; resumed, its frames go on.
     */
    void setSuspended(boolean suspended) {
        levelState.suspended = suspended;
        loopHandler.removeCallbacks(frame);
        if (suspended) FastAudioPlayer.getInstance().stopAll();
        else if (loopRunning) loopHandler.post(frame);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (levelLoaded) startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }

    /** One game step: the per-tick methods the entity classes have (the simulation region below). */
    void tick() {
        if (gamePaused || gameOver) return;
        gameTick++;
        if (gameTick % CHECKPOINT_TICKS == 0) writeCheckpoint();
        activeBeingCount = 0;
        for (int i = 0; i < livingBeings.length; i++) {
            LivingBeing being = livingBeings[i];
            if (being != null && being.isAlive) activeBeingIndices[activeBeingCount++] = i;
        }
        tickBeings();
        tickUnitOrders();
        tickBuildings();
        tickProjectiles();
        tickProjectileSpawnSpots();
        tickRollingLogs();
        tickEffects();
        if (currentDialogBox != null) currentDialogBox.tick();
        if (currentHighlighter != null) currentHighlighter.update();
        tickStory();
        playRaisedSounds();
        updateMusicDirector();
        updateLevel();
        tickWeather();
        tickEconomy();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawFrame(canvas);
    }

    /**
     * Spawns one unit of a wave at the edge the wave comes from (Right: the last inner column), on a
     * random inner row, hostile as the wave asks, aimed at the wave's siege target (attack) and, in a
     * wave with siege units, at its target tile (targetX, targetY; marchOnCastle), where it builds
     * the wave's siege camp for the siegeUnits (buildSiegeCamp). Returns its slot in livingBeings, or
     * -1 when placeBeing found none. A tile it can't stand on (water) gives way to the next one
     * along the edge toward its middle.
     */
    public int spawnWaveUnit(zaInterface.UnitType type, int level, zaInterface.Direction direction, int depth,
                              boolean hostile, boolean attacksCastle, int attack, boolean hasSiegeUnits,
                              ArrayList<zaInterface.UnitType> siegeUnits, int targetY, int targetX,
                              int waveDifficulty, boolean withBonus) {
        int row = fastRand.nextIntInRange(6, gridSide - 2);
        int col = direction == zaInterface.Direction.Left ? 6 : gridSide - 2;
        if (direction == zaInterface.Direction.Up || direction == zaInterface.Direction.Down) {
            col = fastRand.nextIntInRange(6, gridSide - 2);
            row = direction == zaInterface.Direction.Up ? 6 : gridSide - 2;
        }
        // The next tile toward the edge's middle (n - 1 steps back by one), as a strip of shore
        // beyond a lake may be cut off from the map.
        boolean alongRow = direction == zaInterface.Direction.Up || direction == zaInterface.Direction.Down;
        int n = gridSide - 7, toMiddle = (alongRow ? col : row) < gridSide / 2 ? 1 : n - 1;
        for (int step = 0; step < n && !isStandable(row * gridSide + col); step++) {
            if (alongRow) col = 6 + (col - 6 + toMiddle) % n; else row = 6 + (row - 6 + toMiddle) % n;
        }
        int slot = placeBeing(type, row * gridSide + col, hostile, direction);
        if (slot < 0) return -1;
        LivingBeing being = livingBeings[slot];
        being.belongsToThisSiegeWave = depth;
        being.isInAttackCastleMode = attacksCastle;
        being.targetBuildingToDestroyI = attack;
        being.expectsSiegeCampToBeBuiltAtCustomTargetPos = hasSiegeUnits;
        if (hasSiegeUnits) {
            being.customCastleAttackTargetPos = targetY * gridSide + targetX;
            being.unitsToSpawnInSiegeCamp = siegeUnits;
        }
        return slot;
    }

    /**
     * Puts a living being of this type on tile pos, facing down, hostile or the player's, in the
     * first free slot of livingBeings (empty, or a being that died). Returns the slot, or -1 when
     * every slot holds a living being or pos is off the map.
     */
    public int placeBeing(zaInterface.UnitType type, int pos, boolean hostile) {
        return placeBeing(type, pos, hostile, zaInterface.Direction.Down);
    }

    /** placeBeing facing the given way (Up, Down, Left or Right: a wave faces the way it comes from). */
    int placeBeing(zaInterface.UnitType type, int pos, boolean hostile, zaInterface.Direction direction) {
        if (!tMap.isInBounds(pos)) return -1;
        int slot = -1;
        for (int i = 0; i < livingBeings.length; i++) {
            if (livingBeings[i] == null || !livingBeings[i].isAlive) {
                slot = i;
                break;
            }
        }
        if (slot < 0) return -1;
        LivingBeing being = makeBeing(slot, type, pos, tMap.getElevation(pos), hostile, direction);
        being.randomIDOfThisBeing = ++lastBeingRandomID;
        return slot;
    }

    /** A being of this type for slot on tile pos at height z (see placeBeing), in livingBeings[slot]. */
    LivingBeing makeBeing(int slot, zaInterface.UnitType type, int pos, int z, boolean hostile, zaInterface.Direction direction) {
        MapTile tile = maptiles[pos];
        LivingBeing being = new LivingBeing(tile.x, tile.y, res, slot, livingBeingBitmaps[0], tile.x, tile.y, z, type,
                tMap.rowOf[pos], tMap.colOf[pos], hostile, livingBeingBitmaps, direction, gridSide, rangeCircles);
        being.healthbarMembershipOwner = this;
        livingBeings[slot] = being;
        return being;
    }

    /**
     * Picks the building a siege wave attacks: one of the player's standing buildings, invincible
     * ones (the castle), trees, rocks, bushes and buildings about to go excluded. Returns current
     * when there is none.
     */
    public int findSiegeAttackTarget(int current, int waveDifficulty, int level) {
        int[] candidates = new int[buildings.length];
        int n = 0;
        for (int i = 0; i < buildings.length; i++) {
            Building building = buildings[i];
            if (building == null || !building.isAlive || building.isInvincible || building.isHostileBuilding || building.isTree || building.isCliffRock
                    || building.canBeIgnoredBecauseBushOrSimilar || building.mustBeDeletedSoon) continue;
            candidates[n++] = i;
        }
        return n == 0 ? current : candidates[fastRand.nextIntInRange(0, n - 1)];
    }

    /** Tiles from its target tile within which a wave's unit builds the wave's siege camp. */
    static final int SIEGE_CAMP_REACH = 6;
    /** Ticks between two engines leaving an enemy's siege camp (3 s). */
    static final int SIEGE_CAMP_SPAWN_TICKS = (int) (3000 / FRAME_MS);

    /**
     * A unit of a wave with siege units (expectsSiegeCampToBeBuiltAtCustomTargetPos) that has come
     * within SIEGE_CAMP_REACH tiles of its target tile builds the wave's siege camp there: a hostile
     * SIEGE_CAMP_COOKING_FIRE, isSiegeCampBuiltByEnemy, on the free tile nearest the target tile
     * (freeTileNear), holding the wave's engines (unitsToSpawnInSiegeCamp) to send out
     * (tickSiegeCamp). The wave's other units then expect no camp.
     */
    void buildSiegeCamp(LivingBeing b) {
        int target = b.customCastleAttackTargetPos;
        if (tileDistance2(b.pos, target) > SIEGE_CAMP_REACH * SIEGE_CAMP_REACH) return;
        int at = freeTileNear(target);
        int slot = at < 0 ? -1 : placeBuilding(zaInterface.BuildingType.SIEGE_CAMP_COOKING_FIRE, at, true);
        if (slot < 0) return;
        Building camp = buildings[slot];
        camp.isSiegeCampBuiltByEnemy = true;
        camp.belongsToSiegeWave = b.belongsToThisSiegeWave;
        camp.listOfUnitsToSpawnInThisSiegeCamp.addAll(b.unitsToSpawnInSiegeCamp);
        for (LivingBeing other : livingBeings) {
            if (other != null && other.unitsToSpawnInSiegeCamp == b.unitsToSpawnInSiegeCamp) {
                other.expectsSiegeCampToBeBuiltAtCustomTargetPos = false;
            }
        }
    }

    /**
     * An enemy's siege camp sends out its engines (listOfUnitsToSpawnInThisSiegeCamp) in order, one
     * every SIEGE_CAMP_SPAWN_TICKS (siegeCampSpawnTemp), each on a free tile beside it, of its wave,
     * marching on a building of the player's (findSiegeAttackTarget) as a wave's unit does. It folds
     * (is no longer alive) siegeCampMaxTimeAlive seconds after it went up (siegeCampTimeInExistence, in ticks).
     */
    void tickSiegeCamp(Building camp) {
        if (++camp.siegeCampTimeInExistence >= camp.siegeCampMaxTimeAlive * 1000 / FRAME_MS) {
            camp.isAlive = false;
            return;
        }
        if (camp.listOfUnitsToSpawnInThisSiegeCamp.isEmpty() || ++camp.siegeCampSpawnTemp < SIEGE_CAMP_SPAWN_TICKS) return;
        int at = freeTileNear(camp.pos);
        int slot = at < 0 ? -1 : placeBeing(camp.listOfUnitsToSpawnInThisSiegeCamp.get(0), at, true, zaInterface.Direction.Right);
        if (slot < 0) return;
        camp.listOfUnitsToSpawnInThisSiegeCamp.remove(0);
        camp.siegeCampSpawnTemp = 0;
        LivingBeing engine = livingBeings[slot];
        engine.belongsToThisSiegeWave = camp.belongsToSiegeWave;
        engine.isInAttackCastleMode = true;
        engine.targetBuildingToDestroyI = findSiegeAttackTarget(-1, difficultyLevel, currentlevel);
    }

    /** Whether a button of this group is shown (drawn and touchable) now. */
    public boolean isGroupShown(String group) {
        if ("alwaysdraw".equals(group)) return true;
        BtnMenuGroup menu = BtnMenuGroup.fromToken(group);
        return menu != BtnMenuGroup.NEVER_DRAW && openGroups.contains(menu);
    }

    /** The tile id at pos, as TileGrid keeps it. */
    public int getTileType(int pos) {
        return tMap.tileIds[pos];
    }

    /** kind 1: a tile id units can walk on (TileGrid.isPassableId). Other kinds: false. */
    public static boolean checkTileType(int kind, int tileType) {
        return kind == 1 && TileGrid.isPassableId(tileType);
    }

    /** Puts a tile made by iGetter into the map at its position. */
    public void placeTile(MapTile tile) {
        maptiles[tile.pos] = tile;
        refreshTile(tile.pos, true, true);
    }

    /**
     * Marks the tile at pos for a new texture; withNeighbours marks the eight around it too, and
     * clearRenderCache drops the water renderer's cached state for the map.
     */
    public void refreshTile(int pos, boolean withNeighbours, boolean clearRenderCache) {
        int[] around = withNeighbours ? new int[]{0, -1, 1, -gridSide, gridSide, -gridSide - 1, -gridSide + 1, gridSide - 1, gridSide + 1}
                : new int[]{0};
        for (int offset : around) {
            if (!tMap.isInBounds(pos + offset)) continue;
            maptiles[pos + offset].textureIsUnchanged = false;
            maptiles[pos + offset].textureIsUnchanged_lowerlayer = false;
        }
        if (clearRenderCache) ProceduralWaterRenderer.clearCachedState(tMap);
    }

    /** Building calls this when it starts falling, burning or crumbling; nothing is kept, as tickBuildings ticks every building. */
    public void markBuildingActive(int buildingIndex) {
    }

    /** Building calls this when its healthbar changes; nothing is kept, as drawHealthbarsAndFlags reads healthbar.currentlyDamaged. */
    public void updateHealthbarMembership(int buildingIndex) {
    }

    /** LivingBeing calls this when its healthbar goes; nothing is kept, as drawHealthbarsAndFlags reads each being's own flags. */
    public void removeHealthbarMember(int beingIndex) {
    }

    public FoodTrendDetector getFoodTrendForSave() {
        return foodTrend;
    }

    public int getActiveBeingCountForGlPrewarm() {
        return activeBeingCount;
    }

    public int[] getActiveBeingIndicesForGlPrewarm() {
        return activeBeingIndices;
    }

    public float getRainStrengthForRendering() {
        return rainStrength;
    }

    /** How fast the world moves: 0 while paused, else the game speed. */
    public float getSimulationMotionSpeedFactorForRendering() {
        return gamePaused ? 0f : gameSpeed;
    }

    // ---- sound and music ----
    /** The battle's music state that SiegeAI reads and switches; startBattleMusic starts it. */
    public final LevelState levelState = new LevelState();
    /** The music director, updated once a tick (it evaluates every third update). */
    public final SiegeAI siegeAI = new SiegeAI(this);

    /** The asset of a sound effect: sounds/<constant in lower case>.wav (placeholders: tools/make-sounds.py). */
    public static String soundAsset(zaInterface.SoundType type) {
        return "sounds/" + type.name().toLowerCase(Locale.ROOT) + ".wav";
    }

    /** Plays type at map position (x, y) at full volume; null (a being without that sound) plays nothing. */
    public void playSound(zaInterface.SoundType type, float x, float y) {
        playSound(type, x, y, 1f, null);
    }

    /**
     * Plays type at map position (x, y) through FastAudioPlayer, placed by where that lies on screen:
     * the x and y handed on run from -1 (left/top edge) through 0 (centre) to 1 (right/bottom edge),
     * and off screen the volume falls with the distance to the screen, to nothing a screen width away
     * (then nothing plays). handle, if any, gets the voice (FastAudioPlayer.setHandleVoice).
     */
    public void playSound(zaInterface.SoundType type, float x, float y, float volume, VoiceHandle handle) {
        if (type == null) return;
        float w = getWidth() > 0 ? getWidth() : screenWidth, h = getHeight() > 0 ? getHeight() : screenHeight;
        float panX = (x - zaCamera.cameraX - w / 2) / (w / 2), panY = (y - zaCamera.cameraY - h / 2) / (h / 2);
        float outside = Math.max(Math.max(Math.abs(panX) - 1, 0) * w / 2, Math.max(Math.abs(panY) - 1, 0) * h / 2);
        float scale = volume * (1 - outside / w);
        if (scale <= 0) return;
        FastAudioPlayer.getInstance().playSampleAsync(soundAsset(type), getContext().getAssets(),
                Math.max(-1, Math.min(1, panX)), Math.max(-1, Math.min(1, panY)), scale, handle);
    }

    /** Plays a sound of the screen itself (buttons, dialog blips) in its centre. */
    public void playUiSound(zaInterface.SoundType type) {
        float w = getWidth() > 0 ? getWidth() : screenWidth, h = getHeight() > 0 ? getHeight() : screenHeight;
        playSound(type, zaCamera.cameraX + w / 2, zaCamera.cameraY + h / 2);
    }

    /**
     * Plays the sounds raised since the last tick and clears each request: a being's idle taunt
     * and trebuchet frames; a rolling log's landing and roll; the dialog box's blip while its text
     * types out. A being's damage, death and attack sounds the simulation plays as they happen
     * (playBeingSound, playAttackSound).
     */
    void playRaisedSounds() {
        for (LivingBeing being : livingBeings) {
            if (being == null) continue;
            if (being.idleSoundNeedsToBePlayed) {
                being.idleSoundNeedsToBePlayed = false;
                playSound(being.idleSoundString, being.x, being.y);
            }
            if (being.hasJustCompletedTheFrameInWhichTrebuchetRockBeginMoveSoundIsPlayed) {
                being.hasJustCompletedTheFrameInWhichTrebuchetRockBeginMoveSoundIsPlayed = false;
                playSound(zaInterface.SoundType.TREBUCHET_ROCK_BEGINMOVE, being.x, being.y);
            }
            if (being.hasJustCompletedTheFrameInWhichTrebuchetWooshSoundIsPlayed) {
                being.hasJustCompletedTheFrameInWhichTrebuchetWooshSoundIsPlayed = false;
                playSound(zaInterface.SoundType.TREBUCHET_WOOSH, being.x, being.y);
            }
        }
        for (RollingLog log : rollingLogsArray) {
            if (log == null) continue;
            if (log.playLandSound) playSound(zaInterface.SoundType.ROLLINGLOG_LAND, log.x, log.y);
            if (log.playRollSound) playSound(zaInterface.SoundType.ROLLINGLOG_ROLL, log.x, log.y);
            log.playLandSound = log.playRollSound = false;
        }
        Dialogbox_big box = currentDialogBox;
        if (box != null && box.dialogBoxJustProducedSound) {
            box.dialogBoxJustProducedSound = false;
            // the blips go with the typing: a fully shown page is silent
            if (!box.canBeSkippedNow) playUiSound(zaInterface.SoundType.DIALOGBOX);
        }
    }

    /**
     * A being's attack sound (attackSoundType, from getAttackSound) at its sound frame. A being that
     * only sometimes plays it plays it one time in chanceToPlayAttackSound + 1, or for sure after a miss.
     */
    void playAttackSound(LivingBeing being) {
        if (being.onlySometimesPlaysItsAttacksound && !being.failedLastAttackSoundAttempt
                && fastRand.nextIntInRange(0, being.chanceToPlayAttackSound) != 0) {
            being.failedLastAttackSoundAttempt = true;
            return;
        }
        being.failedLastAttackSoundAttempt = false;
        playSound(being.attackSoundType, being.x, being.y);
    }

    /** The level's music starts with the randomsongs playlist, and SiegeAI starts counting from zero. */
    void startBattleMusic() {
        siegeAI.reset();
        levelState.started = true;
        levelState.requestPlaylist("randomsongs");
        levelState.applyChange();
        activity().playMusic(levelState.currentPlaylist);
    }

    /** One music-director update a tick; when SiegeAI applies another playlist, a track of it plays. */
    void updateMusicDirector() {
        String playing = levelState.currentPlaylist;
        siegeAI.update(levelState);
        if (!java.util.Objects.equals(playing, levelState.currentPlaylist)) activity().playMusic(levelState.currentPlaylist);
    }

    /** Sound effects on or off (the options' "toggle sounds"): off stops every voice and loads none. */
    public void setSoundsEnabled(boolean on) {
        FastAudioPlayer.getInstance().setEnabled(on);
    }

    public boolean areSoundsEnabled() {
        return FastAudioPlayer.getInstance().enabled;
    }

    /**
     * Music on or off (the options' "toggle music"): off pauses the music and keeps shared players
     * silent (AAudioMediaPlayer.setFocusEnabled); on lets them play and resumes the music.
     */
    public void setMusicEnabled(boolean on) {
        AAudioMediaPlayer.setFocusEnabled(on);
        AAudioMediaPlayer music = activity().musicPlayer;
        if (music == null) return;
        if (on) music.start();
        else music.pause();
    }

    public boolean isMusicEnabled() {
        return AAudioMediaPlayer.focusState.enabled;
    }

    /** Leaving the level: every effect stops and the level's music is released (ArmyPresets.releasePlayer). */
    public void stopLevelAudio() {
        levelState.started = false;
        FastAudioPlayer.getInstance().stopAll();
        activity().stopMusic();
    }

    GameActivity activity() {
        return (GameActivity) getContext();
    }

    // ---- drawing ----

    /** The battle's GL renderer and what draws through it; GL calls run on tileGlSurfaceView's GL thread. */
    public final GlRenderer glRenderer = new GlRenderer(this);
    public final RenderContext renderContext = new RenderContext(glRenderer);
    public final ProceduralWaterRenderer waterRenderer = new ProceduralWaterRenderer(renderContext);
    /** GL frames drawn so far. */
    public volatile int glFramesDrawn;
    /** The renderer of the GL surface under this view: the sprite program, the view size, then one water frame per request. */
    public final GLSurfaceView.Renderer tileRenderer = new GLSurfaceView.Renderer() {
        @Override
        public void onSurfaceCreated(GL10 unused, EGLConfig config) {
            glRenderer.onSurfaceCreated();
            // GL objects of an earlier context are gone with it.
            waterRenderer.programId = 0;
            waterRenderer.causticTexture0Id = waterRenderer.causticTexture1Id = waterRenderer.flowTextureId = 0;
            waterRenderer.releaseFieldTexture();
        }

        @Override
        public void onSurfaceChanged(GL10 unused, int width, int height) {
            glRenderer.onSurfaceChanged(width, height);
        }

        @Override
        public void onDrawFrame(GL10 unused) {
            drawGlFrame();
        }
    };
    /** The GL surface placed under this view (GameActivity.startLevel): water and shore shading show through the water tiles. */
    public final GLSurfaceView tileGlSurfaceView = makeTileGlSurface();
    /** Wind gust frames drawn over tiles that have a gust. */
    public Bitmap[] windGustBitmaps;
    /** The frame sets of a drop landing on a building and on the ground. */
    Bitmap[][] rainImpactsOnBuilding, rainImpactsOnGround;
    /** Particles on the map (the blood of hits, made and ticked by the simulation); a free slot is null or dead. */
    public final MapParticle[] mapParticleArray = new MapParticle[500];

    /** The camera offsets of this frame: screen = world + offset. */
    int camOffX, camOffY;
    final Paint drawPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Matrix drawMatrix = new Matrix();
    long[] depthOrder = new long[256];
    zaSuperClass[] depthItems = new zaSuperClass[256];
    int depthCount;
    final boolean[] drawnOnTop = new boolean[livingBeings.length];
    final float[] trailX = new float[32], trailY = new float[32];
    /** Per building slot, the filter of its custom hue and the drawTintHuePacked it was made for. */
    final ColorFilter[] buildingHues = new ColorFilter[buildings.length];
    final int[] buildingHueKeys = new int[buildings.length];
    final Path laserSweep = new Path();
    /** Per dialog box line, how far its text has run. */
    final float[] dialogLineX = new float[8];
    float[] glWorldX = new float[0], glWorldY = new float[0], glTints = new float[0];
    int[] glSlots = new int[0], glOrder = new int[0];

    GLSurfaceView makeTileGlSurface() {
        GLSurfaceView surface = new GLSurfaceView(getContext());
        surface.setEGLContextClientVersion(2);
        surface.setRenderer(tileRenderer);
        surface.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        return surface;
    }

    /** The level start's part for drawing: the wind gust frames and the rain's impact frame sets (splash picks one). */
    void prepareDrawing() {
        windGustBitmaps = bitmapLoader.loadWindGust();
        rainImpactsOnBuilding = new Bitmap[][]{raindDropImpactBitmaps_onbuilding1, raindDropImpactBitmaps_onbuilding2,
                raindDropImpactBitmaps_onbuilding3, raindDropImpactBitmaps_onbuilding4, raindDropImpactBitmaps_onbuilding5};
        rainImpactsOnGround = new Bitmap[][]{raindDropImpactBitmaps, raindDropImpactBitmaps_v2, raindDropImpactBitmaps_v3,
                raindDropImpactBitmaps_vsplashy};
    }

    /**
     * zaCamera holds the world point at the view's top left; every entity class adds its own
     * static camera offsets (the negated camera) to its world position.
     */
    void applyCamera() {
        int cx = camOffX = -zaCamera.cameraX, cy = camOffY = -zaCamera.cameraY;
        Building.cameradistanceX = LivingBeing.cameradistanceX = Projectile.cameradistanceX = AtomicBomb.cameraX = RollingLog.cameraX = cx;
        Building.cameradistanceY = LivingBeing.cameradistanceY = Projectile.cameradistanceY = AtomicBomb.cameraY = RollingLog.cameraY = cy;
        Corpse.setCameraPosition(cx, cy);
    }

    /** One canvas frame: map, entities in depth order, effects, healthbars and flags, the HUD, the dialog box on top. */
    void drawFrame(Canvas canvas) {
        // Transparent where no tile is drawn, so the GL water under this view shows.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        if (!levelLoaded) {
            canvas.drawColor(Color.BLACK);
            return;
        }
        applyCamera();
        drawTiles(canvas);
        drawSelectedUnits(canvas);
        drawDepthSorted(canvas);
        drawEffects(canvas);
        drawHealthbarsAndFlags(canvas);
        drawWeather(canvas);
        drawHud(canvas);
    }

    boolean onScreen(int x, int y, int w, int h) {
        return x < getWidth() && y < getHeight() && x + w > 0 && y + h > 0;
    }

    /** A tile's saved tint and its unsaved changes (TEMP_NO_SAVE, cliff shadow) as a multiply-and-add filter; null when plain. */
    ColorFilter tileTint(MapTile t) {
        int r = clamp255(t.textureValue_r - t.textureValue_r_TEMP_NO_SAVE - t.textureValue_r_TEMP_NO_SAVE_CLIFFSHADOW);
        int g = clamp255(t.textureValue_g - t.textureValue_g_TEMP_NO_SAVE - t.textureValue_g_TEMP_NO_SAVE_CLIFFSHADOW);
        int b = clamp255(t.textureValue_b - t.textureValue_b_TEMP_NO_SAVE - t.textureValue_b_TEMP_NO_SAVE_CLIFFSHADOW);
        int ar = clamp255(t.textureValue_r_add + t.textureValue_r_add_TEMP_NO_SAVE);
        int ag = clamp255(t.textureValue_g_add + t.textureValue_g_add_TEMP_NO_SAVE);
        int ab = clamp255(t.textureValue_b_add + t.textureValue_b_add_TEMP_NO_SAVE);
        if ((r & g & b) == 255 && (ar | ag | ab) == 0) return null;
        return new LightingColorFilter(Color.rgb(r, g, b), Color.rgb(ar, ag, ab));
    }

    static int clamp255(int v) {
        return v < 0 ? 0 : Math.min(v, 255);
    }

    /** The tiles where the camera looks: the lower layer where TileShading asks for it, the tile, then its wind gust. */
    void drawTiles(Canvas canvas) {
        int camX = camOffX, camY = camOffY;
        for (MapTile tile : maptiles) {
            if (tile == null || tile.isOffscreenTile || tile.dontDrawTile || tile.dontDrawTile_ever) continue;
            int x = tile.x + camX, y = tile.y + camY;
            if (!onScreen(x, y, tileWidth, tileHeight)) continue;
            ColorFilter tint = tileTint(tile);
            drawPaint.setColorFilter(tint);
            if (tile.hasSomeLowerLayerBitmap && TileShading.needsLowerLayerDraw(tMap, maptiles, tile.pos)) {
                Bitmap lower = tile.getRenderBitmapLowerlayer(gameTick);
                if (lower != null) canvas.drawBitmap(lower, x, y, drawPaint);
            }
            Bitmap bitmap = tile.getRenderBitmap(gameTick);
            if (bitmap != null) canvas.drawBitmap(bitmap, x, y, drawPaint);
            drawPaint.setColorFilter(null);
            if (tile.hasGustOfWind && windGustBitmaps != null) {
                Bitmap gust = windGustBitmaps[Math.floorMod(tile.gustOfWindBitmapTemp, windGustBitmaps.length)];
                if (gust != null) {
                    drawMatrix.setScale(tile.gustScale, tile.gustScale);
                    drawMatrix.postTranslate(x + tile.gustOffsetX, y);
                    canvas.drawBitmap(gust, drawMatrix, drawPaint);
                }
            }
        }
    }

    void addDepth(zaSuperClass item, int key) {
        if (depthCount == depthItems.length) {
            depthItems = Arrays.copyOf(depthItems, depthCount * 2);
            depthOrder = Arrays.copyOf(depthOrder, depthCount * 2);
        }
        depthOrder[depthCount] = ((long) key << 32) | depthCount;
        depthItems[depthCount++] = item;
    }

    /**
     * Buildings, living beings, corpses, rolling logs and flames, back to front: buildings by
     * their sort offset, beings by getDrawOrderY, the others by the bottom their zaSuperClass y
     * holds. Beings a building carries on top are drawn right after it.
     */
    void drawDepthSorted(Canvas canvas) {
        depthCount = 0;
        Arrays.fill(drawnOnTop, false);
        for (Building b : buildings) {
            if (b == null || b.dontDraw || b.isSlave_NonDraw || b.finishedDiffuse) continue;
            addDepth(b, b.figuredOutYSortOffset_withYIncluded);
            for (int i : b.beingsToBeDrawnOnTopSnapshot) {
                if (i >= 0 && i < drawnOnTop.length) drawnOnTop[i] = true;
            }
        }
        for (int i = 0; i < livingBeings.length; i++) {
            LivingBeing being = livingBeings[i];
            if (being != null && being.isAlive && !drawnOnTop[i]) addDepth(being, being.getDrawOrderY());
        }
        for (Corpse c : corpseArray) {
            if (c != null && !c.finishedDiffuse) addDepth(c, ((zaSuperClass) c).y + c.sortOffset);
        }
        for (RollingLog log : rollingLogsArray) {
            if (log != null && !log.deleteNow) addDepth(log, ((zaSuperClass) log).y);
        }
        for (FlameColumn flame : flameColumnArray) {
            if (flame != null && !flame.canBeDeleted) addDepth(flame, ((zaSuperClass) flame).y);
        }
        Arrays.sort(depthOrder, 0, depthCount);
        for (int k = 0; k < depthCount; k++) {
            zaSuperClass item = depthItems[(int) depthOrder[k]];
            if (item instanceof Building) {
                Building b = (Building) item;
                drawBuilding(canvas, b);
                for (int i : b.beingsToBeDrawnOnTopSnapshot) {
                    if (i >= 0 && i < livingBeings.length && livingBeings[i] != null && livingBeings[i].isAlive) drawBeing(canvas, livingBeings[i]);
                }
            } else if (item instanceof LivingBeing) {
                drawBeing(canvas, (LivingBeing) item);
            } else if (item instanceof Corpse) {
                drawCorpse(canvas, (Corpse) item);
            } else if (item instanceof RollingLog) {
                drawRollingLog(canvas, (RollingLog) item);
            } else {
                drawFlame(canvas, (FlameColumn) item);
            }
        }
        Arrays.fill(depthItems, 0, depthCount, null);
    }

    /**
     * A building's render bitmap at its screen position, tilted about its foot by the wind sway
     * or the shake, in its hue and opacity; a highlighted one again in the Highlighter's paint.
     */
    void drawBuilding(Canvas canvas, Building b) {
        Bitmap bitmap = b.getRenderBitmap(gameTick);
        if (bitmap == null) return;
        int x = b.getScreenX(), y = b.getScreenY();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        float angle = b.needsToShake ? (float) Math.toDegrees(b.currentShakeAngle)
                : b.usesProceduralWindSway ? b.renderProceduralWindSwayAngleDeg : 0f;
        if (angle == 0f && !onScreen(x, y, w, h)) return;
        drawPaint.setAlpha(b.drawWithReducedOppacity ? b.buildingAlpha255 / 2 : b.buildingAlpha255);
        drawPaint.setColorFilter(b.hasCustomHUE ? hueFilter(b) : null);
        int save = canvas.save();
        if (angle != 0f) canvas.rotate(angle, x + w / 2f, y + h);
        canvas.drawBitmap(bitmap, x, y, drawPaint);
        if (b.needsToBeHighlighted && currentHighlighter != null) canvas.drawBitmap(bitmap, x, y, currentHighlighter.buildingpaint);
        canvas.restoreToCount(save);
        drawPaint.setColorFilter(null);
        drawPaint.setAlpha(255);
    }

    /** The building's custom hue (setCustomHue clamps it to 0..255 into drawTintHuePacked) added to its colours: a small tint. */
    ColorFilter hueFilter(Building b) {
        int slot = b.placeInArray;
        if (buildingHues[slot] == null || buildingHueKeys[slot] != b.drawTintHuePacked) {
            buildingHues[slot] = new LightingColorFilter(0xFFFFFFFF, b.drawTintHuePacked);
            buildingHueKeys[slot] = b.drawTintHuePacked;
        }
        return buildingHues[slot];
    }

    /**
     * A being's current bitmap at its x and getDrawY, moved by its draw offsets and the part its
     * trimmed bitmap lost, mirrored when it faces a mirrored direction. Beings that their flags
     * hide (inside a building, never drawn) are skipped.
     */
    void drawBeing(Canvas canvas, LivingBeing being) {
        if (being.dontDrawThisBeing || being.neverEverEverDraw || being.isHiddenInBuilding() || being.isHiddenOutOfBuilding()) return;
        Bitmap bitmap = being.getCurrentBitmap();
        if (bitmap == null) return;
        float left = being.x + LivingBeing.cameradistanceX + being.purelyDrawOffset_X;
        float top = being.getDrawY() + being.purelyDrawOffset_Y;
        int fullW = bitmap.getWidth();
        BitmapTrimInfo trim = being.getCurrentBitmapTrimInfo();
        if (trim != null) {
            fullW = trim.originalWidth;
            left += being.mirroredDirection ? fullW - trim.left - trim.croppedWidth : trim.left;
            top += trim.top;
        }
        if (!onScreen((int) left - fullW, (int) top, bitmap.getWidth() + 2 * fullW, bitmap.getHeight())) return;
        int save = canvas.save();
        if (being.mirroredDirection) canvas.scale(-1f, 1f, left + bitmap.getWidth() / 2f, 0f);
        canvas.drawBitmap(bitmap, left, top, drawPaint);
        canvas.restoreToCount(save);
    }

    /** A corpse's bitmap (with its faded pixels) at getRenderYWithCamera, scaled about its bottom centre, mirrored as it fell. */
    void drawCorpse(Canvas canvas, Corpse c) {
        Bitmap bitmap = c.getCurrentBitmap();
        if (bitmap == null) return;
        int w = LivingBeing.getOriginalWidth(bitmap), h = LivingBeing.getOriginalHeight(bitmap);
        float dx = 0, dy = 0;
        BitmapTrimInfo trim = LivingBeing.getTrimInfo(bitmap);
        if (trim != null && bitmap.getWidth() != w) {
            dx = c.drawMirrored ? w - trim.left - trim.croppedWidth : trim.left;
            dy = trim.top;
        }
        float left = c.x + camOffX, top = c.getRenderYWithCamera();
        if (!onScreen((int) left - w, (int) top - h, 3 * w, 2 * h)) return;
        drawMatrix.setTranslate(dx, dy);
        if (c.drawMirrored) drawMatrix.postScale(-1f, 1f, w / 2f, 0f);
        drawMatrix.postScale(c.drawScale, c.drawScale, w / 2f, h);
        drawMatrix.postTranslate(left, top);
        canvas.drawBitmap(bitmap, drawMatrix, drawPaint);
    }

    /** A rolling log's frame, lifted by its height above the tile and its z. */
    void drawRollingLog(Canvas canvas, RollingLog log) {
        Bitmap bitmap = log.bitmaps[Math.floorMod(log.currentFrame, log.bitmaps.length)];
        if (bitmap != null) canvas.drawBitmap(bitmap, log.x + RollingLog.cameraX, log.y - log.heightAboveTile - log.z + RollingLog.cameraY, drawPaint);
    }

    /** A flame's frame at its anchored top left, lifted by z, in its fade alpha. */
    void drawFlame(Canvas canvas, FlameColumn flame) {
        Bitmap bitmap = flame.FlameBitmaps[Math.min(Math.max(flame.currentFrame, 0), flame.FlameBitmaps.length - 1)];
        if (bitmap == null) return;
        drawPaint.setAlpha((int) (255 * Math.max(0f, Math.min(1f, flame.getAlpha()))));
        canvas.drawBitmap(bitmap, flame.x + camOffX, flame.y - flame.z + camOffY, drawPaint);
        drawPaint.setAlpha(255);
    }

    /** Projectiles with their trails, bomb explosions, lasers and MapParticle particles, over the sorted world. */
    void drawEffects(Canvas canvas) {
        int camX = camOffX, camY = camOffY;
        for (Projectile p : projectileArray) {
            if (p == null) continue;
            if (p.hasTrail && !p.isTrailEmpty()) {
                int n = p.getSmoothedTrail(trailX, trailY);
                shapePaint.setStyle(Paint.Style.STROKE);
                shapePaint.setStrokeWidth(2f);
                shapePaint.setColor(p.trailIsPurple ? Color.argb(160, 170, 60, 220) : p.trailIsGrey ? Color.argb(140, 140, 140, 140) : Color.argb(140, 255, 255, 255));
                for (int i = 1; i < n; i++) {
                    canvas.drawLine(trailX[i - 1] + camX, trailY[i - 1] + camY, trailX[i] + camX, trailY[i] + camY, shapePaint);
                }
            }
            Bitmap bitmap = p.getCurrentBitmap();
            float left = p.x + p.draw_offset_x + Projectile.cameradistanceX, top = p.y + p.draw_offset_y + Projectile.cameradistanceY;
            if (!onScreen((int) left, (int) top, bitmap.getWidth(), bitmap.getHeight())) continue;
            drawMatrix.setRotate(p.getRotationDegrees(), bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
            drawMatrix.postTranslate(left, top);
            drawPaint.setAlpha((int) (255 * Math.max(0f, Math.min(1f, p.alphaFloat))));
            canvas.drawBitmap(bitmap, drawMatrix, drawPaint);
            drawPaint.setAlpha(255);
        }
        for (AtomicBomb bomb : atomicBombArray) {
            if (bomb == null) continue;
            Bitmap[] frames = bomb.type == zaInterface.DamageType.GAS_EXPLOSION ? particle_circle_bitmaps_greengas
                    : bomb.type == zaInterface.DamageType.ROCK || bomb.type == zaInterface.DamageType.BIG_ROCK ? rockImpactAnimation
                    : bomb.type == zaInterface.DamageType.BOMB ? smokeBmps : cometAnimation;
            if (frames == null || frames.length == 0) continue;
            Bitmap bitmap = frames[Math.min(Math.max(bomb.bombTemp2, 0), frames.length - 1)];
            if (bitmap == null) continue;
            drawMatrix.setScale(bomb.scale, bomb.scale, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
            drawMatrix.postTranslate(bomb.x + AtomicBomb.cameraX - bitmap.getWidth() / 2f, bomb.getScreenY() - bitmap.getHeight() / 2f);
            canvas.drawBitmap(bitmap, drawMatrix, drawPaint);
        }
        shapePaint.setStyle(Paint.Style.STROKE);
        for (Laser laser : laserArray) {
            if (laser == null) continue;
            shapePaint.setStrokeWidth(3f);
            shapePaint.setColor(Color.argb(laser.fadeStarted ? Math.max(0, 255 - 25 * laser.fadeTicks) : 255, 170, 80, 255));
            if (laser.arcaneSweepConfigured) {
                laserSweep.reset();
                laserSweep.moveTo(laser.arcaneSweepStartX + camX, laser.arcaneSweepStartY + camY);
                laserSweep.quadTo(laser.arcaneSweepControlX + camX, laser.arcaneSweepControlY + camY, laser.arcaneSweepEndX + camX, laser.arcaneSweepEndY + camY);
                canvas.drawPath(laserSweep, shapePaint);
            } else {
                canvas.drawLine(laser.startX + laser.randomX + camX, laser.startY + laser.randomY + camY, laser.endX + camX, laser.endY + camY, shapePaint);
            }
        }
        shapePaint.setStyle(Paint.Style.FILL);
        for (MapParticle p : mapParticleArray) {
            if (p == null || p.dead) continue;
            Bitmap bitmap = p.hasSprites && p.frames != null && p.currentFrame >= 0 && p.currentFrame < p.frames.length ? p.frames[p.currentFrame] : p.bitmap;
            int alpha = (int) (255 * Math.max(0f, Math.min(1f, p.finalAlpha)));
            float px = p.posX + camX, py = p.posY + camY;
            if (bitmap == null || bitmap.isRecycled()) {
                shapePaint.setColor(p.colorRGB);
                shapePaint.setAlpha(alpha);
                canvas.drawCircle(px, py, Math.max(1f, p.halfSize * p.scale), shapePaint);
                continue;
            }
            drawMatrix.setTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
            drawMatrix.postScale(p.drawScaleX * p.scale * (p.mirrored ? -1f : 1f), p.drawScaleY * p.scale);
            drawMatrix.postRotate(p.rotation + p.spinAngle);
            drawMatrix.postTranslate(px, py);
            drawPaint.setAlpha(alpha);
            canvas.drawBitmap(bitmap, drawMatrix, drawPaint);
            drawPaint.setAlpha(255);
        }
    }

    /**
     * Healthbars of damaged buildings and beings (healthbar.currentlyDamaged) or of those that
     * always show them; rally and patrol flags on their tiles; the green circles of move
     * orders, kept as tile positions in sendBeingsToTileGreenCircles.
     */
    void drawHealthbarsAndFlags(Canvas canvas) {
        for (Building b : buildings) {
            if (b == null || b.healthbar == null || b.dontDrawHealthbar || !b.isAlive) continue;
            if (!b.healthbar.currentlyDamaged && !b.alwaysDrawHitpoints) continue;
            Bitmap bitmap = b.getRenderBitmap(gameTick);
            int w = bitmap == null ? tileWidth : bitmap.getWidth();
            drawHealthbar(canvas, b.healthbar, b.getScreenX() + w / 2 + b.healthbarOffset_x,
                    b.getScreenY() + b.healthbarOffset_y - b.healthbar_heightAboveBeingsHead);
        }
        for (LivingBeing being : livingBeings) {
            if (being == null || !being.isAlive || being.beingHealthbar == null || being.dontDrawHealthbar
                    || being.dontDrawThisBeing || being.neverEverEverDraw || being.isHiddenInBuilding()) continue;
            if (!being.beingHealthbar.currentlyDamaged && !being.alwaysDrawHitpoints) continue;
            drawHealthbar(canvas, being.beingHealthbar, being.villagerRect.centerX() + LivingBeing.cameradistanceX,
                    being.villagerRect.top + LivingBeing.cameradistanceY - being.healthbar_heightAboveBeingsHead);
        }
        for (UnitRallyFlag flag : unitRallyFlags) {
            if (flag != null && !flag.canBeDeleted) drawOnTile(canvas, flag.getBitmap(), flag.pos);
        }
        for (UnitPatrolFlag flag : unitPatrolFlags) {
            if (flag != null) drawOnTile(canvas, flag.bmp, flag.pos);
        }
        for (Object circle : sendBeingsToTileGreenCircles) {
            if (circle instanceof Integer) drawOnTile(canvas, mapBitmaps[526], (Integer) circle);
        }
    }

    /** A bar of the healthbar's base size centred on x with its bottom at y: dark back, then the hit points in its two tints. */
    void drawHealthbar(Canvas canvas, Healthbar bar, int centerX, int bottom) {
        float left = centerX - bar.halfBaseWidthF, top = bottom - bar.height;
        canvas.drawRect(left - 1, top - 1, left + bar.baseWidth + 1, bottom + 1, Healthbar.borderpaint);
        canvas.drawRect(left, top, left + bar.baseWidth, bottom, Healthbar.blackPaint);
        shapePaint.setStyle(Paint.Style.FILL);
        shapePaint.setColor(Color.argb((int) (255 * bar.topTintA), (int) (255 * bar.topTintR), (int) (255 * bar.topTintG), (int) (255 * bar.topTintB)));
        canvas.drawRect(left, top, left + bar.width, top + bar.height / 2f, shapePaint);
        shapePaint.setColor(Color.argb((int) (255 * bar.bottomTintA), (int) (255 * bar.bottomTintR), (int) (255 * bar.bottomTintG), (int) (255 * bar.bottomTintB)));
        canvas.drawRect(left, top + bar.height / 2f, left + bar.width, bottom, shapePaint);
    }

    /** A marker bitmap standing on the centre of the tile at pos. */
    void drawOnTile(Canvas canvas, Bitmap bitmap, int pos) {
        if (bitmap == null || pos < 0 || pos >= maptiles.length || maptiles[pos] == null) return;
        MapTile tile = maptiles[pos];
        canvas.drawBitmap(bitmap, tile.x + camOffX + (tileWidth - bitmap.getWidth()) / 2f,
                tile.y + camOffY + tileHeight / 2f - bitmap.getHeight(), drawPaint);
    }

    /**
     * The HUD: the buttons of the groups shown now (alwaysdraw and the open menu groups, never
     * neverdraw) layer by layer (hudLayer), the victory sunburst on the paused panel (victorySunburstArea), the
     * economy's (drawEconomyHud), the objective ProgressCircles, the WarnTextBox, the tutorial
     * Highlighter, and the dialog box on top of all.
     */
    void drawHud(Canvas canvas) {
        Bitmap sunburst = victory_sunburst_animationBitmaps[0];
        for (int layer = 0; layer < 3; layer++) {
            for (Btn btn : buttons) {
                if (btn != null && btn.bitmap != null && isGroupShown(btn.group) && hudLayer(btn) == layer) {
                    canvas.drawBitmap(btn.bitmap, btn.x, btn.y, null);
                    if (btn == buttons[129] && openGroups.contains(BtnMenuGroup.VICTORY) && sunburst != null) {
                        canvas.drawBitmap(sunburst, null, victorySunburstArea(), drawPaint);
                    }
                }
            }
            drawButtonWords(canvas, layer);
        }
        drawEconomyHud(canvas);
        for (ProgressCircle circle : progressCircles) {
            if (circle == null) continue;
            Bitmap ring = progressCircleBitmaps == null || progressCircleBitmaps.length == 0 ? null
                    : progressCircleBitmaps[Math.min(Math.max(circle.currentBitmapPos, 0), progressCircleBitmaps.length - 1)];
            // ring and icon laid out at the ring picture's own size, then scaled to the circle's (objectiveCircleSize)
            int size = ring != null ? ring.getHeight() : circle.heightOfBitmap;
            canvas.save();
            canvas.scale(circle.heightOfBitmap / (float) size, circle.heightOfBitmap / (float) size, circle.x, circle.y);
            if (ring != null) canvas.drawBitmap(ring, circle.x, circle.y, drawPaint);
            Bitmap icon = circle.staticIconBitmap;
            if (icon != null) {
                drawMatrix.setScale(circle.iconScale, circle.iconScale, icon.getWidth() / 2f, icon.getHeight() / 2f);
                drawMatrix.postTranslate(circle.x + (size - icon.getWidth()) / 2f + circle.iconXOffset, circle.y + (size - icon.getHeight()) / 2f + circle.iconYOffset);
                canvas.drawBitmap(icon, drawMatrix, drawPaint);
            }
            canvas.restore();
        }
        WarnTextBox warn = currentWarnTextBox;
        if (warn != null && !warn.canBeDeleted && warn.bitmap != null) {
            int fade = warn.fadeDuration;
            float in = Math.min(1f, warn.timeAlive / (float) fade), out = Math.min(1f, Math.max(0, warn.maxTime - warn.timeAlive) / (float) fade);
            float shown = WarnTextBox.easeOutCurve(Math.max(0f, Math.min(in, out)));
            int left = (getWidth() - warn.bitmap.getWidth()) / 2, top = getHeight() / 5;
            warn.BitmapPaint.setAlpha((int) (255 * warn.bitmap_paint_alpha_modifier * shown));
            canvas.drawBitmap(warn.bitmap, left, top, warn.BitmapPaint);
            warn.textpaint.setAlpha((int) (255 * shown));
            warn.setTextAlpha((int) (255 * shown));
            float textWidth = warn.textpaint.measureText(warn.text);
            canvas.drawText(warn.text, left + (warn.bitmap.getWidth() - textWidth) / 2f, top + (warn.bitmap.getHeight() + warn.textSize * 0.7f) / 2f, warn.textpaint);
        }
        Highlighter h = currentHighlighter;
        // the paused panel (and the options it opens) hides the pointer, which would point through it
        if (h != null && !openGroups.contains(BtnMenuGroup.UI_GAMEPAUSED) && !openGroups.contains(BtnMenuGroup.UI_OPTIONS)) {
            if (h.isArrowType) {
                if (highlighter_arrow_bitmaps != null && highlighter_arrow_bitmaps.length > 0) {
                    Bitmap arrow = highlighter_arrow_bitmaps[h.arrowTemp % highlighter_arrow_bitmaps.length];
                    if (arrow != null) canvas.drawBitmap(arrow, h.x, h.y, h.paint);
                }
            } else {
                shapePaint.setStyle(Paint.Style.STROKE);
                shapePaint.setStrokeWidth(3f);
                for (int i = 0; i < h.getTapPulseCount(); i++) {
                    float age = h.getTapPulseAge(i);
                    if (age < 0f) continue;
                    shapePaint.setColor(Color.argb((int) (200 * (1f - age)), 255, 255, 255));
                    canvas.drawCircle(h.x, h.y, 8f + 40f * age, shapePaint);
                }
                if (highlighterBitmap != null) canvas.drawBitmap(highlighterBitmap, h.getAnimDrawX(), h.getAnimDrawY(), h.paint);
            }
        }
        Dialogbox_big box = currentDialogBox;
        if (box != null && box.dialogBitmap != null) {
            android.graphics.RectF area = dialogBoxArea(box);
            canvas.drawBitmap(box.dialogBitmap, null, area, drawPaint);
            float lineStep = box.textY2 - box.textY1;
            float[] lineX = dialogLineX;
            Arrays.fill(lineX, 0f);
            for (int i = 0; i < box.getSegmentCount(); i++) {
                int line = Math.min(box.getSegmentLine(i), lineX.length - 1);
                int visible = box.getVisibleSegmentLength(i);
                if (visible <= 0) continue;
                Paint paint = box.isSegmentBold(i) ? box.textpaint_bold : box.textpaint;
                String text = box.getSegmentText(i);
                canvas.drawText(text, 0, visible, box.x + box.textX + lineX[line], box.y + box.textY1 + line * lineStep, paint);
                lineX[line] += paint.measureText(text);
            }
            if (box.showTriangleNow && dialogtrianglebitmap != null) {
                canvas.drawBitmap(dialogtrianglebitmap, area.right - dialogtrianglebitmap.getWidth() * 1.5f,
                        area.bottom - dialogtrianglebitmap.getHeight() * 1.5f + 4 * box.triangleTemp2, drawPaint);
            }
        }
    }

    /**
     * Where a win's sunburst is drawn on the paused panel (129): a square in the middle of the panel's
     * part left of its buttons' column (continue's x), as large as that part and half the panel's
     * height allow, so it is clear of the buttons.
     */
    android.graphics.RectF victorySunburstArea() {
        Btn panel = buttons[129];
        float side = Math.min(panel.bitmap.getHeight() / 2f, (buttons[131].x - panel.x) * 0.8f);
        float x = (panel.x + buttons[131].x) / 2f, y = panel.y + panel.bitmap.getHeight() / 2f;
        return new android.graphics.RectF(x - side / 2, y - side / 2, x + side / 2, y + side / 2);
    }

    /**
     * Where the dialog box is drawn: twice its bitmap's size about the bitmap's middle (ArmyPresets
     * decodes the faces at half that size), the area Dialogbox_big lays its text out in (to 1.45
     * bitmap widths right of box.x and 1.15 heights below box.y).
     */
    android.graphics.RectF dialogBoxArea(Dialogbox_big box) {
        int w = box.dialogBitmap.getWidth(), h = box.dialogBitmap.getHeight();
        return new android.graphics.RectF(box.x - w / 2f, box.y - h / 2f, box.x + w * 1.5f, box.y + h * 1.5f);
    }

    /**
     * One GL frame on the surface's GL thread: the view (camera offset, size) into GlRenderer,
     * the water's environment, TileShading's lighting, the water tiles (river and bank ids, shore
     * flags) as one tile batch tinted like their canvas tiles, then the wakes of the beings.
     */
    void drawGlFrame() {
        GlRenderer gl = glRenderer;
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (!levelLoaded) return;
        if (gl.offsetX != -zaCamera.cameraX || gl.offsetY != -zaCamera.cameraY) {
            gl.offsetX = -zaCamera.cameraX;
            gl.offsetY = -zaCamera.cameraY;
            gl.viewStamp++;
        }
        gl.timeSeconds = gameTick / 60f;
        waterRenderer.updateEnvironment();
        TileShading.ensureLighting(tMap, maptiles);
        int n = maptiles.length;
        if (glSlots.length != n) {
            glSlots = new int[n];
            glWorldX = new float[n];
            glWorldY = new float[n];
            glTints = new float[3 * n];
            glOrder = new int[n];
            // a tile's slot and x never change
            for (int i = 0; i < n; i++) {
                glSlots[i] = i;
                glWorldX[i] = maptiles[i].x;
            }
        }
        // the water: river and bank ids and the tiles TileShading flags as shore
        boolean[] shore = TileShading.edgeFlags;
        int count = 0;
        for (int i = 0; i < n; i++) {
            int id = tMap.tileIds[i];
            if (TileShading.isRiverId(id) || TileShading.isBankTileId(id) || (i < shore.length && shore[i])) glOrder[count++] = i;
        }
        // y (a WaveCircle lifts tiles) and tint of those tiles, the only ones drawTileBatch reads
        for (int k = 0; k < count; k++) {
            int i = glOrder[k];
            MapTile tile = maptiles[i];
            glWorldY[i] = tile.y;
            glTints[3 * i] = clamp255(tile.textureValue_r - tile.textureValue_r_TEMP_NO_SAVE) / 255f;
            glTints[3 * i + 1] = clamp255(tile.textureValue_g - tile.textureValue_g_TEMP_NO_SAVE) / 255f;
            glTints[3 * i + 2] = clamp255(tile.textureValue_b - tile.textureValue_b_TEMP_NO_SAVE) / 255f;
        }
        float[] light = TileShading.getLightHeights(tMap, maptiles);
        waterRenderer.drawTileBatch(tMap, maptiles, glSlots, glWorldX, glWorldY, null, null, null, null, glTints,
                light.length == n ? light : new float[n], glOrder, count, true, false, true);
        waterRenderer.setBeings(livingBeings, livingBeings.length);
        waterRenderer.draw(gl.viewWidth, gl.viewHeight);
        gl.flushSprites();
        glFramesDrawn++;
    }

    // ---- level content ----

    /**
     * The level's row of assets/levels.txt laid over the row "default": key to value, "-" for none
     * (the keys are described at the top of that file).
     */
    public java.util.HashMap<String, String> levelData;
    /** The DialogboxFactory id of the box the level opens with, or null. */
    public String openingDialogId;
    /** The player's castle and king as the level placed them; either falling loses the level. */
    public Building levelCastle;
    public LivingBeing levelKing;
    /**
     * The lords of the level being restarted (GameSaveSnapshot.createRestartLords); when set before
     * the level starts, they are used instead of new ones.
     */
    public ArrayList restartLordConfiguration;
    /** The wave schedule: ticks (already scaled by eventFrequencyLevel) and presets, in tick order. */
    public int[] waveTicks = new int[0];
    public String[] wavePresets = new String[0];
    /** How many of the scheduled waves have been spawned. */
    public int nextWave;
    /** Endless siege: the tick of the next wave (-1 when the level has none), its spacing, budget and growth. */
    public int endlessNextTick = -1, endlessInterval, endlessBudget, endlessGrowth, endlessWavesSent;
    /** Barrages: ticks (scaled like the waves; -1 once started), projectile types and amounts. */
    public int[] barrageTicks = new int[0], barrageAmounts = new int[0];
    public String[] barrageTypes = new String[0];

    /** Reads the level's row (and the default row) of assets/levels.txt, and the map size from it. */
    void loadLevelData() {
        java.util.HashMap<String, String> own = null;
        levelData = null;
        try (java.io.BufferedReader reader = new java.io.BufferedReader(
                new java.io.InputStreamReader(getContext().getAssets().open("levels.txt")))) {
            for (String line; (line = reader.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                String[] fields = line.split("\\s+");
                java.util.HashMap<String, String> row = new java.util.HashMap<>();
                for (int i = 1; i < fields.length; i++) {
                    int eq = fields[i].indexOf('=');
                    row.put(fields[i].substring(0, eq), fields[i].substring(eq + 1));
                }
                if (fields[0].equals("default")) levelData = row;
                else if (currentLevelAlias != null && fields[0].equals(currentLevelAlias.name())) own = row;
            }
        } catch (java.io.IOException e) {
            throw new RuntimeException("levels.txt", e);
        }
        if (own != null) levelData.putAll(own);
        gridSide = Integer.parseInt(levelData.get("size"));
    }

    /** The entries of a level field, split at ';' (none for "-"). */
    String[] levelList(String key) {
        String value = levelData.get(key);
        return value == null || value.equals("-") ? new String[0] : value.split(";");
    }

    /** The tile at "col,row". */
    int levelTile(String colRow) {
        String[] parts = colRow.split(",");
        return Integer.parseInt(parts[1]) * gridSide + Integer.parseInt(parts[0]);
    }

    /** A wave or barrage tick, shortened by eventFrequencyLevel (0 to 7: full to 30%). */
    int scaledLevelTick(String tick) {
        return Integer.parseInt(tick) * (10 - Math.max(0, Math.min(7, eventFrequencyLevel))) / 10;
    }

    /**
     * How much of a resource the player starts with: the level's stock at resourceLevel 1, times
     * (resourceLevel + 1) / 2; 0 for a resource the level names none of.
     */
    public int startingStock(String resource) {
        for (String entry : levelData.get("stock").split(",")) {
            String[] parts = entry.split(":");
            if (parts[0].equals(resource)) return Integer.parseInt(parts[1]) * (resourceLevel + 1) / 2;
        }
        return 0;
    }

    /**
     * The level's content on the map made by makeMap: water and shore, the player's start, hostile
     * buildings, lords, trees and rocks, spawn points, objectives, the wave and barrage schedule,
     * the opening dialog id and the camera over the player's castle.
     */
    void setUpLevel() {
        gold = startingStock("gold");
        wood = startingStock("wood");
        stone = startingStock("stone");
        addStock("bread", startingStock("food"));
        bows = startingStock("bows");
        boolean water = false;
        for (String lake : levelList("lakes")) {
            String[] r = lake.split(",");
            int col0 = Integer.parseInt(r[0]), row0 = Integer.parseInt(r[1]);
            for (int row = row0; row < Math.min(gridSide, row0 + Integer.parseInt(r[3])); row++) {
                for (int col = col0; col < Math.min(gridSide, col0 + Integer.parseInt(r[2])); col++) {
                    placeTile(iGetter.get(CostSource.RIVER_IDS[0], row * gridSide + col, tMap));
                    maptiles[row * gridSide + col].isWaterTile = true;
                    water = true;
                }
            }
        }
        if (water) {
            // land beside water becomes the beach tile that faces it (pickVariant)
            for (int pos = 0; pos < maptiles.length; pos++) {
                if (maptiles[pos].isWaterTile) continue;
                int id = tMap.pickVariant(pos);
                if (!TileGrid.contains(PresetProvider.variantsDefault, id)) placeTile(iGetter.get(id, pos, tMap));
            }
            // water beside land becomes bank tiles (id 384, TileShading.isBankTileId): the shore that TileShading flags
            // and the water renderer builds its field over
            for (int pos = 0; pos < maptiles.length; pos++) {
                boolean shore = false;
                for (int offset : circleOfTilestinycross) {
                    int p = pos + offset;
                    if (!tMap.isInBounds(p) || Math.abs(offset) == 1 && tMap.rowOf[p] != tMap.rowOf[pos]) continue;
                    shore |= maptiles[pos].isWaterTile && !maptiles[p].isWaterTile;
                }
                if (!shore) continue;
                placeTile(iGetter.get(384, pos, tMap));
                maptiles[pos].isWaterTile = true;
            }
            tMap.initNodes();
            tMap.rebuildNodes();
        }
        String[] castle = levelData.get("castle").split("@");
        int castleSlot = placeBuilding(zaInterface.BuildingType.valueOf(castle[0]), levelTile(castle[1]), false);
        levelCastle = castleSlot < 0 ? null : buildings[castleSlot];
        if (!levelData.get("king").equals("-")) {
            int king = levelTile(levelData.get("king"));
            int slot = placeBeing(zaInterface.UnitType.king, king, false);
            levelKing = slot < 0 ? null : livingBeings[slot];
            for (int i = 0; i < Integer.parseInt(levelData.get("peasants")); i++) {
                placeBeing(zaInterface.UnitType.peasant, king + 1 + i, false);
            }
        }
        for (String units : levelList("units")) {
            String[] typeCount = units.split("@")[0].split("\\*");
            int at = levelTile(units.split("@")[1]);
            for (int i = 0; i < Integer.parseInt(typeCount[1]); i++) {
                placeBeing(zaInterface.UnitType.valueOf(typeCount[0]), at + i % 3 + i / 3 * gridSide, false);
            }
        }
        for (String building : levelList("buildings")) {
            placeBuilding(zaInterface.BuildingType.valueOf(building.split("@")[0]), levelTile(building.split("@")[1]), false);
        }
        for (String foe : levelList("foes")) {
            placeBuilding(zaInterface.BuildingType.valueOf(foe.split("@")[0]), levelTile(foe.split("@")[1]), true);
        }
        setUpLords();
        scatterLevelBuildings(Integer.parseInt(levelData.get("trees")), zaInterface.BuildingType.PINE_TREE, zaInterface.BuildingType.OAK_TREE);
        scatterLevelBuildings(Integer.parseInt(levelData.get("rocks")), zaInterface.BuildingType.CLIFF_ROCK_SINGLE_BIG,
                zaInterface.BuildingType.CLIFF_ROCK_SINGLE_BIG);
        String[] spawns = levelList("spawns");
        for (int i = 0; i < spawns.length; i++) {
            String[] s = spawns[i].split("@")[1].split(":");
            spawnPointArray[i] = new SpawnPoint(i, levelTile(s[0]), zaInterface.UnitType.valueOf(spawns[i].split("@")[0]),
                    rangeCircles[6], Integer.parseInt(s[1]), Integer.parseInt(s[2]), zaInterface.Direction.Down,
                    s[3].equals("1"), false, 0, -1);
        }
        String[] objectives = levelData.get("objectives").equals("-") ? new String[0] : levelData.get("objectives").split(",");
        for (int i = 0; i < objectives.length; i++) {
            progressCircles[i] = new ProgressCircle(i, objectiveCircleSize(), -1, objectives[i]);
        }
        String[] waves = levelList("waves");
        String size = difficultyLevel <= 2 ? "small" : difficultyLevel <= 5 ? "medium" : "big";
        waveTicks = new int[waves.length];
        wavePresets = new String[waves.length];
        for (int i = 0; i < waves.length; i++) {
            waveTicks[i] = scaledLevelTick(waves[i].split(":")[0]);
            wavePresets[i] = waves[i].split(":")[1].replace("{size}", size);
        }
        if (!levelData.get("endless").equals("-")) {
            String[] e = levelData.get("endless").split(":");
            endlessNextTick = scaledLevelTick(e[0]);
            endlessInterval = scaledLevelTick(e[1]);
            endlessBudget = Integer.parseInt(e[2]) * (4 + difficultyLevel) / 4;
            endlessGrowth = Integer.parseInt(e[3]) * (4 + difficultyLevel) / 4;
        }
        String[] barrages = levelList("barrages");
        barrageTicks = new int[barrages.length];
        barrageTypes = new String[barrages.length];
        barrageAmounts = new int[barrages.length];
        for (int i = 0; i < barrages.length; i++) {
            String[] b = barrages[i].split(":");
            barrageTicks[i] = scaledLevelTick(b[0]);
            barrageTypes[i] = b[1];
            barrageAmounts[i] = Integer.parseInt(b[2]);
        }
        openingDialogId = levelData.get("dialog").equals("-") ? null : levelData.get("dialog");
        if (levelCastle != null) {
            zaCamera.cameraX = Math.max(0, levelCastle.x + tileWidth / 2 - screenWidth / 2);
            zaCamera.cameraY = Math.max(0, maptiles[levelCastle.pos].y + tileHeight / 2 - screenHeight / 2);
        }
    }

    /** count buildings, alternately of types a and b, on random free land of the map's middle and right. */
    void scatterLevelBuildings(int count, zaInterface.BuildingType a, zaInterface.BuildingType b) {
        for (int placed = 0, tries = 0; placed < count && tries < count * 20; tries++) {
            int col = fastRand.nextIntInRange(24, gridSide - 10), row = fastRand.nextIntInRange(8, gridSide - 4);
            if (placeBuilding(placed % 2 == 0 ? a : b, row * gridSide + col, false) >= 0) placed++;
        }
    }

    /**
     * The level's enemy lords: the restarted level's (restartLordConfiguration) or new ones with
     * NameTable names, a colour each (RED is the player's) and team 1, 2, ...; each gets a hostile
     * campfire on the right side. The first lord's king stands at "enemyking" when the level has one.
     */
    void setUpLords() {
        zaInterface.fractionColor[] colours = {zaInterface.fractionColor.GREEN, zaInterface.fractionColor.BLUE,
                zaInterface.fractionColor.MAGENTA, zaInterface.fractionColor.YELLOW, zaInterface.fractionColor.PURPLE,
                zaInterface.fractionColor.BROWN, zaInterface.fractionColor.CYAN, zaInterface.fractionColor.ORANGE};
        enemyLords.clear();
        if (restartLordConfiguration != null) {
            for (Object lord : restartLordConfiguration) enemyLords.add((AiLord) lord);
        } else {
            String[] names = NameTable.loadNames(res);
            for (int i = 0; i < Integer.parseInt(levelData.get("lords")); i++) {
                AiLord lord = new AiLord(names, i + 1, names[i % names.length], colours[i % colours.length], res);
                lord.campfirePos = (14 + i * 16) * gridSide + gridSide - 10;
                enemyLords.add(lord);
            }
        }
        for (AiLord lord : enemyLords) {
            if (lord.campfirePos >= 0) placeBuilding(zaInterface.BuildingType.CAMPFIRE, lord.campfirePos, true);
        }
        if (!levelData.get("enemyking").equals("-") && !enemyLords.isEmpty()) {
            int slot = placeBeing(zaInterface.UnitType.king, levelTile(levelData.get("enemyking")), true);
            if (slot >= 0) {
                livingBeings[slot].isEnemyKing = true;
                livingBeings[slot].setFractionColorAndTeam(enemyLords.get(0).factionColor, enemyLords.get(0).teamInt);
            }
        }
    }

    /**
     * The level's part of a tick: the waves due (ArmyPresets.spawnSiegeWave, aimed at the player's
     * castle), the endless siege's next army (ArmyTemplate.pickArmy), barrages due, the spawn points'
     * top-ups, then the end check.
     */
    void updateLevel() {
        if (levelData == null) return;
        int targetPos = levelCastle != null ? levelCastle.pos : gridSide * gridSide / 2;
        int targetX = tMap.colOf[targetPos], targetY = tMap.rowOf[targetPos];
        while (nextWave < waveTicks.length && gameTick >= waveTicks[nextWave]) {
            ArmyPresets.spawnSiegeWave(this, currentlevel, wavePresets[nextWave], difficultyLevel, targetX, targetY, false);
            nextWave++;
        }
        if (endlessNextTick >= 0 && gameTick >= endlessNextTick) {
            java.util.Random random = new java.util.Random(fastRand.nextInt());
            for (Object army : ArmyTemplate.pickArmy(endlessBudget + endlessWavesSent * endlessGrowth, random)) {
                ArmyPresets.spawnSiegeWave(this, currentlevel, ((ArmyTemplate) army).name, difficultyLevel, targetX, targetY, false);
            }
            endlessWavesSent++;
            endlessNextTick += Math.max(1, endlessInterval);
        }
        for (int i = 0; i < barrageTicks.length; i++) {
            if (barrageTicks[i] < 0 || gameTick < barrageTicks[i]) continue;
            for (int s = 0; s < projectileSpawnSpotArray.length; s++) {
                if (projectileSpawnSpotArray[s] != null && !projectileSpawnSpotArray[s].canBeDeleted) continue;
                projectileSpawnSpotArray[s] = new ProjectileSpawnSpot(zaInterface.ProjectileType.valueOf(barrageTypes[i]),
                        targetPos, targetPos, barrageAmounts[i]);
                break;
            }
            barrageTicks[i] = -1;
        }
        for (SpawnPoint spawn : spawnPointArray) {
            if (spawn != null) topUpSpawnPoint(spawn);
        }
        checkLevelEnd();
    }

    /**
     * Counts the spawn point down; at zero it starts again from spawnSpeed and, when no more than
     * spawnWhenThisManyNearbyAreLeft beings of its type are alive within its circle, places one more
     * (two when sometimesSpawnMore and a draw under spawnMoreChanceHigherEqualsMoreBeingsSpawned of 100).
     */
    void topUpSpawnPoint(SpawnPoint spawn) {
        spawn.canSpawnNow = --spawn.spawnTemp <= 0;
        if (!spawn.canSpawnNow) return;
        spawn.spawnTemp = spawn.spawnSpeed;
        int near = 0;
        for (LivingBeing being : livingBeings) {
            if (being != null && being.isAlive && being.type == spawn.type && TileGrid.contains(spawn.circle, being.pos - spawn.pos)) near++;
        }
        if (near > spawn.spawnWhenThisManyNearbyAreLeft) return;
        int count = spawn.sometimesSpawnMore && fastRand.nextIntInRange(0, 99) < spawn.spawnMoreChanceHigherEqualsMoreBeingsSpawned ? 2 : 1;
        for (int i = 0; i < count; i++) {
            int slot = placeBeing(spawn.type, spawn.pos, spawn.spawnsHostiles, spawn.direction);
            if (slot >= 0) livingBeings[slot].belongsToThisSiegeWave = spawn.waveBelonging;
        }
    }

    /**
     * The end: lost when the player's castle or king has fallen; won, for a level with a story chain
     * (STORY_CHAINS), when its last box has closed, else when every objective circle is full, or,
     * for a level without objectives, when it has waves, all of them have been spawned,
     * it is no endless siege and no hostile being is alive. Either stops the simulation (gameOver)
     * and opens the paused panel (restart, main menu), with the victory group for a win.
     */
    void checkLevelEnd() {
        if (gameOver) return;
        boolean lost = levelCastle != null && !levelCastle.isAlive || levelKing != null && !levelKing.isAlive;
        boolean won = false;
        String[] chain = storyChain();
        if (!lost && chain != null) {
            // a story level's circles move its chain on: it is won when the chain's last box has closed
            won = storyStep == chain.length - 1 && currentDialogBox == null;
        } else if (!lost && progressCircles[0] != null) {
            won = true;
            for (ProgressCircle circle : progressCircles) {
                if (circle != null && !circle.isFull) won = false;
            }
        } else if (!lost && waveTicks.length > 0 && nextWave == waveTicks.length && endlessNextTick < 0) {
            won = true;
            for (LivingBeing being : livingBeings) {
                if (being != null && being.isAlive && being.hostility) won = false;
            }
        }
        if (!lost && !won) return;
        gameLost = lost;
        gameWon = won;
        gameOver = true;
        // a finished level deletes its checkpoint, so the next start shows the title
        writeCheckpoint();
        // the victory group has no buttons of its own: its sunburst shows over the paused panel's restart and main menu
        if (won) openGroups.add(BtnMenuGroup.VICTORY);
        openGroups.add(BtnMenuGroup.UI_GAMEPAUSED);
    }

    /**
     * Puts a building of this type on tile pos, hostile or the player's, and returns its index in
     * buildings[], or -1 when refused: where canPlace says no (pos outside the map's inner area, a
     * tile it needs already built on or water, but for bridges and fishing buildings), or with no
     * free slot.
     * <ul>
     * <li>The Building constructor gets the per-type flags from where the code keeps them: tower from
     * TileGrid.isTowerType; wall from BuildingCategories.isWallLike; needs a worker for
     * BuildingCategories' production and station types; walkable for the ground types that
     * PathNodeUtils.isObstacle lets through; more costly to cross for Building.isSpecialTerrainBuilding
     * (traps, barriers, defenses); bush for Building.isBush and isWheatgrass; erasable when it is the
     * player's; flammability by material (stone 0, wood 6, plants 8, the rest 4); forReal false, the
     * constructor's branch for a standing building (worker tile, shooting towers, damage
     * modifiers); position at the tile plus Building.getSpriteOffsetX/Y; the placeholder art
     * building_placeholder sized for the type (placeholderFor), as the code keeps no table from
     * building type to art.</li>
     * <li>initHitPointsAndHealthbar(false, -1, hostile, 1): the type's hit points and a healthbar.</li>
     * <li>The tile's hasBuilding / iOfbuildingHere; a building drawn in split strips (the castles,
     * farms, camps, gates ... that prepareBitmaps splits in 3 or 2) also covers the tiles left (and
     * right) of pos (hasCorrespondingBigBuilding, posOfCorrespondingBigBuilding, its strip) and is
     * markAsBig.</li>
     * <li>Walls autotile: a plain stone or wooden wall piece takes the shape TileGrid.getAutotileIndex
     * gives (0-10: WALL00-10 or WALL_WOOD00-10; 240-249: the diagonals), and the wall pieces around it
     * are made again in their slots with their new shape and kept hit points. Towers and stone gates
     * mark their tile occupied (TileGrid.occupiedCells), so walls beside them join them.</li>
     * <li>pathsChanged (through reshapeWallsAround) for the path nodes, refreshTile for the tile and its
     * neighbours.</li>
     * </ul>
     */
    public int placeBuilding(zaInterface.BuildingType type, int pos, boolean hostile) {
        if (!canPlace(type, pos)) return -1;
        int[] cover = bigBuildingCover(type);
        int slot = freeSlot(buildings);
        if (slot < 0) return -1;
        boolean wooden = isPlainWall(type) && BuildingCategories.isWoodenWallType(type);
        if (isPlainWall(type)) {
            type = wallPieceFor(tMap.getAutotileIndex(new int[]{pos}, pos), wooden, type);
        }
        Building building = makeBuilding(slot, type, pos, hostile);
        maptiles[pos].hasBuilding = true;
        maptiles[pos].iOfbuildingHere = slot;
        for (int part = 0; part < cover.length; part++) {
            if (cover[part] == 0) continue;
            MapTile tile = maptiles[pos + cover[part]];
            tile.hasCorrespondingBigBuilding = true;
            tile.posOfCorrespondingBigBuilding = pos;
            tile.correspondingBigBuildingBitmapPart = part;
        }
        if (cover.length > 1) building.markAsBig();
        if (TileGrid.isTowerType(type) || type == zaInterface.BuildingType.GATE || type == zaInterface.BuildingType.GATE_FLIPPED) {
            tMap.occupiedCells[pos] = true;
        }
        reshapeWallsAround(pos);
        refreshTile(pos, true, false);
        return slot;
    }

    /**
     * Whether the tiles let a building of type stand at pos (placeBuilding and the placement's
     * ghost): pos in the map's inner area, every tile it covers on the map, free of buildings and
     * dry (bridges and fishing buildings go on water).
     */
    boolean canPlace(zaInterface.BuildingType type, int pos) {
        if (tMap == null || !tMap.isInBounds(pos) || !tMap.isInInnerArea(pos)) return false;
        boolean onWater = type == zaInterface.BuildingType.BRIDGE || type == zaInterface.BuildingType.BRIDGE_MIRRORED
                || type == zaInterface.BuildingType.BRIDGE_DESTROYED || type == zaInterface.BuildingType.WOODEN_BRIDGE_HORIZONTAL
                || Building.getFishRampIndex(type) >= 0 || type == zaInterface.BuildingType.FISHING_STATION;
        for (int offset : bigBuildingCover(type)) {
            int p = pos + offset;
            if (!tMap.isInBounds(p) || maptiles[p].hasBuilding || maptiles[p].hasCorrespondingBigBuilding
                    || maptiles[p].isWaterTile && !onWater) return false;
        }
        return true;
    }

    /** A building of this type for slot and tile pos (see placeBuilding), in buildings[slot], with its hit points. */
    Building makeBuilding(int slot, zaInterface.BuildingType type, int pos, boolean hostile) {
        MapTile tile = maptiles[pos];
        boolean stone = BuildingCategories.isStoneWallType(type) || BuildingCategories.isObstacleType(type)
                || type == zaInterface.BuildingType.CASTLE;
        boolean plant = Building.isBush(type) || Building.isWheatgrass(type) || type.name().contains("TREE");
        int flammability = stone ? 0 : BuildingCategories.isWoodenWallType(type) ? 6 : plant ? 8 : 4;
        Building building = new Building(maptiles, fastRand, false, slot, type, pos, placeholderFor(type),
                tile.x + Building.getSpriteOffsetX(type), tile.y + Building.getSpriteOffsetY(type), tMap.getElevation(pos),
                false, TileGrid.isTowerType(type), BuildingCategories.isProductionType(type) || BuildingCategories.isStationType(type),
                0f, BuildingCategories.isWallLike(type), Building.isSpecialTerrainBuilding(type),
                Building.isBush(type) || Building.isWheatgrass(type), !hostile, 0, flammability, gridSide, rangeCircles);
        // walkable is read from the finished building: the ground types PathNodeUtils.isObstacle lets through
        building.walkable = !PathNodeUtils.isObstacle(building);
        building.healthbarMembershipOwner = this;
        buildings[slot] = building;
        building.initHitPointsAndHealthbar(false, -1, hostile, 1f);
        return building;
    }

    /** The art every placed building starts with: the code keeps no table from building type to art. */
    Bitmap placeholderBuildingBitmap;
    /** placeholderBuildingBitmap sized for each building type (placeholderFor), by ordinal. */
    final Bitmap[] placeholderBuildingBitmaps = new Bitmap[zaInterface.BuildingType.values().length];

    /**
     * building_placeholder sized as the type's sprite offsets imply, so that drawn at the tile plus
     * Building.getSpriteOffsetX/Y it stands on its tiles: centred over the tiles it covers
     * (bigBuildingCover, at least a quarter tile wide), its foot on the bottom of the lowest of them.
     */
    Bitmap placeholderFor(zaInterface.BuildingType type) {
        if (placeholderBuildingBitmaps[type.ordinal()] == null) {
            if (placeholderBuildingBitmap == null) {
                placeholderBuildingBitmap = android.graphics.BitmapFactory.decodeResource(res, R.drawable.building_placeholder);
            }
            int[] cover = bigBuildingCover(type);
            int first = cover[0], last = cover[cover.length - 1];
            int w = tileWidth + (first + last) * tileWidth / 2 - 2 * Building.getSpriteOffsetX(type);
            int h = tileHeight + last * tileHeight / 2 - Building.getSpriteOffsetY(type);
            placeholderBuildingBitmaps[type.ordinal()] = Bitmap.createScaledBitmap(placeholderBuildingBitmap,
                    Math.max(tileWidth / 4, w), h, false);
        }
        return placeholderBuildingBitmaps[type.ordinal()];
    }

    /** A stone or wooden wall piece that takes its shape from the walls around it (no gate, tower or stair). */
    static boolean isPlainWall(zaInterface.BuildingType type) {
        boolean stone = type == zaInterface.BuildingType.WALL || TileGrid.isWallType(type) && !type.name().startsWith("GATE")
                && !type.name().startsWith("STAIRS");
        boolean wood = BuildingCategories.isWoodenWallType(type) && !TileGrid.isWoodenGateType(type)
                && type != zaInterface.BuildingType.WOODEN_TOWER;
        return stone || wood;
    }

    /**
     * The wall piece for an autotile index of TileGrid.getAutotileIndex: 0-10 the straight pieces
     * (WALL00-10, WALL_WOOD00-10); 240-249 the diagonals and their ends, in the order the wooden
     * diagonals are declared (WALL_WOOD_DIAGONAL ... WALL_WOOD_VERTICAL_LEFT) and the stone ones of
     * the same names; any other index keeps the type.
     */
    static zaInterface.BuildingType wallPieceFor(int index, boolean wooden, zaInterface.BuildingType type) {
        zaInterface.BuildingType[] all = zaInterface.BuildingType.values();
        if (index >= 0 && index <= 10) return all[(wooden ? zaInterface.BuildingType.WALL_WOOD00.ordinal() : 0) + index];
        if (index < 240 || index > 249) return type;
        zaInterface.BuildingType wood = all[zaInterface.BuildingType.WALL_WOOD_DIAGONAL.ordinal() + index - 240];
        return wooden ? wood : zaInterface.BuildingType.valueOf(wood.name().replace("WALL_WOOD", "WALL_STONE"));
    }

    /**
     * The tile offsets a building covers, its own (0) included, one per strip its art is split in by
     * prepareBitmaps: three (left, own, right) for the castles, camps, gates and most farms, two
     * (left, own) for the hops farm, brewery and woodcutter; just its own tile for the rest.
     */
    static int[] bigBuildingCover(zaInterface.BuildingType type) {
        switch (type) {
            case CASTLE: case WOODEN_CASTLE: case WIZARD_CASTLE: case SIEGECAMP: case BANDITCAMP: case CHEESE_FARM:
            case IRON_MINE: case PIG_FARM: case WHEAT_FARM: case SUMMONING_CIRCLE: case APPLE_ORCHARD: case STABLES:
            case GATE: case GATE_FLIPPED:
                return new int[]{-1, 0, 1};
            case HOPS_FARM: case BREWERY: case WOODCUTTERY:
                return new int[]{-1, 0};
            default:
                return new int[]{0};
        }
    }

    // ---- checkpoint ----

    /** Ticks between two automatic checkpoints of a running level: one every 10 s of play at FRAME_MS. */
    static final int CHECKPOINT_TICKS = 600;
    /** The running level that GameExitCheckpointService saves last when the task is removed. */
    static WeakReference<GameView> checkpointedLevel;
    /** The checkpoint GameActivity resumes; restored into this view once its loading has finished. */
    GameSaveSnapshot resumeSnapshot;
    /** The GameCheckpointWriter thread: checkpoints are written there, one after another. */
    static final ExecutorService CHECKPOINT_WRITER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable task) {
            return new Thread(task, "GameCheckpointWriter");
        }
    });
    /** The last checkpoint of this level asked for, done once written. */
    Future<?> checkpointWrite;

    /**
     * Called when the level's loading has finished, on the main looper: restores the checkpoint being
     * resumed, if any, and makes this the level whose last checkpoint the exit service writes.
     */
    void startCheckpoints() {
        checkpointedLevel = new WeakReference<>(this);
        if (resumeSnapshot != null) restoreCheckpoint(resumeSnapshot);
        resumeSnapshot = null;
    }

    /**
     * Writes a checkpoint of this level on the GameCheckpointWriter thread, where GameSaveSnapshot's
     * capture yields to the game. A finished level deletes the checkpoint instead, as
     * writeAutoCheckpoint keeps the last one; so the next start shows the title. Nothing is written
     * before the level has loaded (null).
     */
    public Future<?> writeCheckpoint() {
        if (!levelLoaded) return null;
        final Context context = getContext().getApplicationContext();
        checkpointWrite = CHECKPOINT_WRITER.submit(new Runnable() {
            @Override
            public void run() {
                if (gameOver || gameWon || gameLost) {
                    synchronized (ArmyPresets.LOCK) {
                        ArmyPresets.getAutoResumeFile(context).delete();
                    }
                    return;
                }
                try {
                    ArmyPresets.writeAutoCheckpoint(context, new GameSaveSnapshot(GameView.this, restartLordConfiguration));
                } catch (RuntimeException e) {
                    // a capture racing the game loop; the previous checkpoint stays
                    GameLog.e("checkpoint not written: " + e);
                }
            }
        });
        return checkpointWrite;
    }

    /** GameExitCheckpointService.onTaskRemoved: a last checkpoint of the level still running, waited for. */
    static void writeLastCheckpoint() {
        GameView view = checkpointedLevel == null ? null : checkpointedLevel.get();
        Future<?> write = view != null && view.loopRunning ? view.writeCheckpoint() : null;
        if (write == null) return;
        try {
            write.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            GameLog.e("last checkpoint not written: " + e.getCause());
        }
    }

    /**
     * Puts a checkpoint's state back into this freshly loaded level through ReflectiveGameState: beings
     * and buildings first (built by their constructors from their saved type and place, so that saved
     * references find them), then the view's own fields (stock, tick, end flags), each entity's
     * fields, the map tiles, camera, food trend, rally and patrol flags, enemy lords, the objectives,
     * spawn points and barrage spots the level start made, and last the generator's state.
     */
    void restoreCheckpoint(GameSaveSnapshot save) {
        ReflectiveGameState.RestoreReferences references = new ReflectiveGameState.RestoreReferences() {
            @Override
            public LivingBeing getLivingBeing(int index) {
                return index >= 0 && index < livingBeings.length ? livingBeings[index] : null;
            }

            @Override
            public Building getBuilding(int index) {
                return index >= 0 && index < buildings.length ? buildings[index] : null;
            }
        };
        for (int i = 0; i < livingBeings.length; i++) {
            ReflectiveGameState saved = savedAt(save.livingBeings, i);
            livingBeings[i] = saved == null ? null : restoredBeing(i, saved);
        }
        for (int i = 0; i < buildings.length; i++) {
            ReflectiveGameState saved = savedAt(save.buildings, i);
            buildings[i] = saved == null ? null : restoredBuilding(i, saved);
        }
        // the loop runs for this start, whatever it did when the checkpoint was taken
        boolean running = loopRunning;
        save.gameView.restoreFields(this, references);
        loopRunning = running;
        restoreInPlace(livingBeings, save.livingBeings, references);
        restoreInPlace(buildings, save.buildings, references);
        restoreInPlace(maptiles, save.mapTiles, references);
        save.camera.restoreFields(zaCamera, references);
        save.foodTrend.restoreFields(foodTrend, references);
        for (int i = 0; i < unitRallyFlags.length; i++) {
            ReflectiveGameState saved = savedAt(save.unitRallyFlags, i);
            unitRallyFlags[i] = saved == null ? null : new UnitRallyFlag(saved.getInt("pos", 0),
                    (zaInterface.UnitType) saved.getEnum("type", zaInterface.UnitType.class, null), unit_rally_flag);
        }
        for (int i = 0; i < unitPatrolFlags.length; i++) {
            ReflectiveGameState saved = savedAt(save.unitPatrolFlags, i);
            unitPatrolFlags[i] = saved == null ? null : new UnitPatrolFlag(saved.getInt("pos", 0), unit_rally_flag_small);
        }
        restoreInPlace(unitRallyFlags, save.unitRallyFlags, references);
        enemyLords.clear();
        String[] names = NameTable.loadNames(res);
        for (ReflectiveGameState saved : save.enemyLords) {
            AiLord lord = saved == null ? null : new AiLord(names, saved.getInt("teamInt", 0), saved.getString("name", null),
                    (zaInterface.fractionColor) saved.getEnum("factionColor", zaInterface.fractionColor.class, null), res);
            if (lord != null) saved.restoreFields(lord, references);
            enemyLords.add(lord);
        }
        restartLordConfiguration = save.createRestartLords(res);
        restoreInPlace(progressCircles, save.progressCircles, references);
        restoreInPlace(spawnPointArray, save.spawnPoints, references);
        restoreInPlace(projectileSpawnSpotArray, save.projectileSpawnSpots, references);
        pathsChanged();
        // last: the constructors above draw from it
        fastRand.setState(save.fastRandState);
    }

    static ReflectiveGameState savedAt(ReflectiveGameState[] saved, int i) {
        return i < saved.length ? saved[i] : null;
    }

    /** Restores each saved slot into the object in the same live slot, where there is one. */
    static void restoreInPlace(Object[] live, ReflectiveGameState[] saved, ReflectiveGameState.RestoreReferences references) {
        for (int i = 0; i < live.length; i++) {
            ReflectiveGameState state = savedAt(saved, i);
            if (state != null && live[i] != null) state.restoreFields(live[i], references);
        }
    }

    /**
     * A being of the saved type on its saved tile, made as placeBeing makes one (makeBeing), a worker as
     * hireWorker makes him (a peasant given his workplace) with his cargo; its fields, its id among them, follow.
     */
    LivingBeing restoredBeing(int slot, ReflectiveGameState saved) {
        boolean worker = saved.getBoolean("hasAWorkplace", false);
        String cargo = saved.getString("cargo", null);
        LivingBeing being = makeBeing(slot,
                worker ? zaInterface.UnitType.peasant : (zaInterface.UnitType) saved.getEnum("type", zaInterface.UnitType.class, null),
                saved.getInt("currentRow", 0) * gridSide + saved.getInt("currentCol", 0), saved.getInt("z", 0),
                saved.getBoolean("hostility", false), zaInterface.Direction.Down);
        if (worker) {
            being.setWorkplace((zaInterface.BuildingType) saved.getEnum("typeOfWorkplace", zaInterface.BuildingType.class, null),
                    saved.getInt("workplacePosition", 0), livingBeingBitmaps);
            if (cargo != null) being.setCargo(cargo);
        }
        return being;
    }

    /**
     * A building of the saved type on its saved tile and side, in its slot, made as placeBuilding
     * makes one (makeBuilding: its type's flags, hit points and healthbar, the placeholder art;
     * bitmaps are not saved); its fields and the tiles' links follow.
     */
    Building restoredBuilding(int slot, ReflectiveGameState saved) {
        return makeBuilding(slot, (zaInterface.BuildingType) saved.getEnum("type", zaInterface.BuildingType.class, null),
                saved.getInt("pos", 0), saved.getBoolean("isHostileBuilding", false));
    }

    // ---- simulation ----
    // What tick() runs besides counting the beings: each being searches, chases, walks, attacks and
    // dies the way its state fields say; buildings animate, shoot, burn, set off their log traps and
    // diffuse away when destroyed; projectiles, bombs, lasers, flames, logs, wave circles, particles
    // and corpses run their own tick/update code, hit what it says they hit and leave their arrays
    // when done. The path search is the AStar kept here.

    /** The path search; its nodes are made again when the buildings change. */
    public AStar aStar;
    /** Row, column and pixel position per tile, as LivingBeing's tile methods read them. */
    public TileMath tileMath;
    /** Which side set off projectileArray[i], atomicBombArray[i] and rollingLogsArray[i]. */
    final boolean[] projectileIsHostile = new boolean[projectileArray.length];
    final boolean[] bombIsHostile = new boolean[atomicBombArray.length];
    final boolean[] logIsHostile = new boolean[rollingLogsArray.length];
    /** Fire column and rolling log frames, loaded when the first one is made. */
    Bitmap[] flameBitmaps, rollingLogBitmaps;
    /** The last randomIDOfThisBeing handed out (placeBeing); targets are known by this id. */
    int lastBeingRandomID;
    /** A projectile that lands this close (pixels) to its target being's feet hits it. */
    static final int HIT_RADIUS = 40;

    /** The tile tables LivingBeing's tile methods read, made once the map exists. */
    public TileMath tileMath() {
        if (tileMath == null) {
            int[] xs = new int[maptiles.length], ys = new int[maptiles.length];
            for (int pos = 0; pos < maptiles.length; pos++) {
                xs[pos] = maptiles[pos].x;
                ys[pos] = maptiles[pos].y;
            }
            tileMath = new TileMath(tMap.rowOf, tMap.colOf, xs, ys);
        }
        return tileMath;
    }

    public AStar aStar() {
        if (aStar == null) aStar = new AStar(this);
        return aStar;
    }

    /** A path from the being's tile to goal with its path randomness (none when disabled), or null. */
    java.util.List<Node> findPath(LivingBeing being, int goal, int goalBuilding) {
        return aStar().findPath(being.pos, goal, goalBuilding,
                being.disableAStarPathRandomness ? 0 : being.pathRandomness, fastRand);
    }

    /** The buildings[] index of the building on pos, its own or the big building it belongs to; -1 for none. */
    public int buildingIndexAt(int pos) {
        MapTile tile = maptiles[pos];
        if (tile.hasBuilding && tile.iOfbuildingHere >= 0) return tile.iOfbuildingHere;
        if (tile.hasCorrespondingBigBuilding && tile.posOfCorrespondingBigBuilding >= 0) {
            return maptiles[tile.posOfCorrespondingBigBuilding].iOfbuildingHere;
        }
        return -1;
    }

    /** Hit points one hit of a damage type takes before the victim's modifiers. */
    public static int getDamage(zaInterface.DamageType type) {
        switch (type) {
            case ARROW: return 400;
            case BOLT: return 600;
            case FIRE_ARROW: return 450;
            case SPEAR: return 500;
            case BALLISTA_BOLT: return 2500;
            case BALLISTA_BOLT_ON_MANTLET: return 800;
            case BEAR_ATTACK: return 700;
            case MAMMOTH_ATTACK: return 1500;
            case GIANT_BEAR_ATTACK: return 1400;
            case BOAR_ATTACK: return 450;
            case BIG_BOAR_ATTACK: return 900;
            case WOLF_ATTACK: return 350;
            case MACEMAN_ATTACK: return 550;
            case UNDEADHAND_ATTACK: return 250;
            case ULFHEDNAR_ATTACK: return 650;
            case WASP_ATTACK: return 150;
            case GIANT_ATTACK: return 2000;
            case BANDIT_AXEMAN_ATTACK: return 450;
            case BANDIT_SPEARMAN_ATTACK:
            case SPEARMAN_ATTACK: return 400;
            case LADDERMAN_ATTACK: return 200;
            case ARMED_VILLAGER_ATTACK: return 250;
            case GOBLIN_ATTACK: return 300;
            case KING_ON_HORSE_ATTACK: return 1200;
            case KING_ATTACK: return 900;
            case KNIGHT_ATTACK: return 500;
            case KNIGHT_ATTACK_ON_HORSE: return 800;
            case COMET: return 3000;
            case COMET_XL: return 6000;
            case COMET_XXL: return 12000;
            case BOMB: return 2500;
            case GAS_EXPLOSION: return 1500;
            case PURPLEBOLT: return 700;
            case PURPLECIRCLE: return 1000;
            case FALL_FROM_HORSE: return 300;
            case WORKER_FLAME_TICK:
            case FLAME_TICK:
            case FLAMEFIREDAMAGETYPE:
            case TAR_FLAME_ON_BEING_DMG: return 120;
            case MUSHROOM_ATTACK: return 800;
            case UNLAUNCHABLE_BEING_LAUNCHED: return 500;
            case BIG_ROCK: return 3000;
            case ROCK: return 1500;
            case LASER: return 1200;
            case MAGMA_GROUND: return 200;
            case LIGHTNING: return 2500;
            case FIRE_SPITTER_ATTACK: return 300;
            case BATTERING_RAM_ATTACK: return 150;
            case BATTERING_RAM: return 4000;
            case TREBUCHET_ATTACK: return 4000;
            case CATAPULT_ATTACK: return 2500;
            case EXPLOSION_BIG: return 3000;
            case EXPLOSION_MEDIUM: return 1800;
            case EXPLOSION_SMALL: return 900;
            case FIREBOMB: return 1200;
            case CLICK_DMG: return 1000;
            case READ: return 0;
            case LETHAL:
            case WORKER_DIED_DELETION:
            case ENOUGH_TO_DESTROY_GATE:
            default: return 1000000;
        }
    }

    /** Which of takeDamage's modifiers a damage type goes through: fire, shots and blasts, or melee. */
    public static zaInterface.damageTypes damageKind(zaInterface.DamageType type) {
        switch (type) {
            case FIRE_ARROW: case FIREBOMB: case FLAME_TICK: case FLAMEFIREDAMAGETYPE: case WORKER_FLAME_TICK:
            case TAR_FLAME_ON_BEING_DMG: case MAGMA_GROUND: case FIRE_SPITTER_ATTACK:
                return zaInterface.damageTypes.FIRE;
            case ARROW: case BOLT: case SPEAR: case BALLISTA_BOLT: case BALLISTA_BOLT_ON_MANTLET: case COMET:
            case COMET_XL: case COMET_XXL: case BOMB: case GAS_EXPLOSION: case PURPLEBOLT: case PURPLECIRCLE:
            case BIG_ROCK: case ROCK: case LASER: case LIGHTNING: case TREBUCHET_ATTACK: case CATAPULT_ATTACK:
            case EXPLOSION_BIG: case EXPLOSION_MEDIUM: case EXPLOSION_SMALL:
                return zaInterface.damageTypes.RANGED;
            default:
                return zaInterface.damageTypes.MEELE;
        }
    }

    /** The damage a projectile deals where it lands; null for one that deals none. */
    static zaInterface.DamageType damageTypeOf(zaInterface.ProjectileType type) {
        switch (type) {
            case PROJECTILE_ARROW: return zaInterface.DamageType.ARROW;
            case PROJECTILE_FIREARROW: return zaInterface.DamageType.FIRE_ARROW;
            case PROJECTILE_BOLT: return zaInterface.DamageType.BOLT;
            case PROJECTILE_SPEAR: return zaInterface.DamageType.SPEAR;
            case PROJECTILE_BALLISTABOLT: return zaInterface.DamageType.BALLISTA_BOLT;
            case PROJECTILE_ROCK: return zaInterface.DamageType.ROCK;
            case PROJECTILE_BIGROCK: return zaInterface.DamageType.BIG_ROCK;
            case PROJECTILE_BOMB: return zaInterface.DamageType.BOMB;
            case PROJECTILE_FIREBOMB: return zaInterface.DamageType.FIREBOMB;
            case PROJECTILE_COMET: return zaInterface.DamageType.COMET;
            case PROJECTILE_COMETXL: return zaInterface.DamageType.COMET_XL;
            case PROJECTILE_COMETXXL: return zaInterface.DamageType.COMET_XXL;
            case PROJECTILE_FLAME: return zaInterface.DamageType.FIRE_SPITTER_ATTACK;
            case PROJECTILE_PURPLE_BLAST: return zaInterface.DamageType.PURPLEBOLT;
            case PROJECTILE_HAND: case PROJECTILE_HAND_NODECAY: return zaInterface.DamageType.PURPLECIRCLE;
            case PROJECTILE_GASEXPLOSION: return zaInterface.DamageType.GAS_EXPLOSION;
            default: return zaInterface.DamageType.MAGMA_GROUND;
        }
    }

    /** Damage types AtomicBomb draws an explosion for; they hit everything around where they land. */
    static boolean explodes(zaInterface.DamageType type) {
        switch (type) {
            case GAS_EXPLOSION: case ROCK: case BIG_ROCK: case BOMB: case COMET: case COMET_XL: case COMET_XXL:
                return true;
            default:
                return false;
        }
    }

    /** The rotated frames the loaders made for a projectile type; null for a type without any. */
    Bitmap[][] projectileBitmaps(zaInterface.ProjectileType type) {
        switch (type) {
            case PROJECTILE_ARROW: return rotatedProjectileArray_arrow;
            case PROJECTILE_FIREARROW: return rotatedProjectileArray_firearrow;
            case PROJECTILE_BOLT: return rotatedProjectileArray_bolt;
            case PROJECTILE_SPEAR: return rotatedProjectileArray_spear;
            case PROJECTILE_BALLISTABOLT: return rotatedProjectileArray_ballistabolt;
            case PROJECTILE_ROCK: return rotatedProjectileArray_rock;
            case PROJECTILE_BIGROCK: return rotatedProjectileArray_bigrock;
            case PROJECTILE_BOMB: case PROJECTILE_FIREBOMB: return rotatedProjectileArray_bomb;
            case PROJECTILE_COMET: case PROJECTILE_COMETXL: case PROJECTILE_COMETXXL: return rotatedProjectileArray_comet;
            case PROJECTILE_FLAME: return rotatedProjectileArray_firebolt;
            case PROJECTILE_PURPLE_BLAST: return rotatedProjectileArray_purpleblast;
            case PROJECTILE_HAND: case PROJECTILE_HAND_NODECAY: return rotatedProjectileArray_hand;
            default: return null;
        }
    }

    /** Pixels a projectile covers per tick (arrows 8, as Projectile's arc limits assume). */
    static int projectileSpeed(zaInterface.ProjectileType type) {
        switch (type) {
            case PROJECTILE_ARROW: case PROJECTILE_FIREARROW: return 8;
            case PROJECTILE_BOLT: case PROJECTILE_BALLISTABOLT: return 9;
            case PROJECTILE_SPEAR: return 7;
            case PROJECTILE_FLAME: return 5;
            default: return 6;
        }
    }

    /** Where the battle asks for a sound (a unit's death or damage): played at the being's place. */
    void playBeingSound(zaInterface.SoundType sound, LivingBeing being) {
        playSound(sound, being.x, being.y);
    }

    static int freeSlot(Object[] array) {
        for (int i = 0; i < array.length; i++) {
            if (array[i] == null) return i;
        }
        return -1;
    }

    int tileDistance2(int a, int b) {
        int dr = tMap.rowOf[a] - tMap.rowOf[b], dc = tMap.colOf[a] - tMap.colOf[b];
        return dr * dr + dc * dc;
    }

    int chebyshev(int a, int b) {
        return Math.max(Math.abs(tMap.rowOf[a] - tMap.rowOf[b]), Math.abs(tMap.colOf[a] - tMap.colOf[b]));
    }

    /** The radius r of a rangeCircles[r] circle. */
    int radiusOf(int[] circle) {
        for (int r = 0; r < rangeCircles.length; r++) {
            if (rangeCircles[r] == circle) return r;
        }
        return 0;
    }

    /** The tile n steps from pos in a direction, or -1 off the map. */
    int tileAlong(int pos, zaInterface.Direction direction, int steps) {
        int dr = 0, dc = 0;
        switch (direction) {
            case Up: dr = -1; break;
            case Down: dr = 1; break;
            case Left: dc = -1; break;
            case Right: dc = 1; break;
            case UpLeft: dr = -1; dc = -1; break;
            case UpRight: dr = -1; dc = 1; break;
            case DownLeft: dr = 1; dc = -1; break;
            case DownRight: dr = 1; dc = 1; break;
            default: break;
        }
        int row = tMap.rowOf[pos] + dr * steps, col = tMap.colOf[pos] + dc * steps;
        return row < 0 || col < 0 || row >= gridSide || col >= gridSide ? -1 : row * gridSide + col;
    }

    // --- living beings ---

    void tickBeings() {
        for (int i = 0; i < livingBeings.length; i++) {
            LivingBeing being = livingBeings[i];
            if (being != null) tickBeing(i, being);
        }
    }

    /** One tick of a being: timers, flight or its fight and walk, animation, then the blow or shot of this frame. */
    void tickBeing(int i, LivingBeing b) {
        if (b.needsToDieInSetAmountOfTicks && b.isAlive && --b.ticksToDieIn <= 0) {
            b.isAlive = false;
            b.setCurrentState(LivingBeing.unitState.dead);
        }
        if (!b.isAlive) {
            beingDied(i, b);
            return;
        }
        b.tickDontMove();
        b.updateWaitingCountdown();
        b.tickRedrawCooldown();
        b.advanceSleepEffect();
        if (b.expectsSiegeCampToBeBuiltAtCustomTargetPos) buildSiegeCamp(b);
        if (b.requestsCurrentTileXandY) b.setCurrentTile(tileMath().tileXOfPos[b.pos], tileMath().tileYOfPos[b.pos]);
        if (b.isCurrentlyLaunchedThroughAir) {
            b.updateLaunchTrajectory(tileMath());
            b.recordZTravel();
            b.prevZ = b.z;
            if (b.justLandedFromLaunch) beingLanded(b);
        } else if (b.currentState != LivingBeing.unitState.sleeping) {
            if (b.isWarrior) fight(b);
            else wander(b);
            walk(b);
            b.resetPlayerMoveOrder();
        }
        if (!b.isAlive) return;
        b.updateAnimationFrame();
        b.advanceAnimationFrame();
        b.updateAnimationFrame();
        if (b.isWarrior) strike(b);
        b.clearPendingAttackDamage();
        if (b.tickIdleTaunt() && b.isAtTarget && b.hasIdleTauntAnimation) b.startIdleTaunt();
        if (b.justTookDamage) {
            b.justTookDamage = false;
            bleed(b);
            playBeingSound(b.damageSoundString, b);
        }
        b.hasJustArrivedAtTarget = false;
        b.roundPosition();
        b.updateVillagerRect();
    }

    /** A dead being leaves the map: its slot (and with it its healthbar) frees, and a Corpse plays its death frames. */
    void beingDied(int i, LivingBeing b) {
        livingBeings[i] = null;
        playBeingSound(b.deathSoundString, b);
        if (b.dontCreateCorpse || b.neverEverEverDraw) return;
        Bitmap[] frames = b.getDeathBitmaps();
        int slot = freeSlot(corpseArray);
        if (frames == null || frames.length == 0 || frames[0] == null || slot < 0) return;
        int count = 0;
        for (Corpse corpse : corpseArray) {
            if (corpse != null) count++;
        }
        int x = (int) b.x + (b.mirroredDirection ? b.corpseOffsetX_flipped : b.corpseOffsetX);
        int y = (int) (b.y - b.z) + (b.mirroredDirection ? b.corpseOffsetY_flipped : b.corpseOffsetY);
        Corpse corpse = new Corpse(count, b.drawScale, b.setCorpseTimeToZero, fastRand, x, y, b.pos,
                zaCamera.cameraX, zaCamera.cameraY, frames, b.type, b.mirroredDirection, b.diedOfWater);
        corpse.isBigGiant = b.isWtfBigGiant;
        corpseArray[slot] = corpse;
    }

    /** The end of a flight: a being hit too hard dies on impact, the others stand again and look around. */
    void beingLanded(LivingBeing b) {
        b.justLandedFromLaunch = false;
        b.isCurrentlyLaunchedThroughAir = false;
        if (b.dieUponLaunchImpact) {
            b.isAlive = false;
            b.setCurrentState(LivingBeing.unitState.dead);
            return;
        }
        b.setCurrentTile(tileMath().tileXOfPos[b.pos], tileMath().tileYOfPos[b.pos]);
        b.stopWalkingNow();
        b.startPostLaunchAggroSearch();
    }

    /** A warrior's choice this tick: search when its timers and state allow, then its villager, building or castle target. */
    void fight(LivingBeing b) {
        b.updateEnemySearchTimers();
        if (b.hasRecentlyEnteredANewTile) {
            b.hasRecentlyEnteredANewTile = false;
            b.updateEnemySearch();
            b.updateEnemySearch(true);
        }
        if (b.hasJustLostTargetVillager) b.timeSinceLostTargetVillager++;
        LivingBeing target = targetOf(b);
        if (b.hasTargetVillager && target == null) b.loseTargetVillagerAfterAttackAnimation();
        if (!b.hasTargetVillager && b.canBeingLookForEnemy && b.shouldChaseEnemy()) {
            b.canBeingLookForEnemy = false;
            int radius = radiusOf(b.getRangeCircle(0));
            target = nearestEnemy(b, radius * radius, true);
            if (target != null) {
                b.setTargetVillager(target.randomIDOfThisBeing, target.placeInArray);
            } else if (!b.hasAggroSearchesRemaining(true) && !b.isInAttackCastleMode) {
                b.searchCircleIsIncreased = false;
            }
        }
        if (b.hasTargetVillager) {
            if (target != null) engage(b, target);
        } else if (b.targetBuildingToDestroyI != -1) {
            attackBuilding(b);
        } else if (b.isInAttackCastleMode) {
            marchOnCastle(b);
        } else {
            wander(b);
        }
    }

    /** The being b targets, while it still lives under the id b knows it by. */
    LivingBeing targetOf(LivingBeing b) {
        int index = b.targetVillagerPlaceInArray;
        if (!b.hasTargetVillager || index < 0 || index >= livingBeings.length) return null;
        LivingBeing target = livingBeings[index];
        return target != null && target.isAlive && target.randomIDOfThisBeing == b.targetVillagerID ? target : null;
    }

    boolean isEnemy(LivingBeing b, LivingBeing other) {
        return other != null && other != b && other.isAlive && other.hostility != b.hostility
                && !other.untargetableByWarriors && !other.isInvincible && !other.isCurrentlyLaunchedThroughAir;
    }

    /**
     * The nearest enemy (the first of equals) within maxDistance2 (squared tiles) that b has not given
     * up on; one that moved since counts again, and with forgetMoved b forgets having given up on it.
     */
    LivingBeing nearestEnemy(LivingBeing b, int maxDistance2, boolean forgetMoved) {
        LivingBeing best = null;
        int bestDistance = Integer.MAX_VALUE;
        for (int k = 0; k < activeBeingCount; k++) {
            LivingBeing other = livingBeings[activeBeingIndices[k]];
            if (!isEnemy(b, other)) continue;
            int distance = tileDistance2(b.pos, other.pos);
            if (distance > maxDistance2 || distance >= bestDistance) continue;
            if (b.hasTriedToLookForThisBeingButCouldntReach.contains(other.randomIDOfThisBeing)) {
                if (!other.hasThisBeingMovedSinceItWasConsideredAUnreachableTarget) continue;
                if (forgetMoved) b.hasTriedToLookForThisBeingButCouldntReach.remove(other.randomIDOfThisBeing);
            }
            best = other;
            bestDistance = distance;
        }
        return best;
    }

    /** Attack a target within reach (a blow next to it, a shot within range), else chase it by a path. */
    void engage(LivingBeing b, LivingBeing target) {
        int radius = b.isRanged ? radiusOf(b.getRangeCircle(0)) : 1;
        boolean inReach = b.isRanged ? tileDistance2(b.pos, target.pos) <= radius * radius : chebyshev(b.pos, target.pos) <= 1;
        if (inReach) {
            if (!b.isAtTarget) {
                b.requestStopWalking();
                return;
            }
            b.setEnemyBehavior(LivingBeing.EnemyBehavior.ATTACKING);
            if (b.animationNeedsToBePlayed) return;
            face(b, target.pos);
            startAttack(b, target.pos);
        } else if (b.isRanged && !b.isChasingRangedUnitLikeBanditspearman) {
            b.loseTargetVillagerAfterAttackAnimation();
        } else if (b.canReceiveNewMovementInfo()) {
            java.util.List<Node> path = findPath(b, target.pos, -1);
            if (path == null) {
                giveUpOn(b, target);
                return;
            }
            b.setEnemyBehavior(LivingBeing.EnemyBehavior.CHASING);
            b.assignPath(path, true);
        }
    }

    /** A melee blow, or for a ranged unit a shot once its reload time has passed. */
    void startAttack(LivingBeing b, int targetPos) {
        if (b.isRanged) {
            if (++b.shootingTemp <= b.shootingSpeed) return;
            b.shootingTargetpos = targetPos;
            b.prepareShot();
        } else {
            b.playAttackAnimation(LivingBeing.unitState.attack);
        }
        b.updateAnimationFrame();
    }

    /** An unreachable target: remembered as such until it moves (markUnreachable), and dropped, so the being stops. */
    void giveUpOn(LivingBeing b, LivingBeing target) {
        markUnreachable(b, target);
        b.loseTargetVillagerNow();
    }

    /** b gives up on target until target moves. */
    void markUnreachable(LivingBeing b, LivingBeing target) {
        b.hasTriedToLookForThisBeingButCouldntReach.add(target.randomIDOfThisBeing);
        target.hasThisBeingMovedSinceItWasConsideredAUnreachableTarget = false;
    }

    void face(LivingBeing b, int pos) {
        int dr = tMap.rowOf[pos] - b.currentRow, dc = tMap.colOf[pos] - b.currentCol;
        if (dr == 0 && dc == 0) return;
        switch (towards(dr, dc)) {
            case Up: b.moveUp(); break;
            case Down: b.moveDown(); break;
            case Right: b.moveRight(); break;
            default: b.moveLeft(); break;
        }
    }

    /** The one of the four straight directions that a step of dr rows and dc columns goes most along (rows on a tie). */
    static zaInterface.Direction towards(int dr, int dc) {
        if (Math.abs(dr) >= Math.abs(dc)) return dr < 0 ? zaInterface.Direction.Up : zaInterface.Direction.Down;
        return dc > 0 ? zaInterface.Direction.Right : zaInterface.Direction.Left;
    }

    /** Walk up to the target building and hit it (or shoot at it from within range); a mantlet (cannotAttackBuildings) only stands by it. */
    void attackBuilding(LivingBeing b) {
        int index = b.targetBuildingToDestroyI;
        Building building = buildings[index];
        if (building == null || !building.isAlive || building.needsToDiffuse) {
            b.loseTargetBuilding();
            b.setEnemyBehavior(LivingBeing.EnemyBehavior.RESTING);
            return;
        }
        int radius = b.isRanged ? radiusOf(b.getRangeCircle(0)) : 1;
        boolean inReach = b.isRanged ? tileDistance2(b.pos, building.pos) <= radius * radius : aStar().isBeside(b.pos, index);
        if (inReach) {
            if (!b.isAtTarget) {
                b.requestStopWalking();
                return;
            }
            if (b.isNonAttackingWarrior && b.cannotAttackBuildings) return;
            b.isCurrentlyAttackingItsBuilding = true;
            b.setEnemyBehavior(LivingBeing.EnemyBehavior.ATTACKING);
            if (b.animationNeedsToBePlayed) return;
            face(b, building.pos);
            startAttack(b, building.pos);
        } else if (b.canReceiveNewMovementInfo()) {
            java.util.List<Node> path = findPath(b, building.pos, index);
            if (path == null) {
                b.hasTriedToLookForThisBUILDINGButCouldntReach.add(index);
                b.hasRecentlyFailedToReachABuilding = true;
                b.loseTargetBuilding();
                b.setEnemyBehavior(LivingBeing.EnemyBehavior.RESTING);
                return;
            }
            b.setEnemyBehavior(LivingBeing.EnemyBehavior.ATTACKINGCASTLE);
            b.assignPath(path, b.isRanged);
        }
    }

    /**
     * A wave unit with nothing to fight rests a few ticks, then marches on its custom target tile,
     * else the player's castle, and attacks the building there. An invincible building (the castle)
     * is no one's target: the unit walks up to it, then on as without either, towards the nearest
     * enemy it has not given up on. Ranged units go half way and look again.
     */
    void marchOnCastle(LivingBeing b) {
        if (!b.canReceiveNewMovementInfo()) return;
        if (++b.castleAttackStationaryTicks < b.timeSpentInRestingBeforeResumingCastleAttack) return;
        b.castleAttackStationaryTicks = 0;
        int goal = b.hasReachedInvincibleMarchGoal ? -1 : b.customCastleAttackTargetPos;
        if (goal < 0 && !b.hasReachedInvincibleMarchGoal && levelCastle != null && levelCastle.isAlive) goal = levelCastle.pos;
        int at = goal >= 0 ? buildingIndexAt(goal) : -1;
        if (at >= 0 && !buildings[at].isInvincible) {
            b.targetBuildingToDestroyI = at;
            return;
        }
        if (at >= 0 && aStar().isBeside(b.pos, at)) {
            b.hasReachedInvincibleMarchGoal = true;
            goal = at = -1;
        }
        LivingBeing aim = null;
        if (goal < 0) {
            aim = nearestEnemy(b, Integer.MAX_VALUE, false);
            if (aim == null) return;
            goal = aim.pos;
        }
        java.util.List<Node> path = findPath(b, goal, at);
        if (path == null) {
            if (aim != null) markUnreachable(b, aim);
            return;
        }
        b.setEnemyBehavior(LivingBeing.EnemyBehavior.ATTACKINGCASTLE);
        b.assignPath(path, b.isRanged);
    }

    /** Wandering species walk to a random tile of their wandering circle between rests. */
    void wander(LivingBeing b) {
        if (!b.isOfAWanderingSpecies) return;
        if (!b.canStartWandering()) {
            if (b.isAtTarget) b.tempToWaitToWanderAgain--;
            return;
        }
        b.tempToWaitToWanderAgain = fastRand.nextIntInRange(b.timeBetweenWanderingLower, b.timeBetweenWanderingUpper);
        int center = b.shouldWanderAroundSpawnPoint ? b.spawnPosition : b.pos;
        int goal = center + b.wanderingCircle[fastRand.nextIntInRange(0, b.wanderingCircle.length - 1)];
        if (goal < 0 || goal >= maptiles.length || maptiles[goal].isOffscreenTile) return;
        java.util.List<Node> path = findPath(b, goal, -1);
        if (path == null) return;
        if (b.isWarrior) b.setEnemyBehavior(LivingBeing.EnemyBehavior.WANDERING);
        b.assignPath(path, false);
    }

    /** Steps along the path, stopping at a tile boundary when asked to, and arrives at its end; or walks inside the tile. */
    void walk(LivingBeing b) {
        if (b.dontMove) return;
        if (b.isOnWayToCheckpointWithinTile) {
            b.advanceWalkStep();
        } else if (!b.isAtTarget) {
            int before = b.pos;
            b.advanceAlongPath();
            if (b.pos != before && b.repathToTargetVillagerAtNextTileBoundary) b.stopWalkingNow();
            if (!b.isAtTarget && b.path != null && b.positionInPath >= b.lastPathSize - 1 && b.moveTemp0 <= 0
                    && b.moveTemp1 <= 0 && b.moveTemp2 <= 0 && b.moveTemp3 <= 0 && b.moveTemp4 <= 0
                    && b.moveTemp5 <= 0 && b.moveTemp6 <= 0 && b.moveTemp7 <= 0) {
                b.resetAfterReachingTarget();
            }
        } else if (b.needsToWalkToPointWithinTile) {
            b.moveTowardTargetPoint();
        }
    }

    /** The frame's blow on a villager or building, or the shot of a ranged unit. */
    void strike(LivingBeing b) {
        if (b.hasJustCompletedTheFrameInWhichSoundIsPlayed) {
            b.hasJustCompletedTheFrameInWhichSoundIsPlayed = false;
            playAttackSound(b);
        }
        LivingBeing target = targetOf(b);
        if (b.isRanged) {
            if (b.needsToShoot && b.animationNeedsToBePlayed && b.isShotReady()
                    && b.currentFrame >= Math.min(b.frameAtWhichToShoot, b.currentBitmaplength - 1)) {
                b.needsToShoot = false;
                shootFrom(b, target);
            }
        } else if (target != null && b.hasCompletedAttackDamageOn(target.randomIDOfThisBeing)) {
            hit(b, target);
        } else if (!b.hasTargetVillager && b.isCurrentlyAttackingItsBuilding && b.hasCompletedAttackDamageOn(-1)) {
            Building building = b.targetBuildingToDestroyI >= 0 ? buildings[b.targetBuildingToDestroyI] : null;
            if (building != null) {
                zaInterface.DamageType type = b.getDamageType();
                building.takeDamage(getDamage(type), damageKind(type));
            }
        }
    }

    /** A melee blow through takeDamage with the attacker's damage type; a giant's blow throws the victim. */
    void hit(LivingBeing b, LivingBeing target) {
        zaInterface.DamageType type = b.getDamageType();
        boolean giant = b.type == zaInterface.UnitType.giant;
        target.updateLaunchable();
        boolean launch = giant && target.launchable;
        target.damageIsFromLaunchingForce = launch;
        target.takeDamage(getDamage(type), damageKind(type), 0f);
        if (launch) launchBeing(target, b.currentMovementDirection, b.lastGiantAttackWasTheBigOne ? 3 : 2, b.lastGiantAttackWasTheBigOne ? 3 : 1);
        if (giant && b.lastGiantAttackWasTheBigOne) waveCircles.add(new WaveCircle(target.pos, rangeCircles, 3, maptiles.length));
    }

    /** Throws a being up to tiles tiles along a direction, as far as the ground lets it land. */
    void launchBeing(LivingBeing b, zaInterface.Direction direction, int tiles, int strength) {
        int landing = b.pos;
        for (int k = 1; k <= tiles; k++) {
            int next = tileAlong(b.pos, direction, k);
            if (next < 0 || maptiles[next].isOffscreenTile || maptiles[next].blocksWalking(buildings)) break;
            landing = next;
        }
        TileMath m = tileMath();
        b.launchThroughAir((int) b.x, (int) b.y, m.tileXOfPos[landing] - m.tileXOfPos[b.pos],
                m.tileYOfPos[landing] - m.tileYOfPos[b.pos], strength, landing, direction, 1f, 0);
    }

    /** The shot of a ranged being: at its villager target, else at the tile it aimed at (a building). */
    void shootFrom(LivingBeing b, LivingBeing target) {
        zaInterface.ProjectileType type = b.createFireArrowNow ? zaInterface.ProjectileType.PROJECTILE_FIREARROW : b.typeOfProjectile;
        b.createFireArrowNow = false;
        int tile = target != null ? target.pos : b.shootingTargetpos;
        if (tile < 0) return;
        int tx = target != null ? target.getFootPointX() : tileMath().tileXOfPos[tile] + 64;
        int ty = target != null ? target.getFootPointY() : tileMath().tileYOfPos[tile] + 32;
        for (int k = 0; k < Math.max(1, b.amountOfProjectilesPerShot); k++) {
            shoot(b.hostility, b.fractionColor, b.teamInt, b.getCenterX(), b.getScreenY() + b.projectileYOffsetStart, type,
                    tx, ty, -1, 20, b.currentMovementDirection,
                    target != null ? target.randomIDOfThisBeing : -1, target != null ? target.placeInArray : -1, tile);
        }
    }

    /** Blood where a being was hit. */
    void bleed(LivingBeing b) {
        for (int k = 0; k < 3; k++) {
            int slot = freeSlot(mapParticleArray);
            if (slot < 0) return;
            MapParticle particle = new MapParticle();
            particle.initialize(false, fastRand, null, slot, zaInterface.ParticleType.BLOOD_PARTICLE, b.getCenterX(),
                    b.getScreenY(), 2, false, b.mirroredDirection, 30, 0f, 0f, 1f, 255);
            mapParticleArray[slot] = particle;
        }
    }

    // --- projectiles and their impacts ---

    /** A new projectile in projectileArray (none when the array is full or the type has no frames). */
    Projectile shoot(boolean hostile, zaInterface.fractionColor color, int team, int startX, int startY,
                     zaInterface.ProjectileType type, int targetX, int targetY, int tower, int accuracy,
                     zaInterface.Direction direction, int targetId, int targetPlace, int targetTile) {
        Bitmap[][] frames = projectileBitmaps(type);
        int slot = freeSlot(projectileArray);
        if (frames == null || slot < 0) return null;
        Projectile projectile = new Projectile(color, fastRand, team, startX, startY, projectileSpeed(type), type,
                targetX, targetY, tower, accuracy, direction == null ? zaInterface.Direction.Down : direction,
                targetId, targetPlace, frames);
        projectile.targetTile = targetTile;
        projectileArray[slot] = projectile;
        projectileIsHostile[slot] = hostile;
        return projectile;
    }

    void tickProjectiles() {
        for (int i = 0; i < projectileArray.length; i++) {
            Projectile p = projectileArray[i];
            if (p == null) continue;
            p.tick();
            if (p.fastTickThisProjectile) p.tick();
            p.advanceAnimation();
            if (p.hasTrail) p.addTrailPoint();
            if (p.hasHitTarget && !p.hitImpactWasHandled) {
                p.hitImpactWasHandled = true;
                projectileLanded(p, projectileIsHostile[i]);
            }
            if (p.hasHitTarget && p.remainStuckInGroundTemp-- <= 0 && (!p.hasTrail || p.isTrailEmpty())) projectileArray[i] = null;
        }
    }

    /**
     * Where a projectile comes down: its target being takes the hit if still there; a blast goes
     * off (AtomicBomb) for rocks, bombs and comets; a shot at a tile hits the enemy building there;
     * fire sets it alight.
     */
    void projectileLanded(Projectile p, boolean hostile) {
        zaInterface.DamageType type = damageTypeOf(p.type);
        int tile = p.targetTile;
        int place = p.targetBeingPlaceInArray;
        LivingBeing target = place >= 0 && place < livingBeings.length ? livingBeings[place] : null;
        if (target != null && target.isAlive && target.randomIDOfThisBeing == p.targetLivingBeingRandomID && !p.doesntDealDirectDamage
                && Math.abs(target.getFootPointX() - p.x) <= HIT_RADIUS && Math.abs(target.getFootPointY() - (p.y - 7)) <= HIT_RADIUS) {
            p.target_hit_was_being = true;
            target.takeDamage(getDamage(type), damageKind(type), 0f);
            tile = target.pos;
        }
        if (tile < 0 || tile >= maptiles.length) return;
        int slot = freeSlot(atomicBombArray);
        if (explodes(type) && slot >= 0) {
            atomicBombArray[slot] = new AtomicBomb(tile, (int) p.x, (int) p.y, type);
            bombIsHostile[slot] = hostile;
        } else if (place < 0) {
            int index = buildingIndexAt(tile);
            if (index >= 0 && buildings[index] != null && buildings[index].isHostileBuilding != hostile) {
                buildings[index].takeDamage(getDamage(type), damageKind(type));
            }
        }
        if (damageKind(type) == zaInterface.damageTypes.FIRE) ignite(tile, p.type == zaInterface.ProjectileType.PROJECTILE_FIREBOMB);
    }

    /** Fire landing on a tile: a flammable building there catches fire, and a fire bomb burns on the ground. */
    void ignite(int tile, boolean groundFire) {
        int index = buildingIndexAt(tile);
        Building building = index >= 0 ? buildings[index] : null;
        if (building != null && building.isAlive && building.igniteAble && building.flammability > 0 && !building.isOnFire) {
            building.setOnFire();
        }
        if (groundFire) spawnFlame(tile, "firebombfire");
    }

    /** Barrage spots: each step's projectile falls from the spot's offsets onto its target tile. */
    void tickProjectileSpawnSpots() {
        for (int i = 0; i < projectileSpawnSpotArray.length; i++) {
            ProjectileSpawnSpot spot = projectileSpawnSpotArray[i];
            if (spot == null) continue;
            spot.tick();
            if (spot.spawnProjectileNow) {
                spot.spawnProjectileNow = false;
                TileMath m = tileMath();
                int x = m.tileXOfPos[spot.targetPos] + 64 + spot.nonchangeoffset_x;
                int y = m.tileYOfPos[spot.targetPos] + 32 + spot.nonchangeoffset_y;
                shoot(true, zaInterface.fractionColor.NULLCOLOR, 22334455, x + spot.xOffset, y + spot.yOffset, spot.type,
                        x + spot.xOffset_target, y + spot.yOffset_target, -1, 0, zaInterface.Direction.Down, -1,
                        spot.customInstructionCode == -102 ? -102 : -1, spot.targetPos);
            }
            if (spot.canBeDeleted) projectileSpawnSpotArray[i] = null;
        }
    }

    // --- effects ---

    /** Bombs, lasers, flames, wave circles, particles and corpses, each by its own state. */
    void tickEffects() {
        for (int i = 0; i < atomicBombArray.length; i++) {
            AtomicBomb bomb = atomicBombArray[i];
            if (bomb == null) continue;
            if (bomb.bombTemp == 0 && bomb.bombTemp2 == 0) explode(bomb, bombIsHostile[i]);
            if (++bomb.bombTemp >= bomb.speedOfExplosion) {
                bomb.bombTemp = 0;
                bomb.bombTemp2++;
            }
            if (bomb.bombTemp2 >= Math.max(1, bomb.explosionBitmapLength)) atomicBombArray[i] = null;
        }
        for (int i = 0; i < laserArray.length; i++) {
            Laser laser = laserArray[i];
            if (laser == null) continue;
            if (laser.visualTick++ == 0) {
                int place = laser.targetLivingBeing;
                LivingBeing target = place >= 0 && place < livingBeings.length ? livingBeings[place] : null;
                if (target != null && target.isAlive && target.randomIDOfThisBeing == laser.targetLivingBeingRandomID) {
                    target.takeDamage(laser.damage, damageKind(zaInterface.DamageType.LASER), 0f);
                }
            }
            if (laser.visualTick > 15) laser.fadeStarted = true;
            if (laser.fadeStarted && ++laser.fadeTicks > 10) laserArray[i] = null;
        }
        for (int i = 0; i < flameColumnArray.length; i++) {
            if (flameColumnArray[i] != null) tickFlame(i, flameColumnArray[i]);
        }
        for (int i = waveCircles.size() - 1; i >= 0; i--) {
            WaveCircle wave = waveCircles.get(i);
            wave.tick(tileMath(), maptiles);
            if (!wave.isRunning()) waveCircles.remove(i);
        }
        for (int i = 0; i < mapParticleArray.length; i++) {
            if (mapParticleArray[i] == null) continue;
            mapParticleArray[i].update();
            if (mapParticleArray[i].dead) mapParticleArray[i] = null;
        }
        for (int i = 0; i < corpseArray.length; i++) {
            Corpse corpse = corpseArray[i];
            if (corpse == null) continue;
            corpse.update();
            if (!corpse.needsToDiffuse && !corpse.finishedDiffuse && corpse.timeAlive >= corpse.diffuseStartMoment) corpse.prepareDiffuse();
            if (corpse.finishedDiffuse) corpseArray[i] = null;
        }
    }

    /** A blast hurts every enemy being and building within a radius its scale gives (1 to 3 tiles). */
    void explode(AtomicBomb bomb, boolean hostile) {
        int radius = bomb.scale >= 2f ? 3 : bomb.scale >= 1.5f ? 2 : 1;
        int damage = getDamage(bomb.type);
        zaInterface.damageTypes kind = damageKind(bomb.type);
        for (int k = 0; k < activeBeingCount; k++) {
            LivingBeing being = livingBeings[activeBeingIndices[k]];
            if (being != null && being.isAlive && being.hostility != hostile && tileDistance2(bomb.pos, being.pos) <= radius * radius) {
                being.takeDamage(damage, kind, 0f);
            }
        }
        int[] hit = new int[rangeCircles[radius].length];
        int hits = 0;
        for (int offset : rangeCircles[radius]) {
            int tile = bomb.pos + offset;
            if (tile < 0 || tile >= maptiles.length || chebyshev(tile, bomb.pos) > radius) continue;
            int index = buildingIndexAt(tile);
            boolean seen = false;
            for (int h = 0; h < hits; h++) seen |= hit[h] == index;
            if (index < 0 || seen || buildings[index] == null || buildings[index].isHostileBuilding == hostile) continue;
            hit[hits++] = index;
            buildings[index].takeDamage(damage, kind);
        }
    }

    /** A new flame on a tile (its frames are loaded with the first one). */
    FlameColumn spawnFlame(int tile, String size) {
        if (flameBitmaps == null) flameBitmaps = bitmapLoader.loadFireColumn();
        int slot = freeSlot(flameColumnArray);
        if (flameBitmaps == null || flameBitmaps[0] == null || slot < 0) return null;
        TileMath m = tileMath();
        FlameColumn flame = new FlameColumn(fastRand, slot, m.tileXOfPos[tile] + 64, m.tileYOfPos[tile] + 32, 0, flameBitmaps, size, tile);
        flameColumnArray[slot] = flame;
        return flame;
    }

    /**
     * A flame plays its frames, looping its middle part while repeats remain, then dies out; a
     * building's flame dies out with the building's fire. Every dealDamageSpeed ticks it burns the
     * beings and the building on its tile, and now and then it spreads to a flammable neighbour.
     */
    void tickFlame(int i, FlameColumn flame) {
        if ("buildingflame".equals(flame.size)) {
            int index = buildingIndexAt(flame.pos);
            Building building = index >= 0 ? buildings[index] : null;
            if (building == null || !building.isAlive || !building.isOnFire) flame.repeatLoopPartThisOften = 0;
        }
        if (++flame.temp >= flame.timePerFrame) {
            flame.temp = 0;
            flame.currentFrame++;
            if (flame.currentFrame == flame.FrameAtWhichToDoANewLoop && flame.repeatLoopPartThisOften > 0) {
                flame.repeatLoopPartThisOften--;
                flame.currentFrame = flame.FrameAtWhichToRestartLoop;
            }
            if (flame.repeatLoopPartThisOften <= 0) flame.willSoonDie = true;
            if (flame.currentFrame >= flame.FlameBitmaps.length) flame.canBeDeleted = true;
            if (flame.doesTryToSpread && ++flame.tryToSpreadTemp >= flame.tryToSpreadSpeed) {
                flame.tryToSpreadTemp = 0;
                spreadFire(flame);
            }
        }
        if (flame.doesSmoke && ++flame.smokeTemp2 >= flame.smokeTickSpeed) {
            flame.smokeTemp2 = 0;
            flame.smokeFrame = (flame.smokeFrame + 1) % flame.smokeTempMax;
        }
        flame.dealDamageNow = ++flame.dealDamageTemp >= flame.dealDamageSpeed;
        if (flame.dealDamageNow) {
            flame.dealDamageTemp = 0;
            int damage = getDamage(zaInterface.DamageType.FLAME_TICK);
            if (flame.doesDealDamage) {
                for (int k = 0; k < activeBeingCount; k++) {
                    LivingBeing being = livingBeings[activeBeingIndices[k]];
                    if (being != null && being.isAlive && being.pos == flame.pos) being.takeDamage(damage, zaInterface.damageTypes.FIRE, 0f);
                }
            }
            int index = buildingIndexAt(flame.pos);
            if (flame.willKillBuildings && index >= 0 && buildings[index] != null) buildings[index].takeDamage(damage, zaInterface.damageTypes.FIRE);
        }
        if (flame.canBeDeleted) flameColumnArray[i] = null;
    }

    /** Fire reaches a random neighbour tile; a flammable building there catches fire once its ignitions run out. */
    void spreadFire(FlameColumn flame) {
        int tile = flame.pos + circleOfTilesSmall[fastRand.nextIntInRange(1, circleOfTilesSmall.length - 1)];
        if (tile < 0 || tile >= maptiles.length) return;
        int index = buildingIndexAt(tile);
        Building building = index >= 0 ? buildings[index] : null;
        if (building == null || !building.isAlive || building.isOnFire || !building.igniteAble || building.flammability <= 0) return;
        if (flame.onlyIgnitesTar && building.type != zaInterface.BuildingType.TAR_PIT) return;
        if (--building.canBeIgnitedThisManyTimesUntilItGoesUpInFlames <= 0) building.setOnFire();
    }

    /**
     * Logs roll by their own update; the tile they are on is worked out again when they enter one
     * (hasJustEnteredNextTile) from the tiles RollingLog counts rolled, and a log stops at the map's
     * edge or a tile that blocks walking. Their launch checks knock down the enemies on their tile; a
     * burning log lights the ground once.
     */
    void tickRollingLogs() {
        for (int i = 0; i < rollingLogsArray.length; i++) {
            RollingLog log = rollingLogsArray[i];
            if (log == null) continue;
            log.update();
            log.updateDrawPosition();
            if (log.hasJustEnteredNextTile) {
                log.hasJustEnteredNextTile = false;
                int tile = tileAlong(log.startPos, log.direction, log.tilesRolled);
                if (tile < 0 || maptiles[tile].isOffscreenTile || maptiles[tile].blocksWalking(buildings)) log.speed = 0;
                else log.pos = tile;
            }
            if (log.tryToLaunchBeingsNow) {
                log.tryToLaunchBeingsNow = false;
                for (int k = 0; k < activeBeingCount; k++) {
                    LivingBeing being = livingBeings[activeBeingIndices[k]];
                    if (being == null || !being.isAlive || being.hostility == logIsHostile[i] || being.pos != log.pos
                            || being.isCurrentlyLaunchedThroughAir) continue;
                    being.takeDamage(getDamage(zaInterface.DamageType.ROCK), zaInterface.damageTypes.MEELE, 0f);
                    being.updateLaunchable();
                    if (being.isAlive && being.launchable) launchBeing(being, log.direction, 1, 1);
                }
            }
            if (log.needsGroundFlame()) {
                spawnFlame(log.pos, "rollinglogflame");
                log.markGroundFlameCreated();
            }
            if (log.deleteNow) rollingLogsArray[i] = null;
        }
    }

    // --- buildings ---

    /** Every building's tick; what changes paths calls pathsChanged where it happens. */
    void tickBuildings() {
        for (int i = 0; i < buildings.length; i++) {
            if (buildings[i] != null) tickBuilding(i, buildings[i]);
        }
    }

    /**
     * A building's tick: its placement fall, its destruction (diffuse, then removal), shakes and
     * animation, and while it stands its fire, an enemy siege camp's engines, its tower shots and its log trap.
     */
    void tickBuilding(int i, Building b) {
        if (b.needsToStartFalling_Soon) {
            b.tickStartFalling();
        } else if (b.needsToSpawnFall) {
            if (++b.needsToSpawnFall_steps_temp >= b.needsToSpawnFall_steps_total) {
                b.needsToSpawnFall = false;
                b.hasFullyLanded = true;
                b.justFinishedSpawnFall = true;
                b.cachedSpawnFallOffset = 0;
                b.refreshSortedBuildingState();
            } else {
                b.cachedSpawnFallOffset = 150 - (int) (150 * Building.smoothstepScaled(0f, 150f, b.needsToSpawnFall_steps_temp));
            }
        }
        if (!b.isAlive && !b.needsToDiffuse && !b.finishedDiffuse && !b.mustBeDeletedSoon) {
            b.isOnFire = false;
            b.startDiffuse();
        }
        if (b.needsToDiffuse && b.initializedDiffuseIsDone) b.runDiffuse();
        if (b.mustBeDeletedSoon && (b.deleteNow || --b.timeUntilDeletion <= 0)) {
            removeBuilding(i, b);
            pathsChanged();
            return;
        }
        if (b.needsToShake) b.updateShake();
        if (b.isCurrentlyAnimated && b.animationBitmaps != null && ++b.animationTemp >= Math.max(1, b.animationSpeed)) {
            b.animationTemp = 0;
            b.advanceAnimationFrame();
        } else if ((b.isAnimated && !b.isTower || b.mustPlayAnimation) && !b.needsToDiffuse) {
            b.advanceFrame(b.animationSpeed);
        }
        if (b.isSplitAnimated && !b.bigBuildingAnimationIsDisabled && !b.needsToDiffuse) b.updateSplitFrame(Math.max(1, b.animationSpeed));
        if (b.needsToShootLaser) b.tickLaserShot();
        if (b.ticksSinceLastTowerShot_forBombTowerSmoke < Integer.MAX_VALUE) b.ticksSinceLastTowerShot_forBombTowerSmoke++;
        if (!b.isAlive || b.needsToDiffuse || b.mustBeDeletedSoon) return;
        if (b.isOnFire && !hasBuildingFlame(b.pos)) spawnFlame(b.pos, "buildingflame");
        if (b.isSiegeCampBuiltByEnemy) tickSiegeCamp(b);
        if (b.isTowerThatShoots && b.hasFullyLanded) towerTick(i, b);
        if (b.thisWallHasLogdropper) {
            if (b.logTrapIsFull) logTrapTick(b);
            else b.tickLogTrapRefill();
        }
    }

    boolean hasBuildingFlame(int pos) {
        for (FlameColumn flame : flameColumnArray) {
            if (flame != null && flame.pos == pos && "buildingflame".equals(flame.size)) return true;
        }
        return false;
    }

    /** A shooting tower waits out its reload, then fires at the nearest enemy in its range and waits again. */
    void towerTick(int i, Building b) {
        if (b.isWaiting) {
            if (--b.projectileWaitTemp <= 0) b.isWaiting = false;
            return;
        }
        LivingBeing target = null;
        int best = Integer.MAX_VALUE;
        for (int k = 0; k < activeBeingCount; k++) {
            LivingBeing being = livingBeings[activeBeingIndices[k]];
            if (being == null || !being.isAlive || being.hostility == b.isHostileBuilding || being.untargetableByWarriors
                    || !b.isInTowerRange(being.pos)) continue;
            int distance = tileDistance2(b.pos, being.pos);
            if (distance < best) {
                best = distance;
                target = being;
            }
        }
        if (target == null) return;
        int sx = tileMath().tileXOfPos[b.pos] + 64, sy = tileMath().tileYOfPos[b.pos] - 40;
        int tx = target.getFootPointX(), ty = target.getFootPointY();
        switch (b.type) {
            case WIZARD_TOWER_LASER: {
                int slot = freeSlot(laserArray);
                if (slot >= 0) {
                    laserArray[slot] = new Laser(fastRand, sx, sy, tx, ty, 10, target.placeInArray, target.randomIDOfThisBeing,
                            getDamage(zaInterface.DamageType.LASER), i);
                }
                b.needsToShootLaser = true;
                b.needsToShootLaserTemp = 12;
                break;
            }
            case BOMB_TOWER:
                b.ticksSinceLastTowerShot_forBombTowerSmoke = 0;
                shoot(b.isHostileBuilding, b.fractionColor, b.teamInt_siegecamponly, sx, sy, zaInterface.ProjectileType.PROJECTILE_BOMB,
                        tx, ty, i, 30, zaInterface.Direction.Down, target.randomIDOfThisBeing, target.placeInArray, target.pos);
                break;
            case WIZARD_TOWER_PYROMANIAC:
                shoot(b.isHostileBuilding, b.fractionColor, b.teamInt_siegecamponly, sx, sy, zaInterface.ProjectileType.PROJECTILE_FLAME,
                        tx, ty, i, 20, zaInterface.Direction.Down, target.randomIDOfThisBeing, target.placeInArray, target.pos);
                break;
            case WIZARD_TOWER_BASE:
            case WIZARD_CASTLE:
                shoot(b.isHostileBuilding, b.fractionColor, b.teamInt_siegecamponly, sx, sy, zaInterface.ProjectileType.PROJECTILE_PURPLE_BLAST,
                        tx, ty, i, 20, zaInterface.Direction.Down, target.randomIDOfThisBeing, target.placeInArray, target.pos);
                break;
            default:
                // the arrow launcher looses a volley of three
                for (int k = 0; k < 3; k++) {
                    shoot(b.isHostileBuilding, b.fractionColor, b.teamInt_siegecamponly, sx, sy, zaInterface.ProjectileType.PROJECTILE_ARROW,
                            tx, ty, i, 40, zaInterface.Direction.Down, target.randomIDOfThisBeing, target.placeInArray, target.pos);
                }
                break;
        }
        if (b.animationBitmaps != null && b.animationBitmaps.length > 1) {
            b.currentFrame = 0;
            b.isCurrentlyAnimated = true;
        }
        b.resetProjectileWait();
    }

    /**
     * A full log trap drops its logs when an enemy steps on a tile that triggers it or next to the
     * wall; it shows its empty frame (the odd id 261..267 plus one) until tickLogTrapRefill fills it.
     */
    void logTrapTick(Building b) {
        LivingBeing enemy = null;
        for (int k = 0; k < activeBeingCount && enemy == null; k++) {
            LivingBeing being = livingBeings[activeBeingIndices[k]];
            if (being != null && being.isAlive && being.hostility != b.isHostileBuilding
                    && (maptiles[being.pos].triggersThisLogdropperPos == b.pos || chebyshev(being.pos, b.pos) <= 1)) enemy = being;
        }
        if (enemy == null) return;
        if (rollingLogBitmaps == null) {
            rollingLogBitmaps = bitmapLoader.loadRollingLog();
            try {
                awaitLoaderIdle();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        zaInterface.Direction direction = towards(enemy.currentRow - tMap.rowOf[b.pos], enemy.currentCol - tMap.colOf[b.pos]);
        TileMath m = tileMath();
        for (int k = 0; k < Math.max(1, b.dropsThisManyLogs); k++) {
            int slot = freeSlot(rollingLogsArray);
            if (slot < 0) break;
            rollingLogsArray[slot] = new RollingLog(0, k * 8, rollingLogBitmaps, b.pos, 30f,
                    m.tileXOfPos[b.pos] + 64 - rollingLogBitmaps[0].getWidth() / 2, m.tileYOfPos[b.pos] + 16, 0, 1.0f,
                    direction, false, zaCamera.cameraX, zaCamera.cameraY);
            logIsHostile[slot] = b.isHostileBuilding;
        }
        b.logTrapIsFull = false;
        b.logTrapRefill_temp = Building.logTrapRefillSpeed;
        if (b.buildingIntOfThisLogdropper % 2 == 1) b.buildingIntOfThisLogdropper++;
        b.updateLogdropperDrawOffsets();
    }

    /**
     * A building leaves the map: its tiles are freed and redrawn. The caller has the path nodes made
     * again (pathsChanged): tickBuilding at once, eraseBuilding through reshapeWallsAround once the
     * wall pieces beside it are reshaped, so they are made once.
     */
    void removeBuilding(int index, Building b) {
        for (int pos = 0; pos < maptiles.length; pos++) {
            MapTile tile = maptiles[pos];
            if ((tile.hasBuilding && tile.iOfbuildingHere == index)
                    || (tile.hasCorrespondingBigBuilding && tile.posOfCorrespondingBigBuilding == b.pos)) {
                tile.clearBuilding();
                tMap.occupiedCells[pos] = false;
                refreshTile(pos, true, false);
            }
        }
        buildings[index] = null;
        ProceduralWaterRenderer.clearCachedState(tMap);
    }

    /**
     * The buildings changed (placed, removed, reshaped, restored): TileGrid's path nodes are made
     * again now and the path search's before its next search.
     */
    void pathsChanged() {
        tMap.rebuildNodes();
        if (aStar != null) aStar.nodesDirty = true;
    }

    // ---- touch and HUD controls ----

    /** The cheat menu's rows per tab (README: cheat menu): "kind value"; an empty row only highlights. */
    public static final String[][] CHEAT_ROWS = {
            {"hostile knight", "hostile maceman", "hostile spearman", "hostile archer", "hostile crossbowman",
                    "hostile knightonhorse", "hostile banditAxeman", "hostile banditSpearman", "hostile ulfhednar", "hostile goblin"},
            {"hostile giant", "hostile giantbear", "hostile mammoth", "hostile bear", "hostile wolf",
                    "hostile boar", "hostile lich", "hostile catapult", "hostile trebuchet", "hostile batteringRam"},
            {"own archer", "own crossbowman", "own knight", "own knightonhorse", "own spearman",
                    "own maceman", "own ladderman", "own armedVillager", "own peasant", "own ballista"},
            {"barrage PROJECTILE_COMET", "barrage PROJECTILE_COMETXL", "barrage PROJECTILE_COMETXXL", "barrage PROJECTILE_FLAME",
                    "barrage PROJECTILE_FIREARROW", "barrage PROJECTILE_ARROW", "barrage PROJECTILE_BOMB",
                    "barrage PROJECTILE_FIREBOMB", "barrage PROJECTILE_ROCK", "barrage PROJECTILE_BIGROCK"},
            {"bomb COMET", "bomb COMET_XL", "bomb COMET_XXL", "bomb BOMB", "bomb GAS_EXPLOSION", "bomb ROCK", "bomb BIG_ROCK", "", "", ""},
            {"damage 10", "damage 25", "damage 50", "damage 100", "damage 250", "damage 500", "damage 1000",
                    "lightning strike", "rain toggle", "gust now"},
            {"editor changemaptype", "editor increasemap", "brush size", "editor changestairtype", "", "", "", "", "", ""},
    };
    /** The editor's tile families: the map types row 0 of the editor tab steps through (grass, river water, shore). */
    static final int[][] EDITOR_MAP_TYPES = {{1, 2, 3, 4, 5, 6, 7, 8, 9, 10}, CostSource.RIVER_IDS, PresetProvider.variantsDefault};
    /** The menu groups of the map editor: while one is open a touch on the map paints with the brush. */
    static final EnumSet<BtnMenuGroup> EDITOR_GROUPS = EnumSet.of(BtnMenuGroup.CHANGE_MAP_TYPE, BtnMenuGroup.INCREASE_MAP,
            BtnMenuGroup.CHANGE_STAIR_TYPE, BtnMenuGroup.CHANGE_BUILDING_TYPE, BtnMenuGroup.CHANGE_BUILDING_TYPE_2,
            BtnMenuGroup.CHANGE_WALL_TYPE, BtnMenuGroup.CHANGE_PLANT_TYPE, BtnMenuGroup.CHANGE_TREE_TYPE, BtnMenuGroup.CHANGE_ROCK_TYPE);

    /** The graphics level of the options (0 low, 1 medium, 2 high); the renderers read it (the rain's drop count). */
    public int graphicsLevel = 2;
    /** Scroll mode (scrollButton): a touch on the map only moves the camera. */
    public boolean scrollMode;
    public boolean raining;
    public int cheatTab, cheatRow = -1, editorMapType;
    /**
     * True while the gesture that went down on a HUD button lasts; its moves do not reach the map,
     * but while a building is placed those off the buttons do (a building dragged from its button).
     */
    boolean touchOnHud;
    final FastRand weatherRand = new FastRand((int) System.nanoTime() ^ 0x5eed);
    float gust;
    int ticksToNextGust = 300, lightningFlash;
    /** The rain's sound (RAINSTORM): the voice of its loop and the token of its last request. */
    final VoiceOwner rainVoice = new VoiceOwner();
    /** Rain drops falling, their impacts and lightning strikes, in map pixels. */
    public final ArrayList<WeatherSprite> rainDrops = new ArrayList<>(), rainImpacts = new ArrayList<>();

    /** A drop (falling to toY) or an impact or strike (its frames once through). */
    public static final class WeatherSprite {
        public Bitmap[] frames;
        public int x, y, toY, frame, dx, dy;
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        if (!levelLoaded) return true;
        if (touchDialogBox(event)) return true;
        int action = event.getActionMasked();
        if (action == android.view.MotionEvent.ACTION_DOWN) {
            Btn btn = buttonAt((int) event.getX(), (int) event.getY());
            touchOnHud = btn != null;
            if (btn != null) {
                // A panel that takes no clicks still keeps the touch from the map.
                if (!btn.isNotSupposedToHaveAnyEffectOnClick) {
                    if (!btn.isUntSelectRelated_DontDeselectUponPressing) deselectUnits();
                    pressButton(btn);
                }
                return true;
            }
        } else if (touchOnHud && (placingType == null || buttonAt((int) event.getX(), (int) event.getY()) != null)) {
            if (action == android.view.MotionEvent.ACTION_UP || action == android.view.MotionEvent.ACTION_CANCEL) touchOnHud = false;
            return true;
        }
        return touchMap(event);
    }

    /** An open dialog box takes the touch first (true: taken); the story region says how. */
    boolean touchDialogBox(android.view.MotionEvent event) {
        return touchStory(event);
    }

    /**
     * The button of a shown group whose touch area holds (x, y) and that is drawn on top there:
     * from the top layer (hudLayer: an open menu over the bars and tools, the paused and options
     * panels over the menus) that draws a picture or a word at the point, the most specific one
     * (the smallest area: a button on its panel, a tool over the bottom bar's hotspots), then the
     * last drawn of equal ones. The top bar's stock, written over all, comes first; an area that
     * draws nothing there (a menu's background) takes the touch only where no drawn button holds
     * the point.
     */
    Btn buttonAt(int x, int y) {
        // while a building is placed its cancel button (neverdraw otherwise) is drawn and comes first
        if (placingType != null && buttons[549] != null && buttons[549].buttonRect.contains(x, y)) return buttons[549];
        Btn hit = null;
        int hitRank = 0;
        for (int i = buttons.length - 1; i >= 0; i--) {
            Btn btn = buttons[i];
            if (btn == null || !isGroupShown(btn.group) || !btn.buttonRect.contains(x, y)) continue;
            boolean drawn = btn.bitmap == emptyBitmap ? buttonWord(i) != null
                    : btn.bitmap != null && x >= btn.x && y >= btn.y && x < btn.x + btn.bitmap.getWidth() && y < btn.y + btn.bitmap.getHeight();
            // the top bar's stock (198 to 203) is written over all layers (drawEconomyHud)
            int rank = btn.name.startsWith("top_ui_pressed") ? 3 : drawn ? hudLayer(btn) : -1;
            if (hit == null || rank > hitRank || rank == hitRank && area(btn.buttonRect) < area(hit.buttonRect)) {
                hit = btn;
                hitRank = rank;
            }
        }
        return hit;
    }

    /** The HUD layer a button is drawn in: 0 the bars and tools (alwaysdraw), 1 the open menus, 2 the paused and options panels. */
    static int hudLayer(Btn btn) {
        return "alwaysdraw".equals(btn.group) ? 0 : btn.group.startsWith("ui_") ? 2 : 1;
    }

    static long area(android.graphics.Rect rect) {
        return (long) rect.width() * rect.height();
    }

    /** Pressing a button other than a unit-control one ends the unit selection. */
    void deselectUnits() {
        for (LivingBeing being : livingBeings) {
            if (being != null) being.selectedState = false;
        }
        showUnitOverview();
    }

    /** Does what the button's name says; false when no one knows the name. */
    boolean pressButton(Btn btn) {
        switch (btn.name) {
            case "pause":
                gamePaused = true;
                openGroups.add(BtnMenuGroup.UI_GAMEPAUSED);
                return true;
            case "resume":
                // an ended level keeps its end panel: checkLevelEnd left it open on a stopped simulation
                if (gameOver) return true;
                openGroups.remove(BtnMenuGroup.fromToken(btn.group));
                gamePaused = false;
                return true;
            case "restart":
            case "mainmenu":
                // Posted: the level view leaves the window, which must not happen inside its own touch.
                final boolean restart = btn.name.equals("restart");
                loopHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (restart) restartLevel();
                        else ((GameActivity) getContext()).leaveLevel();
                    }
                });
                return true;
            case "settings":
                openGroups.remove(BtnMenuGroup.UI_GAMEPAUSED);
                openGroups.add(BtnMenuGroup.UI_OPTIONS);
                showOptionStates();
                return true;
            case "return":
                openGroups.remove(BtnMenuGroup.UI_OPTIONS);
                openGroups.add(BtnMenuGroup.UI_GAMEPAUSED);
                return true;
            case "speedbutton":
                gameSpeed = gameSpeed % 3 + 1;
                btn.bitmap = gameSpeed == 1 ? button_fastforward_1_flagstyle_dark
                        : gameSpeed == 2 ? button_fastforward_2_flagstyle_dark : button_fastforward_3_flagstyle_dark;
                return true;
            case "toggle music":
                setMusicEnabled(!isMusicEnabled());
                showOptionStates();
                return true;
            case "toggle sounds":
                setSoundsEnabled(!areSoundsEnabled());
                showOptionStates();
                return true;
            case "graphic_options_0":
            case "graphic_options_1":
            case "graphic_options_2":
                graphicsLevel = btn.name.charAt(btn.name.length() - 1) - '0';
                showOptionStates();
                return true;
            case "open cheat menu":
                if (openGroups.remove(BtnMenuGroup.CHEAT_MENU)) {
                    selectCheatRow(-1);
                } else {
                    openGroups.add(BtnMenuGroup.CHEAT_MENU);
                }
                btn.bitmap = openGroups.contains(BtnMenuGroup.CHEAT_MENU) ? button_godhand_highlighted : button_godhand;
                return true;
            case "rain":
                raining = !raining;
                return true;
            case "scrollButton":
                scrollMode = !scrollMode;
                btn.bitmap = scrollMode ? scrollButton_highlighted : scrollButton;
                return true;
            default:
                if (btn.name.startsWith("set cheat tab to ")) {
                    cheatTab = Integer.parseInt(btn.name.substring("set cheat tab to ".length()));
                    buttons[309].bitmap = ui_left_cheatmenu_tabbuttons[cheatTab];
                    selectCheatRow(-1);
                    return true;
                }
                if (btn.name.startsWith("cheat button row")) {
                    pressCheatRow(Integer.parseInt(btn.name.substring("cheat button row".length())));
                    return true;
                }
                return pressOtherButton(btn);
        }
    }

    /** The building, people and resource buttons, then the unit and flag buttons, are pressed here; false: unknown. */
    boolean pressOtherButton(Btn btn) {
        if (pressBuildingButton(btn)) return true;
        if (pressUnitButton(btn)) return true;
        return false;
    }

    /** The options' bitmaps: music and sounds on or off, the checked graphics level. */
    void showOptionStates() {
        buttons[136].bitmap = com.brinovik.brinovik.audio.AAudioMediaPlayer.focusState.enabled ? musicon : musicoff;
        buttons[138].bitmap = FastAudioPlayer.getInstance().enabled ? audioon : audiooff;
        for (int i = 0; i < 3; i++) buttons[204 + i].bitmap = i == graphicsLevel ? checkmark_full : checkmark_empty;
    }

    /** The same level again with the same settings, as the program opens levels; its enemy lords come back by name and colour. */
    void restartLevel() {
        ArrayList lords = new GameSaveSnapshot(this, enemyLords).createRestartLords(res);
        ((GameActivity) getContext()).startLevel(currentlevel, currentLevelAlias, difficultyLevel, resourceLevel, tradingLevel,
                eventFrequencyLevel, lords);
    }

    /** Highlights cheat row (-1: none); the armed row and the editor's groups go with the old one. */
    void selectCheatRow(int row) {
        cheatRow = row;
        openGroups.removeAll(EDITOR_GROUPS);
        gameDrawer.drawingEnabled = false;
        for (int i = 0; i < 10; i++) {
            buttons[316 + i].bitmap = i == row ? ui_left_cheatmenu_singlebutton_highlighted : ui_left_cheatmenu_singlebutton;
        }
    }

    /** A cheat row: spawns, weather and the editor act now; barrages, bombs, damage and lightning wait for a touch on the map. */
    void pressCheatRow(int row) {
        String[] what = CHEAT_ROWS[cheatTab][row].split(" ");
        BtnMenuGroup editing = what[0].equals("editor") ? BtnMenuGroup.fromToken(what[1]) : null;
        if (editing == BtnMenuGroup.CHANGE_MAP_TYPE && openGroups.contains(editing)) {
            editorMapType = (editorMapType + 1) % EDITOR_MAP_TYPES.length;
        }
        selectCheatRow(row);
        switch (what[0]) {
            case "hostile":
            case "own":
                boolean hostile = what[0].equals("hostile");
                spawnWaveUnit(zaInterface.UnitType.valueOf(what[1]), currentlevel,
                        hostile ? zaInterface.Direction.Right : zaInterface.Direction.Left, spawnedSiegeWaves, hostile, hostile,
                        hostile ? findSiegeAttackTarget(-1, difficultyLevel, currentlevel) : -1, false,
                        new ArrayList<zaInterface.UnitType>(), 0, 0, difficultyLevel, false);
                break;
            case "rain":
                raining = !raining;
                break;
            case "gust":
                startGust(1f);
                break;
            case "brush":
                brushsize = (brushsize + 1) % 12;
                break;
            case "editor":
                openGroups.add(editing);
                gameDrawer.drawingEnabled = true;
                break;
        }
    }

    /** The armed cheat row at map tile pos; false for a row that does not wait for a touch on the map. */
    boolean cheatAtTile(int pos) {
        String[] what = CHEAT_ROWS[cheatTab][cheatRow].split(" ");
        MapTile tile = maptiles[pos];
        switch (what[0]) {
            case "barrage":
                putInFreeSlot(projectileSpawnSpotArray, new ProjectileSpawnSpot(zaInterface.ProjectileType.valueOf(what[1]), pos, pos, 32));
                break;
            case "bomb":
                // the player's bomb: it spares the player's side, whatever the slot's last bomb was
                int slot = putInFreeSlot(atomicBombArray, new AtomicBomb(pos, tile.x + tileWidth / 2, tile.y + tileHeight / 2, zaInterface.DamageType.valueOf(what[1])));
                if (slot >= 0) bombIsHostile[slot] = false;
                break;
            case "damage":
                // CLICK_DMG: whatever stands on the touched tile.
                int amount = Integer.parseInt(what[1]);
                for (LivingBeing being : livingBeings) {
                    if (being != null && being.isAlive && being.pos == pos) being.takeDamage(amount, zaInterface.damageTypes.MEELE, 0f);
                }
                Building building = tMap.getBuildingAt(pos);
                if (building != null) building.takeDamage(amount, zaInterface.damageTypes.MEELE);
                break;
            case "lightning":
                strikeLightning(tile.x + tileWidth / 2, tile.y + tileHeight / 2);
                break;
            default:
                return false;
        }
        return true;
    }

    /** Puts item in the array's first empty slot (freeSlot) and returns that slot; -1 (and nothing put) when full. */
    static <T> int putInFreeSlot(T[] array, T item) {
        int slot = freeSlot(array);
        if (slot >= 0) array[slot] = item;
        return slot;
    }

    /** The map tile under view point (x, y) (the diamonds makeMap lays out), or -1 off the map. */
    int tileAt(int x, int y) {
        float across = (x + zaCamera.cameraX - gridSide * tileWidth / 2f) / tileWidth, down = (y + zaCamera.cameraY) / (float) tileHeight;
        int col = (int) Math.floor(down + across), row = (int) Math.floor(down - across);
        return col < 0 || row < 0 || col >= gridSide || row >= gridSide ? -1 : row * gridSide + col;
    }

    /**
     * A touch on no button: in scroll mode only the camera; else the armed cheat row, the map
     * editor's brush, then placement and orders, and last the camera drag.
     */
    boolean touchMap(android.view.MotionEvent event) {
        int action = event.getActionMasked();
        int x = (int) event.getX(), y = (int) event.getY();
        if (action == android.view.MotionEvent.ACTION_DOWN) {
            zaCamera.startPressX = x + zaCamera.cameraX;
            zaCamera.startPressY = y + zaCamera.cameraY;
        }
        if (!scrollMode) {
            int pos = tileAt(x, y);
            if (action == android.view.MotionEvent.ACTION_DOWN && cheatRow >= 0 && pos >= 0 && cheatAtTile(pos)) return true;
            for (BtnMenuGroup group : openGroups) {
                if (EDITOR_GROUPS.contains(group)) {
                    brushStroke(group, pos, action);
                    return true;
                }
            }
            if (touchMapForOrders(event)) return true;
        }
        if (action == android.view.MotionEvent.ACTION_MOVE) {
            zaCamera.cameraX = Math.max(0, Math.min(gridSide * tileWidth - getWidth(), zaCamera.startPressX - x));
            zaCamera.cameraY = Math.max(0, Math.min(gridSide * tileHeight - getHeight(), zaCamera.startPressY - y));
            invalidate();
        }
        return true;
    }

    /** Building placement, then selection and orders take map touches here first; true: taken. */
    boolean touchMapForOrders(android.view.MotionEvent event) {
        if (touchMapForBuilding(event)) return true;
        if (touchUnitsOnMap(event)) return true;
        return false;
    }

    /**
     * One step of a map-editor stroke at tile pos: the brush's tiles not yet visited in this stroke
     * are painted (map and stair types) or raised (increasemap); the lift posts the stroke's reset.
     */
    void brushStroke(BtnMenuGroup group, int pos, int action) {
        BrushState stroke = brushTool.state;
        if (action == android.view.MotionEvent.ACTION_UP || action == android.view.MotionEvent.ACTION_CANCEL) {
            loopHandler.post(new DeferredTask(1, new GameHolder(this)));
            return;
        }
        if (pos < 0) return;
        if (stroke.anchor == null) {
            stroke.anchor = maptiles[pos];
            stroke.anchorIndex = pos;
        }
        int[] tiles = group == BtnMenuGroup.CHANGE_STAIR_TYPE ? PresetProvider.slopeIdsA
                : group == BtnMenuGroup.CHANGE_MAP_TYPE ? EDITOR_MAP_TYPES[editorMapType] : null;
        for (int offset : BrushTools.brushTiles(brushsize, this)) {
            int at = pos + offset;
            if (!tMap.isInBounds(at) || !stroke.visited.add(at)) continue;
            if (group == BtnMenuGroup.INCREASE_MAP) {
                BrushTools.raiseTile(at, this);
                stroke.lastValue = maptiles[at].heightLevel;
            } else if (tiles != null) {
                BrushTools.paintRandomTile(this, at, tiles);
                stroke.lastValue = tMap.tileIds[at];
            }
            stroke.stepCount++;
        }
        invalidate();
    }

    /** Per tick: the rain eases in or out, drops fall and splash, lightning strikes in heavy rain, gusts of wind blow. */
    void tickWeather() {
        rainStrength = Math.max(0f, Math.min(1f, rainStrength + (raining ? 1f : -1f) / 120f));
        playRainLoop();
        float calm = 0.1f + 0.4f * rainStrength;
        if (--ticksToNextGust <= 0) startGust(0.4f + 0.6f * weatherRand.nextFloat());
        gust *= 0.99f;
        for (MapTile tile : maptiles) {
            if (tile.hasGustOfWind) tile.advanceGust(windGustBitmaps.length);
        }
        windSpeed = Math.min(1f, calm + gust * (1f - calm));
        Building.updateProceduralWindCoefficients(windSpeed, gust, rainStrength);
        for (Building building : buildings) {
            if (building != null && building.isAlive && building.hasFlagDrawnOnIt) building.advanceWindyFlag(windSpeed);
        }
        // Drops: more on higher graphics levels; faster frames in stronger wind.
        Bitmap[] dropFrames = windSpeed < 0.33f ? rainDropBitmaps : windSpeed < 0.66f ? rainDropBitmaps_medium : rainDropBitmaps_fast;
        int newDrops = Math.round(rainStrength * (1 + 2 * graphicsLevel));
        for (int i = 0; i < newDrops && dropFrames != null; i++) {
            WeatherSprite drop = new WeatherSprite();
            drop.frames = dropFrames;
            drop.x = zaCamera.cameraX + weatherRand.nextIntInRange(-100, Math.max(0, getWidth()));
            drop.y = zaCamera.cameraY - weatherRand.nextIntInRange(0, 100);
            drop.toY = zaCamera.cameraY + weatherRand.nextIntInRange(0, Math.max(0, getHeight()));
            drop.dx = Math.round(windSpeed * 6f);
            drop.dy = weatherRand.nextIntInRange(14, 22);
            drop.frame = weatherRand.nextIntInRange(0, 3);
            rainDrops.add(drop);
        }
        for (int i = rainDrops.size() - 1; i >= 0; i--) {
            WeatherSprite drop = rainDrops.get(i);
            drop.x += drop.dx;
            drop.y += drop.dy;
            drop.frame++;
            if (drop.y >= drop.toY) {
                rainDrops.remove(i);
                splash(drop.x, drop.toY);
            }
        }
        for (int i = rainImpacts.size() - 1; i >= 0; i--) {
            WeatherSprite impact = rainImpacts.get(i);
            if (++impact.frame >= impact.frames.length * 2) rainImpacts.remove(i);
        }
        if (lightningFlash > 0) lightningFlash -= 15;
        if (rainStrength > 0.8f && weatherRand.nextIntInRange(0, 599) == 0) {
            strikeLightning(zaCamera.cameraX + weatherRand.nextIntInRange(0, Math.max(0, getWidth())),
                    zaCamera.cameraY + weatherRand.nextIntInRange(0, Math.max(0, getHeight())));
        }
    }

    /**
     * The rain's loop: while rain falls, RAINSTORM plays over the screen again each time its voice
     * has ended. Each request takes a new token, so a voice of an older request that was still
     * loading is stopped when it comes (FastAudioPlayer.setHandleVoice).
     */
    void playRainLoop() {
        VoiceHandle handle = new VoiceHandle();
        handle.owner = rainVoice;
        synchronized (rainVoice.voiceLock) {
            if (rainStrength == 0f || !FastAudioPlayer.isVoiceFinished(rainVoice.activeVoice)) return;
            handle.token = ++rainVoice.voiceToken;
        }
        playSound(zaInterface.SoundType.RAINSTORM, zaCamera.cameraX + getWidth() / 2f, zaCamera.cameraY + getHeight() / 2f, 1f, handle);
    }

    /** A gust of the given strength: the wind rises and a band of eight map rows sways. */
    void startGust(float strength) {
        gust = Math.max(gust, strength);
        ticksToNextGust = Math.round(weatherRand.nextIntInRange(240, 900) * (1f - 0.5f * rainStrength));
        int firstRow = weatherRand.nextIntInRange(0, gridSide - 8);
        for (int pos = firstRow * gridSide; pos < (firstRow + 8) * gridSide; pos++) maptiles[pos].applyGust(strength);
    }

    /** A drop lands at map point (x, y): on the building standing there, on water, or on the ground. */
    void splash(int x, int y) {
        int pos = tileAt(x - zaCamera.cameraX, y - zaCamera.cameraY);
        if (pos < 0) return;
        WeatherSprite impact = new WeatherSprite();
        impact.x = x;
        impact.y = y;
        Building building = tMap.getBuildingAt(pos);
        if (building != null && building.isAlive && !building.dontDoRainImpacts && graphicsLevel > 0) {
            impact.x = building.computeRainImpactX();
            impact.y = building.computeRainImpactY();
            impact.frames = rainImpactsOnBuilding[weatherRand.nextIntInRange(0, 4)];
            if (impact.y < 0) return;
        } else if (TileGrid.contains(CostSource.RIVER_IDS, tMap.tileIds[pos]) || TileGrid.contains(PresetProvider.waterlikeIds, tMap.tileIds[pos])) {
            impact.frames = weatherRand.nextBoolean() ? raindDropImpactBitmaps_water : raindDropImpactBitmaps_water_v2;
        } else {
            impact.frames = rainImpactsOnGround[weatherRand.nextIntInRange(0, 3)];
        }
        if (impact.frames != null) rainImpacts.add(impact);
    }

    /** Lightning at map point (x, y): its sound and impact frames there and a flash over the map. */
    void strikeLightning(int x, int y) {
        lightningFlash = 180;
        playSound(zaInterface.SoundType.WEATHER_LIGHTNING_STRIKE, x, y);
        if (lightning_impact_bitmaps == null) return;
        WeatherSprite strike = new WeatherSprite();
        strike.frames = lightning_impact_bitmaps;
        strike.x = x - lightning_impact_bitmaps[0].getWidth() / 2;
        strike.y = y - lightning_impact_bitmaps[0].getHeight();
        rainImpacts.add(strike);
    }

    /** The weather over the map: impacts, drops, then the lightning's flash. */
    void drawWeather(Canvas canvas) {
        int camX = zaCamera.cameraX, camY = zaCamera.cameraY;
        for (WeatherSprite impact : rainImpacts) {
            Bitmap bitmap = impact.frames[Math.min(impact.frame / 2, impact.frames.length - 1)];
            if (bitmap != null) canvas.drawBitmap(bitmap, impact.x - camX, impact.y - camY, null);
        }
        for (WeatherSprite drop : rainDrops) {
            Bitmap bitmap = drop.frames[drop.frame % drop.frames.length];
            if (bitmap != null) canvas.drawBitmap(bitmap, drop.x - camX, drop.y - camY, null);
        }
        if (lightningFlash > 0) canvas.drawColor(Color.argb(Math.min(255, lightningFlash), 255, 255, 255));
    }

    // ---- story and tutorial ----

    /**
     * The story chains of the tutorial levels: after the level's opening box (openingDialogId) the
     * entries follow in order, each "event box pointer [goals]" ("-" for none). An entry whose event
     * is "-" opens as soon as the box before it closes; the others open when onTutorialEvent gets
     * their event, even over a box that is still open. An entry shows its box (the factory's
     * follow-ups come after it) and its Highlighter pointer, which stays until the next entry opens,
     * and adds the objective circles (ProgressCircle types) its goals name.
     */
    static final String[][] STORY_CHAINS = {
            {"tutorial_walllevel",
                    "- tutorial_box_2 -",
                    "- tutorial_box_5_constructTheWoodcutter tutorial_hammer_2",
                    "woodcutterplaced tutorial_box_6_woodcutterplaced -",
                    "lumberjack_has_planks tutorial_box_7_lumberjack_has_planks tutorial_hammer_1",
                    "storageplaced tutorial_box_8_storageplaced tutorial_hammer_3",
                    "granaryplaced tutorial_clickTheGranarySire tutorial_clickGranary_arrowtype",
                    "granaryclicked - tutorial_hammer_4",
                    "hunterplaced tutorial_box_11_hunterplaced -",
                    "hunterreturnedwithmeat tutorial_box_11point5_hunterreturnedwithmeat tutorial_hammer_5 tutorial_meat,tutorial_apples",
                    "appleOrchardplaced tutorial_box_12_appleOrchardplaced tutorial_hammer_6",
                    "housePlaced tutorial_housePlaced -",
                    "collectedthefood tutorial_box_14_collectedthefood -",
                    "- tutorial_box_15_whatANiceWayToEndTheDay -"},
            {"banditCanyon",
                    "- use_multiple_select -",
                    "usedManySelect canyon_tutorial_usedManySelect -",
                    "- tutorial_canyon_pannedToLog tutorial_deleteLog_arrowtype",
                    "deletedlog tutorial_canyon_deletedlog -",
                    "- tutorial_canyon_banditDemandsFee -",
                    "- tutorial_canyon_banditDemandsFee_part2 -",
                    "- tutorial_canyon_banditDemandsFee_kingsResponse -",
                    "- tutorial_canyon_startwolfviolence -",
                    "killing_wolves good_job_on_killing_wolves -",
                    "- tutorial_canyon_banditsFlee -",
                    "- canyon_tutorial_banditSaysByeInBoat -"},
    };
    /**
     * What each Highlighter type points at: a button slot (a type ending in "_" stands for its
     * numbered steps), a building type (the arrow types, above the first such building) or the
     * king. The hammer is the bottom bar's middle button (it opens the build panel), the swords
     * its left one (the soldier panel), the people menu the top bar's peasants.
     */
    static final String[] POINTER_TARGETS = {
            "tutorial_hammer_ 7", "tutorial_people_0 202", "tutorial_taxes 81", "tutorial_barrackButton_1 9",
            "tutorial_recruit_archer 55", "tutorial_axe_secondmenu_ 29", "tutorial_axe_thirdmenu_0 254",
            "tutorial_openbread_secondmenu_ 157", "tutorial_openbread_thirdmenu_0 159", "tutorial_axe_ 141",
            "tutorial_bread_ 128", "tutorial_bow_ 142", "tutorial_houseIcon_ 188", "tutorial_wallIcon_ 5", "tutorial_spike_0 149",
            "tutorial_storage 25", "tutorial_woodcutter 26", "tutorial_quarry 27", "tutorial_granary 30", "tutorial_wheatfarm 31",
            "tutorial_windmill 32", "tutorial_bakery 33", "tutorial_hunterhut 34", "tutorial_barracks 35", "tutorial_armory 36",
            "tutorial_bowmaker 38", "tutorial_appleOrchard 74", "tutorial_fishingstation 72", "tutorial_house 20", "tutorial_well 21",
            "tutorial_tavern 22", "tutorial_church 23", "tutorial_hops_farm 251", "tutorial_brewery 252", "tutorial_chandler 253",
            "tutorial_tarfarm 257", "tutorial_woodentower 43", "tutorial_woodenwall 41", "tutorial_tar 152",
            "tutorial_clickGranary_arrowtype GRANARY", "tutorial_deleteLog_arrowtype LOG_BIG", "clickInn_arrowtype INN",
            "clickGate_arrowtype GATE", "narrowhighsore_highlighterForLogdropper LOG_DROPPER", "tutorial_selectKing_arrowtype king",
    };
    /** The event a tutorial objective circle raises when full; the food circles (requiresAllToBeFullForDeletion) only all together. */
    static final String[] TUTORIAL_GOAL_EVENTS = {
            "tutorial_wood collectedthewood", "tutorial_stone stoneforbridgeisgathered", "tutorial_bread collectedtheBread",
            "tutorial_gold collectedtheGold", "tutorial_bows bowsCollected", "tutorial_wolves killing_wolves",
            "tutorial_apples collectedthefood", "tutorial_meat collectedthefood", "tutorial_cheese collectedthefood",
    };
    /** What a pan box's name pans to ("…panTo<word>…", "…panedback" to the castle): word prefix, then what. */
    static final String[] PAN_TARGETS = {"logdroppers LOG_DROPPER", "log LOG_BIG", "fishingspot water", "bridge BRIDGE",
            "stone CLIFF_ROCK", "castle castle"};
    static final java.util.regex.Pattern PAN_NAME = java.util.regex.Pattern.compile("pann?e?d?(?:back)?to([a-z]+)|panedback");
    /** Ticks a pan box takes to move the camera to its place. */
    static final int PAN_TICKS = 60;

    /** The story has started (the opening box opened); storyStep is the chain entry opened last (-1: none yet). */
    public boolean storyStarted;
    public int storyStep = -1;
    /** The camera's pan: from, to and ticks left; the being it follows (-1: none) and where it last put the camera. */
    int panFromX, panFromY, panToX, panToY, panTicksLeft, followedBeing = -1, followedCameraX, followedCameraY;
    /** The building the arrow pointer points at (-1: none), drawn highlighted. */
    int pointedBuilding = -1;
    /** Tutorial circles whose event the story chain has taken. */
    final boolean[] tutorialGoalReported = new boolean[progressCircles.length];
    /** The gesture that went down on the dialog box belongs to it. */
    boolean touchOnDialogBox;
    /** Where the finger went down on the inn during an offer (innTouchX -1: elsewhere, or it has moved away since). */
    int innTouchX = -1, innTouchY;

    /** The story chain of this level (entries after the alias), or null. */
    String[] storyChain() {
        for (String[] chain : STORY_CHAINS) {
            if (currentLevelAlias != null && chain[0].equals(currentLevelAlias.name())) return Arrays.copyOfRange(chain, 1, chain.length);
        }
        return null;
    }

    /**
     * A game event the story may wait for. Event names are the suffixes of the box ids that tell of
     * them ("woodcutterplaced" for tutorial_box_6_woodcutterplaced, "housePlaced" for
     * tutorial_housePlaced, "usedManySelect", "deletedlog", ...), and "granaryplaced" and
     * "granaryclicked", which no box id names. When the next entry of the level's story chain
     * (STORY_CHAINS) waits for this event it opens; otherwise nothing happens.
     */
    public void onTutorialEvent(String event) {
        String[] chain = storyChain();
        if (chain == null || storyStep + 1 >= chain.length) return;
        if (chain[storyStep + 1].split(" ")[0].equals(event)) openStoryEntry(++storyStep);
    }

    /** After a story box closes: the next entry opens now when it waits for no event. */
    void continueStory() {
        String[] chain = storyChain();
        if (chain != null && storyStep + 1 < chain.length && chain[storyStep + 1].startsWith("- ")) openStoryEntry(++storyStep);
    }

    void openStoryEntry(int step) {
        String[] entry = storyChain()[step].split(" ");
        setPointer(entry[2]);
        if (!entry[1].equals("-")) openDialogBox(entry[1]);
        for (String goal : entry.length > 3 ? entry[3].split(",") : new String[0]) {
            int i = freeSlot(progressCircles);
            if (i >= 0) progressCircles[i] = new ProgressCircle(i, objectiveCircleSize(), -1, goal);
        }
    }

    /**
     * Opens box id (DialogboxFactory.createDialogbox, centred, its face from dialogBoxBitmaps) over
     * any other (over the inn's box the travellers' offer begins, as when it closes); a pan box
     * moves the camera to what it names. False for an id the factory does not
     * know (it logs it): then nothing opens.
     */
    public boolean openDialogBox(String id) {
        Dialogbox_big box = new DialogboxFactory(dialogBoxWidth, (int) dialogBoxHeight, getContext(), res, dialogBoxBitmaps,
                screenWidth, screenHeight, dialogboxtextSize).createDialogbox(id);
        if (box == null) return false;
        if (currentDialogBox != null && currentDialogBox.boxName.startsWith(INN_BOX)) beginInnOffer();
        currentDialogBox = box;
        followedBeing = -1;
        java.util.regex.Matcher pan = PAN_NAME.matcher(id.toLowerCase(Locale.ROOT));
        if (pan.find()) panCameraTo(pan.group(1) == null ? "castle" : pan.group(1));
        return true;
    }

    /** A tap on the box: the whole page at once while it types, then the next page, and at the end its follow-up or close. */
    void tapDialogBox() {
        Dialogbox_big box = currentDialogBox;
        if (!box.canBeSkippedNow) box.showAllText();
        else if (!box.advanceToNextPage()) finishDialogBox();
    }

    /**
     * The box closes: its follow-up opens ("null": none, an unknown id opens nothing), the camera
     * follows the woodcutter when the box says so; an inn box leaves the travellers' offer standing,
     * another lets the story go on.
     */
    void finishDialogBox() {
        Dialogbox_big box = currentDialogBox;
        currentDialogBox = null;
        if (box.startCameraFollowWoodcutterUponFinishing) followWoodcutter();
        if (!"null".equals(box.nameOfFollowingDialogBox) && openDialogBox(box.nameOfFollowingDialogBox)) return;
        if (box.boxName.startsWith(INN_BOX)) {
            beginInnOffer();
        } else {
            continueStory();
        }
    }

    /** The travellers' offer stands INN_OFFER_TICKS, the inn's arrow over the pointer it replaces. */
    void beginInnOffer() {
        innOfferTicks = INN_OFFER_TICKS;
        pointerBeforeInn = currentHighlighter == null ? null : currentHighlighter.type;
        setPointer("clickInn_arrowtype");
    }

    /**
     * The story's part of the dispatch, first for every touch: while a box is open a touch goes to
     * it, but one of a box that allowsButtonPress that lands off the box goes on to the buttons and
     * the map. A touch that goes on past a button tells the tutorial pointer which button it was; a
     * tap on the inn while travellers offer themselves hires them when the finger lifts.
     */
    boolean touchStory(android.view.MotionEvent event) {
        int action = event.getActionMasked();
        if (action != android.view.MotionEvent.ACTION_DOWN) {
            boolean taken = touchOnDialogBox;
            // the inn hires on a tap: the finger lifted where it went down; a drag from it pans
            if (Math.hypot(event.getX() - innTouchX, event.getY() - innTouchY) > android.view.ViewConfiguration.get(getContext()).getScaledTouchSlop()) innTouchX = -1;
            if (action == android.view.MotionEvent.ACTION_UP && innTouchX >= 0 && innOfferTicks > 0) {
                hireInnTravelers();
                taken = true;
            }
            if (action == android.view.MotionEvent.ACTION_UP || action == android.view.MotionEvent.ACTION_CANCEL) touchOnDialogBox = false;
            return taken;
        }
        int x = (int) event.getX(), y = (int) event.getY();
        Dialogbox_big box = currentDialogBox;
        innTouchX = -1;
        touchOnDialogBox = box != null && (!box.allowsButtonPress || box.dialogBitmap != null && dialogBoxArea(box).contains(x, y));
        if (touchOnDialogBox) {
            tapDialogBox();
            return true;
        }
        Btn btn = buttonAt(x, y);
        if (btn != null && !btn.isNotSupposedToHaveAnyEffectOnClick) tutorialButtonPressed(btn);
        if (btn == null && innOfferTicks > 0 && innAt(x, y)) {
            innTouchX = x;
            innTouchY = y;
        }
        int pos = btn == null ? tileAt(x, y) : -1;
        int at = pos < 0 ? -1 : buildingIndexAt(pos);
        if (at >= 0 && buildings[at] != null && buildings[at].type == zaInterface.BuildingType.GRANARY) onTutorialEvent("granaryclicked");
        return touchOnDialogBox;
    }

    /**
     * A button pressed under a hand pointer: its own button moves it on to its follow-up (or, at
     * the last step, pulses); a menu button (its name without "Button": "axe", "bread_second", ...)
     * moves it as ArmyPresets.nextTutorialStep says.
     */
    void tutorialButtonPressed(Btn btn) {
        Highlighter h = currentHighlighter;
        if (h == null || h.isArrowType) return;
        String target = pointerTarget(h.type);
        if (target != null && target.matches("\\d+") && buttons[Integer.parseInt(target)] == btn) {
            if ("null".equals(h.followUpHighlighter)) h.addTapPulse();
            else setPointer(h.followUpHighlighter);
            return;
        }
        String menu = btn.name.endsWith("Button") ? btn.name.substring(0, btn.name.length() - "Button".length()) : btn.name;
        String next = ArmyPresets.nextTutorialStep(h.type, menu);
        if (next != null) setPointer(next);
    }

    /** What a Highlighter type points at (POINTER_TARGETS), or null. */
    static String pointerTarget(String type) {
        for (String entry : POINTER_TARGETS) {
            String key = entry.substring(0, entry.indexOf(' '));
            if (type.equals(key) || key.endsWith("_") && type.startsWith(key)) return entry.substring(entry.indexOf(' ') + 1);
        }
        return null;
    }

    /**
     * The pointer becomes a Highlighter of this type ("-" or "null": none) at what it points to: a
     * hand at the middle of its button (dragging onto the map for a building's button), or an arrow
     * over its building, which is drawn highlighted.
     */
    void setPointer(String type) {
        if (pointedBuilding >= 0 && buildings[pointedBuilding] != null) buildings[pointedBuilding].setNeedsToBeHighlighted(false);
        pointedBuilding = -1;
        currentHighlighter = null;
        if (type == null || type.equals("-") || type.equals("null")) return;
        String target = pointerTarget(type);
        Btn btn = target != null && target.matches("\\d+") ? buttons[Integer.parseInt(target)] : null;
        String action = btn == null ? null : BUTTON_TABLE.get(btn.name);
        boolean buildingButton = action != null && action.startsWith("build ");
        // a bottom bar's hotspot shows its word at its top (drawButtonWords): the tools drawn over the rest take their taps
        boolean wordOnTop = btn != null && btn.bitmap == emptyBitmap && "alwaysdraw".equals(btn.group) && HUD_WORDS.containsKey(btn.name);
        currentHighlighter = new Highlighter(btn == null ? 0 : btn.buttonRect.centerX(),
                btn == null ? 0 : wordOnTop ? btn.buttonRect.top + Math.max(10, dialogboxtextSize) * 17 / 20 : btn.buttonRect.centerY(), type,
                buildingButton ? "built_" + btn.name : null);
        aimArrowPointer();
    }

    /** Keeps an arrow pointer over its building (or the king) where the camera shows it. */
    void aimArrowPointer() {
        Highlighter h = currentHighlighter;
        String target = h == null || !h.isArrowType ? null : pointerTarget(h.type);
        if (target == null) return;
        int x, y;
        if (target.equals("king")) {
            if (levelKing == null || !levelKing.isAlive) return;
            x = (int) levelKing.x - zaCamera.cameraX;
            y = (int) levelKing.y - zaCamera.cameraY;
        } else {
            if (pointedBuilding < 0 || buildings[pointedBuilding] == null || !buildings[pointedBuilding].isAlive) {
                pointedBuilding = firstBuilding(target);
                if (pointedBuilding < 0) return;
                buildings[pointedBuilding].setNeedsToBeHighlighted(true);
            }
            android.graphics.Rect box = screenBoxOf(buildings[pointedBuilding]);
            x = box.centerX();
            y = box.top;
        }
        Bitmap arrow = highlighter_arrow_bitmaps != null && highlighter_arrow_bitmaps.length > 0 ? highlighter_arrow_bitmaps[0] : null;
        h.x = x - (arrow == null ? 0 : arrow.getWidth() / 2);
        h.y = y - (arrow == null ? 0 : arrow.getHeight());
    }

    /** The first standing building whose type name starts with prefix, or -1. */
    int firstBuilding(String prefix) {
        for (int i = 0; i < buildings.length; i++) {
            Building b = buildings[i];
            if (b != null && b.isAlive && b.type.name().startsWith(prefix)) return i;
        }
        return -1;
    }

    /**
     * Per tick: the level's story starts with its opening box; the camera pans or follows; the
     * pointer falls back as its reset rules say (its right or left menu closed) and arrows follow
     * their building; tutorial goals raise their events; inn travellers come and go.
     */
    void tickStory() {
        if (!storyStarted) {
            storyStarted = true;
            if (storyChain() != null) ArmyPresets.alignTutorialButtons(this, true);
            if (openingDialogId == null || !openDialogBox(openingDialogId)) continueStory();
        }
        moveCamera();
        Highlighter h = currentHighlighter;
        if (h != null && (h.needsToBeResetToHammerIfRightMenuIsClosed && !openGroups.contains(BtnMenuGroup.RIGHT_UI_OPENMODE_NORMAL)
                || h.needsToBeResetToPeopleIfRightMenuIsClosed && !openGroups.contains(BtnMenuGroup.PEOPLE_MENU)
                || h.needsToBeResetToSwordsIfLeftMenuIsClosed && !openGroups.contains(BtnMenuGroup.SOLDIER))) {
            setPointer(h.hammerToResetTo);
        }
        aimArrowPointer();
        checkTutorialGoals();
        tickInnTravelers();
    }

    /**
     * A tutorial circle that is full raises its event, while no box is open, until its chain takes
     * it; the food circles when all of them present are full.
     */
    void checkTutorialGoals() {
        if (currentDialogBox != null) return;
        for (int i = 0; i < progressCircles.length; i++) {
            ProgressCircle circle = progressCircles[i];
            if (circle == null || tutorialGoalReported[i] || !circle.isFull) continue;
            String event = null;
            for (String entry : TUTORIAL_GOAL_EVENTS) {
                if (entry.startsWith(circle.type + " ")) event = entry.substring(entry.indexOf(' ') + 1);
            }
            if (event == null) continue;
            boolean all = true;
            for (ProgressCircle other : progressCircles) {
                if (circle.requiresAllToBeFullForDeletion && other != null && other.requiresAllToBeFullForDeletion
                        && !other.isFull) all = false;
            }
            if (!all) continue;
            int step = storyStep;
            onTutorialEvent(event);
            // a goal full before its chain waits for it raises its event again until the chain takes it
            tutorialGoalReported[i] = storyStep != step;
        }
    }

    /** Starts a pan of the camera to what a pan box names (PAN_TARGETS), if the map has it. */
    void panCameraTo(String word) {
        int pos = -1;
        for (String entry : PAN_TARGETS) {
            if (!word.startsWith(entry.split(" ")[0])) continue;
            String what = entry.split(" ")[1];
            if (what.equals("castle")) pos = levelCastle == null ? -1 : levelCastle.pos;
            else if (what.equals("water")) {
                for (int p = 0; p < maptiles.length && pos < 0; p++) if (maptiles[p].isWaterTile) pos = p;
            } else {
                int i = firstBuilding(what);
                pos = i < 0 ? -1 : buildings[i].pos;
            }
            break;
        }
        if (pos < 0) return;
        panFromX = zaCamera.cameraX;
        panFromY = zaCamera.cameraY;
        panToX = cameraXFor(maptiles[pos].x + tileWidth / 2);
        panToY = cameraYFor(maptiles[pos].y + tileHeight / 2);
        panTicksLeft = PAN_TICKS;
    }

    int cameraXFor(int mapX) {
        int w = getWidth() > 0 ? getWidth() : screenWidth;
        return Math.max(0, Math.min(gridSide * tileWidth - w, mapX - w / 2));
    }

    int cameraYFor(int mapY) {
        int h = getHeight() > 0 ? getHeight() : screenHeight;
        return Math.max(0, Math.min(gridSide * tileHeight - h, mapY - h / 2));
    }

    /** After tutorial_box_6_woodcutterplaced: the camera follows the lumberjack, or goes to the woodcutter's hut while there is none. */
    void followWoodcutter() {
        for (int i = 0; i < livingBeings.length; i++) {
            LivingBeing being = livingBeings[i];
            if (being != null && being.isAlive && !being.hostility && being.type == zaInterface.UnitType.lumberjack) {
                followedBeing = i;
                followedCameraX = zaCamera.cameraX;
                followedCameraY = zaCamera.cameraY;
                return;
            }
        }
        panCameraTo("woodcutter");
    }

    /** The pan's eased step, or the followed being kept in the middle until it is gone or the player moves the camera. */
    void moveCamera() {
        if (panTicksLeft > 0) {
            panTicksLeft--;
            float t = Highlighter.smoothstep(1f - panTicksLeft / (float) PAN_TICKS);
            zaCamera.cameraX = Math.round(panFromX + (panToX - panFromX) * t);
            zaCamera.cameraY = Math.round(panFromY + (panToY - panFromY) * t);
            return;
        }
        if (followedBeing < 0) return;
        LivingBeing being = livingBeings[followedBeing];
        if (being == null || !being.isAlive || zaCamera.cameraX != followedCameraX || zaCamera.cameraY != followedCameraY) {
            followedBeing = -1;
            return;
        }
        zaCamera.cameraX = followedCameraX = cameraXFor((int) being.x);
        zaCamera.cameraY = followedCameraY = cameraYFor((int) being.y);
    }

    /** The inn boxes' ids: this prefix and a traveller group's name. */
    static final String INN_BOX = "inn_traveler_arrival_";
    /** The traveller groups a carriage brings to the inn: the inn box's name, then its units "type*count" joined by ';'. */
    static final String[] INN_TRAVELER_GROUPS = {
            "1 banditAxeman*2", "2 giant*1", "KnightBanner knight*3", "HedgeBowmenPair archer*2", "BanditScreen banditSpearman*3",
            "KnightsErrant knight*2", "BanditMixedSkirmishers banditArcher*2;banditSpearman*2", "BanditBorderRaiders banditAxeman*3",
            "VillagerShieldLine armedVillager*5", "SpearmanPatrol spearman*4", "MarketGuard spearman*2;archer*2",
            "FarmhandPhalanx armedVillager*6", "AxeAndSpearMixed banditAxeman*2;spearman*2", "TripleEngines catapult*1;ballista*1;trebuchet*1",
            "MountedKnights knightonhorse*3", "TrebuchetCompany trebuchet*1;spearman*2", "RangerCompany archer*4",
            "SeasonedArchers archer*3", "desertingArchers archer*2", "BanditRaidingParty banditAxeman*2;banditArcher*2",
            "WoodcutMaces maceman*3", "travelingMacemanMercenaryBuddiesThatJustLoveViolence maceman*2",
            "manWhoShotHisChildsHeadOffWhenAimingForApple crossbowman*1", "tinyArmedVillagerBuddies armedVillager*3",
            "starvingPeasant armedVillager*1", "TwinBallistaTrain ballista*2", "BallistaCrew ballista*1;spearman*1",
            "MacemenGuildBruisers maceman*4", "RamAndHammers batteringRam*1;maceman*2", "RamGuardLancers batteringRam*1;spearman*2",
            "GrandSiegeConvoy trebuchet*1;catapult*1;batteringRam*1", "BanditAxeManBrothers banditAxeman*2",
            "HeavyCavalryVanguard knightonhorse*4", "CatapultPioneers catapult*2", "ArbalestAndPans crossbowman*2;armedVillager*2",
            "FirespitterHermit firespitter*1", "CrossbowEscort crossbowman*3", "CrossbowMisfits crossbowman*2",
            "GoldenOrders knight*2;knightonhorse*1", "GoldenRetinue knight*2;crossbowman*2", "KnightHammerBrigade knight*2;maceman*2",
            "SiegeWallBreakers batteringRam*1;ladderman*3", "BanditScouts banditArcher*2", "FrostGiantAlone giant*1",
            "GiantWithGrumbles giant*1", "GiantAndPorters giant*1;armedVillager*2", "WoodsmanSkirmish armedVillager*2;archer*1",
            "FlameAndSteel firespitter*1;knight*1", "FrostAndFire giant*1;firespitter*1", "BallistaAndBows ballista*1;archer*2",
            "MaceStorm maceman*5",
    };
    /** Ticks from an inn standing (or the last carriage gone) to the next carriage; ticks an offer stands once its box closed. */
    static final int INN_TRAVELER_INTERVAL = 1200, INN_OFFER_TICKS = 1800;
    /** The carriage's slot in livingBeings (-1: none), its group, the tiles it comes from and stops at; the offer's ticks left. */
    public int innCarriage = -1, innTravelerGroup, innCarriageFrom, innCarriageGoal, innTravelerTicks, innOfferTicks;
    /** The pointer the inn's arrow replaced (null: none); it comes back when the offer ends. */
    String pointerBeforeInn;

    /** The player's first standing inn, or null. */
    Building playerInn() {
        for (Building b : buildings) {
            if (b != null && b.isAlive && !b.isHostileBuilding && b.type == zaInterface.BuildingType.INN) return b;
        }
        return null;
    }

    /**
     * The inn's travellers: while the player has an inn, a carriage (its group drawn at random)
     * comes every INN_TRAVELER_INTERVAL ticks from the map's left edge to the tile before the inn;
     * arrived (arrivalInFrontOfInnShouldTriggerEvent), its group's inn box opens once no other box
     * is open. The offer then stands INN_OFFER_TICKS (clickInn pointer on the inn); unanswered, the
     * carriage's leave timer runs (startCarriageLeaveTimer) and it then wants to leave
     * (wantsToLeaveInnIfPossible): it drives back and leaves the map.
     */
    void tickInnTravelers() {
        LivingBeing carriage = innCarriage >= 0 ? livingBeings[innCarriage] : null;
        if (carriage != null && (!carriage.isAlive || carriage.type != zaInterface.UnitType.carriage)) carriage = null;
        Building inn = playerInn();
        if (carriage == null) {
            innCarriage = -1;
            innOfferTicks = 0;
            if (inn != null && ++innTravelerTicks >= INN_TRAVELER_INTERVAL) {
                innTravelerTicks = 0;
                sendInnTravelers(inn);
            }
            return;
        }
        if (carriage.wantsToLeaveInnIfPossible) {
            if (carriage.isAtTarget && tileDistance2(carriage.pos, innCarriageFrom) <= 2) livingBeings[innCarriage] = null;
            else if (carriage.isAtTarget) carriage.assignPath(findPath(carriage, innCarriageFrom, -1), false);
            return;
        }
        if (carriage.arrivalInFrontOfInnShouldTriggerEvent) {
            if (carriage.isAtTarget && tileDistance2(carriage.pos, innCarriageGoal) <= 2 && currentDialogBox == null) {
                carriage.arrivalInFrontOfInnShouldTriggerEvent = false;
                openDialogBox(INN_BOX + INN_TRAVELER_GROUPS[innTravelerGroup].split(" ")[0]);
            } else if (carriage.isAtTarget && tileDistance2(carriage.pos, innCarriageGoal) > 2) {
                carriage.assignPath(findPath(carriage, innCarriageGoal, -1), false);
            }
            return;
        }
        if (carriage.carriageNeedsToLeaveSoon) {
            if (--carriage.carriageNeedsToLeaveSoonTemp <= 0) innCarriageLeaves(carriage);
        } else if (inn == null || innOfferTicks > 0 && --innOfferTicks == 0) {
            innOfferTicks = 0;
            if ("clickInn_arrowtype".equals(currentHighlighter == null ? null : currentHighlighter.type)) setPointer(pointerBeforeInn);
            carriage.startCarriageLeaveTimer();
        }
    }

    /** A carriage with a random group sets out from the left edge, on the inn's row, for the free tile before the inn. */
    void sendInnTravelers(Building inn) {
        int goal = -1;
        for (int offset : new int[]{gridSide, gridSide + 1, 1, gridSide - 1, -1, -gridSide}) {
            int p = inn.pos + offset;
            if (freeForTraveler(p)) {
                goal = p;
                break;
            }
        }
        int from = tMap.rowOf[inn.pos] * gridSide + 6;
        if (goal < 0 || maptiles[from].blocksWalking(buildings)) return;
        int slot = placeBeing(zaInterface.UnitType.carriage, from, false, zaInterface.Direction.Right);
        if (slot < 0) return;
        LivingBeing carriage = livingBeings[slot];
        java.util.List<Node> path = findPath(carriage, goal, -1);
        if (path == null) {
            livingBeings[slot] = null;
            return;
        }
        carriage.isSelectable = false;
        carriage.arrivalInFrontOfInnShouldTriggerEvent = true;
        carriage.assignPath(path, false);
        innCarriage = slot;
        innCarriageFrom = from;
        innCarriageGoal = goal;
        innTravelerGroup = fastRand.nextIntInRange(0, INN_TRAVELER_GROUPS.length - 1);
        innOfferTicks = 0;
    }

    /** The carriage wants to leave: its offer ends (the pointer the inn's arrow replaced comes back) and it heads back to where it came from. */
    void innCarriageLeaves(LivingBeing carriage) {
        carriage.carriageNeedsToLeaveSoon = false;
        carriage.wantsToLeaveInnIfPossible = true;
        innOfferTicks = 0;
        if ("clickInn_arrowtype".equals(currentHighlighter == null ? null : currentHighlighter.type)) setPointer(pointerBeforeInn);
        carriage.assignPath(findPath(carriage, innCarriageFrom, -1), false);
    }

    /** The travelling group's units, one entry a unit, in the group's order ("archer*2" is two archers). */
    ArrayList<zaInterface.UnitType> innTravelers() {
        ArrayList<zaInterface.UnitType> units = new ArrayList<>();
        for (String unit : INN_TRAVELER_GROUPS[innTravelerGroup].split(" ")[1].split(";")) {
            String[] typeAndCount = unit.split("\\*");
            ArmyPresets.addRepeated(units, Integer.parseInt(typeAndCount[1]), zaInterface.UnitType.valueOf(typeAndCount[0]));
        }
        return units;
    }

    /** The travellers' price: their units' LivingBeing.getPrice, as recruits cost. */
    public int innTravelerPrice() {
        int price = 0;
        for (zaInterface.UnitType type : innTravelers()) price += LivingBeing.getPrice(type);
        return price;
    }

    /** Whether view point (x, y) lies on the inn's picture. */
    boolean innAt(int x, int y) {
        Building inn = playerInn();
        return inn != null && inn.buildingBitmap != null && screenBoxOf(inn).contains(x, y);
    }

    /** The tile of the hostile building (one that can fall) whose picture lies under view point (x, y), the front one; -1 for none. */
    int hostileBuildingPictureAt(int x, int y) {
        int pos = -1, front = Integer.MIN_VALUE;
        for (Building b : buildings) {
            if (b == null || !b.isAlive || !b.isHostileBuilding || b.isInvincible || b.buildingBitmap == null || b.y <= front) continue;
            if (!screenBoxOf(b).contains(x, y)) continue;
            pos = b.pos;
            front = b.y;
        }
        return pos;
    }

    final android.graphics.Rect screenBox = new android.graphics.Rect();

    /** Building b's picture on the view where the camera stands now (empty without a picture), in screenBox. */
    android.graphics.Rect screenBoxOf(Building b) {
        int left = b.x + b.drawOffsetX - zaCamera.cameraX, top = b.y + b.drawOffsetY - b.z - zaCamera.cameraY;
        Bitmap bitmap = b.buildingBitmap;
        screenBox.set(left, top, left + (bitmap == null ? 0 : bitmap.getWidth()), top + (bitmap == null ? 0 : bitmap.getHeight()));
        return screenBox;
    }

    /** Hires the travellers for their price from the gold: they step out before the inn as the player's units and the carriage leaves; too little gold: nothing. */
    void hireInnTravelers() {
        int price = innTravelerPrice();
        if (gold < price) return;
        gold -= price;
        int n = 0;
        for (zaInterface.UnitType type : innTravelers()) {
            while (n < circleOfTilesMedium.length && !freeForTraveler(innCarriageGoal + circleOfTilesMedium[n])) n++;
            if (n < circleOfTilesMedium.length) placeBeing(type, innCarriageGoal + circleOfTilesMedium[n++], false);
        }
        innCarriageLeaves(livingBeings[innCarriage]);
    }

    boolean freeForTraveler(int pos) {
        return tMap.isInInnerArea(pos) && !maptiles[pos].isWaterTile && !maptiles[pos].blocksWalking(buildings);
    }

    // ---- economy and building ----

    /**
     * The goods besides gold, wood, stone and food, as the resource pages show them: the log page
     * wood, stone, iron and tar; the bread page apples, bread, cheese, meat and fish; the wheat page
     * wheat, flour, hops, ale and candles; the bow page the weapons. food is the granary's total,
     * the sum of the bread page's goods (the level's starting food is bread): change those through
     * addStock, which keeps food in step. Workers deliver them (PRODUCTION), the people eat the food
     * and drink the ale and candles their people-menu rations ask for.
     */
    public int iron, tar, apples, bread, cheese, meat, fish, wheat, flour, hops, ale, candles;
    /**
     * The weapons the bowery, crossbowery, spearmakery and forge make and their workers carry to
     * the armory; recruiting takes them from here, with gold (addStock(name, -n)).
     */
    public int bows, crossbows, spears, swords, maces;
    /** The top bar's peasants (the player's free peasants, who become workers) and happiness (0 to 100). */
    public int peasants, happiness = 50;
    /**
     * The people menu's four rows (80 to 87, minus left, plus right): taxes 0-5 (gold from every
     * person each economy step, happiness down), rations 0-4 (2 normal: more food eaten for more
     * happiness), ale and candles 0-3 (drunk and burnt from the stock; happiness up while there is some).
     */
    public int taxes, rations = 2, aleRations, candleRations;
    /** The building type being placed from the build menu (its ghost at placementPos), or null. */
    public zaInterface.BuildingType placingType;
    public int placementPos = -1;
    /** What the building being placed costs (costOf, at startPlacement). */
    int[] placingCost;
    /** The placement ghost's tint where the building cannot go. */
    static final LightingColorFilter BLOCKED_TINT = new LightingColorFilter(Color.rgb(255, 60, 60), 0);
    /** The erase (1) and repair (294) tools: a touch on a building of the player's erases or repairs it. */
    public boolean eraseMode, repairMode;
    /** The cost label a building_info button shows (ArmyPresets.joinLines, bold runs in **), and the button it stands by; null: none. */
    public String buildingInfoLabel;
    Btn buildingInfoButton;
    /** The tar, gold, wood and stone every building type costs, read on first use. */
    BuildingCosts buildingCosts;

    /** Ticks between economy steps (taxes, eating, happiness, new peasants) and between food samples (FoodTrendDetector). */
    static final int ECONOMY_TICKS = 60, FOOD_SAMPLE_TICKS = 10;
    /**
     * The gold a person pays an economy step per taxes level (gold is on LivingBeing.getPrice's
     * scale: an archer costs 3000), and the ration debt that one food pays off (a person eats a
     * food every 60 steps, a minute, at the normal rations 2).
     */
    static final int GOLD_PER_TAX = 15, PORTION = 120;
    /** Ticks a worker works at his workplace before he carries the goods off. */
    static final int WORK_TICKS = 300;
    /** The peasants a house and the castle have room for, the steps between newcomers, and the goods bought or sold a tap. */
    static final int HOUSING = 5, ARRIVAL_STEPS = 15, TRADE_BATCH = 5;
    /** The resource pages' goods, row by row (the log page has four), and what one is worth in gold (trading). */
    static final String[][] PAGE_GOODS = {{"wood", "stone", "iron", "tar"}, {"apples", "bread", "cheese", "meat", "fish"},
            {"wheat", "flour", "hops", "ale", "candles"}, {"bows", "crossbows", "spears", "swords", "maces"}};
    static final String GOOD_VALUES = "wood 30 stone 60 iron 120 tar 90 apples 30 bread 60 cheese 60 meat 60 fish 30 wheat 30 flour 60 "
            + "hops 30 ale 90 candles 90 bows 180 crossbows 300 spears 150 swords 240 maces 240";
    /**
     * What a workplace makes, a row for each thing (a forge takes turns): type, good, amount a trip,
     * the good one trip uses up (- none), the cargo its worker carries (LivingBeing.setCargo; an id
     * that sets no carry flag shows his first cargo frames, which every worker has), the
     * sound of the delivery and where it goes (the nearest STORAGE, GRANARY or ARMORY of the
     * player's, else the castle). A worker of a workplace without a row (the well) only stays there.
     */
    static final String[] PRODUCTION = {
            "WOODCUTTERY wood 5 - plank ADD_WOOD STORAGE", "QUARRY stone 4 - stone ADD_STONE STORAGE",
            "IRON_MINE iron 3 - ore ADD_IRON STORAGE", "TAR_FARM tar 3 - tar ADD_BARREL_SOUND STORAGE",
            "WHEAT_FARM wheat 5 - wheat ADD_WHEAT STORAGE", "HOPS_FARM hops 5 - basket ADD_WHEAT STORAGE",
            "WINDMILL flour 3 wheat flour ADD_FLOUR_SOUND STORAGE", "BREWERY ale 3 hops barrel ADD_BARREL_SOUND STORAGE",
            "CHANDLER candles 3 - candles ADD_CANDLES_SOUND STORAGE", "APPLE_ORCHARD apples 5 - apples ADD_APPLES_SOUND GRANARY",
            "BAKERY bread 4 flour bread ADD_APPLES_SOUND GRANARY", "CHEESE_FARM cheese 4 - cheese ADD_APPLES_SOUND GRANARY",
            "HUNTER_HUT meat 3 - meat ADD_MEAT_SOUND GRANARY", "PIG_FARM meat 4 - meat ADD_MEAT_SOUND GRANARY",
            "BUTCHER meat 4 - meat ADD_MEAT_SOUND GRANARY", "FISHING_STATION fish 4 - fish ADD_MEAT_SOUND GRANARY",
            "BOWERY bows 1 wood bow ADD_BOW ARMORY", "CROSSBOWERY crossbows 1 iron crossbow ADD_BOW ARMORY",
            "SPEARMAKERY spears 1 wood spear ADD_SWORD ARMORY", "FORGE swords 1 iron sword ADD_SWORD ARMORY",
            "FORGE maces 1 iron mace ADD_SWORD ARMORY",
    };
    /** The build menus' building buttons (ArmyPresets.layoutAllButtons) and the type each places. */
    static final String[] BUILD_BUTTONS = {
            "BUTTON HOUSE=HOUSE_PEASANTSIZED", "BUTTON WELL=WELL", "BUTTONTAVERN=TAVERN", "BUTTON CHURCH=CHURCH",
            "BUTTON INN=INN", "BUTTON STATUE=STATUE_KING", "BUTTON FLAMINGPILLAR=FLAMINGPILLAR", "BUTTON GALLOWS=GALLOWS",
            "BUTTON TORTURE CAGE=TORTURE_CAGE", "BUTTON POTENTIALTORTUREDEVICE=BURNING_STAKE", "button STORAGE=STORAGE",
            "button WOODCUTTERY=WOODCUTTERY", "button QUARRY=QUARRY", "button IRON_MINE=IRON_MINE", "hops=HOPS_FARM",
            "button brewery=BREWERY", "button CHANDLER=CHANDLER", "button TAR_FARM=TAR_FARM", "BUTTON GRANARY=GRANARY",
            "BUTTON HUNTER_HUT=HUNTER_HUT", "BUTTON CHEESE_FARM=CHEESE_FARM", "BUTTON APPLE_ORCHARD=APPLE_ORCHARD",
            "BUTTON WHEAT_FARM=WHEAT_FARM", "BUTTON WINDMILL=WINDMILL", "BUTTON BAKERY=BAKERY", "BUTTON PIG_FARM=PIG_FARM",
            "BUTTON BUTCHER=BUTCHER", "BUTTON FISHING_STATION=FISHING_STATION", "BUTTON BARRACKS=BARRACKS",
            "BUTTON ARMORY=ARMORY", "siegecamp=SIEGECAMP", "button bowery=BOWERY", "BUTTON SPEARMAKERY=SPEARMAKERY",
            "BUTTON CROSSBOWERY=CROSSBOWERY", "BUTTON FORGE=FORGE", "stables=STABLES", "button BARRICADES=BARRICADES",
            "button WOODENWALL=WOODENWALL", "buttonWOODEN_GATE=WOODEN_GATE", "button WATCH_TOWER=WOODEN_TOWER",
            "buttonGATE=GATE", "buttonBOMB_TOWER=BOMB_TOWER", "buttonARROW_LAUNCHER_TOWER=ARROW_LAUNCHER_TOWER",
            "buttonWATCH_TOWER=WATCH_TOWER", "ButtonStoneTower=ROUND_TOWER", "ButtonWizardTower=WIZARD_TOWER_BASE",
            "buttonCylinderTower=CYLINDER_TOWER", "buttonSPIKE_TRAP=SPIKE_TRAP", "buttonTAR_PIT=TAR_PIT",
            "buttonLOG_DROPPER=LOG_DROPPER",
    };
    /**
     * The buttons that open a menu page, and the page: the bottom bar's middle hotspot (the
     * hammer) and the category strip open the build menu, its pages' first and last slots step
     * between pages, the top bar's areas open the resource pages or the people menu (which the
     * bottom bar's right hotspot opens and closes too).
     */
    static final String[] PAGE_BUTTONS = {
            "houseButton=house", "axeButton=axe", "breadButton=bread", "bowButton=bow", "wallButton=wall", "spikeButton=spikes",
            "BUTTON HOUSE2=house2", "BUTTON HOUSE3=house3", "BUTTON RETURNHOUSE1=house", "BUTTON RETURNHOUSE2=house2",
            "axe_first=axe", "axe_second=axe_second", "axe_third=axe_third", "bread_secondButton=bread_second",
            "bread_thirdButton=bread_third", "open bow2=bow2", "back to bow1=bow", "wall2Button=wall2", "arrow down=wall3",
            "wall_secondbutton=wall2", "open wall 4=wall4", "wall_returntothirdbutton=wall3",
            "resources_log_button=resources_log", "resources_bread_button=resources_bread",
            "resources_wheat_button=resources_wheat", "resources_bow_button=resources_bow",
            "top_ui_pressed_gold=peoplemenu", "top_ui_pressed_wood=resources_log", "top_ui_pressed_stone=resources_log",
            "top_ui_pressed_food=resources_bread", "top_ui_pressed_peasants=peoplemenu", "top_ui_pressed_happiness=peoplemenu",
    };
    /** The panels of the right menus: a touch on one does nothing but stays off the map. */
    static final String PANELS = " button house axe bread bow bow2 wall wall2 wall3 wall4 bread_second bread_third house2_background "
            + "house3_background peoplemenu resources_log resources_bread resources_wheat resources_bow spikes "
            + "background_for_resourcemenu background_for_buildingmenu ";
    /** The menu groups of the right side, which one menu page at a time replaces. */
    static final EnumSet<BtnMenuGroup> RIGHT_GROUPS = EnumSet.range(BtnMenuGroup.HOUSE, BtnMenuGroup.SPIKES);

    static final java.util.HashMap<String, String> BUTTON_TABLE = new java.util.HashMap<>();
    /** The word a build button's building goes by on the menus and its cost label ("hops farm"), by button name. */
    static final java.util.HashMap<String, String> BUILD_WORDS = new java.util.HashMap<>();
    /** The words of the HUD's other buttons that have no art of their own, by button name. */
    static final java.util.HashMap<String, String> HUD_WORDS = new java.util.HashMap<>();
    static final java.util.HashMap<zaInterface.BuildingType, ArrayList<String[]>> PRODUCTION_TABLE = new java.util.HashMap<>();

    static {
        for (String entry : BUILD_BUTTONS) {
            BUTTON_TABLE.put(entry.split("=")[0], "build " + entry.split("=")[1]);
            BUILD_WORDS.put(entry.split("=")[0], entry.split("=")[1].toLowerCase(Locale.ROOT).replace('_', ' '));
        }
        for (String entry : PAGE_BUTTONS) BUTTON_TABLE.put(entry.split("=")[0], "page " + entry.split("=")[1]);
        String[] hud = {"mainmenu=main menu", "ui_bottom_left_button=units", "ui_bottom_middle_button=build",
                "ui_bottom_right_button=people", "houseButton=houses", "axeButton=industry", "breadButton=food", "bowButton=military",
                "wallButton=walls", "spikeButton=traps", "resources_log_button=materials", "resources_bread_button=food",
                "resources_wheat_button=farming", "resources_bow_button=weapons", "rain=rain", "set cheat tab to 0=enemies",
                "set cheat tab to 1=beasts", "set cheat tab to 2=own units", "set cheat tab to 3=barrage", "set cheat tab to 4=bombs",
                "set cheat tab to 5=damage", "set cheat tab to 6=editor", "soldier_buttonToOpenTab0=tab 1",
                "soldier_buttonToOpenTab1=tab 2", "soldier_buttonToOpenTab2=tab 3", "soldier_buttonToOpenTab3=tab 4"};
        for (String entry : hud) HUD_WORDS.put(entry.split("=")[0], entry.split("=")[1]);
        for (String entry : PAGE_BUTTONS) {
            if (!entry.startsWith("top_ui")) HUD_WORDS.putIfAbsent(entry.split("=")[0], "page " + entry.split("=")[1].replace('_', ' '));
        }
        RIGHT_GROUPS.remove(BtnMenuGroup.CHEAT_MENU);
        RIGHT_GROUPS.addAll(EnumSet.of(BtnMenuGroup.RIGHT_UI_OPENMODE_NORMAL, BtnMenuGroup.RIGHT_UI_OPENMODE_RESOURCES,
                BtnMenuGroup.RESOURCES_LOG, BtnMenuGroup.RESOURCES_BREAD, BtnMenuGroup.RESOURCES_WHEAT, BtnMenuGroup.RESOURCES_BOW,
                BtnMenuGroup.PEOPLE_MENU));
        for (String row : PRODUCTION) {
            String[] r = row.split(" ");
            zaInterface.BuildingType type = zaInterface.BuildingType.valueOf(r[0]);
            if (!PRODUCTION_TABLE.containsKey(type)) PRODUCTION_TABLE.put(type, new ArrayList<String[]>());
            PRODUCTION_TABLE.get(type).add(r);
        }
    }

    /** Per being slot: a worker's ticks at work and the storage he carries to; per building slot: the forge's next product. */
    int[] workerTimer = new int[livingBeings.length], workerStorage = new int[livingBeings.length];
    int[] productionTurn = new int[buildings.length];
    /** The beings seen last tick (a hostile one gone dead is a kill), the kills by type, bandit camps destroyed. */
    final LivingBeing[] watchedBeings = new LivingBeing[livingBeings.length];
    public int[] kills = new int[zaInterface.UnitType.values().length];
    /** For the objectives, counted in tickEconomy's loop over the beings: the player's living units by type, the enemy kings alive. */
    final int[] ownUnits = new int[zaInterface.UnitType.values().length];
    int enemyKingsAlive;
    /** The unit types by name, each also as "name_kills" (what an objective counting its kills names). */
    static final java.util.HashMap<String, zaInterface.UnitType> UNIT_TYPES = new java.util.HashMap<>();

    static {
        for (zaInterface.UnitType type : zaInterface.UnitType.values()) {
            UNIT_TYPES.put(type.name(), type);
            UNIT_TYPES.put(type.name() + "_kills", type);
        }
    }
    public int banditCampsDestroyed;
    int banditCampsAtStart, foodDebt, aleDebt, candleDebt, lastFoodWarningTick = -100000;
    boolean economySetUp;
    final Paint hudTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** The stock of a good by its name (gold, wood, stone, food and the goods above); 0 for a name that is none. */
    public int stockOf(String good) {
        switch (good) {
            case "gold": return gold;
            case "wood": return wood;
            case "stone": return stone;
            case "food": return food;
            case "iron": return iron;
            case "tar": return tar;
            case "apples": return apples;
            case "bread": return bread;
            case "cheese": return cheese;
            case "meat": return meat;
            case "fish": return fish;
            case "wheat": return wheat;
            case "flour": return flour;
            case "hops": return hops;
            case "ale": return ale;
            case "candles": return candles;
            case "bows": return bows;
            case "crossbows": return crossbows;
            case "spears": return spears;
            case "swords": return swords;
            case "maces": return maces;
            default: return 0;
        }
    }

    /** Adds amount (negative: takes) of a good to the stock; food follows the bread page's goods. */
    public void addStock(String good, int amount) {
        switch (good) {
            case "gold": gold += amount; break;
            case "wood": wood += amount; break;
            case "stone": stone += amount; break;
            case "iron": iron += amount; break;
            case "tar": tar += amount; break;
            case "apples": apples += amount; break;
            case "bread": bread += amount; break;
            case "cheese": cheese += amount; break;
            case "meat": meat += amount; break;
            case "fish": fish += amount; break;
            case "wheat": wheat += amount; break;
            case "flour": flour += amount; break;
            case "hops": hops += amount; break;
            case "ale": ale += amount; break;
            case "candles": candles += amount; break;
            case "bows": bows += amount; break;
            case "crossbows": crossbows += amount; break;
            case "spears": spears += amount; break;
            case "swords": swords += amount; break;
            case "maces": maces += amount; break;
        }
        food = apples + bread + cheese + meat + fish;
    }

    BuildingCosts buildingCosts() {
        if (buildingCosts == null) buildingCosts = new BuildingCosts(res);
        buildingCosts.ensureLoaded();
        return buildingCosts;
    }

    /** A building type's cost in tar, gold, wood and stone (0 where BuildingCosts names none). */
    int[] costOf(zaInterface.BuildingType type) {
        BuildingCosts costs = buildingCosts();
        int[] cost = new int[4];
        java.util.EnumMap[] maps = {costs.tarCosts, costs.goldCosts, costs.woodCosts, costs.stoneCosts};
        for (int i = 0; i < 4; i++) {
            Object value = maps[i].get(type);
            cost[i] = value == null ? 0 : (Integer) value;
        }
        return cost;
    }

    static final String[] COST_GOODS = {"tar", "gold", "wood", "stone"};

    /** The first good the stock lacks for this cost, or null when it can pay. */
    String missingFor(int[] cost) {
        for (int i = 0; i < 4; i++) {
            if (stockOf(COST_GOODS[i]) < cost[i]) return COST_GOODS[i];
        }
        return null;
    }

    /** Says text on screen: a WarnTextBox fades in and out again (tickEconomy ages it). */
    public void showWarning(String text) {
        currentWarnTextBox = new WarnTextBox(warnTextBoxBitmap, text, 240, getContext(), Math.max(12, dialogboxtextSize * 2));
    }

    /**
     * The buttons of the economy and the build menus, by name: the build menu's pages,
     * the resource pages and the people menu (PAGE_BUTTONS; the bottom bar's middle and right
     * hotspots open and close the build menu and the people menu), a building button starting its
     * placement, the cost labels, the people menu's +/- pairs, the resource pages' trading rows,
     * erase, repair and the placement's cancel; the panels take the touch and do nothing. False
     * for other names.
     */
    boolean pressBuildingButton(Btn btn) {
        String action = BUTTON_TABLE.get(btn.name);
        if (btn.group.startsWith("resources_") && btn.name.startsWith("sliderbutton")) {
            trade(btn);
            return true;
        }
        if (action != null && action.startsWith("page ")) {
            openMenuPage(action.substring(5));
            return true;
        }
        if (action != null) {
            startPlacement(zaInterface.BuildingType.valueOf(action.substring(6)));
            return true;
        }
        if (btn.name.startsWith("sliderbutton_")) {
            int row = btn.name.charAt(btn.name.length() - 1) - '1';
            changePeopleSetting(row, btn.name.startsWith("sliderbutton_right") ? 1 : -1);
            return true;
        }
        if (btn.name.startsWith("building_info_button")) {
            showCostLabel(btn);
            return true;
        }
        switch (btn.name) {
            case "ui_bottom_middle_button":
                if (openGroups.contains(BtnMenuGroup.RIGHT_UI_OPENMODE_NORMAL)) closeRightMenus();
                else openMenuPage("house");
                return true;
            case "ui_bottom_right_button":
                if (openGroups.contains(BtnMenuGroup.PEOPLE_MENU)) closeRightMenus();
                else openMenuPage("peoplemenu");
                return true;
            case "building_placement_cancel":
                endPlacement();
                return true;
            case "erase":
            case "repairButton":
                boolean erase = btn.name.equals("erase");
                endPlacement();
                eraseMode = erase && !eraseMode;
                repairMode = !erase && !repairMode;
                buttons[1].bitmap = eraseMode ? erase_button_highlighted : erase_button;
                buttons[294].bitmap = repairMode ? repairButton_highlighted : repairButton;
                return true;
        }
        return PANELS.contains(" " + btn.name + " ");
    }

    /**
     * Closes the right side's menus and opens one page: a build menu page, a resource page or the
     * people menu (the tutorial's "page opened" steps hook here).
     */
    public void openMenuPage(String page) {
        closeRightMenus();
        BtnMenuGroup group = BtnMenuGroup.fromToken(page);
        if (page.startsWith("resources_")) openGroups.add(BtnMenuGroup.RIGHT_UI_OPENMODE_RESOURCES);
        else if (group != BtnMenuGroup.PEOPLE_MENU) openGroups.add(BtnMenuGroup.RIGHT_UI_OPENMODE_NORMAL);
        openGroups.add(group);
    }

    void closeRightMenus() {
        openGroups.removeAll(RIGHT_GROUPS);
        buildingInfoLabel = null;
    }

    /** The cost label of the building in the info button's row of its page (row n: the page's n-th slot from the top). */
    void showCostLabel(Btn info) {
        int row = info.name.charAt(info.name.length() - 1) - '0';
        int column = buttons[6].x + (int) (buttons[6].bitmap.getWidth() * 0.48);
        ArrayList<Btn> slots = new ArrayList<>();
        for (Btn b : buttons) {
            if (b != null && b.group.equals(info.group) && b.x == column) slots.add(b);
        }
        java.util.Collections.sort(slots, new java.util.Comparator<Btn>() {
            @Override
            public int compare(Btn a, Btn b) {
                return Integer.compare(a.y, b.y);
            }
        });
        String action = row < slots.size() ? BUTTON_TABLE.get(slots.get(row).name) : null;
        if (action == null || !action.startsWith("build ")) return;
        zaInterface.BuildingType type = zaInterface.BuildingType.valueOf(action.substring(6));
        int[] cost = costOf(type);
        boolean tar = cost[0] > 0;
        buildingInfoLabel = ArmyPresets.buildLabel(null, BUILD_WORDS.get(slots.get(row).name), null) + "\n"
                + ArmyPresets.joinLines("gold", "wood", tar ? "tar" : "stone", String.valueOf(cost[1]), String.valueOf(cost[2]),
                String.valueOf(tar ? cost[0] : cost[3]), null, null, null);
        buildingInfoButton = info;
    }

    /** A building button: the placement of its type starts (the erase and repair tools end); the ghost waits for a touch on the map. */
    public void startPlacement(zaInterface.BuildingType type) {
        placingType = type;
        placingCost = costOf(type);
        placementPos = -1;
        eraseMode = repairMode = false;
        buttons[1].bitmap = erase_button;
        buttons[294].bitmap = repairButton;
    }

    public void endPlacement() {
        placingType = null;
        placementPos = -1;
    }

    /**
     * The map touches of placement, erase and repair; false when none of them is on.
     * Placing: the ghost follows the finger and the lift places there; walls go down at once on
     * every tile the finger enters, and their placement stays on. Erase and repair act where the
     * finger goes down, and leave the drag to the camera.
     */
    boolean touchMapForBuilding(android.view.MotionEvent event) {
        int action = event.getActionMasked();
        int pos = tileAt((int) event.getX(), (int) event.getY());
        if (placingType != null) {
            boolean wall = isPlainWall(placingType);
            if (action == android.view.MotionEvent.ACTION_DOWN || action == android.view.MotionEvent.ACTION_MOVE) {
                if (wall && pos >= 0 && pos != placementPos) placeFromMenu(placingType, pos);
                placementPos = pos;
            } else if (action == android.view.MotionEvent.ACTION_UP && !wall && pos >= 0) {
                if (placeFromMenu(placingType, pos)) endPlacement();
            }
            return true;
        }
        if (action != android.view.MotionEvent.ACTION_DOWN || pos < 0 || !(eraseMode || repairMode)) return false;
        int index = buildingIndexAt(pos);
        Building b = index < 0 ? null : buildings[index];
        if (b == null || !b.canBeDeletedByPlayer || b == levelCastle || !b.isAlive) return true;
        if (eraseMode) eraseBuilding(index, b);
        else repairBuilding(b);
        return true;
    }

    /** Places a building of the player's from the menu when the stock pays for it, and charges it; says why not when refused. */
    boolean placeFromMenu(zaInterface.BuildingType type, int pos) {
        int[] cost = costOf(type);
        String missing = missingFor(cost);
        if (missing != null) {
            refuse("Not enough " + missing);
            return false;
        }
        int slot = placeBuilding(type, pos, false);
        if (slot < 0) {
            refuse("You can't build there");
            return false;
        }
        for (int i = 0; i < 4; i++) addStock(COST_GOODS[i], -cost[i]);
        onBuildingPlaced(buildings[slot]);
        return true;
    }

    void refuse(String why) {
        showWarning(why);
        playUiSound(zaInterface.SoundType.ERROR);
    }

    /** A sound at the middle of tile pos. */
    void playSoundAtTile(zaInterface.SoundType type, int pos) {
        playSound(type, maptiles[pos].x + tileWidth / 2f, maptiles[pos].y + tileHeight / 2f);
    }

    /**
     * A building of the player's has been placed from the build menu and paid for (the tutorial's
     * "house placed", "woodcutter placed" ... hook here): its sound, and a worker when it needs one.
     */
    public void onBuildingPlaced(Building building) {
        playSoundAtTile(zaInterface.SoundType.BUILDING_PLACED, building.pos);
        if (building.needsWorker) hireWorker(building);
        switch (building.type) {
            case WOODCUTTERY: onTutorialEvent("woodcutterplaced"); break;
            case STORAGE: onTutorialEvent("storageplaced"); break;
            case GRANARY: onTutorialEvent("granaryplaced"); break;
            case HUNTER_HUT: onTutorialEvent("hunterplaced"); break;
            case APPLE_ORCHARD: onTutorialEvent("appleOrchardplaced"); break;
            case HOUSE_PEASANTSIZED: onTutorialEvent("housePlaced"); break;
            default: break;
        }
    }

    /**
     * Erase: the building leaves the map (removeBuilding: its tiles cleared), wall pieces beside it
     * take their new shape and the path nodes are made again (reshapeWallsAround, pathsChanged), and
     * its worker is a free peasant again.
     * Nothing is paid back: the code keeps no refund.
     */
    public void eraseBuilding(int index, Building b) {
        LivingBeing worker = workerOf(b);
        if (worker != null) freeWorker(worker);
        removeBuilding(index, b);
        if (b.type == zaInterface.BuildingType.LOG_BIG) onTutorialEvent("deletedlog");
        reshapeWallsAround(b.pos);
        playSoundAtTile(zaInterface.SoundType.BUILDING_DELETED, b.pos);
    }

    /**
     * The plain wall pieces around pos take the shape TileGrid.getAutotileIndex gives them now,
     * keeping their hit points, and the path nodes are made again (after a placement or an erase).
     */
    void reshapeWallsAround(int pos) {
        for (int offset : new int[]{-gridSide - 1, -gridSide, -gridSide + 1, -1, 1, gridSide - 1, gridSide, gridSide + 1}) {
            int p = pos + offset;
            if (!tMap.isInBounds(p) || !maptiles[p].hasBuilding || buildings[maptiles[p].iOfbuildingHere] == null) continue;
            Building wall = buildings[maptiles[p].iOfbuildingHere];
            if (!isPlainWall(wall.type)) continue;
            zaInterface.BuildingType shape = wallPieceFor(tMap.getAutotileIndex(null, p),
                    BuildingCategories.isWoodenWallType(wall.type), wall.type);
            if (shape == wall.type) continue;
            Building remade = makeBuilding(wall.placeInArray, shape, p, wall.isHostileBuilding);
            remade.hitPoints = wall.hitPoints;
            if (remade.healthbar != null) remade.healthbar.setCurrentHP(wall.hitPoints);
        }
        pathsChanged();
    }

    /**
     * Repair: a damaged building gets its full hit points back for the share of its cost that it
     * lost (a building down to half its hit points costs half its price), when the stock pays.
     */
    public void repairBuilding(Building b) {
        if (b.hitPoints >= b.baseHitPoints) return;
        int[] cost = costOf(b.type);
        int lost = b.baseHitPoints - b.hitPoints;
        for (int i = 0; i < 4; i++) cost[i] = (cost[i] * lost + b.baseHitPoints - 1) / b.baseHitPoints;
        String missing = missingFor(cost);
        if (missing != null) {
            refuse("Not enough " + missing);
            return;
        }
        for (int i = 0; i < 4; i++) addStock(COST_GOODS[i], -cost[i]);
        b.hitPoints = b.baseHitPoints;
        if (b.healthbar != null) {
            b.healthbar.setCurrentHP(b.baseHitPoints);
            b.healthbar.currentlyDamaged = false;
            b.healthbar.updateColors();
        }
        updateHealthbarMembership(b.placeInArray);
    }

    /** A people-menu row's minus (-1) or plus (+1): taxes, rations, ale, candles, within their ranges. */
    void changePeopleSetting(int row, int step) {
        switch (row) {
            case 0:
                int before = taxes;
                taxes = Math.max(0, Math.min(5, taxes + step));
                if (taxes > before) onTaxesRaised();
                break;
            case 1:
                rations = Math.max(0, Math.min(4, rations + step));
                break;
            case 2:
                aleRations = Math.max(0, Math.min(3, aleRations + step));
                break;
            case 3:
                candleRations = Math.max(0, Math.min(3, candleRations + step));
                break;
        }
    }

    /** The taxes went up (the tutorial's "raisetaxes" hooks here). */
    public void onTaxesRaised() {
        playUiSound(zaInterface.SoundType.GAINED_GOLD);
    }

    /**
     * A resource page's row (88 to 127: page, row, then minus and plus): minus sells TRADE_BATCH of
     * the row's good for gold, plus buys as many; the custom battle's trading level sets the
     * prices (off: no trade; fair: bought at twice its worth, sold at half; generous: both at its worth).
     */
    void trade(Btn btn) {
        int slot = Arrays.asList(buttons).indexOf(btn) - 88;
        String[] goods = PAGE_GOODS[slot / 10];
        int row = slot % 10 / 2;
        if (row >= goods.length) return;
        if (tradingLevel <= 0) {
            refuse("Trading is off");
            return;
        }
        String good = goods[row];
        String[] values = GOOD_VALUES.split(" ");
        int worth = Integer.parseInt(values[Arrays.asList(values).indexOf(good) + 1]) * TRADE_BATCH;
        if (slot % 2 == 0) {
            if (stockOf(good) < TRADE_BATCH) {
                refuse("Not enough " + good);
                return;
            }
            addStock(good, -TRADE_BATCH);
            addStock("gold", worth * tradingLevel / 2);
            playUiSound(zaInterface.SoundType.GAINED_GOLD);
        } else {
            int price = worth * (3 - Math.min(2, tradingLevel));
            if (gold < price) {
                refuse("Not enough gold");
                return;
            }
            addStock("gold", -price);
            addStock(good, TRADE_BATCH);
        }
    }

    // --- workers ---

    /** The living worker a building has (its assignedWorker slot with the same random id), or null. */
    LivingBeing workerOf(Building b) {
        if (!b.hasWorker || b.assignedWorker < 0) return null;
        LivingBeing being = livingBeings[b.assignedWorker];
        return being != null && being.isAlive && being.randomIDOfThisBeing == b.assignedWorkerRandomID ? being : null;
    }

    /**
     * The tile beside a building where a worker works or unloads: its worker tile (posOfFreeTile)
     * when it has one, else the tile below, when a unit can stand there (isStandable); else the
     * first such tile beside the building (water, a building or a wall there would leave him stuck).
     */
    int entranceOf(Building b) {
        int at = b.posOfFreeTile != -123456789 ? b.pos + b.posOfFreeTile : b.pos + gridSide;
        for (int pos = b.pos - 4 * gridSide - 4; !isStandable(at) && pos <= b.pos + 4 * gridSide + 4; pos++) {
            if (isStandable(pos) && aStar().isBeside(pos, b.placeInArray)) at = pos;
        }
        return tMap.isInBounds(at) ? at : b.pos;
    }

    /**
     * A free peasant of the player's (the nearest) becomes the building's worker: setWorkplace
     * with the building's worker tile, the building's setHasWorker and worker slot, and the walk
     * there; arriveAtWorkplace follows on arrival (LivingBeing.resetAfterReachingTarget). False
     * when there is no free peasant.
     */
    boolean hireWorker(Building b) {
        LivingBeing hired = null;
        int slot = -1, best = Integer.MAX_VALUE;
        for (int i = 0; i < livingBeings.length; i++) {
            LivingBeing being = livingBeings[i];
            if (being == null || !being.isAlive || being.hostility || being.type != zaInterface.UnitType.peasant) continue;
            int distance = tileDistance2(being.pos, b.pos);
            if (distance < best) {
                best = distance;
                hired = being;
                slot = i;
            }
        }
        if (hired == null) return false;
        hired.setWorkplace(b.type, entranceOf(b), livingBeingBitmaps);
        hired.isAtWorkplace = false;
        hired.isWalkingToWorkplace = true;
        b.setHasWorker(true);
        b.assignedWorker = b.iOfWorker = slot;
        b.assignedWorkerRandomID = hired.randomIDOfThisBeing;
        workerTimer[slot] = 0;
        walkTo(hired, hired.workplacePosition, -1);
        return true;
    }

    /** A worker whose workplace is gone is a free peasant again (the campfire workplace makes him one). */
    void freeWorker(LivingBeing worker) {
        worker.setCargo("null");
        worker.setWorkplace(zaInterface.BuildingType.CAMPFIRE, worker.pos, livingBeingBitmaps);
        worker.hasAWorkplace = false;
        worker.workplacePosition = -1;
        worker.isAtWorkplace = worker.isWalkingToWorkplace = false;
    }

    /** Sends a being along a path to goal (or beside building goalBuilding); false when there is none yet. */
    boolean walkTo(LivingBeing being, int goal, int goalBuilding) {
        if (!being.canReceiveNewMovementInfo()) return false;
        java.util.List<Node> path = findPath(being, goal, goalBuilding);
        if (path == null) return false;
        being.assignPath(path, false);
        return true;
    }

    /** The player's building of this kind nearest to pos, else the castle; -1 for none. */
    int storageFor(String kind, int pos) {
        int found = -1, best = Integer.MAX_VALUE;
        for (int i = 0; i < buildings.length; i++) {
            Building b = buildings[i];
            if (b == null || !b.isAlive || b.isHostileBuilding || !b.type.name().equals(kind)) continue;
            int distance = tileDistance2(b.pos, pos);
            if (distance < best) {
                best = distance;
                found = i;
            }
        }
        return found >= 0 || levelCastle == null || !levelCastle.isAlive ? found : levelCastle.placeInArray;
    }

    /**
     * A worker's tick: at his workplace he works WORK_TICKS (taking the good a trip uses up first)
     * and sets off with the cargo to the storage; there he delivers (the stock rises, its sound
     * plays, onGoodsDelivered) and walks back. A walk that finds no path is tried again.
     */
    void tickWorker(Building b, int slot, LivingBeing w) {
        ArrayList<String[]> rows = PRODUCTION_TABLE.get(b.type);
        if (rows == null) return;
        String[] row = rows.get(productionTurn[b.placeInArray] % rows.size());
        if (w.cargo != null) {
            int storage = workerStorage[slot];
            Building target = storage >= 0 ? buildings[storage] : null;
            if (target == null || !target.isAlive) {
                carryToStorage(w, slot, row[6], w.pos);
            } else if (w.isAtTarget && aStar().isBeside(w.pos, storage)) {
                addStock(row[1], Integer.parseInt(row[2]));
                playSoundAtTile(zaInterface.SoundType.valueOf(row[5]), target.pos);
                w.setCargo("null");
                productionTurn[b.placeInArray]++;
                onGoodsDelivered(w, b, row[1], Integer.parseInt(row[2]));
                w.isWalkingToWorkplace = walkTo(w, w.workplacePosition, -1);
            } else if (w.isAtTarget) {
                walkTo(w, target.pos, storage);
            }
        } else if (w.isAtWorkplace) {
            if (workerTimer[slot] == 0) {
                if (!row[3].equals("-") && stockOf(row[3]) < 1) return;
                if (!row[3].equals("-")) addStock(row[3], -1);
            }
            if (++workerTimer[slot] < WORK_TICKS) return;
            workerTimer[slot] = 0;
            w.setCargo(row[4]);
            w.isAtWorkplace = false;
            carryToStorage(w, slot, row[6], b.pos);
        } else if (w.isAtTarget && w.pos != w.workplacePosition) {
            w.isWalkingToWorkplace = walkTo(w, w.workplacePosition, -1);
        }
    }

    /** Worker w in slot picks the storage of this kind nearest to pos (storageFor) and walks there. */
    void carryToStorage(LivingBeing w, int slot, String kind, int pos) {
        workerStorage[slot] = storageFor(kind, pos);
        if (workerStorage[slot] >= 0) walkTo(w, buildings[workerStorage[slot]].pos, workerStorage[slot]);
    }

    /**
     * A worker has brought goods from his workplace to storage (the tutorial's "lumberjack has
     * planks", "hunter returned with meat" hook here).
     */
    public void onGoodsDelivered(LivingBeing worker, Building workplace, String good, int amount) {
        if (workplace.type == zaInterface.BuildingType.WOODCUTTERY) onTutorialEvent("lumberjack_has_planks");
        if (workplace.type == zaInterface.BuildingType.HUNTER_HUT) onTutorialEvent("hunterreturnedwithmeat");
    }

    // --- the economy's tick ---

    /**
     * The economy's part of a tick: workers hired and working, kills counted, the objectives, the
     * warning box aged, food sampled every FOOD_SAMPLE_TICKS (the food warning when it falls), and
     * every ECONOMY_TICKS the people: taxes, eating and drinking, happiness and newcomers.
     */
    void tickEconomy() {
        int population = 0;
        peasants = 0;
        enemyKingsAlive = 0;
        Arrays.fill(ownUnits, 0);
        for (int i = 0; i < livingBeings.length; i++) {
            LivingBeing being = livingBeings[i], seen = watchedBeings[i];
            if (seen != null && seen != being && !seen.isAlive && seen.hostility) kills[seen.type.ordinal()]++;
            watchedBeings[i] = being;
            if (being != null && being.isAlive && being.isEnemyKing) enemyKingsAlive++;
            if (being == null || !being.isAlive || being.hostility) continue;
            ownUnits[being.type.ordinal()]++;
            if (being.type == zaInterface.UnitType.peasant) peasants++;
            if (being.type == zaInterface.UnitType.peasant || being.hasAWorkplace) population++;
        }
        int houses = 0, camps = 0;
        for (int i = 0; i < buildings.length; i++) {
            Building b = buildings[i];
            if (b == null || !b.isAlive || b.isHostileBuilding && b.type != zaInterface.BuildingType.BANDITCAMP) continue;
            if (b.isHostileBuilding) camps++;
            else if (b.type == zaInterface.BuildingType.HOUSE_PEASANTSIZED) houses++;
            if (b.isHostileBuilding || !b.needsWorker) continue;
            LivingBeing worker = workerOf(b);
            if (worker == null) {
                if (b.hasWorker) b.setHasWorker(false);
                if (peasants > 0 && hireWorker(b)) peasants--;
            } else {
                tickWorker(b, b.assignedWorker, worker);
            }
        }
        if (!economySetUp) {
            economySetUp = true;
            banditCampsAtStart = camps;
        }
        banditCampsDestroyed = banditCampsAtStart - camps;
        updateObjectives();
        WarnTextBox warn = currentWarnTextBox;
        if (warn != null && ++warn.timeAlive >= warn.maxTime) {
            warn.canBeDeleted = true;
            currentWarnTextBox = null;
        }
        if (gameTick % FOOD_SAMPLE_TICKS == 0 && foodTrend.addSample(food) && currentWarnTextBox == null
                && gameTick - lastFoodWarningTick > 1200) {
            lastFoodWarningTick = (int) gameTick;
            showWarning("Food is running low");
        }
        if (gameTick % ECONOMY_TICKS != 0) return;
        gold += GOLD_PER_TAX * taxes * population;
        foodDebt += rations * population;
        for (; foodDebt >= PORTION && food > 0; foodDebt -= PORTION) {
            for (String good : PAGE_GOODS[1]) {
                if (stockOf(good) > 0) {
                    addStock(good, -1);
                    break;
                }
            }
        }
        if (food == 0) foodDebt = 0;
        aleDebt += aleRations * population;
        candleDebt += candleRations * population;
        for (; aleDebt >= 16; aleDebt -= 16) ale = Math.max(0, ale - 1);
        for (; candleDebt >= 16; candleDebt -= 16) candles = Math.max(0, candles - 1);
        int target = 50 + 8 * (rations - 2) - 10 * taxes + (ale > 0 ? 8 * aleRations : 0) + (candles > 0 ? 8 * candleRations : 0)
                - (food == 0 ? 25 : 0);
        happiness = Math.max(0, Math.min(100, happiness + Integer.signum(Math.max(0, Math.min(100, target)) - happiness)));
        if (levelCastle != null && levelCastle.isAlive && happiness >= 50 && food > 0 && population < HOUSING * (houses + 1)
                && gameTick % (ECONOMY_TICKS * ARRIVAL_STEPS) == 0) {
            placeBeing(zaInterface.UnitType.peasant, entranceOf(levelCastle), false);
        }
    }

    /**
     * The objective circles count what their monitoredProgress names, fill their ring by twelfths,
     * slide in below the top bar and are full at their maxValue.
     */
    void updateObjectives() {
        int top = buttons[45] != null && buttons[45].bitmap != null ? buttons[45].bitmap.getHeight() : 0;
        for (ProgressCircle circle : progressCircles) {
            if (circle == null) continue;
            circle.currentValue = Math.min(objectiveValue(circle.monitoredProgress), circle.maxValue);
            int twelfths = 0;
            for (int threshold : circle.maxValueArray) {
                if (circle.currentValue >= threshold) twelfths++;
            }
            circle.currentBitmapPos = twelfths;
            if (circle.currentValue >= circle.maxValue) circle.isFull = true;
            if (!circle.hasArrived) {
                circle.y = Math.min(circle.yToTravel + top, circle.y + 4);
                circle.hasArrived = circle.y == circle.yToTravel + top;
            }
            if (circle.staticIconBitmap == null) circle.staticIconBitmap = objectiveIcon(circle.whichProgressBitmapInt);
        }
    }

    /**
     * What an objective counts: the seconds played (time), the enemy king's death, bandit camps
     * destroyed, the player's own archers and spearmen (the tutorials recruit them), kills of a
     * unit type (wolf_kills, giant, ulfhednar ...), else the stock of the good it names.
     */
    int objectiveValue(String name) {
        switch (name) {
            case "time":
                return (int) (gameTick / 60);
            case "enemyKingDead":
                return enemyKingsAlive > 0 ? 0 : 1;
            case "banditcamp":
                return banditCampsDestroyed;
            case "archer":
            case "spearman":
                return ownUnits[UNIT_TYPES.get(name).ordinal()];
        }
        zaInterface.UnitType unit = UNIT_TYPES.get(name);
        return unit != null ? kills[unit.ordinal()] : stockOf(name);
    }

    /**
     * An objective circle's side: its ring picture's own, whose words match the HUD's at their
     * smallest (dialogboxtextSize 12, as on 800x480), grown with the HUD's words on a larger screen.
     */
    int objectiveCircleSize() {
        int ring = progressCircleBitmaps != null && progressCircleBitmaps[0] != null ? progressCircleBitmaps[0].getHeight() : tileHeight;
        return Math.max(ring, ring * dialogboxtextSize / 12);
    }

    /** The HUD icon of an objective's whichProgressBitmapInt where GameView has one (apples, wood, stone, meat, gold, bows, time, tar), else a placeholder with its word (bears, giant, wolves, bandit camps, the enemy king). */
    Bitmap objectiveIcon(int which) {
        switch (which) {
            case 0: return appleicon;
            case 2: return woodicon;
            case 3: return stoneicon;
            case 5: return meaticon;
            case 7: return goldicon;
            case 10: return bowicon;
            case 11: return clockicon;
            case 14: return taricon;
            case 4: return android.graphics.BitmapFactory.decodeResource(res, R.drawable.objective_bears);
            case 9: return android.graphics.BitmapFactory.decodeResource(res, R.drawable.objective_giant);
            case 12: return android.graphics.BitmapFactory.decodeResource(res, R.drawable.objective_wolves);
            case 13: return android.graphics.BitmapFactory.decodeResource(res, R.drawable.objective_camps);
            case 17: return android.graphics.BitmapFactory.decodeResource(res, R.drawable.objective_king);
            default: return null;
        }
    }

    /**
     * The words of a HUD layer's shown buttons that have no art of their own (the buildings, the
     * pages, - and +, HUD_WORDS, the soldier rows' units and flags; the open cheat and soldier tabs' in
     * yellow; each outlined in black) and of
     * the cheat rows (what each does on the open tab) and the graphics level beside each options checkmark,
     * drawn over the layer's buttons.
     */
    void drawButtonWords(Canvas canvas, int layer) {
        Paint paint = hudTextPaint;
        paint.setShadowLayer(1.5f, 1f, 1f, Color.BLACK);
        paint.setTextSize(Math.max(10, dialogboxtextSize));
        for (int i = 0; i < buttons.length; i++) {
            Btn btn = buttons[i];
            if (btn == null || btn.bitmap != emptyBitmap || !isGroupShown(btn.group) || hudLayer(btn) != layer) continue;
            String word = buttonWord(i);
            if (word == null) continue;
            // a word on the bottom bar goes above the tools that cover the hotspot's lower part on small screens
            float y = layer == 0 ? btn.buttonRect.top + paint.getTextSize() * 1.2f : btn.buttonRect.exactCenterY();
            drawOutlinedWord(canvas, word, btn.buttonRect.exactCenterX() - paint.measureText(word) / 2, y,
                    i == CHEAT_TAB_BUTTONS[cheatTab] || i == 194 + soldierTab ? Color.YELLOW : Color.WHITE);
        }
        paint.setColor(Color.WHITE);
        if (layer == 1 && openGroups.contains(BtnMenuGroup.CHEAT_MENU)) {
            for (int row = 0; row < 10; row++) {
                String text = CHEAT_ROWS[cheatTab][row].replace("PROJECTILE_", "").replace('_', ' ').toLowerCase(Locale.ROOT);
                android.graphics.Rect area = buttons[316 + row].buttonRect;
                paint.setColor(row == cheatRow ? Color.BLACK : Color.WHITE);
                canvas.drawText(text, area.left + 6, area.exactCenterY() + paint.getTextSize() / 3, paint);
            }
            paint.setColor(Color.WHITE);
        }
        if (layer == 2 && openGroups.contains(BtnMenuGroup.UI_OPTIONS)) {
            // the graphics checkmarks share one picture: the level each sets is written at its left
            for (int i = 0; i < 3; i++) {
                Btn box = buttons[204 + i];
                String text = GRAPHICS_LEVEL_WORDS[i];
                drawOutlinedWord(canvas, text, box.x - paint.measureText(text) - paint.getTextSize() / 2,
                        box.y + (box.bitmap.getHeight() + paint.getTextSize() * 0.7f) / 2, Color.WHITE);
            }
        }
    }

    /** The graphics levels the options' three checkmarks (204-206) set, written beside them. */
    static final String[] GRAPHICS_LEVEL_WORDS = {"graphics low", "graphics medium", "graphics high"};

    /** A HUD word in hudTextPaint at (x, y) in color over a dark outline, so it reads on light ground too (the white beyond the map). */
    void drawOutlinedWord(Canvas canvas, String word, float x, float y, int color) {
        Paint paint = hudTextPaint;
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(paint.getTextSize() / 6);
        canvas.drawText(word, x, y, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawText(word, x, y, paint);
    }

    /**
     * The word written on button i, which has no art of its own: its building's (BUILD_WORDS), - or +
     * on a slider, HUD_WORDS, a soldier row's unit and (its rally flag not shown) "flag" on the open tab; null for none.
     */
    String buttonWord(int i) {
        Btn btn = buttons[i];
        String word = BUILD_WORDS.get(btn.name);
        if (word == null && btn.name.startsWith("sliderbutton")) word = (i >= 88 ? i % 2 == 0 : btn.name.contains("left")) ? "-" : "+";
        if (word == null) word = HUD_WORDS.get(btn.name);
        if (word == null && i >= 55 && i <= 59 && SOLDIER_TAB_UNITS[soldierTab][i - 55] != null) {
            zaInterface.UnitType type = SOLDIER_TAB_UNITS[soldierTab][i - 55];
            word = LivingBeing.getDisplayName(type) == null ? type.name() : LivingBeing.getDisplayName(type);
        }
        if (word == null && i >= 189 && i <= 193 && SOLDIER_TAB_UNITS[soldierTab][i - 189] != null) word = "flag";
        return word;
    }

    /**
     * The economy's HUD over the buttons: the stock on the top bar (198 to 203), the
     * people menu's settings, the resource pages' goods, the cost label, and the placement's ghost
     * (red where it cannot go) with its cancel button.
     */
    void drawEconomyHud(Canvas canvas) {
        Paint paint = hudTextPaint;
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(1.5f, 1f, 1f, Color.BLACK);
        if (placingType != null && placementPos >= 0) {
            MapTile tile = maptiles[placementPos];
            boolean blocked = !canPlace(placingType, placementPos) || missingFor(placingCost) != null;
            drawPaint.setAlpha(150);
            drawPaint.setColorFilter(blocked ? BLOCKED_TINT : null);
            canvas.drawBitmap(placeholderFor(placingType), tile.x + Building.getSpriteOffsetX(placingType) + camOffX,
                    tile.y + Building.getSpriteOffsetY(placingType) + camOffY, drawPaint);
            drawPaint.setColorFilter(null);
            drawPaint.setAlpha(255);
        }
        if (placingType != null && buttons[549] != null) canvas.drawBitmap(buttons[549].bitmap, buttons[549].x, buttons[549].y, null);
        int[] top = {gold, wood, stone, food, peasants, happiness};
        for (int i = 0; i < top.length; i++) {
            Btn area = buttons[198 + i];
            if (area == null) continue;
            paint.setTextSize(area.buttonRect.height() * 0.5f);
            String text = String.valueOf(top[i]);
            canvas.drawText(text, area.buttonRect.exactCenterX() - paint.measureText(text) / 2,
                    area.buttonRect.exactCenterY() + paint.getTextSize() / 3, paint);
        }
        paint.setTextSize(Math.max(10, dialogboxtextSize));
        if (openGroups.contains(BtnMenuGroup.PEOPLE_MENU)) {
            String[] rows = {"taxes " + taxes, "rations " + rations, "ale " + aleRations, "candles " + candleRations};
            for (int r = 0; r < rows.length; r++) {
                android.graphics.Rect minus = buttons[80 + 2 * r].buttonRect;
                canvas.drawText(rows[r], minus.left - paint.measureText(rows[r]) - 4, minus.exactCenterY(), paint);
            }
        }
        for (int page = 0; page < PAGE_GOODS.length; page++) {
            if (!openGroups.contains(BtnMenuGroup.values()[BtnMenuGroup.RESOURCES_LOG.ordinal() + page])) continue;
            for (int r = 0; r < PAGE_GOODS[page].length; r++) {
                String text = PAGE_GOODS[page][r] + " " + stockOf(PAGE_GOODS[page][r]);
                android.graphics.Rect minus = buttons[88 + page * 10 + 2 * r].buttonRect;
                canvas.drawText(text, minus.left - paint.measureText(text) - 4, minus.exactCenterY(), paint);
            }
        }
        if (buildingInfoLabel != null && buildingInfoButton != null && isGroupShown(buildingInfoButton.group)) {
            String[] lines = buildingInfoLabel.split("\n");
            float y = buildingInfoButton.y, lineHeight = paint.getTextSize() * 1.3f;
            shapePaint.setStyle(Paint.Style.FILL);
            shapePaint.setColor(Color.argb(190, 0, 0, 0));
            canvas.drawRect(buttons[6].x - paint.getTextSize() * 8, y, buttons[6].x, y + lineHeight * lines.length + 4, shapePaint);
            for (String line : lines) {
                y += lineHeight;
                float x = buttons[6].x - paint.getTextSize() * 8 + 4;
                String[] runs = line.split("\\*\\*", -1);
                for (int k = 0; k < runs.length; k++) {
                    paint.setFakeBoldText(k % 2 == 1);
                    canvas.drawText(runs[k], x, y, paint);
                    x += paint.measureText(runs[k]);
                }
                paint.setFakeBoldText(false);
            }
        }
    }

    // ---- units and orders ----
    // Recruiting from the soldier panel, the unit overview and selection, move,
    // attack-move and stop orders, patrols and rally flags, all through LivingBeing's
    // own order methods; paths come from findPath (the simulation's AStar).

    /**
     * The soldier panel's unit types by tab and row (buttons 55-59; the flag buttons 189-193 beside
     * them). Tab 0 holds the types the layout names its rows after (its second row, named "place
     * archer" like the first, holds the crossbowman); the other tabs hold the remaining types that
     * UnitRallyFlag has a place for. null: an empty row.
     */
    static final zaInterface.UnitType[][] SOLDIER_TAB_UNITS = {
            {zaInterface.UnitType.archer, zaInterface.UnitType.crossbowman, zaInterface.UnitType.knight,
                    zaInterface.UnitType.knightonhorse, zaInterface.UnitType.catapult},
            {zaInterface.UnitType.spearman, zaInterface.UnitType.maceman, zaInterface.UnitType.armedVillager,
                    zaInterface.UnitType.ladderman, zaInterface.UnitType.mantlet},
            {zaInterface.UnitType.ballista, zaInterface.UnitType.trebuchet, zaInterface.UnitType.batteringRam,
                    zaInterface.UnitType.firespitter, null},
            {null, null, null, null, null},
    };
    /** Unit-control commands waiting for a tap on the map. */
    static final int COMMAND_NONE = 0, COMMAND_ATTACK_MOVE = 1, COMMAND_PATROL = 2;
    /** Troop slot of an order that ends in the tile's centre, and of a recruit gathering at its rally flag. */
    static final int SLOT_CENTER = -1, SLOT_RALLY = -2;

    public int soldierTab;
    /** The unit-control command the next map tap gives (COMMAND_*), and the first patrol point tapped (-1: none yet). */
    public int unitCommand = COMMAND_NONE, patrolFirstPoint = -1;
    /** The unit type whose rally flag the next map tap raises, or null. */
    public zaInterface.UnitType armedRallyFlag;
    /** Select mode (selectButton): the next drag selects the player's units in its area, a tap all of them. */
    public boolean selectMode;
    /** Player orders under way: being -> {goal tile, troop slot there (SLOT_*), its green circle's tile or -1}. */
    final java.util.IdentityHashMap<LivingBeing, int[]> unitOrders = new java.util.IdentityHashMap<>();
    /** Where the gesture on the map went down (view pixels), and whether it has moved beyond a tap since. */
    int unitTouchDownX, unitTouchDownY;
    boolean unitTouchMoved;
    /** The overview's slot bitmaps (175-180), kept and drawn over again, and their text's paint. */
    final Bitmap[] overviewSlots = new Bitmap[6];
    final Paint overviewTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The patrol points of the living patrols, gathered each tickUnitOrders (a patrol flag on none of them goes). */
    final IntHashSet patrolPointsInUse = new IntHashSet(16);

    /** count units of type were just recruited (the tutorial's recruitedTheArchers). */
    void onUnitsRecruited(zaInterface.UnitType type, int count) {
        if (type == zaInterface.UnitType.archer) onTutorialEvent("recruitedTheArchers");
    }

    /** count player units were just selected; byTool: through selectButton (the tutorial's usedManySelect). */
    void onUnitsSelected(int count, boolean byTool) {
        if (byTool && count > 1) onTutorialEvent("usedManySelect");
    }

    /** The soldier panel, the select tool and the unit-control buttons; false for another button. */
    boolean pressUnitButton(Btn btn) {
        switch (btn.name) {
            case "ui_bottom_left_button":
                if (!openGroups.remove(BtnMenuGroup.SOLDIER)) openGroups.add(BtnMenuGroup.SOLDIER);
                armedRallyFlag = null;
                showSoldierPanel();
                return true;
            case "selectButton":
                selectMode = !selectMode;
                btn.bitmap = selectMode ? selectButton_highlighted : selectButton;
                return true;
            case "unit_control_attack_move":
                unitCommand = COMMAND_ATTACK_MOVE;
                return true;
            case "unit_control_patrol":
                unitCommand = COMMAND_PATROL;
                patrolFirstPoint = -1;
                return true;
            case "unit_control_stop":
                for (LivingBeing b : selectedUnits()) stopUnit(b);
                unitCommand = COMMAND_NONE;
                return true;
            case "unit_control_close":
                deselectUnits();
                return true;
        }
        for (int row = 0; row < 5; row++) {
            zaInterface.UnitType type = SOLDIER_TAB_UNITS[soldierTab][row];
            if (btn == buttons[55 + row]) {
                if (type != null) recruit(type);
                return true;
            }
            if (btn == buttons[189 + row]) {
                // Armed: the next map tap raises the flag; pressed again, armed or raised, the type's flag comes down.
                if (type != null && (armedRallyFlag == type || unitRallyFlags[type.ordinal()] != null)) {
                    armedRallyFlag = null;
                    unitRallyFlags[type.ordinal()] = null;
                } else {
                    armedRallyFlag = type;
                }
                showSoldierPanel();
                return true;
            }
        }
        if (btn.name.startsWith("soldier_buttonToOpenTab")) {
            soldierTab = btn.name.charAt(btn.name.length() - 1) - '0';
            armedRallyFlag = null;
            showSoldierPanel();
            return true;
        }
        return false;
    }

    /** The soldier panel in its tab's art, each row's flag button showing its type's flag: armed, raised or none. */
    void showSoldierPanel() {
        Bitmap[] tabs = {ui_left_soldiers_tab_0, ui_left_soldiers_tab_1, ui_left_soldiers_tab_2, ui_left_soldiers_tab_3};
        buttons[49].bitmap = tabs[soldierTab];
        for (int row = 0; row < 5; row++) {
            zaInterface.UnitType type = SOLDIER_TAB_UNITS[soldierTab][row];
            buttons[189 + row].bitmap = type == null ? emptyBitmap : type == armedRallyFlag ? unit_rally_flag_small_highlighted
                    : unitRallyFlags[type.ordinal()] != null ? unit_rally_flag_small : emptyBitmap;
        }
    }

    /**
     * The weapon a recruit takes from the stock (the bowery's, crossbowery's, spearmakery's and
     * forge's goods, as the tutorial makes bows before it recruits archers); other types take none.
     */
    static final String[] RECRUIT_WEAPONS = {"archer bows", "crossbowman crossbows", "spearman spears", "maceman maces",
            "knight swords", "knightonhorse swords", "swordsMan swords"};

    /**
     * Recruits one unit of type for LivingBeing.getPrice gold and its weapon (RECRUIT_WEAPONS), on
     * a free tile beside the player's barracks, else beside the castle; it walks to its type's rally
     * flag when one is raised. Refused (ERROR sound, -1) with too little gold, without the weapon
     * or with nowhere to stand; else the new slot.
     */
    public int recruit(zaInterface.UnitType type) {
        int price = LivingBeing.getPrice(type);
        String weapon = null;
        for (String row : RECRUIT_WEAPONS) if (row.startsWith(type.name() + " ")) weapon = row.split(" ")[1];
        Building home = levelCastle != null && levelCastle.isAlive ? levelCastle : null;
        for (Building building : buildings) {
            if (building != null && building.isAlive && !building.isHostileBuilding && building.type == zaInterface.BuildingType.BARRACKS) home = building;
        }
        int tile = home == null ? -1 : freeTileNear(home.pos);
        int slot = gold < price || weapon != null && stockOf(weapon) < 1 || tile < 0 ? -1 : placeBeing(type, tile, false);
        if (slot < 0) {
            playUiSound(zaInterface.SoundType.ERROR);
            return -1;
        }
        gold -= price;
        if (weapon != null) addStock(weapon, -1);
        LivingBeing recruit = livingBeings[slot];
        playSound(zaInterface.SoundType.RECRUITED_UNIT, recruit.x, recruit.y);
        UnitRallyFlag flag = unitRallyFlags[type.ordinal()];
        if (flag != null && !flag.canBeDeleted) {
            recruit.issuePlayerMoveOrder();
            sendUnit(recruit, flag.pos, SLOT_RALLY, -1);
        }
        onUnitsRecruited(type, 1);
        return slot;
    }

    /** The nearest tile around pos (within 6 tiles) that a unit can stand on: on the map, dry and free of buildings; -1 for none. */
    int freeTileNear(int pos) {
        for (int r = 1; r < 7; r++) {
            for (int offset : rangeCircles[r]) {
                int at = pos + offset;
                if (isStandable(at)) return at;
            }
        }
        return -1;
    }

    /** A tile a unit can stand on: on the map, dry, free of buildings and not blocked for walking. */
    boolean isStandable(int pos) {
        if (!tMap.isInBounds(pos)) return false;
        MapTile tile = maptiles[pos];
        return !tile.isOffscreenTile && !tile.isWaterTile && !tile.hasBuilding && !tile.hasCorrespondingBigBuilding
                && !tile.blocksWalking(buildings) && !tMap.isNodeLocked(pos);
    }

    /** The player's selected units alive now. */
    ArrayList<LivingBeing> selectedUnits() {
        ArrayList<LivingBeing> selected = new ArrayList<>();
        for (LivingBeing b : livingBeings) {
            if (b != null && b.isAlive && b.selectedState) selected.add(b);
        }
        return selected;
    }

    /** A unit the player may select: its own, selectable and shown. */
    static boolean isPlayerUnit(LivingBeing b) {
        return b != null && b.isAlive && !b.hostility && b.isSelectable && !b.dontDrawThisBeing && !b.neverEverEverDraw
                && !b.isHiddenInBuilding();
    }

    /**
     * Opens the unit overview (the unitOverview group: its panel, unit_control_frame and the control
     * buttons) while player units are selected, else closes it. Its first-row slots (175-180) show
     * one unit id each, type and upgrade step by getBaseId and getLevelStep (ids are the type's
     * ordinal: no unit in the code carries upgrades), with the type's name, how many are selected
     * and their hit points; the panel art is the one for that many ids.
     */
    void showUnitOverview() {
        java.util.LinkedHashMap<Integer, ArrayList<LivingBeing>> byId = new java.util.LinkedHashMap<>();
        for (LivingBeing b : selectedUnits()) {
            int id = b.type.ordinal();
            if (!byId.containsKey(id)) byId.put(id, new ArrayList<LivingBeing>());
            byId.get(id).add(b);
        }
        if (byId.isEmpty()) {
            openGroups.remove(BtnMenuGroup.UNIT_OVERVIEW);
            unitCommand = COMMAND_NONE;
            return;
        }
        openGroups.add(BtnMenuGroup.UNIT_OVERVIEW);
        Bitmap[] panels = {ui_slectedUnits_overview0, ui_slectedUnits_overview1, ui_slectedUnits_overview2,
                ui_slectedUnits_overview3, ui_slectedUnits_overview4, ui_slectedUnits_overview5};
        buttons[168].bitmap = panels[Math.min(byId.size(), 6) - 1];
        int size = Math.max(24, Math.round(130 * unitOverviewScale));
        int k = 0;
        for (java.util.Map.Entry<Integer, ArrayList<LivingBeing>> entry : byId.entrySet()) {
            if (k == 6) break;
            buttons[175 + k].bitmap = overviewSlotBitmap(k++, entry.getKey(), entry.getValue(), size);
        }
        for (; k < 6; k++) buttons[175 + k].bitmap = emptyBitmap;
        // each slot takes the touches on its picture, which holds them (a slot tap does nothing else)
        for (k = 0; k < 6; k++) {
            Btn slot = buttons[175 + k];
            slot.buttonRect.set(slot.x, slot.y, slot.x + slot.bitmap.getWidth(), slot.y + slot.bitmap.getHeight());
        }
    }

    /**
     * Overview slot k drawn again: the units' picture, "Name xN", the upgrade step and their hit
     * points left of all they had. Its bitmap is made once per size and erased for each drawing.
     */
    Bitmap overviewSlotBitmap(int k, int id, ArrayList<LivingBeing> units, int size) {
        zaInterface.UnitType type = zaInterface.UnitType.values()[ArmyPresets.getBaseId(id)];
        Bitmap bitmap = overviewSlots[k];
        if (bitmap == null || bitmap.getWidth() != size) bitmap = overviewSlots[k] = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        else bitmap.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.argb(140, 0, 0, 0));
        Bitmap picture = units.get(0).getCurrentBitmap();
        if (picture != null) {
            float scale = Math.min(size * 0.6f / picture.getWidth(), size * 0.6f / picture.getHeight());
            drawMatrix.setScale(scale, scale);
            drawMatrix.postTranslate((size - picture.getWidth() * scale) / 2f, 2);
            canvas.drawBitmap(picture, drawMatrix, drawPaint);
        }
        int hitPoints = 0, atSpawn = 0;
        for (LivingBeing b : units) {
            hitPoints += Math.max(0, b.hitPoints);
            atSpawn += Math.max(1, b.hitPoints_atspawn);
        }
        Paint text = overviewTextPaint;
        text.setColor(Color.WHITE);
        text.setTextSize(size / 8f);
        String name = LivingBeing.getDisplayName(type);
        canvas.drawText((name == null ? type.name() : name) + " x" + units.size(), 3, size * 0.74f, text);
        canvas.drawText("Lv " + ArmyPresets.getLevelStep(id) + "  HP " + hitPoints, 3, size * 0.87f, text);
        shapePaint.setStyle(Paint.Style.FILL);
        shapePaint.setColor(Color.RED);
        canvas.drawRect(3, size * 0.91f, size - 3, size - 3, shapePaint);
        shapePaint.setColor(Color.GREEN);
        canvas.drawRect(3, size * 0.91f, 3 + (size - 6) * Math.min(1f, hitPoints / (float) atSpawn), size - 3, shapePaint);
        return bitmap;
    }

    /** The selection circle under each selected unit's feet. */
    void drawSelectedUnits(Canvas canvas) {
        if (selectioncircle == null) return;
        for (LivingBeing b : livingBeings) {
            if (b == null || !b.isAlive || !b.selectedState) continue;
            canvas.drawBitmap(selectioncircle, b.getFootPointX() + camOffX - selectioncircle.getWidth() / 2f,
                    b.getFootPointY() + camOffY - selectioncircle.getHeight() / 2f, drawPaint);
        }
    }

    /**
     * Map touches for units: in select mode a drag selects the player's units in its area and a tap
     * all of them; otherwise a tap raises an armed rally flag, sets a patrol point, selects the
     * player's unit under it, or orders the selected units to its tile (a move, or the armed
     * attack-move). A tap on land with nothing selected is left to the camera (false).
     */
    boolean touchUnitsOnMap(android.view.MotionEvent event) {
        int action = event.getActionMasked();
        int x = (int) event.getX(), y = (int) event.getY();
        if (action == android.view.MotionEvent.ACTION_DOWN) {
            unitTouchDownX = x;
            unitTouchDownY = y;
            unitTouchMoved = false;
        } else if (Math.hypot(x - unitTouchDownX, y - unitTouchDownY) > android.view.ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            unitTouchMoved = true;
        }
        if (selectMode) {
            if (action == android.view.MotionEvent.ACTION_UP) selectByTool(unitTouchMoved, x, y);
            return true;
        }
        if (action != android.view.MotionEvent.ACTION_UP || unitTouchMoved) return false;
        int tile = tileAt(x, y);
        if (armedRallyFlag != null && tile >= 0) {
            unitRallyFlags[armedRallyFlag.ordinal()] = new UnitRallyFlag(tile, armedRallyFlag, unit_rally_flag);
            playSound(zaInterface.SoundType.PLACED_FLAG, maptiles[tile].x, maptiles[tile].y);
            armedRallyFlag = null;
            showSoldierPanel();
            return true;
        }
        LivingBeing hit = null;
        for (LivingBeing b : livingBeings) {
            if (isPlayerUnit(b) && b.villagerRect.contains(x + zaCamera.cameraX, y + zaCamera.cameraY)
                    && (hit == null || b.getDrawOrderY() > hit.getDrawOrderY())) hit = b;
        }
        ArrayList<LivingBeing> selected = selectedUnits();
        if (hit != null && unitCommand == COMMAND_NONE) {
            deselectUnits();
            hit.select();
            playUiSound(zaInterface.SoundType.UI_SOUND_SELECT);
            showUnitOverview();
            onUnitsSelected(1, false);
            return true;
        }
        if (selected.isEmpty() || tile < 0) return false;
        if (unitCommand == COMMAND_PATROL) {
            setPatrolPoint(selected, tile);
        } else {
            // a tap on a tile of no hostile building (empty, a tree), on a hostile building's picture drawn above its own tiles: an order onto that building
            int pictured = hostileBuildingPictureAt(x, y), at = buildingIndexAt(tile);
            if (pictured >= 0 && (at < 0 || !buildings[at].isHostileBuilding)) tile = pictured;
            orderUnits(selected, tile, unitCommand == COMMAND_ATTACK_MOVE);
            unitCommand = COMMAND_NONE;
        }
        return true;
    }

    /** The end of a select-mode gesture: the player's units whose feet lie in the dragged area, or all of them after a tap. */
    void selectByTool(boolean dragged, int x, int y) {
        int left = Math.min(x, unitTouchDownX) + zaCamera.cameraX, right = Math.max(x, unitTouchDownX) + zaCamera.cameraX;
        int top = Math.min(y, unitTouchDownY) + zaCamera.cameraY, bottom = Math.max(y, unitTouchDownY) + zaCamera.cameraY;
        deselectUnits();
        int count = 0;
        for (LivingBeing b : livingBeings) {
            if (!isPlayerUnit(b)) continue;
            int fx = b.getFootPointX(), fy = b.getFootPointY();
            if (dragged && (fx < left || fx > right || fy < top || fy > bottom)) continue;
            b.select();
            count++;
        }
        selectMode = false;
        buttons[2].bitmap = selectButton;
        showUnitOverview();
        if (count > 0) onUnitsSelected(count, true);
    }

    /**
     * A move (or attack-move) order to tile goal for units: each drops its patrol, fight and
     * held path, takes the order (issuePlayerMoveOrder / issueAttackMoveOrder) and walks its A*
     * path; a group fills goal and the tiles around it six to a tile, each unit on a troop slot
     * (moveToTroopPoint) once there. A green circle marks goal while they walk. An order onto a
     * hostile building makes it their building target instead: they attack it (attackBuilding).
     */
    void orderUnits(ArrayList<LivingBeing> units, int goal, boolean attackMove) {
        int foe = buildingIndexAt(goal);
        if (foe >= 0 && (!buildings[foe].isHostileBuilding || buildings[foe].isInvincible)) foe = -1;
        int circle = freeSlot(sendBeingsToTileGreenCircles);
        if (circle < 0) circle = 0;
        sendBeingsToTileGreenCircles[circle] = goal;
        int[] around = rangeCircles[2];
        int tileIndex = 0;
        boolean anyPath = false;
        for (int i = 0; i < units.size(); i++) {
            LivingBeing b = units.get(i);
            if (b.isCurrentlyLaunchedThroughAir || b.justLandedFromLaunch) continue;
            if (i % 6 == 0 && i > 0) {
                do tileIndex++;
                while (tileIndex < around.length && !isStandable(goal + around[tileIndex]));
            }
            int tile = tileIndex < around.length ? goal + around[tileIndex] : goal;
            b.clearPatrolPoints();
            if (b.hasTargetVillager || b.isCurrentlyAttackingItsBuilding || b.targetBuildingToDestroyI != -1) b.stopCurrentAction();
            if (foe >= 0) {
                if (!b.isAtTarget) b.requestStopWalking();
                unitOrders.remove(b);
                b.targetBuildingToDestroyI = foe;
                b.setEnemyBehavior(LivingBeing.EnemyBehavior.ATTACKINGCASTLE);
                anyPath = true;
                continue;
            }
            if (attackMove) b.issueAttackMoveOrder(tile, -1, -1);
            else b.issuePlayerMoveOrder();
            anyPath |= sendUnit(b, tile, units.size() == 1 ? SLOT_CENTER : i % 6, goal);
        }
        if (!anyPath) playUiSound(zaInterface.SoundType.NO_PATH_POSSIBLE);
    }

    /**
     * Sends b along an A* path to tile, to stand on troop slot there (SLOT_*); circle: the green
     * circle's tile, or -1. A unit that is walking stops at its next tile boundary first, its path
     * held (assignPath holds one for a selected unit) until tickUnitOrders hands on a new one to
     * the order's tile.
     * False when no path leads there.
     */
    boolean sendUnit(LivingBeing b, int tile, int slot, int circle) {
        java.util.List<Node> path = findPath(b, tile, -1);
        if (path == null) return false;
        unitOrders.put(b, new int[]{tile, slot, circle});
        if (!b.isAtTarget || b.needsToStopWalkingASAP) {
            b.requestStopWalking();
            b.nextNewPathCreationIsFromBeingSentByPlayer = true;
        }
        b.assignPath(path, false);
        return true;
    }

    /** The stop button: the unit drops its fight, walk, patrol and orders where it stands (an attack-move becomes an order to stay). */
    void stopUnit(LivingBeing b) {
        b.stopCurrentAction();
        b.stopWalkingNow();
        b.clearPatrolPoints();
        b.pathNeedsToBeOverwritten = false;
        b.nextNewPathCreationIsFromBeingSentByPlayer = false;
        if (b.hasPlayerAttackMoveOrder) b.issuePlayerMoveOrder();
        unitOrders.remove(b);
    }

    /** A patrol tap: the first marks point one, the second point two and sends the selected units back and forth between them. */
    void setPatrolPoint(ArrayList<LivingBeing> units, int tile) {
        putInFreeSlot(unitPatrolFlags, new UnitPatrolFlag(tile, unit_rally_flag_small));
        playSound(zaInterface.SoundType.PLACED_FLAG, maptiles[tile].x, maptiles[tile].y);
        if (patrolFirstPoint < 0) {
            patrolFirstPoint = tile;
            return;
        }
        for (LivingBeing b : units) {
            stopUnit(b);
            b.patrolPoints[0] = patrolFirstPoint;
            b.patrolPoints[1] = tile;
            b.doesPatrol = true;
        }
        patrolFirstPoint = -1;
        unitCommand = COMMAND_NONE;
    }

    /**
     * Per tick, after the beings' own ticks: held paths are handed on once their unit has stopped;
     * units that reached their order's tile take their troop slot (or their spot at the rally flag)
     * and their order ends; an attack-move walks on after each fight; patrols walk to their next
     * point; green circles and patrol flags nobody needs go; the overview follows the selection.
     */
    void tickUnitOrders() {
        patrolPointsInUse.clear();
        boolean anySelected = false;
        for (LivingBeing b : livingBeings) {
            if (b == null || !b.isAlive) continue;
            anySelected |= b.selectedState;
            int[] order = unitOrders.get(b);
            if (b.pathNeedsToBeOverwritten && b.isAtTarget && !b.needsToStopWalkingASAP) {
                b.pathNeedsToBeOverwritten = false;
                b.nextNewPathCreationIsFromBeingSentByPlayer = false;
                java.util.List<Node> held = b.pathNeedsToBeOverwritten_path;
                int goal = order != null ? order[0] : held.get(held.size() - 1).calculatedPos;
                b.assignPath(findPath(b, goal, -1), false);
            }
            if (order != null && b.isAtTarget && !b.pathNeedsToBeOverwritten) {
                if (b.pos == order[0]) {
                    unitOrders.remove(b);
                    if (order[1] != SLOT_CENTER) b.moveToTroopPoint(order[1] == SLOT_RALLY ? "center" : "troopPos" + order[1]);
                    UnitRallyFlag flag = unitRallyFlags[b.type.ordinal()];
                    if (order[1] == SLOT_RALLY && flag != null) {
                        b.targetPointInTileX = 64 + flag.being_x_offset;
                        b.targetPointInTileY = 32 + flag.being_y_offset;
                    }
                } else if (!b.hasPlayerMoveOrder) {
                    unitOrders.remove(b);
                }
            }
            if (b.hasPlayerAttackMoveOrder && !b.hasTargetVillager && b.pos != b.playerAttackMoveDestination
                    && unitOrders.containsKey(b) && b.canReceiveNewMovementInfo()) {
                java.util.List<Node> path = findPath(b, b.playerAttackMoveDestination, -1);
                // a way that closed ends the order
                if (path == null) unitOrders.remove(b);
                else b.assignPath(path, false);
            }
            if (b.doesPatrol && !b.hasTargetVillager && b.canReceiveNewMovementInfo()) {
                if (b.pos == b.patrolPoints[b.lastPatrolPointSentTo]) b.lastPatrolPointSentTo ^= 1;
                java.util.List<Node> path = findPath(b, b.patrolPoints[b.lastPatrolPointSentTo], -1);
                // an unreachable point ends the patrol
                if (path == null) b.clearPatrolPoints();
                else b.assignPath(path, false);
            }
            if (b.doesPatrol) {
                patrolPointsInUse.add(b.patrolPoints[0]);
                patrolPointsInUse.add(b.patrolPoints[1]);
            }
        }
        for (java.util.Iterator<LivingBeing> it = unitOrders.keySet().iterator(); it.hasNext(); ) {
            LivingBeing b = it.next();
            if (!b.isAlive || livingBeings[b.placeInArray] != b) it.remove();
        }
        for (int i = 0; i < sendBeingsToTileGreenCircles.length; i++) {
            Object circle = sendBeingsToTileGreenCircles[i];
            boolean used = false;
            for (int[] order : unitOrders.values()) used |= circle instanceof Integer && order[2] == (Integer) circle;
            if (!used) sendBeingsToTileGreenCircles[i] = null;
        }
        for (int i = 0; i < unitPatrolFlags.length; i++) {
            UnitPatrolFlag flag = unitPatrolFlags[i];
            if (flag == null || unitCommand == COMMAND_PATROL && flag.pos == patrolFirstPoint) continue;
            if (!patrolPointsInUse.contains(flag.pos)) unitPatrolFlags[i] = null;
        }
        if (openGroups.contains(BtnMenuGroup.UNIT_OVERVIEW) && (gameTick % 30 == 0 || !anySelected)) showUnitOverview();
    }

    /** iGetter: makes the tile the map editor brush paints (tile id tileId at pos) and records the id in the grid. */
    public final class TilePlacer {
        public MapTile get(int tileId, int pos, TileGrid grid) {
            grid.setTileValue(pos, tileId, true);
            MapTile old = maptiles[pos];
            return new MapTile(old.isOffscreenTile, pos, old.x, old.y, mapBitmaps[tileId], null, fastRand);
        }
    }
}
