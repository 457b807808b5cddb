/*
 * Helpers for the map-editor brush, each working on the GameView passed in. brushTiles turns a
 * brush size into an int array taken from GameView's circle tables. paintRandomTile places one
 * tile id, picked at random from an array, at a map index. raiseTile lifts one tile's height
 * toward a cap that depends on the brush size.
 */
package com.brinovik.brinovik;

public final class BrushTools {
   /** The map-editor brush stroke of one GameView (GameView.brushTool); DeferredTask kind 1 resets it. */
   public final BrushState state = new BrushState();

   public static void paintRandomTile(GameView gameView, int i, int[] tiles) {
      // The random pick is made before the bounds check, so the generator advances even when i is
      // out of bounds and nothing is placed.
      int tilerand = gameView.fastRand.nextInRange(0, tiles.length - 1);
      int rmapint = tiles[tilerand];
      if (!gameView.tMap.isInBounds(i)) {
         return;
      }

      // A tile that holds a building is refreshed before the new tile is placed over it.
      if (gameView.maptiles[i].hasBuilding) {
         gameView.refreshTile(i, true, true);
      }

      gameView.placeTile(gameView.iGetter.get(rmapint, i, gameView.tMap));
   }

   public static int[] brushTiles(int bSize, GameView gameView) {
      // Sizes 0 and 1, and any size outside 0 to 11, give the single entry 0. Sizes 2 to 10 return
      // GameView's own arrays rather than copies, so a caller that writes into the result changes
      // GameView's tables.
      switch(bSize) {
      case 0:
      case 1:
         return new int[]{0};
      case 2:
         return gameView.circleOfTilestinycross;
      case 3:
         return gameView.circleOfTilesSmall;
      case 4:
         return gameView.circleOfTilesMedium;
      case 5:
         return gameView.circleOfTilesLarge;
      case 6:
         return gameView.circleOfTilesVeryLarge;
      case 7:
         return gameView.circleOfTilesGigantic;
      case 8:
         return gameView.circleOfTilesOmega;
      case 9:
         return gameView.circleOfTilesAbsolute;
      case 10:
         return gameView.rangeCircles[32];
      case 11:
         int[] rrCircle = gameView.circleOfTilesLarge;
         int sizeRng = rrCircle.length + gameView.circleOfTilesMedium.length + gameView.circleOfTilestinycross.length;
         // Concatenates large, medium and tinycross, then adds one extra 0. With lengths 20, 12
         // and 5 the result has 38 entries, and index 37 holds 0.
         int[] rr = new int[sizeRng + 1];
         System.arraycopy(rrCircle, 0, rr, 0, rrCircle.length);
         System.arraycopy(gameView.circleOfTilesMedium, 0, rr, gameView.circleOfTilesLarge.length, gameView.circleOfTilesMedium.length);
         System.arraycopy(gameView.circleOfTilestinycross, 0, rr, gameView.circleOfTilesLarge.length + gameView.circleOfTilesMedium.length, gameView.circleOfTilestinycross.length);
         rr[sizeRng] = 0;
         return rr;
      default:
         return new int[]{0};
      }
   }

   public static void raiseTile(int mapTileInt, GameView gameView) {
      MapTile thisTile = gameView.maptiles[mapTileInt];
      // The cap is 32 for brushsize 1 or less, and otherwise brushsize * 3 - 1; brushsize 4 gives
      // 11. Each call adds at most one level, and the tile is refreshed even when it is already at
      // the cap.
      if (thisTile.heightLevel < (gameView.brushsize <= 1 ? 32 : gameView.brushsize * 3 - 1)) {
         ++thisTile.heightLevel;
      }

      gameView.refreshTile(mapTileInt, true, true);
   }
}
