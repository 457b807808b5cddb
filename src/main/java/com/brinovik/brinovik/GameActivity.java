package com.brinovik.brinovik;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.app.AppCompatActivity;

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
    }

    /** Leaves the level being played for the title (the level view's main-menu button). */
    public void leaveLevel() {
        if (gameView != null) gameView.stopLoop();
        gameView = null;
        showTitle();
    }

    /** Opens a level: a new GameView with the level's settings, over its GL surface, replaces the screen and loads it. */
    public void startLevel(int level, zaInterface.level_aliases alias, int difficulty, int resources, int trading, int events) {
        gameView = new GameView(this, level, alias, difficulty, resources, trading, events);
        // The GL surface (water and shore shading) lies under the view, which is clear where water is.
        setContentView(gameView.tileGlSurfaceView);
        addContentView(gameView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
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
