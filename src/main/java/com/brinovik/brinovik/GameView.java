package com.brinovik.brinovik;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;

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
    public BitmapLoader2 bitmapLoader;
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

    // beings the renderers and SiegeAI walk each frame, and the healthbar and active-building sets
    int activeBeingCount;
    int[] activeBeingIndices = new int[livingBeings.length];
    final IntHashSet activeBuildings = new IntHashSet(64);
    final IntHashSet buildingHealthbarMembers = new IntHashSet(64);
    final IntHashSet beingHealthbarMembers = new IntHashSet(64);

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
            windyFlagBitmaps = new Bitmap[1], rockImpactAnimation = new Bitmap[1];
    // set by the level start from BitmapLoader2 (most by ArmyPresets.loadRemainingBitmaps), or derived by
    // prepareBitmaps into arrays sized from their source
    public Bitmap[] smokeBmps, sawmillBmps, crowBitmaps, crowBitmaps_flipped, rockImpactAnimation_flipped, hopsFarmBmps,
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
    /** One frame: a tick, then a redraw; it posts itself again while the loop runs. */
    final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!loopRunning) return;
            tick();
            invalidate();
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
        bitmapLoader = new BitmapLoader2(res, screenWidth, screenHeight);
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
        makeMap();
        ArmyPresets.layoutAllButtons(this);
        loopHandler.post(new Runnable() {
            @Override
            public void run() {
                levelLoaded = true;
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

    /** A gridSide x gridSide map of grass tiles (mapBitmaps 1 to 10), its TileGrid and the tile offset circles. */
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
            maptiles[pos] = new MapTile(!tMap.isInInnerArea(pos), pos, tMap.colOf[pos] * tileWidth,
                    tMap.rowOf[pos] * tileHeight, mapBitmaps[tileId], null, fastRand);
            tMap.setTileValue(pos, tileId, true);
        }
        tMap.tiles = maptiles;
        tMap.buildings = buildings;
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

    /** One game step: the per-tick methods the entity classes have. Later issues add each job's part. */
    void tick() {
        if (gamePaused) return;
        gameTick++;
        if (gameTick % CHECKPOINT_TICKS == 0) writeCheckpoint();
        activeBeingCount = 0;
        for (int i = 0; i < livingBeings.length; i++) {
            LivingBeing being = livingBeings[i];
            if (being != null && being.isAlive) activeBeingIndices[activeBeingCount++] = i;
        }
        for (Projectile projectile : projectileArray) {
            if (projectile != null) projectile.tick();
        }
        for (ProjectileSpawnSpot spot : projectileSpawnSpotArray) {
            if (spot != null) spot.tick();
        }
        for (RollingLog log : rollingLogsArray) {
            if (log != null) log.update();
        }
        if (currentDialogBox != null) currentDialogBox.tick();
        if (currentHighlighter != null) currentHighlighter.update();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.BLACK);
        if (!levelLoaded) return;
        int camX = zaCamera.cameraX, camY = zaCamera.cameraY;
        for (MapTile tile : maptiles) {
            if (tile == null || tile.isOffscreenTile) continue;
            Bitmap bitmap = tile.getCurrentBitmap();
            int x = tile.x - camX, y = tile.y - camY;
            if (bitmap == null || x >= getWidth() || y >= getHeight() || x + tileWidth < 0 || y + tileHeight < 0) continue;
            canvas.drawBitmap(bitmap, x, y, null);
        }
        // the HUD buttons of the groups shown now
        for (Btn btn : buttons) {
            if (btn != null && btn.bitmap != null && isGroupShown(btn.group)) {
                canvas.drawBitmap(btn.bitmap, btn.x, btn.y, null);
            }
        }
    }

    /**
     * Spawns one unit of a wave at the edge the wave comes from (Right: the last inner column), on a
     * random inner row, hostile as the wave asks, aimed at the wave's siege target.
     */
    public void spawnWaveUnit(zaInterface.UnitType type, int level, zaInterface.Direction direction, int depth,
                              boolean hostile, boolean attacksCastle, int attack, boolean hasSiegeUnits,
                              ArrayList<zaInterface.UnitType> siegeUnits, int targetY, int targetX,
                              int waveDifficulty, boolean withBonus) {
        int slot = -1;
        for (int i = 0; i < livingBeings.length; i++) {
            if (livingBeings[i] == null || !livingBeings[i].isAlive) {
                slot = i;
                break;
            }
        }
        if (slot < 0) return;
        int row = fastRand.nextIntInRange(6, gridSide - 2);
        int col = direction == zaInterface.Direction.Left ? 6 : gridSide - 2;
        if (direction == zaInterface.Direction.Up || direction == zaInterface.Direction.Down) {
            col = fastRand.nextIntInRange(6, gridSide - 2);
            row = direction == zaInterface.Direction.Up ? 6 : gridSide - 2;
        }
        MapTile tile = maptiles[row * gridSide + col];
        LivingBeing being = new LivingBeing(tile.x, tile.y, res, slot, livingBeingBitmaps[0], tile.x, tile.y,
                tMap.getElevation(tile.pos), type, row, col, hostile, livingBeingBitmaps, direction, gridSide, rangeCircles);
        being.healthbarMembershipOwner = this;
        being.belongsToThisSiegeWave = depth;
        being.isInAttackCastleMode = attacksCastle;
        being.targetBuildingToDestroyI = attack;
        being.expectsSiegeCampToBeBuiltAtCustomTargetPos = hasSiegeUnits;
        livingBeings[slot] = being;
    }

    /**
     * Picks the building a siege wave attacks: one of the player's standing buildings, trees, bushes
     * and buildings about to go excluded. Returns current when there is none.
     */
    public int findSiegeAttackTarget(int current, int waveDifficulty, int level) {
        int[] candidates = new int[buildings.length];
        int n = 0;
        for (int i = 0; i < buildings.length; i++) {
            Building building = buildings[i];
            if (building == null || !building.isAlive || building.isHostileBuilding || building.isTree
                    || building.canBeIgnoredBecauseBushOrSimilar || building.mustBeDeletedSoon) continue;
            candidates[n++] = i;
        }
        return n == 0 ? current : candidates[fastRand.nextIntInRange(0, n - 1)];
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

    /** kind 1: a tile id units can walk on (PresetProvider's passable ids). Other kinds: false. */
    public static boolean checkTileType(int kind, int tileType) {
        if (kind != 1) return false;
        if (TileGrid.contains(PresetProvider.passableIds, tileType)) return true;
        for (int[] group : PresetProvider.passableIdGroups) {
            if (TileGrid.contains(group, tileType)) return true;
        }
        return false;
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

    /** A building that is falling, burning or crumbling needs ticks from now on. */
    public void markBuildingActive(int buildingIndex) {
        activeBuildings.add(buildingIndex);
    }

    /** A building's healthbar is drawn while it has one and it shows damage. */
    public void updateHealthbarMembership(int buildingIndex) {
        Building building = buildings[buildingIndex];
        if (building != null && building.healthbar != null && building.healthbar.currentlyDamaged) {
            buildingHealthbarMembers.add(buildingIndex);
        } else {
            buildingHealthbarMembers.remove(buildingIndex);
        }
    }

    /** A being whose healthbar is no longer drawn. */
    public void removeHealthbarMember(int beingIndex) {
        beingHealthbarMembers.remove(beingIndex);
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

    // ---- checkpoint (issue 23) ----

    /** Ticks between two automatic checkpoints of a running level: one every 10 s of play at FRAME_MS. */
    static final int CHECKPOINT_TICKS = 600;
    /** The running level that GameExitCheckpointService saves last when the task is removed. */
    static WeakReference<GameView> checkpointedLevel;
    /** The enemy lords as the level started them, for a restart (GameSaveSnapshot.createRestartLords). */
    public ArrayList restartLordConfiguration;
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
        tMap.rebuildNodes();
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

    /** A being of the saved type on its saved tile, made as spawnWaveUnit makes one; its fields follow. */
    LivingBeing restoredBeing(int slot, ReflectiveGameState saved) {
        int row = saved.getInt("currentRow", 0), col = saved.getInt("currentCol", 0);
        MapTile tile = maptiles[row * gridSide + col];
        LivingBeing being = new LivingBeing(tile.x, tile.y, res, slot, livingBeingBitmaps[0], tile.x, tile.y,
                saved.getInt("z", 0), (zaInterface.UnitType) saved.getEnum("type", zaInterface.UnitType.class, null),
                row, col, saved.getBoolean("hostility", false), livingBeingBitmaps, zaInterface.Direction.Down,
                gridSide, rangeCircles);
        being.healthbarMembershipOwner = this;
        return being;
    }

    /**
     * A building of the saved type at its saved place through the Building constructor, given its
     * saved setup values; its fields follow. Bitmaps are not saved: it takes the one of the building
     * the level start put in its slot when that has its type, else emptyBitmap.
     */
    Building restoredBuilding(int slot, ReflectiveGameState saved) {
        zaInterface.BuildingType type = (zaInterface.BuildingType) saved.getEnum("type", zaInterface.BuildingType.class, null);
        Building live = buildings[slot];
        Building building = new Building(maptiles, fastRand, true, slot, type, saved.getInt("pos", 0),
                live != null && live.type == type ? live.buildingBitmap : emptyBitmap,
                saved.getInt("x", 0), saved.getInt("y", 0), saved.getInt("z", 0),
                saved.getBoolean("walkable", false), saved.getBoolean("isTower", false),
                saved.getBoolean("needsWorker", false), saved.getFloat("lightLevel", 0f), saved.getBoolean("isWall", false),
                saved.getBoolean("hasIncreasedCostToTravelOver", false),
                saved.getBoolean("canBeIgnoredBecauseBushOrSimilar", false),
                saved.getBoolean("canBeDeletedByPlayer", false), saved.getInt("buildingTemp", 0),
                saved.getInt("flammability", 0), gridSide, rangeCircles);
        building.healthbarMembershipOwner = this;
        return building;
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
