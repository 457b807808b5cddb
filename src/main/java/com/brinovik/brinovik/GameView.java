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
        tickWeather();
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
        drawWeather(canvas);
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

    // ---- touch and HUD controls (issue 18) ----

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
    /** True while the gesture that went down on a HUD button lasts; its moves do not reach the map. */
    boolean touchOnHud;
    final FastRand weatherRand = new FastRand((int) System.nanoTime() ^ 0x5eed);
    float gust;
    int ticksToNextGust = 300, lightningFlash;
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
        } else if (touchOnHud) {
            if (action == android.view.MotionEvent.ACTION_UP || action == android.view.MotionEvent.ACTION_CANCEL) touchOnHud = false;
            return true;
        }
        return touchMap(event);
    }

    /** Issue 21: an open dialog box takes the touch first (true: taken). */
    boolean touchDialogBox(android.view.MotionEvent event) {
        return false;
    }

    /**
     * The button of a shown group whose touch area holds (x, y): the most specific one first (the
     * smallest area, so a button on a panel, a hotspot bar or a menu background wins over it, as
     * the toolbar over the bottom bar's fixed hotspots on small screens), then the topmost (the
     * last drawn) of equal ones.
     */
    Btn buttonAt(int x, int y) {
        Btn hit = null;
        for (int i = buttons.length - 1; i >= 0; i--) {
            Btn btn = buttons[i];
            if (btn == null || !isGroupShown(btn.group) || !btn.buttonRect.contains(x, y)) continue;
            if (hit == null || area(btn.buttonRect) < area(hit.buttonRect)) hit = btn;
        }
        return hit;
    }

    static long area(android.graphics.Rect rect) {
        return (long) rect.width() * rect.height();
    }

    /** Pressing a button other than a unit-control one ends the unit selection (issue 20 keeps its own selection here too). */
    void deselectUnits() {
        for (LivingBeing being : livingBeings) {
            if (being != null) being.selectedState = false;
        }
    }

    /** Does what the button's name says; false when no one knows the name. */
    boolean pressButton(Btn btn) {
        switch (btn.name) {
            case "pause":
                gamePaused = true;
                openGroups.add(BtnMenuGroup.UI_GAMEPAUSED);
                return true;
            case "resume":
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
                com.brinovik.brinovik.audio.AAudioMediaPlayer.setFocusEnabled(!com.brinovik.brinovik.audio.AAudioMediaPlayer.focusState.enabled);
                showOptionStates();
                return true;
            case "toggle sounds":
                FastAudioPlayer.getInstance().setEnabled(!FastAudioPlayer.getInstance().enabled);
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

    /** Issues 19 (building, people, resources), 20 (units, flags) and 21 (tutorial) press their buttons here; false: unknown. */
    boolean pressOtherButton(Btn btn) {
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
        GameActivity activity = (GameActivity) getContext();
        activity.startLevel(currentlevel, currentLevelAlias, difficultyLevel, resourceLevel, tradingLevel, eventFrequencyLevel);
        if (lords != null) activity.gameView.enemyLords = lords;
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

    /** The armed cheat row at map tile pos. */
    void cheatAtTile(int pos) {
        String[] what = CHEAT_ROWS[cheatTab][cheatRow].split(" ");
        MapTile tile = maptiles[pos];
        switch (what[0]) {
            case "barrage":
                putInFreeSlot(projectileSpawnSpotArray, new ProjectileSpawnSpot(zaInterface.ProjectileType.valueOf(what[1]), pos, pos, 32));
                break;
            case "bomb":
                putInFreeSlot(atomicBombArray, new AtomicBomb(pos, tile.x, tile.y, zaInterface.DamageType.valueOf(what[1])));
                break;
            case "damage":
                // CLICK_DMG: whatever stands on the touched tile.
                int amount = Integer.parseInt(what[1]);
                for (LivingBeing being : livingBeings) {
                    if (being != null && being.isAlive && being.pos == pos) being.takeDamage(amount, zaInterface.damageTypes.MEELE, 0f);
                }
                if (tile.hasBuilding && tile.iOfbuildingHere >= 0 && buildings[tile.iOfbuildingHere] != null) {
                    buildings[tile.iOfbuildingHere].takeDamage(amount, zaInterface.damageTypes.MEELE);
                }
                break;
            case "lightning":
                strikeLightning(tile.x + tileWidth / 2, tile.y + tileHeight / 2);
                break;
        }
    }

    static <T> void putInFreeSlot(T[] array, T item) {
        for (int i = 0; i < array.length; i++) {
            if (array[i] == null) {
                array[i] = item;
                return;
            }
        }
    }

    /** The map tile under view point (x, y), or -1 off the map. */
    int tileAt(int x, int y) {
        int col = (x + zaCamera.cameraX) / tileWidth, row = (y + zaCamera.cameraY) / tileHeight;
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
            if (action == android.view.MotionEvent.ACTION_DOWN && cheatRow >= 0 && pos >= 0
                    && " barrage bomb damage lightning ".contains(" " + CHEAT_ROWS[cheatTab][cheatRow].split(" ")[0] + " ")) {
                cheatAtTile(pos);
                return true;
            }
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

    /** Issues 19 (building placement) and 20 (selection, orders) take map touches here first; true: taken. */
    boolean touchMapForOrders(android.view.MotionEvent event) {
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
        float calm = 0.1f + 0.4f * rainStrength;
        if (--ticksToNextGust <= 0) startGust(0.4f + 0.6f * weatherRand.nextFloat());
        gust *= 0.99f;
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
        MapTile tile = maptiles[pos];
        Building building = tile.hasBuilding && tile.iOfbuildingHere >= 0 ? buildings[tile.iOfbuildingHere] : null;
        if (building != null && building.isAlive && !building.dontDoRainImpacts && graphicsLevel > 0) {
            impact.x = building.computeRainImpactX();
            impact.y = building.computeRainImpactY();
            Bitmap[][] onBuilding = {raindDropImpactBitmaps_onbuilding1, raindDropImpactBitmaps_onbuilding2,
                    raindDropImpactBitmaps_onbuilding3, raindDropImpactBitmaps_onbuilding4, raindDropImpactBitmaps_onbuilding5};
            impact.frames = onBuilding[weatherRand.nextIntInRange(0, 4)];
            if (impact.y < 0) return;
        } else if (TileGrid.contains(CostSource.RIVER_IDS, tMap.tileIds[pos]) || TileGrid.contains(PresetProvider.waterlikeIds, tMap.tileIds[pos])) {
            impact.frames = weatherRand.nextBoolean() ? raindDropImpactBitmaps_water : raindDropImpactBitmaps_water_v2;
        } else {
            Bitmap[][] ground = {raindDropImpactBitmaps, raindDropImpactBitmaps_v2, raindDropImpactBitmaps_v3, raindDropImpactBitmaps_vsplashy};
            impact.frames = ground[weatherRand.nextIntInRange(0, 3)];
        }
        if (impact.frames != null) rainImpacts.add(impact);
    }

    /** Lightning at map point (x, y): its impact frames there and a flash over the map. */
    void strikeLightning(int x, int y) {
        lightningFlash = 180;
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

    /** iGetter: makes the tile the map editor brush paints (tile id tileId at pos) and records the id in the grid. */
    public final class TilePlacer {
        public MapTile get(int tileId, int pos, TileGrid grid) {
            grid.setTileValue(pos, tileId, true);
            MapTile old = maptiles[pos];
            return new MapTile(old.isOffscreenTile, pos, old.x, old.y, mapBitmaps[tileId], null, fastRand);
        }
    }
}
