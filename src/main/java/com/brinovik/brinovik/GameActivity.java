package com.brinovik.brinovik;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.content.res.AssetFileDescriptor;
import android.content.Intent;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import java.util.Timer;
import androidx.core.content.pm.PackageInfoCompat;
import com.brinovik.brinovik.audio.AAudioMediaPlayer;
import java.io.IOException;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.CompoundButton;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import java.util.Random;

/** The program's start: the launcher activity. It shows the title screen, the world map and the level setup. */
public class GameActivity extends AppCompatActivity {

    /** The layer the title screen's flying images are added to; ViewAnimatorListener removes each when it lands. */
    public ViewGroup animationOverlay;
    /** The open dialogs of the settings switches; DismissHandler clears each when it closes. */
    public Dialog featureDialog, confirmDialog;
    public boolean featureEnabled;
    public SystemInfo systemInfo = new SystemInfo();
    /** Set by ConsentGatherer before it starts the ads SDK, so the SDK starts once. */
    public boolean mobileAdsInitialized;
    /** The consent SDK's answer at the last refresh: whether ads may be requested. */
    public boolean canRequestAds;
    /** The battle view of the level being played; null until a level is started. */
    public GameView gameView;
    /** The title screen's layered image and its light motes; new each time the title is shown. */
    public ParallaxDepthView parallaxView;
    public GodrayParticleView godrayView;
    /** The birds' flights and the music's track picks. */
    public final Random random = new Random();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!resumeCheckpoint()) showTitle();
        // The consent update; ConsentGatherer shows the form when one is required, then starts ads once.
        ConsentGatherer gatherer = new ConsentGatherer(this);
        com.google.android.gms.internal.consent_sdk.d.h(this).requestConsentInfoUpdate(this, gatherer, gatherer);
    }

    /**
     * The title screen: the layered image pans from far to near and then idles, light motes rise over the logo,
     * birds fly across; its ways into the world map and the custom-battle setup, and the settings panel.
     * Leaving it (another content view) detaches its views, which stop their own animators and render thread.
     */
    public void showTitle() {
        setContentView(R.layout.activity_game);
        playMusic("title");
        final ViewGroup title = findViewById(R.id.game_root);
        animationOverlay = title;
        final ParallaxDepthView parallax = new ParallaxDepthView(this);
        // The idle loop waits for the pan's end; the setters before the first size only store their values.
        parallax.setEnableIdleLoop(false);
        parallax.setIdleCycleMs(13000L);
        parallax.setIdleAmpXOfScreen(0.006f);
        parallax.setIdleAmpYOfScreen(0.012f);
        parallax.setPanAmountOfScreen(0.18f);
        parallax.setFinalMidBiasOfScreen(0.10f);
        title.addView(parallax, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        parallax.panAnimator = ObjectAnimator.ofFloat(parallax, "panProgress", 0f, 1f);
        parallax.panAnimator.setDuration(6000L);
        parallax.panAnimator.setInterpolator(new DecelerateInterpolator());
        parallax.panAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The view's detach cancels the pan and ends here too: a released view stays still.
                if (parallax.released) return;
                parallax.setEnableIdleLoop(true);
                parallax.updateIdleAnimator();
                parallax.idleAnimator.start();
            }
        });
        parallax.panAnimator.start();
        parallaxView = parallax;

        final GodrayParticleView godray = findViewById(R.id.title_godray);
        final ImageView logo = findViewById(R.id.title_logo);
        godray.setParticleCount(40);
        godrayView = godray;
        // The masks read the logo's place and size, so they are set once it is laid out (its attach started the animation).
        logo.post(new Runnable() {
            @Override
            public void run() {
                godray.setMaskViews(logo);
            }
        });
        title.post(new Runnable() {
            @Override
            public void run() {
                launchFlyingImage(title);
            }
        });
        title.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Leaving the title: the birds' animators end now (each end takes its bird off the overlay).
                for (int i = title.getChildCount() - 1; i >= 0; i--) {
                    View child = title.getChildAt(i);
                    if (child instanceof ImageView && child != logo) child.animate().cancel();
                }
            }
        });

        findViewById(R.id.title_world_map).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWorldMap();
            }
        });
        findViewById(R.id.title_custom_battle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomBattle();
            }
        });
        showSettingsSwitches();
    }

    /**
     * One bird flies across the title, on the overlay, and is taken off it by its animator's listener when it
     * lands; the next follows while this title is the one shown.
     */
    public void launchFlyingImage(final ViewGroup title) {
        if (animationOverlay != title || !title.isAttachedToWindow()) return;
        ImageView bird = new ImageView(this);
        bird.setImageResource(R.drawable.crow1);
        int size = Math.round(48 * getResources().getDisplayMetrics().density);
        // Above the light motes, below the buttons and the settings panel.
        title.addView(bird, title.indexOfChild(godrayView) + 1, new FrameLayout.LayoutParams(size, size));
        bird.setTranslationX(-size);
        bird.setTranslationY(title.getHeight() * (0.05f + 0.4f * random.nextFloat()));
        bird.animate().translationX(title.getWidth()).translationYBy(-size * random.nextFloat())
                .setDuration(7000L).setInterpolator(new LinearInterpolator())
                .setListener(new ViewAnimatorListener(this, bird));
        title.postDelayed(new Runnable() {
            @Override
            public void run() {
                launchFlyingImage(title);
            }
        }, 3000L);
    }

    /**
     * The settings panel (its title button opens and closes it): switching one of its two switches on opens
     * the switch's dialog, and DismissHandler sets the switch from the real state when that dialog closes.
     */
    public void showSettingsSwitches() {
        final View panel = findViewById(R.id.settings_panel);
        findViewById(R.id.title_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                panel.setVisibility(panel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        final SwitchCompat feature = findViewById(R.id.settings_feature);
        feature.setChecked(featureEnabled && systemInfo.apiLevel() >= 31);
        feature.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean on) {
                if (!on) {
                    featureEnabled = false;
                    return;
                }
                if (featureDialog != null) return;
                featureDialog = new AlertDialog.Builder(GameActivity.this)
                        .setTitle(R.string.settings_feature)
                        .setMessage(R.string.settings_feature_message)
                        .setPositiveButton(R.string.settings_on, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                featureEnabled = true;
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .setOnDismissListener(new DismissHandler(GameActivity.this, feature, 0))
                        .show();
            }
        });
        final SwitchCompat confirm = findViewById(R.id.settings_confirm);
        confirm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean on) {
                if (!on || confirmDialog != null) return;
                confirmDialog = new AlertDialog.Builder(GameActivity.this)
                        .setTitle(R.string.settings_confirm)
                        .setMessage(R.string.settings_confirm_message)
                        .setPositiveButton(android.R.string.ok, null)
                        .setOnDismissListener(new DismissHandler(GameActivity.this, confirm, 1))
                        .show();
            }
        });
    }

    /** The world map, whose level markers start the campaign levels. */
    public void showWorldMap() {
        playMusic("worldmap");
        setContentView(R.layout.world_map);
        BitmapFactory.Options raw = new BitmapFactory.Options();
        raw.inScaled = false;
        final Bitmap world = BitmapFactory.decodeResource(getResources(), R.drawable.worldmap_world, raw);
        final GameState map = new GameState(this) {
            @Override
            protected void onSizeChanged(int w, int h, int oldw, int oldh) {
                super.onSizeChanged(w, h, oldw, oldh);
                synchronized (worldMatrixLock) {
                    GlSpriteProgram.computeFitMatrix(worldMatrix, world.getWidth(), world.getHeight(), w, h);
                }
                placeWorldMapViews();
            }

            @Override
            protected void onDetachedFromWindow() {
                // GLSurfaceView ends its GL thread here, so nothing draws with what closeWorldMap releases.
                super.onDetachedFromWindow();
                closeWorldMap(this);
            }
        };
        map.worldBitmap = world;
        buildWorldMapOverlays(map, world);
        worldMap = map;
        worldMapDrivenWidth = 0;
        worldMapCover = findViewById(R.id.world_map_cover);
        worldMapCover.setImageBitmap(world);
        final ViewGroup markers = findViewById(R.id.world_map_markers);
        for (String entry : WORLD_MAP_MARKERS) {
            String[] parts = entry.split(" ");
            final zaInterface.level_aliases alias = zaInterface.level_aliases.valueOf(parts[0]);
            TextView marker = new TextView(this);
            marker.setText(alias.name());
            // its place on the world image, which placeWorldMapViews maps to the screen
            marker.setTag(new float[] {Integer.parseInt(parts[1]), Integer.parseInt(parts[2])});
            marker.setTextSize(10);
            marker.setTextColor(Color.WHITE);
            marker.setGravity(Gravity.CENTER);
            marker.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.worldmap_marker, 0, 0);
            marker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLevel(alias.ordinal(), alias, 0, 0, 0, 0);
                }
            });
            markers.addView(marker, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        worldMapMarkers = markers;
        // The first drawn frame hides the cover where a GL surface shows it; the second shows the markers.
        synchronized (map.frameWaitLock) {
            map.waitingFirstFrame = true;
            map.firstFrameAction = new Runnable() {
                @Override
                public void run() {
                    if (map.hasGlSurface) worldMapCover.setVisibility(View.GONE);
                }
            };
            map.waitingSecondFrame = true;
            map.secondFrameAction = new Runnable() {
                @Override
                public void run() {
                    markers.setVisibility(View.VISIBLE);
                }
            };
        }
        final ScaleGestureDetector pinch = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                moveWorldMap(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY(), 0f, 0f);
                return true;
            }
        });
        map.setOnTouchListener(new View.OnTouchListener() {
            float lastX, lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                pinch.onTouchEvent(event);
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !pinch.isInProgress()) {
                    moveWorldMap(1f, 0f, 0f, event.getX() - lastX, event.getY() - lastY);
                }
                // When the first finger lifts, the drag goes on from the other one.
                int index = action == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(index);
                lastY = event.getY(index);
                return true;
            }
        });
        findViewById(R.id.world_map_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTitle();
            }
        });
        ((ViewGroup) findViewById(R.id.world_map_root)).addView(map, 0);
        worldMapTimer = new Timer("WorldMapCounters", true);
        worldMapTimer.scheduleAtFixedRate(new CounterResetTask(map), 1000, 1000);
        map.uiHandler.post(worldMapFrame);
    }

    /**
     * The campaign's levels on the world map: the level_aliases values that DialogboxFactory or
     * ProgressCircle give dialogs or objectives for (the tutorial's boxes go with tutorial_walllevel,
     * the one tutorial level alias; canyon_tutorial_* with banditCanyon), each as "alias x y" with its
     * marker's place on the world image in pixels.
     */
    public static final String[] WORLD_MAP_MARKERS = {
        "tutorial_walllevel 70 420", "firstSiege 190 420", "secondSiege 310 420", "mammothValley 430 420",
        "halfCircleShoreSettlement 430 530", "rockymountains 310 530", "giantsMountain 190 530", "mountainHideout 70 530",
        "tarValley 70 640", "cliffShore 190 640", "churchIsland 310 640", "smallIsland 430 640",
        "defendTheValley 430 750", "narrowHighShore 310 750", "riverFork 190 750", "desertRiver 70 750",
        "lakeSideSettlement 70 860", "stoneHideRuins 190 860", "liberatedSettlement 310 860", "banditCanyon 430 860",
        "snakeyPath 430 310", "sneakyTowerSiege 310 310", "spiralWizard 190 310", "kevinWizard 70 310",
        "summonersDomain 70 200", "swampCenterCastle 190 200", "swordLake 310 200", "vikingKingsCastle 430 200",
    };

    /** The world map while it is shown (null otherwise), its cover and markers, and its per-second counter timer. */
    public GameState worldMap;
    public ImageView worldMapCover;
    public ViewGroup worldMapMarkers;
    public Timer worldMapTimer;
    /** The surface size the main looper last handed the renderer (0: none yet). */
    int worldMapDrivenWidth, worldMapDrivenHeight;

    /**
     * The map's overlays, all in world-image pixels as drawOverlays maps them through worldMatrix:
     * the trees laid out over the image, the scrolling clouds pre-simulated, the sky's cloud layers
     * and drops published, the water effects built from the image (its sea colours are
     * EmberRenderer's mask colours) and the light strands laid out.
     */
    void buildWorldMapOverlays(GameState map, Bitmap world) {
        int width = world.getWidth();
        int height = world.getHeight();
        FastRand random = new FastRand((int) SystemClock.uptimeMillis());
        map.treeSystem = new WorldMapTreeSystem(this, null);
        map.treeSystem.resize(width, height);
        SpriteScroller scroller = new SpriteScroller(random);
        scroller.primaryBitmaps = new Bitmap[] {BitmapFactory.decodeResource(getResources(), R.drawable.worldmap_cloud)};
        scroller.secondaryBitmaps = new Bitmap[] {BitmapFactory.decodeResource(getResources(), R.drawable.worldmap_cloud_shadow)};
        scroller.viewWidth = width;
        scroller.viewHeight = height;
        scroller.reset();
        map.spriteScroller = scroller;
        ParticleSkyRenderer sky = new ParticleSkyRenderer();
        sky.width = width;
        sky.height = height;
        sky.tmpRect.set(0, 0, width, height);
        sky.nearTexture = ParticleSkyRenderer.createNoiseTexture(1f, 256, 256, 11, 4);
        sky.midTexture = ParticleSkyRenderer.createNoiseTexture(0.6f, 256, 256, 23, 4);
        sky.farTexture = ParticleSkyRenderer.createNoiseTexture(0.3f, 256, 256, 37, 3);
        sky.dropTexture = ParticleSkyRenderer.createNoiseTexture(1f, 64, 64, 51, 2);
        sky.particles = new Particle[6];
        for (int i = 0; i < sky.particles.length; i++) {
            sky.particles[i] = new Particle();
            sky.initParticle(sky.particles[i]);
        }
        sky.swapBuffers();
        map.skyRenderer = sky;
        map.emberRenderer = new EmberRenderer(width, height);
        map.emberRenderer.buildFromMask(world);
        map.lightStrands = new ParticleSystem(random);
        map.lightStrands.setViewSize(width, height);
    }

    /**
     * One frame of the world map on the main looper, every 16 ms while it is shown: the clouds, the
     * sky and the light strands move and the water effects are rendered for the current matrix.
     * Where no GL thread has a surface (Robolectric gives none), the renderer's onSurfaceCreated,
     * onSurfaceChanged and onDrawFrame run here, through the same code the GL thread would run.
     */
    final Runnable worldMapFrame = new Runnable() {
        final Matrix matrix = new Matrix();

        @Override
        public void run() {
            GameState map = worldMap;
            if (map == null) return;
            map.spriteScroller.update();
            // the light strands step as far as the sky did
            map.lightStrands.update(map.skyRenderer.update());
            synchronized (map.worldMatrixLock) {
                matrix.setValues(map.worldMatrix);
            }
            map.emberRenderer.render(matrix, map.getWidth(), map.getHeight(), true);
            if (!map.hasGlSurface && map.getWidth() > 0) {
                if (worldMapDrivenWidth == 0) map.renderer.onSurfaceCreated(null, null);
                if (worldMapDrivenWidth != map.getWidth() || worldMapDrivenHeight != map.getHeight()) {
                    worldMapDrivenWidth = map.getWidth();
                    worldMapDrivenHeight = map.getHeight();
                    map.renderer.onSurfaceChanged(null, worldMapDrivenWidth, worldMapDrivenHeight);
                }
                map.renderer.onDrawFrame(null);
            }
            map.uiHandler.postDelayed(this, 16);
        }
    };

    /**
     * Zooms the map by factor about (focusX, focusY) and pans it by (dx, dy): the scale stays
     * between the fit to the view and four times that, and the world image keeps covering the view.
     */
    void moveWorldMap(float factor, float focusX, float focusY, float dx, float dy) {
        GameState map = worldMap;
        if (map == null) return;
        int width = map.worldBitmap.getWidth();
        int height = map.worldBitmap.getHeight();
        float fit = Math.max(map.getWidth() / (float) width, map.getHeight() / (float) height);
        float[] m = map.worldMatrix;
        synchronized (map.worldMatrixLock) {
            float scale = Math.max(fit, Math.min(fit * 4f, m[0] * factor));
            float x = focusX - (focusX - m[2]) * scale / m[0] + dx;
            float y = focusY - (focusY - m[5]) * scale / m[4] + dy;
            m[0] = scale;
            m[4] = scale;
            m[2] = Math.max(map.getWidth() - width * scale, Math.min(0f, x));
            m[5] = Math.max(map.getHeight() - height * scale, Math.min(0f, y));
        }
        placeWorldMapViews();
    }

    /** placeWorldMapViews' copy of worldMatrix and a marker's place mapped through it, kept from move to move. */
    final Matrix worldMapViewMatrix = new Matrix();
    final float[] worldMapPoint = new float[2];

    /** Puts the cover and each level marker (centred on its place) where worldMatrix puts the world image. */
    void placeWorldMapViews() {
        GameState map = worldMap;
        if (map == null) return;
        Matrix matrix = worldMapViewMatrix;
        synchronized (map.worldMatrixLock) {
            matrix.setValues(map.worldMatrix);
        }
        // the cover copies the matrix
        worldMapCover.setImageMatrix(matrix);
        float[] at = worldMapPoint;
        for (int i = 0; i < worldMapMarkers.getChildCount(); i++) {
            View marker = worldMapMarkers.getChildAt(i);
            matrix.mapPoints(at, (float[]) marker.getTag());
            marker.setX(at[0] - marker.getMeasuredWidth() / 2f);
            marker.setY(at[1] - marker.getMeasuredHeight() / 2f);
        }
    }

    /**
     * Leaving the world map (for a level or the title: its view is detached): the frames and the
     * counter timer stop, and the overlays release their bitmaps.
     */
    void closeWorldMap(GameState map) {
        map.uiHandler.removeCallbacks(worldMapFrame);
        if (worldMap == map) {
            worldMap = null;
            worldMapTimer.cancel();
        }
        map.treeSystem.release();
        map.spriteScroller.stop();
        map.skyRenderer.reset();
        map.emberRenderer.release();
    }

    /** The custom-battle setup: the level list, the four sliders, the start control and the way back to the title. */
    public void showCustomBattle() {
        setContentView(R.layout.custom_battle);
        final android.widget.TextView message = findViewById(R.id.custom_battle_message);
        java.util.ArrayList<Integer> levels = new java.util.ArrayList<>();
        for (int i = 0; i < LevelCatalog.levels.size(); i++) levels.add(i);
        final LevelAdapter adapter = new LevelAdapter(this, levels,
                getResources().getStringArray(R.array.custom_battle_level_names), new LevelSelectListener() {
            @Override
            public void onLevelSelected(int level) {
                message.setText("");
            }
        });
        androidx.recyclerview.widget.RecyclerView list = findViewById(R.id.custom_battle_levels);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(this));
        list.setAdapter(adapter);
        final CustomSlider difficulty = customBattleSlider(R.id.custom_battle_difficulty, "difficulty");
        final CustomSlider resources = customBattleSlider(R.id.custom_battle_resources, "startingResources");
        final CustomSlider events = customBattleSlider(R.id.custom_battle_events, "eventsSlider");
        final CustomSlider trading = customBattleSlider(R.id.custom_battle_trading, "tradingSlider");
        // Trading has three levels (CustomSlider.updateLabel).
        trading.seekBar.setMax(2);
        findViewById(R.id.custom_battle_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int level = adapter.selectedLevel;
                if (level < 0) {
                    message.setText(R.string.custom_battle_no_level);
                    return;
                }
                // LevelCatalog names each map by its level_aliases constant.
                zaInterface.level_aliases alias =
                        zaInterface.level_aliases.valueOf(((LevelInfo) LevelCatalog.levels.get(level)).alias);
                startLevel(level, alias, difficulty.seekBar.getProgress(), resources.seekBar.getProgress(),
                        trading.seekBar.getProgress(), events.seekBar.getProgress());
            }
        });
        findViewById(R.id.custom_battle_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTitle();
            }
        });
    }

    /** A slider of the custom-battle setup, set to its kind so that its label names its level. */
    CustomSlider customBattleSlider(int id, String type) {
        CustomSlider slider = findViewById(id);
        slider.setType(type);
        return slider;
    }

    /** Leaves the level being played for the title (the level view's main-menu button). */
    public void leaveLevel() {
        // The title's content view detaches the level's view, which stops its loop.
        if (gameView != null) gameView.stopLevelAudio();
        gameView = null;
        showTitle();
    }

    /**
     * Resumes the level of the automatic checkpoint, if one is there to resume: opened with its saved
     * settings, its state restored into the GameView once the level has loaded. Returns whether it did.
     */
    boolean resumeCheckpoint() {
        GameSaveSnapshot save = readCheckpoint();
        if (save == null) return false;
        startLevel(save.levelIndex, zaInterface.level_aliases.valueOf(save.levelAlias), save.difficultyLevel,
                save.resourceLevel, save.tradingLevel, save.eventFrequencyLevel);
        // the loader hands the level over on this looper, after this
        gameView.resumeSnapshot = save;
        return true;
    }

    /**
     * The snapshot ArmyPresets.readAutoCheckpoint reads when it carries this program's magic, format and
     * app version and isResumable accepts it; null when there is none or the file cannot be read.
     */
    GameSaveSnapshot readCheckpoint() {
        try {
            GameSaveSnapshot save = ArmyPresets.readAutoCheckpoint(this);
            if (save == null) return null;
            long appVersion = PackageInfoCompat.getLongVersionCode(getPackageManager().getPackageInfo(getPackageName(), 0));
            return GameSaveSnapshot.MAGIC.equals(save.magic) && save.formatVersion == GameSaveSnapshot.FORMAT_VERSION
                    && save.appVersionCode == appVersion && save.isResumable() ? save : null;
        } catch (Exception e) {
            logError("checkpoint not resumed", e);
            return null;
        }
    }

    // ---- music ----
    /** The music of the screen shown (title, world map, battle): one shared player at a time, null when none. */
    public AAudioMediaPlayer musicPlayer;
    /** The playlist musicPlayer plays and its track (an asset under music/<playlist>/). */
    public String musicPlaylist, musicTrack;

    /**
     * Plays a track of playlist, picked at random from the asset folder music/<playlist>/, looping,
     * in place of the music before. The player is shared, so its start takes the voice from any other
     * shared player; while music is off (AAudioMediaPlayer.setFocusEnabled(false)) it loads but stays silent.
     */
    public void playMusic(String playlist) {
        stopMusic();
        try {
            String[] tracks = getAssets().list("music/" + playlist);
            if (tracks == null || tracks.length == 0) return;
            String track = "music/" + playlist + "/" + tracks[random.nextInt(tracks.length)];
            AAudioMediaPlayer player = new AAudioMediaPlayer();
            player.markShared();
            player.setLoop();
            // The player keeps its own duplicate of the descriptor.
            try (AssetFileDescriptor afd = getAssets().openFd(track)) {
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            }
            // begun while the activity is paused, it waits for onResume to start it
            if (getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)) player.start();
            musicPlayer = player;
            musicPlaylist = playlist;
            musicTrack = track;
        } catch (IOException e) {
            logError("music " + playlist, e);
        }
    }

    /** Ends the music: ArmyPresets.releasePlayer stops, resets and releases the player. */
    public void stopMusic() {
        ArmyPresets.releasePlayer(musicPlayer);
        musicPlayer = null;
        musicPlaylist = null;
        musicTrack = null;
    }

    /** Opens a level: a new GameView with the level's settings, over its GL surface, replaces the screen and loads it. */
    public void startLevel(int level, zaInterface.level_aliases alias, int difficulty, int resources, int trading, int events) {
        startLevel(level, alias, difficulty, resources, trading, events, null);
    }

    /** startLevel with the lords of a restarted level (GameSaveSnapshot.createRestartLords), or null: setUpLords takes them. */
    void startLevel(int level, zaInterface.level_aliases alias, int difficulty, int resources, int trading, int events,
                    java.util.ArrayList restartLords) {
        gameView = new GameView(this, level, alias, difficulty, resources, trading, events);
        gameView.restartLordConfiguration = restartLords;
        // The GL surface (water and shore shading) lies under the view, which is clear where water is.
        setContentView(gameView.tileGlSurfaceView);
        addContentView(gameView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        gameView.startLevel();
        // While a level runs, removing the task writes a last checkpoint
        startService(new Intent(this, GameExitCheckpointService.class));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A checkpoint of the level being played, which stands still until the activity resumes
        if (gameView != null) {
            gameView.writeCheckpoint();
            gameView.setSuspended(true);
        }
        // the music pauses with the activity, goes on when it resumes and ends when it is destroyed
        if (musicPlayer != null) musicPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (gameView != null) gameView.setSuspended(false);
        if (musicPlayer != null) musicPlayer.start();
    }

    @Override
    protected void onDestroy() {
        stopMusic();
        super.onDestroy();
    }

    public void logError(String what, Object detail) {
        Log.e("GameActivity", what + ": " + detail);
    }

    /** Reads the consent state again from the consent SDK: whether ads may be requested. */
    public void refreshConsentStatus() {
        canRequestAds = com.google.android.gms.internal.consent_sdk.d.h(this).canRequestAds();
    }

    /** Applies the consent state to the ads SDK; the stand-in takes no ad settings, so there is nothing to set. */
    public void applyConsentStatus() {
    }

    /** Starts the ads SDK (a stand-in that starts nothing and shows no ad). */
    public void initializeMobileAds() {
        com.google.android.gms.ads.MobileAds.initialize(this);
    }
}
