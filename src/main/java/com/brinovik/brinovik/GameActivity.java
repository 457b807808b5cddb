package com.brinovik.brinovik;

import android.app.Dialog;
import android.content.res.AssetFileDescriptor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.app.AppCompatActivity;
import com.brinovik.brinovik.audio.AAudioMediaPlayer;
import java.io.IOException;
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitle();
        // J2: the consent update; ConsentGatherer shows the form when one is required, then starts ads once.
        ConsentGatherer gatherer = new ConsentGatherer(this);
        com.google.android.gms.internal.consent_sdk.d.h(this).requestConsentInfoUpdate(this, gatherer, gatherer);
    }

    /** The title screen, with its ways into the world map and the custom-battle setup. */
    public void showTitle() {
        setContentView(R.layout.activity_game);
        playMusic("title");
        animationOverlay = findViewById(R.id.game_root);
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
    }

    /** The world map, whose level markers start the campaign levels. */
    public void showWorldMap() {
        playMusic("worldmap");
    }

    /** The custom-battle setup: the level list, the four sliders and the start control. */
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
    }

    /** A slider of the custom-battle setup, set to its kind so that its label names its level. */
    CustomSlider customBattleSlider(int id, String type) {
        CustomSlider slider = findViewById(id);
        slider.setType(type);
        return slider;
    }

    /** Leaves the level being played for the title (the level view's main-menu button). */
    public void leaveLevel() {
        if (gameView != null) gameView.stopLoop();
        if (gameView != null) gameView.stopLevelAudio();
        gameView = null;
        showTitle();
    }

    // ---- music (issue 22) ----
    /** The music of the screen shown (title, world map, battle): one shared player at a time, null when none. */
    public AAudioMediaPlayer musicPlayer;
    /** The playlist musicPlayer plays and its track (an asset under music/<playlist>/). */
    public String musicPlaylist, musicTrack;
    final Random musicRandom = new Random();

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
            String track = "music/" + playlist + "/" + tracks[musicRandom.nextInt(tracks.length)];
            AAudioMediaPlayer player = new AAudioMediaPlayer();
            player.markShared();
            player.setLoop();
            // The player keeps its own duplicate of the descriptor.
            try (AssetFileDescriptor afd = getAssets().openFd(track)) {
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            }
            player.start();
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

    /** Opens a level: a new GameView with the level's settings replaces the screen and loads it. */
    public void startLevel(int level, zaInterface.level_aliases alias, int difficulty, int resources, int trading, int events) {
        gameView = new GameView(this, level, alias, difficulty, resources, trading, events);
        setContentView(gameView);
        gameView.startLevel();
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
