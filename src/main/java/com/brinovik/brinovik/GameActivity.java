package com.brinovik.brinovik;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.AtomicFile;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.pm.PackageInfoCompat;
import java.io.BufferedInputStream;
import java.io.ObjectInputStream;
import java.util.zip.GZIPInputStream;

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
        // J29: the level of the automatic checkpoint goes on where it was; else the title
        if (!resumeCheckpoint()) showTitle();
        // J2: the consent update; ConsentGatherer shows the form when one is required, then starts ads once.
        ConsentGatherer gatherer = new ConsentGatherer(this);
        com.google.android.gms.internal.consent_sdk.d.h(this).requestConsentInfoUpdate(this, gatherer, gatherer);
    }

    /** The title screen, with its ways into the world map and the custom-battle setup. */
    public void showTitle() {
        setContentView(R.layout.activity_game);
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
     * The snapshot in ArmyPresets.getAutoResumeFile when it carries this program's magic, format and
     * app version and isResumable accepts it; null when there is none or the file cannot be read.
     */
    GameSaveSnapshot readCheckpoint() {
        AtomicFile file = ArmyPresets.getAutoResumeFile(this);
        if (!file.getBaseFile().exists()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new GZIPInputStream(new BufferedInputStream(file.openRead())))) {
            GameSaveSnapshot save = (GameSaveSnapshot) in.readObject();
            long appVersion = PackageInfoCompat.getLongVersionCode(getPackageManager().getPackageInfo(getPackageName(), 0));
            return GameSaveSnapshot.MAGIC.equals(save.magic) && save.formatVersion == GameSaveSnapshot.FORMAT_VERSION
                    && save.appVersionCode == appVersion && save.isResumable() ? save : null;
        } catch (Exception e) {
            logError("checkpoint not resumed", e);
            return null;
        }
    }

    /** Opens a level: a new GameView with the level's settings replaces the screen and loads it. */
    public void startLevel(int level, zaInterface.level_aliases alias, int difficulty, int resources, int trading, int events) {
        gameView = new GameView(this, level, alias, difficulty, resources, trading, events);
        setContentView(gameView);
        gameView.startLevel();
        // J29: while a level runs, removing the task writes a last checkpoint
        startService(new Intent(this, GameExitCheckpointService.class));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // J29: a checkpoint of the level being played
        if (gameView != null) gameView.writeCheckpoint();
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
