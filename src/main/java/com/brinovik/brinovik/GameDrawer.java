package com.brinovik.brinovik;

/**
 * Draws the battle HUD for GameView (GameView.gameDrawer). The button layout registers the button
 * table with it and asks it where the building info rows go.
 */
public final class GameDrawer {
    /**
     * True while the map editor paints tiles; the compact toolbar then moves erase, repair and
     * select down one slot (ArmyPresets.layoutToolbarButtons).
     */
    public boolean drawingEnabled;
    public Btn[] buttons;

    public void registerButtons(Btn[] buttons) {
        this.buttons = buttons;
    }

    /**
     * y of building info row n (1 is the first) on the right panel, buttons[6]: rows step 11% of
     * the panel height down from its top, the row height layoutAllButtons gives the resource rows.
     */
    public int getInfoButtonY(int row) {
        Btn panel = buttons[6];
        return panel.y + Math.round(panel.bitmap.getHeight() * 0.11f * row);
    }
}
