package com.brinovik.brinovik;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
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
    public final Random random = new Random();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitle();
        // J2: the consent update; ConsentGatherer shows the form when one is required, then starts ads once.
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
        // The masks read the logo's place and size, so they are set once it is laid out.
        logo.post(new Runnable() {
            @Override
            public void run() {
                godray.setMaskViews(logo);
                godray.startAnimation();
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
