/*
 * Tracks one health bar's hit points and turns them into a drawn width and a pair of tint colours.
 * The constructor fixes the size step and full width, and setCurrentHP scales the width to the
 * current share of maxHP, raising maxHP when the new value goes above it. setTintPaints unpacks
 * the top and bottom paints into 0..1 RGBA floats; updateColors picks the orange or green pair by
 * hostility, and markDamaged swaps in the blood pair. All paints are static and shared by every
 * bar.
 */
package com.brinovik.brinovik;

import android.graphics.Color;
import android.graphics.Paint;

public class Healthbar implements Renderable {

    // set once the bar switched to the damage colours
    boolean currentlyDamaged = false;
    final boolean belongsToHostileBeing; // true for bars of hostile living beings
    int maxHP; // max health
    private float invMaxHpF;
    int currentHP; // Hp, duh
    int timeForReset = 4;
    int resetTemp; // temp value used for reset
    int width; // Width in ui
    final int height; // height in ui
    int baseWidth;// originlal / base version of [mutable] width
    int baseHeight; // same for the height
    int sizeLevel; // size step that selects baseWidth and baseHeight
    float halfBaseWidthF; // baseWith devided by 2

    /**
     * Added to every value passed to setCurrentHP; it is maxHP / 60 in integer division, so 0 for
     * any max below 60 and 2 for a max of 120.
     */
    final int barOverfillOffset;

    static final Paint borderpaint = new Paint();
    static final Paint greenPaint = new Paint();
    static final Paint greenPaint_darker = new Paint();
    static final Paint damagePaint = new Paint();
    static final Paint damagePaint_darker = new Paint();
    static final Paint enemyPaint = new Paint();
    static final Paint enemyPaint_darker = new Paint();

    static final Paint blackPaint = new Paint();
    static final float blackTintR;
    static final float blackTintG;
    static final float blackTintB;
    static final float blackTintA;

    static {
        borderpaint.setColor(Color.rgb(100, 100, 50));

        greenPaint.setColor(Color.rgb(29, 255, 0));        // fresh grass
        greenPaint_darker.setColor(Color.rgb(5, 152, 0));   // deep green

        damagePaint.setColor(Color.rgb(146, 32, 10));      // blood
        damagePaint_darker.setColor(Color.rgb(114, 29, 14));// deep blood

        enemyPaint.setColor(Color.rgb(244, 104, 34));      // bright orange
        enemyPaint_darker.setColor(Color.rgb(168, 78, 23));// deep orange

        blackPaint.setColor(Color.rgb(33, 33, 2));
        blackPaint.setAlpha(128);

        // Unpacks the shared black paint once into 0..1 tint floats, the same way setTintPaints
        // does for the bar paints.
        final int c = blackPaint.getColor();
        blackTintR = ((c >> 16) & 0xFF) / 255f;
        blackTintG = ((c >> 8) & 0xFF) / 255f;
        blackTintB = (c & 0xFF) / 255f;
        blackTintA = computeTintAlpha(blackPaint);
    }

    public Healthbar(int maxHP, boolean isHostile, int size) {
        this.belongsToHostileBeing = isHostile; // who this bar belongs to?
        // Clamps the max to at least 1 so the reciprocal below stays finite; a max of 0 or less
        // starts as a full bar of 1 HP.
        int hp = Math.max(1, maxHP);
        this.maxHP = hp;
        this.currentHP = hp;
        this.invMaxHpF = 1f / hp;
        barOverfillOffset = hp / 60;
        // set size
        sizeLevel = 0;
        baseWidth = 20; baseHeight = 6;
        // Any size other than 1, 2 or 3 keeps level 0 at 20 by 6; height is final, so only the
        // width follows the hit points.
        if (size == 1) { sizeLevel = 1; baseWidth = 40; baseHeight = 9;}
        else if (size == 2) { sizeLevel = 2; baseWidth = 65; baseHeight = 15;}
        else if (size == 3) { sizeLevel = 3;  baseWidth = 100; baseHeight = 25;}
        this.width = this.baseWidth;
        this.height = this.baseHeight;
        this.halfBaseWidthF = baseWidth * 0.5f;
        updateColors();
    }

    public static float computeTintAlpha(Paint paint) {
        if (paint == null) return 1f;
        // Multiplies the colour's alpha byte by the paint's alpha, both as fractions; an opaque
        // paint gives 255/255 * 255/255 = 1.
        final float colorA = ((paint.getColor() >>> 24) & 0xFF) / 255f;
        final float userA = paint.getAlpha() / 255f;
        float a = colorA * userA;
        if (a < 0f) a = 0f;
        if (a > 1f) a = 1f;
        return a;
    }

    float topTintR;
    float topTintG;
    float topTintB;
    float topTintA;
    float bottomTintR;
    float bottomTintG;
    float bottomTintB;
    float bottomTintA;

    public final void setTintPaints(Paint top, Paint bottom) {
        this.topPaint = top;
        this.bottomPaint = bottom;
        // Pre-unpack the colours into 0..1 tint components.
        if (top == null) {
            topTintR = topTintG = topTintB = topTintA = 1f;
        } else {
            final int c = top.getColor();
            topTintR = ((c >> 16) & 0xFF) / 255f;
            topTintG = ((c >> 8) & 0xFF) / 255f;
            topTintB = (c & 0xFF) / 255f;
            topTintA = computeTintAlpha(top); // includes Paint alpha multiplier
        }
        if (bottom == null) {
            bottomTintR = bottomTintG = bottomTintB = bottomTintA = 1f;
        } else {
            final int c = bottom.getColor();
            bottomTintR = ((c >> 16) & 0xFF) / 255f;
            bottomTintG = ((c >> 8) & 0xFF) / 255f;
            bottomTintB = (c & 0xFF) / 255f;
            bottomTintA = computeTintAlpha(bottom);
        }
    }

    private Paint topPaint;
    private Paint bottomPaint;

    public final void setCurrentHP(int currentHP) {
        // The stored value includes the overfill offset: with max 120 (offset 2) and base width
        // 20, setCurrentHP(58) stores 60 and the width becomes 60 * (1/120) * 20 = 10, while
        // setCurrentHP(119) stores 121, grows maxHP to 121 and keeps the bar full at 20.
        this.currentHP = currentHP + this.barOverfillOffset;
        if (this.currentHP > maxHP) {
            maxHP = this.currentHP;
            invMaxHpF = 1f / Math.max(1, maxHP);
        }
        // Zero or negative health hides the bar and skips the scaling below.
        if (this.currentHP <= 0) {
            width = 0;
            return;
        }
        float newWidth = ((this.currentHP * invMaxHpF) * (float) baseWidth);
        if (newWidth < 0f) newWidth = 0f;
        int maxW = baseWidth;
        if (newWidth > maxW) newWidth = maxW;
        // Adding 0.5 before the cast rounds to the nearest pixel, so 9.6 becomes 10.
        width = (int) (newWidth + 0.5f);
    }

    public final void updateColors() {
        if (belongsToHostileBeing) setTintPaints(enemyPaint, enemyPaint_darker);
        else setTintPaints(greenPaint, greenPaint_darker);
    }

    /**
     * updateColors restores the hostile or friendly pair without touching currentlyDamaged.
     */
    public final void markDamaged() {
        this.currentlyDamaged = true;
        setTintPaints(damagePaint, damagePaint_darker);
    }
}
