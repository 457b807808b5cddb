package com.brinovik.brinovik;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Real touches for tests: MotionEvents sent to a window (the activity's, or a dialog's) at its coordinates, as a finger would. */
final class Taps {
    private Taps() {
    }

    static void send(Window window, int action, float x, float y, long downTime) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        window.getDecorView().dispatchTouchEvent(event);
        event.recycle();
    }

    /** A tap (down, then up) at window coordinates (x, y); the main looper then runs what it posted. */
    static void tap(Window window, float x, float y) {
        long down = SystemClock.uptimeMillis();
        send(window, MotionEvent.ACTION_DOWN, x, y, down);
        idle(50);
        send(window, MotionEvent.ACTION_UP, x, y, down);
        idle(50);
    }

    static void tap(Activity activity, float x, float y) {
        tap(activity.getWindow(), x, y);
    }

    /** A tap on the middle of a view that is on screen in the window. */
    static void tap(Window window, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        tap(window, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
    }

    static void tap(Activity activity, View view) {
        tap(activity.getWindow(), view);
    }

    /** A drag from (x0, y0) to (x1, y1) in the given number of moves. */
    static void drag(Activity activity, float x0, float y0, float x1, float y1, int moves) {
        long down = SystemClock.uptimeMillis();
        Window window = activity.getWindow();
        send(window, MotionEvent.ACTION_DOWN, x0, y0, down);
        for (int i = 1; i <= moves; i++) {
            idle(16);
            send(window, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / moves, y0 + (y1 - y0) * i / moves, down);
        }
        send(window, MotionEvent.ACTION_UP, x1, y1, down);
        idle(50);
    }

    /** A tap on the middle of a HUD button's touch area (GameView fills the window). */
    static void tapButton(GameActivity activity, int slot) {
        Rect area = activity.gameView.buttons[slot].buttonRect;
        tap(activity, area.exactCenterX(), area.exactCenterY());
    }

    /**
     * A tap 5 px below the middle of a button's top edge: on this screen the tools cover the lower
     * part of the bottom bar's hotspots, where their words are not.
     */
    static void tapButtonTop(GameActivity activity, int slot) {
        Rect area = activity.gameView.buttons[slot].buttonRect;
        tap(activity, area.exactCenterX(), area.top + 5);
    }

    /** Two taps on the speed button (4): the game at speed 3. */
    static void speedThree(GameActivity activity) {
        tapButton(activity, 4);
        tapButton(activity, 4);
    }

    /** The highest taxes: the people menu (the top bar's gold, 198), then its taxes button (81) five times. */
    static void highestTaxes(GameActivity activity) {
        tapButton(activity, 198);
        for (int i = 0; i < 5; i++) tapButton(activity, 81);
    }

    /** A tap on the open dialog box, just inside its top-left corner. */
    static void tapBox(GameActivity activity) {
        Dialogbox_big box = activity.gameView.currentDialogBox;
        tap(activity, box.x + 2, box.y + 2);
    }

    /** A tap on the middle of the battle's map tile pos (its diamond's centre on screen). */
    static void tapTile(GameActivity activity, int pos) {
        GameView view = activity.gameView;
        MapTile tile = view.maptiles[pos];
        tap(activity, tile.x - view.zaCamera.cameraX + view.tileWidth / 2f, tile.y - view.zaCamera.cameraY + view.tileHeight / 2f);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The main looper frame by frame (16 ms steps) for millis: with the Choreographer paused
     * (GameStart.launch) a frame comes only as the clock moves.
     */
    static void frames(long millis) {
        for (; millis > 0; millis -= 16) idle(16);
    }

    /**
     * Runs the main looper in steps of stepMs, with a short sleep after each for the program's own
     * threads (level loader, audio), until done holds or maxMs of looper time have passed; whether it holds.
     */
    static boolean idleUntil(BooleanSupplier done, long stepMs, long maxMs) throws InterruptedException {
        for (long t = 0; t < maxMs && !done.getAsBoolean(); t += stepMs) {
            idle(stepMs);
            Thread.sleep(4);
        }
        return done.getAsBoolean();
    }
}
