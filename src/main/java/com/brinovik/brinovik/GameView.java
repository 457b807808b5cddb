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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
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
    /** One frame: gameSpeed ticks, then a redraw; it posts itself again while the loop runs. */
    final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!loopRunning) return;
            // the game speed: 1, 2 or 3 ticks a frame
            for (int i = 0; i < gameSpeed; i++) tick();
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

    /** One game step: the per-tick methods the entity classes have (the simulation region below). Later issues add each job's part. */
    void tick() {
        if (gamePaused) return;
        gameTick++;
        activeBeingCount = 0;
        for (int i = 0; i < livingBeings.length; i++) {
            LivingBeing being = livingBeings[i];
            if (being != null && being.isAlive) activeBeingIndices[activeBeingCount++] = i;
        }
        tickBeings();
        tickBuildings();
        tickProjectiles();
        tickProjectileSpawnSpots();
        tickRollingLogs();
        tickEffects();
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

    // ---- simulation (issue 16) ----
    // What tick() runs besides counting the beings: each being searches, chases, walks, attacks and
    // dies the way its state fields say; buildings animate, shoot, burn, set off their log traps and
    // diffuse away when destroyed; projectiles, bombs, lasers, flames, logs, wave circles, particles
    // and corpses run their own tick/update code, hit what it says they hit and leave their arrays
    // when done. The path search is the AStar kept here.

    /** The path search; its nodes are made again when the buildings change. */
    public AStar aStar;
    /** Row, column and pixel position per tile, as LivingBeing's tile methods read them. */
    public TileMath tileMath;
    /** The Particle3 particles alive now (blood of hits). */
    final Particle3[] particles = new Particle3[300];
    /** Which side set off projectileArray[i], atomicBombArray[i] and rollingLogsArray[i]. */
    final boolean[] projectileIsHostile = new boolean[projectileArray.length];
    final boolean[] bombIsHostile = new boolean[atomicBombArray.length];
    final boolean[] logIsHostile = new boolean[rollingLogsArray.length];
    /** The tile each rolling log started from; its tile now follows from the distance rolled. */
    final int[] logStartPos = new int[rollingLogsArray.length];
    /** Fire column and rolling log frames, loaded when the first one is made. */
    Bitmap[] flameBitmaps, rollingLogBitmaps;
    /** Changes whenever a building's path-relevant state does. */
    int buildingPathSignature;
    /** The last randomIDOfThisBeing handed out; targets are known by this id. */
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

    /** Where the battle asks for a sound (a unit's death, damage or attack); the audio issue plays it here. */
    void playBeingSound(zaInterface.SoundType sound, LivingBeing being) {
    }

    static int freeSlot(Object[] array) {
        for (int i = 0; i < array.length; i++) {
            if (array[i] == null) return i;
        }
        return -1;
    }

    int tileDistance2(int a, int b) {
        int dr = a / gridSide - b / gridSide, dc = a % gridSide - b % gridSide;
        return dr * dr + dc * dc;
    }

    int chebyshev(int a, int b) {
        return Math.max(Math.abs(a / gridSide - b / gridSide), Math.abs(a % gridSide - b % gridSide));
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
        int row = pos / gridSide + dr * steps, col = pos % gridSide + dc * steps;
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
        if (b.randomIDOfThisBeing == 0) b.randomIDOfThisBeing = ++lastBeingRandomID;
        if (b.healthbarMembershipOwner == null) b.healthbarMembershipOwner = this;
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
        if (b.requestsCurrentTileXandY) b.setCurrentTile(tileMath().tileXOfPos[b.pos], tileMath().tileYOfPos[b.pos]);
        if (b.isCurrentlyLaunchedThroughAir) {
            b.updateLaunchTrajectory(tileMath());
            b.recordZTravel();
            b.prevZ = b.z;
            if (b.justLandedFromLaunch) beingLanded(b);
        } else if (b.currentState != LivingBeing.unitState.sleeping) {
            if (b.isWarrior && !b.isNonAttackingWarrior) fight(b);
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

    /** A dead being leaves the map: its slot frees, its healthbar goes, and a Corpse plays its death frames. */
    void beingDied(int i, LivingBeing b) {
        livingBeings[i] = null;
        removeHealthbarMember(i);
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
            target = searchEnemy(b);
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
                && !other.untargetableByWarriors && !other.isCurrentlyLaunchedThroughAir;
    }

    /** The nearest enemy within the being's range circle that it has not given up on (one that moved since counts again). */
    LivingBeing searchEnemy(LivingBeing b) {
        int radius = radiusOf(b.getRangeCircle(0));
        LivingBeing best = null;
        int bestDistance = Integer.MAX_VALUE;
        for (int k = 0; k < activeBeingCount; k++) {
            LivingBeing other = livingBeings[activeBeingIndices[k]];
            if (!isEnemy(b, other)) continue;
            int distance = tileDistance2(b.pos, other.pos);
            if (distance > radius * radius || distance >= bestDistance) continue;
            if (b.hasTriedToLookForThisBeingButCouldntReach.contains(other.randomIDOfThisBeing)) {
                if (!other.hasThisBeingMovedSinceItWasConsideredAUnreachableTarget) continue;
                b.hasTriedToLookForThisBeingButCouldntReach.remove(other.randomIDOfThisBeing);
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

    /** An unreachable target: remembered as such until it moves, and dropped, so the being stops. */
    void giveUpOn(LivingBeing b, LivingBeing target) {
        b.hasTriedToLookForThisBeingButCouldntReach.add(target.randomIDOfThisBeing);
        target.hasThisBeingMovedSinceItWasConsideredAUnreachableTarget = false;
        b.loseTargetVillagerNow();
    }

    void face(LivingBeing b, int pos) {
        int dr = pos / gridSide - b.currentRow, dc = pos % gridSide - b.currentCol;
        if (dr == 0 && dc == 0) return;
        if (Math.abs(dr) >= Math.abs(dc)) {
            if (dr < 0) b.moveUp();
            else b.moveDown();
        } else if (dc > 0) {
            b.moveRight();
        } else {
            b.moveLeft();
        }
    }

    /** Walk up to the target building and hit it (or shoot at it from within range). */
    void attackBuilding(LivingBeing b) {
        int index = b.targetBuildingToDestroyI;
        Building building = buildings[index];
        if (building == null || !building.isAlive || building.needsToDiffuse) {
            b.loseTargetBuilding();
            return;
        }
        int radius = b.isRanged ? radiusOf(b.getRangeCircle(0)) : 1;
        boolean inReach = b.isRanged ? tileDistance2(b.pos, building.pos) <= radius * radius : aStar().isBeside(b.pos, index);
        if (inReach) {
            if (!b.isAtTarget) {
                b.requestStopWalking();
                return;
            }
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
                return;
            }
            b.setEnemyBehavior(LivingBeing.EnemyBehavior.ATTACKINGCASTLE);
            b.assignPath(path, b.isRanged);
        }
    }

    /**
     * A wave unit with nothing to fight rests a few ticks, then marches on: to its custom target
     * tile, else towards the nearest enemy it has not given up on. Ranged units go half way and
     * look again.
     */
    void marchOnCastle(LivingBeing b) {
        if (!b.canReceiveNewMovementInfo()) return;
        if (++b.castleAttackStationaryTicks < b.timeSpentInRestingBeforeResumingCastleAttack) return;
        b.castleAttackStationaryTicks = 0;
        int goal = b.customCastleAttackTargetPos;
        LivingBeing aim = null;
        if (goal < 0) {
            int best = Integer.MAX_VALUE;
            for (int k = 0; k < activeBeingCount; k++) {
                LivingBeing other = livingBeings[activeBeingIndices[k]];
                if (!isEnemy(b, other) || (b.hasTriedToLookForThisBeingButCouldntReach.contains(other.randomIDOfThisBeing)
                        && !other.hasThisBeingMovedSinceItWasConsideredAUnreachableTarget)) continue;
                int distance = tileDistance2(b.pos, other.pos);
                if (distance < best) {
                    best = distance;
                    aim = other;
                }
            }
            if (aim == null) return;
            goal = aim.pos;
        }
        java.util.List<Node> path = findPath(b, goal, -1);
        if (path == null) {
            if (aim != null) {
                b.hasTriedToLookForThisBeingButCouldntReach.add(aim.randomIDOfThisBeing);
                aim.hasThisBeingMovedSinceItWasConsideredAUnreachableTarget = false;
            }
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
            playBeingSound(b.attackSoundType, b);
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
            int slot = freeSlot(particles);
            if (slot < 0) return;
            Particle3 particle = new Particle3();
            particle.initialize(false, fastRand, null, slot, zaInterface.ParticleType.BLOOD_PARTICLE, b.getCenterX(),
                    b.getScreenY(), 2, false, b.mirroredDirection, 30, 0f, 0f, 1f, 255);
            particles[slot] = particle;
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
        for (int i = 0; i < particles.length; i++) {
            if (particles[i] == null) continue;
            particles[i].update();
            if (particles[i].dead) particles[i] = null;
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
     * Logs roll by their own update; the tile they are on follows from the distance rolled (the first
     * tile boundary at 135, then every 64, as RollingLog counts). Their launch checks knock down the
     * enemies on that tile; a burning log lights the ground once.
     */
    void tickRollingLogs() {
        for (int i = 0; i < rollingLogsArray.length; i++) {
            RollingLog log = rollingLogsArray[i];
            if (log == null) continue;
            log.update();
            log.updateDrawPosition();
            log.hasJustEnteredNextTile = false;
            int rolled = log.total_move_distance < 135f ? 0 : 1 + (int) ((log.total_move_distance - 135f) / 64f);
            int tile = tileAlong(logStartPos[i], log.direction, rolled);
            if (tile < 0 || maptiles[tile].isOffscreenTile || maptiles[tile].blocksWalking(buildings)) log.speed = 0;
            else log.pos = tile;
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

    /** Every building's tick; the path nodes are marked stale when a building changed in a way paths read. */
    void tickBuildings() {
        int signature = 1;
        for (int i = 0; i < buildings.length; i++) {
            Building b = buildings[i];
            if (b == null) continue;
            signature = signature * 31 + i;
            signature = signature * 31 + b.pos * 8 + (b.isAlive ? 1 : 0) + (b.gateIsOpen ? 2 : 0) + (b.hasLadderOnAnyWall() ? 4 : 0);
            signature = signature * 31 + (b.wallIsBroken ? 1 : 0) + (b.towerIsDestroyed ? 2 : 0) + (b.gateCenterIsBroken ? 4 : 0);
            tickBuilding(i, b);
        }
        if (signature != buildingPathSignature) {
            buildingPathSignature = signature;
            if (aStar != null) aStar.nodesDirty = true;
        }
    }

    /**
     * A building's tick: its placement fall, its destruction (diffuse, then removal), shakes and
     * animation, and while it stands its fire, its tower shots and its log trap.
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
        int dr = enemy.currentRow - b.pos / gridSide, dc = enemy.currentCol - b.pos % gridSide;
        zaInterface.Direction direction = Math.abs(dr) >= Math.abs(dc) ? (dr < 0 ? zaInterface.Direction.Up : zaInterface.Direction.Down)
                : (dc > 0 ? zaInterface.Direction.Right : zaInterface.Direction.Left);
        TileMath m = tileMath();
        for (int k = 0; k < Math.max(1, b.dropsThisManyLogs); k++) {
            int slot = freeSlot(rollingLogsArray);
            if (slot < 0) break;
            rollingLogsArray[slot] = new RollingLog(0, k * 8, rollingLogBitmaps, b.pos, 30f,
                    m.tileXOfPos[b.pos] + 64 - rollingLogBitmaps[0].getWidth() / 2, m.tileYOfPos[b.pos] + 16, 0, 1.0f,
                    direction, false, zaCamera.cameraX, zaCamera.cameraY);
            logIsHostile[slot] = b.isHostileBuilding;
            logStartPos[slot] = b.pos;
        }
        b.logTrapIsFull = false;
        b.logTrapRefill_temp = Building.logTrapRefillSpeed;
        if (b.buildingIntOfThisLogdropper % 2 == 1) b.buildingIntOfThisLogdropper++;
        b.updateLogdropperDrawOffsets();
    }

    /** A building leaves the map: its tiles are freed and redrawn, the path nodes are made again. */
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
        activeBuildings.remove(index);
        buildingHealthbarMembers.remove(index);
        tMap.rebuildNodes();
        ProceduralWaterRenderer.clearCachedState(tMap);
        if (aStar != null) aStar.nodesDirty = true;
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
