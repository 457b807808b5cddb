/*
 * Builds a serializable checkpoint of a running game. The constructor reads level settings and
 * random-generator state straight from a GameView. It turns each entity array or list into an
 * index-aligned array of ReflectiveGameState, captured with a scope chosen per kind of object.
 * Corpses keep indexes into the view's living-being bitmaps rather than the bitmaps themselves.
 * The enemy lords passed in are kept as plain records that createRestartLords later turns back
 * into AiLord objects. isResumable inspects the captured state (level, end flags, array sizes,
 * alias name) and returns false when the snapshot should not be resumed.
 */
package com.brinovik.brinovik;

import android.content.res.Resources;
import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

final class GameSaveSnapshot implements Serializable {
    /**
     * Fixed Java serialization stream identifier; changing it makes streams written with the
     * current value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Both values are copied into every snapshot by the constructor; isResumable does not check
     * them.
     */
    static final String MAGIC = "NORSE_EXPANSION_RESUME";
    static final int FORMAT_VERSION = 2;
    /**
     * Upper bounds used by isResumable: buildings and livingBeings may hold at most 20000 slots
     * each, and mapTiles must hold between 1 and 100000.
     */
    private static final int MAX_REASONABLE_ENTITY_SLOTS = 20000;
    private static final int MAX_REASONABLE_MAP_TILES = 100000;

    final String magic;
    final int formatVersion;
    final long appVersionCode;
    final long checkpointId;
    final long createdAtEpochMillis;

    final int levelIndex;
    /**
     * Enum constant name of the view's level alias, or null when the view had none; isResumable
     * rejects both null and names that no longer match a constant.
     */
    final String levelAlias;
    final int difficultyLevel;
    final int resourceLevel;
    final int tradingLevel;
    final int eventFrequencyLevel;
    final int fastRandState;

    final ReflectiveGameState gameView;
    final ReflectiveGameState camera;
    final ReflectiveGameState foodTrend;
    final ReflectiveGameState currentDialogBox;
    final ReflectiveGameState backupDialogBox;
    final ReflectiveGameState currentHighlighter;
    final ReflectiveGameState currentWarnTextBox;

    /**
     * Always a zero-length array: the constructor captures no buttons.
     */
    final ReflectiveGameState[] buttons = new ReflectiveGameState[0];
    /**
     * Each array below has the same length as its source, with null slots left null at the same
     * index; a null source becomes a zero-length array.
     */
    final ReflectiveGameState[] buildings;
    final ReflectiveGameState[] mapTiles;
    final ReflectiveGameState[] livingBeings;
    final ReflectiveGameState[] enemyLords;
    final ReflectiveGameState[] progressCircles;
    final ReflectiveGameState[] spawnPoints;
    final ReflectiveGameState[] projectiles;
    final ReflectiveGameState[] projectileSpawnSpots;
    final ReflectiveGameState[] flameColumns;
    final ReflectiveGameState[] rollingLogs;
    final ReflectiveGameState[] lasers;
    final SavedCorpse[] corpses;
    final ReflectiveGameState[] commandCircles;
    final ReflectiveGameState[] atomicBombs;
    final ReflectiveGameState[] unitRallyFlags;
    final ReflectiveGameState[] unitPatrolFlags;
    final ReflectiveGameState[] waveCircles;

    /**
     * Built from the originalEnemyLords argument, not from source.enemyLords (those go into
     * enemyLords); never null, possibly empty.
     */
    final ArrayList<SavedAiLord> restartLords;

    public GameSaveSnapshot(GameView source, ArrayList originalEnemyLords) {
        magic = MAGIC;
        formatVersion = FORMAT_VERSION;
        // A fixed constant, not read from the installed package.
        appVersionCode = 177L;
        // XOR of wall-clock milliseconds and the monotonic nanosecond clock, so two snapshots
        // taken in the same millisecond usually still get different ids.
        checkpointId = System.currentTimeMillis() ^ System.nanoTime();
        // A separate clock read from the one above, so the two may differ by a millisecond.
        createdAtEpochMillis = System.currentTimeMillis();

        levelIndex = source.currentlevel;
        zaInterface.level_aliases currentAlias = source.currentLevelAlias;
        levelAlias = currentAlias == null ? null : currentAlias.name();
        difficultyLevel = source.difficultyLevel;
        resourceLevel = source.resourceLevel;
        tradingLevel = source.tradingLevel;
        eventFrequencyLevel = source.eventFrequencyLevel;
        fastRandState = source.fastRand.getState();

        // The view itself uses the GAME_VIEW scope; each other object below gets the scope named
        // for its kind.
        gameView = ReflectiveGameState.capture(source, ReflectiveGameState.Scope.GAME_VIEW);
        camera = ReflectiveGameState.capture(source.zaCamera, ReflectiveGameState.Scope.SMALL_OBJECT);
        foodTrend = ReflectiveGameState.capture(source.getFoodTrendForSave(), ReflectiveGameState.Scope.SMALL_OBJECT);
        // Absent boxes and highlighters stay null rather than being passed to capture.
        currentDialogBox = source.currentDialogBox == null ? null
                : ReflectiveGameState.capture(source.currentDialogBox, ReflectiveGameState.Scope.SMALL_OBJECT);
        backupDialogBox = source.backupOfLastDialogBox == null ? null
                : ReflectiveGameState.capture(
                        source.backupOfLastDialogBox,
                        ReflectiveGameState.Scope.SMALL_OBJECT
                );
        currentHighlighter = source.currentHighlighter == null ? null
                : ReflectiveGameState.capture(source.currentHighlighter, ReflectiveGameState.Scope.SMALL_OBJECT);
        currentWarnTextBox = source.currentWarnTextBox == null ? null
                : ReflectiveGameState.capture(source.currentWarnTextBox, ReflectiveGameState.Scope.SMALL_OBJECT);

        buildings = captureArray(source.buildings, ReflectiveGameState.Scope.ENTITY);
        mapTiles = captureArray(source.maptiles, ReflectiveGameState.Scope.MAP_TILE);
        livingBeings = captureArray(source.livingBeings, ReflectiveGameState.Scope.ENTITY);
        // enemyLords and waveCircles are lists, so they go through captureList; the others are
        // arrays.
        enemyLords = captureList(source.enemyLords, ReflectiveGameState.Scope.ENEMY_LORD);
        progressCircles = captureArray(source.progressCircles, ReflectiveGameState.Scope.SMALL_OBJECT);
        spawnPoints = captureArray(source.spawnPointArray, ReflectiveGameState.Scope.SMALL_OBJECT);
        projectiles = captureArray(source.projectileArray, ReflectiveGameState.Scope.ENTITY);
        projectileSpawnSpots = captureArray(source.projectileSpawnSpotArray, ReflectiveGameState.Scope.SMALL_OBJECT);
        flameColumns = captureArray(source.flameColumnArray, ReflectiveGameState.Scope.ENTITY);
        rollingLogs = captureArray(source.rollingLogsArray, ReflectiveGameState.Scope.ENTITY);
        lasers = captureArray(source.laserArray, ReflectiveGameState.Scope.SMALL_OBJECT);
        corpses = createCorpseArray(source);
        commandCircles = captureArray(
                source.sendBeingsToTileGreenCircles,
                ReflectiveGameState.Scope.SMALL_OBJECT
        );
        atomicBombs = captureArray(source.atomicBombArray, ReflectiveGameState.Scope.SMALL_OBJECT);
        unitRallyFlags = captureArray(source.unitRallyFlags, ReflectiveGameState.Scope.SMALL_OBJECT);
        unitPatrolFlags = captureArray(source.unitPatrolFlags, ReflectiveGameState.Scope.SMALL_OBJECT);
        waveCircles = captureList(source.waveCircles, ReflectiveGameState.Scope.SMALL_OBJECT);

        restartLords = new ArrayList<>();
        // A null list leaves restartLords empty. Each element is cast to AiLord, so any other
        // element type throws ClassCastException. Null elements are skipped.
        if (originalEnemyLords != null) {
            Iterator iterator = originalEnemyLords.iterator();
            while (iterator.hasNext()) {
                AiLord enemyLord = (AiLord) iterator.next();
                if (enemyLord != null) {
                    restartLords.add(new SavedAiLord(enemyLord));
                }
            }
        }
    }

    /**
     * Returns null rather than an empty list when no lords were saved. The name table is loaded
     * once and handed whole to every new AiLord. campfirePos is set after construction because the
     * constructor does not take it. The saved order is kept, so two saved lords give a list of two
     * new lords in the same order.
     */
    public final ArrayList createRestartLords(Resources resources) {
        if (restartLords.isEmpty()) {
            return null;
        }

        ArrayList lords = new ArrayList(restartLords.size());
        String[] names = NameTable.loadNames(resources);
        Iterator iterator = restartLords.iterator();
        while (iterator.hasNext()) {
            SavedAiLord savedLord = (SavedAiLord) iterator.next();
            AiLord lord = new AiLord(
                    names,
                    savedLord.teamInt,
                    savedLord.name,
                    savedLord.factionColor,
                    resources
            );
            lord.campfirePos = savedLord.campfirePos;
            lords.add(lord);
        }
        return lords;
    }

    /**
     * Maps each non-null living-being bitmap to its array index, then builds one SavedCorpse per
     * non-null corpse at the same index. IdentityHashMap compares by reference, so only the very
     * same Bitmap instance matches, not an equal copy. If one bitmap appears twice, the later put
     * wins: bitmaps [A, B, A] map A to 2.
     */
    private SavedCorpse[] createCorpseArray(GameView source) {
        Object value = source.corpseArray;
        if (value == null) {
            return new SavedCorpse[0];
        }
        IdentityHashMap bitmapIndexes = new IdentityHashMap();
        if (source.livingBeingBitmaps != null) {
            for (int i = 0; i < source.livingBeingBitmaps.length; i++) {
                Bitmap bitmap = source.livingBeingBitmaps[i];
                if (bitmap != null) {
                    bitmapIndexes.put(bitmap, Integer.valueOf(i));
                }
            }
        }

        // Sized from the corpse array so corpse slots and saved slots stay aligned.
        SavedCorpse[] result = new SavedCorpse[source.corpseArray.length];
        for (int i = 0; i < result.length; i++) {
            Corpse corpse = source.corpseArray[i];
            if (corpse != null) {
                result[i] = new SavedCorpse(corpse, bitmapIndexes);
            }
        }
        return result;
    }

    /**
     * The result keeps nulls at their original indexes. The pause applies only on a thread whose
     * name is exactly "GameCheckpointWriter"; on any other thread the loop never sleeps.
     */
    public static ReflectiveGameState[] captureArray(Object[] values, ReflectiveGameState.Scope scope) {
        if (values == null) {
            return new ReflectiveGameState[0];
        }
        ReflectiveGameState[] result = new ReflectiveGameState[values.length];
        for (int i = 0; i < values.length; i++) {
            Object value = values[i];
            if (value != null) {
                result[i] = ReflectiveGameState.capture(value, scope);
            }
            // Every 32 entries, briefly yield when running on the background checkpoint writer thread.
            if ((i & 31) == 31
                && "GameCheckpointWriter".equals(Thread.currentThread().getName())) {
                LockSupport.parkNanos(200_000L);
            }
        }
        return result;
    }

    /**
     * Same as captureArray, but reads through List.get(i), so a linked list costs a walk per
     * element. The size is taken once up front.
     */
    public static ReflectiveGameState[] captureList(List values, ReflectiveGameState.Scope scope) {
        if (values == null) {
            return new ReflectiveGameState[0];
        }
        ReflectiveGameState[] result = new ReflectiveGameState[values.size()];
        for (int i = 0; i < result.length; i++) {
            Object value = values.get(i);
            if (value != null) {
                result[i] = ReflectiveGameState.capture(value, scope);
            }
            // Every 32 entries, briefly yield when running on the background checkpoint writer thread.
            if ((i & 31) == 31
                && "GameCheckpointWriter".equals(Thread.currentThread().getName())) {
                LockSupport.parkNanos(200_000L);
            }
        }
        return result;
    }

    /**
     * Checks in order: level and view present, no end-of-game flag set, tile count in range,
     * entity arrays present and not oversized, alias still a valid enum name. The first failure
     * returns false. An empty buildings or livingBeings array passes; an empty mapTiles array does
     * not.
     */
    public final boolean isResumable() {
        if (levelIndex < 0 || levelAlias == null || gameView == null) return false;
        // Flags are looked up by field name in the captured view state, with false as the fallback
        // when the field is absent.
        if (gameView.getBoolean("gameOver", false) || gameView.getBoolean("gameWon", false) || gameView.getBoolean("gameLost", false)) return false;
        if (mapTiles == null || mapTiles.length == 0 || mapTiles.length > MAX_REASONABLE_MAP_TILES) return false;
        if (buildings == null || buildings.length > MAX_REASONABLE_ENTITY_SLOTS || livingBeings == null || livingBeings.length > MAX_REASONABLE_ENTITY_SLOTS) return false;
        // valueOf throws IllegalArgumentException for a name with no matching constant. Example: a
        // saved alias whose constant was since renamed makes the snapshot non-resumable.
        try { zaInterface.level_aliases.valueOf(levelAlias); } catch (IllegalArgumentException e) { return false; }
        return true;
    }

    /**
     * Only a snapshot that could be resumed is written, so a finished or implausible one never
     * replaces the previous checkpoint.
     */
    public final boolean isSaveable() {
        return isResumable();
    }

    /**
     * Keeps only the four values that createRestartLords needs to rebuild a lord.
     */
    public static final class SavedAiLord implements Serializable {
        private static final long serialVersionUID = 1L;
        final int teamInt;
        final String name;
        final zaInterface.fractionColor factionColor;
        final int campfirePos;

        public SavedAiLord(AiLord lord) {
            teamInt = lord.teamInt;
            name = lord.name;
            factionColor = lord.factionColor;
            campfirePos = lord.campfirePos;
        }
    }

    /**
     * Stores the corpse's reflected state plus one index per corpse bitmap, pointing into the
     * view's livingBeingBitmaps.
     */
    public static final class SavedCorpse implements Serializable {
        private static final long serialVersionUID = 1L;
        final ReflectiveGameState state;
        final int[] bitmapIndexes;

        public SavedCorpse(Corpse corpse, IdentityHashMap indexByBitmap) {
            state = ReflectiveGameState.capture(corpse, ReflectiveGameState.Scope.ENTITY);
            // corpse.corpseBitmaps must be non-null, or this throws.
            bitmapIndexes = new int[corpse.corpseBitmaps.length];
            for (int i = 0; i < bitmapIndexes.length; i++) {
                Integer index = (Integer) indexByBitmap.get(corpse.corpseBitmaps[i]);
                // A bitmap that is not one of the living-being bitmaps, including a null entry, is
                // stored as -1.
                bitmapIndexes[i] = index == null ? -1 : index.intValue();
            }
        }
    }
}
