/*
 * Maps a box id to a newly built Dialogbox_big, or to null when no case matches the id. The
 * constructor stores the box size, the screen size, the Resources, the Context, the frame bitmaps
 * and the variant once. createDialogbox reads them on every call and never changes them, so one
 * factory can serve any number of requests in any order. Each case picks a face name, a `sound`
 * value, a text from Resources and a float that follows the face, then centres the box on the
 * screen. Every `sound` value other than "null" matches another case label here, so a run of
 * linked boxes can be rebuilt by passing each value back in.
 */
package com.brinovik.brinovik;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import util.Logger;

/**
 * Builds the big dialog boxes shown in tutorials, levels and at the inn, keyed by box id.
 * Each box names the speaker's face and the id of the box that follows it ("null" when none).
 */
public final class DialogboxFactory {
    /**
     * Box width, in the same units as screenWidth. Only width / 2 is ever read, and integer
     * division drops the half for odd widths, so 501 counts as 250.
     */
    public final int width;
    /**
     * Box height, used only as height / 2 for vertical centring. With integer division, an odd
     * value such as 301 gives 150.
     */
    public final int height;
    /**
     * The text of every box comes from here through getString with a compile-time R.string id. The
     * string therefore follows the resource configuration this object was built with, such as its
     * locale.
     */
    public final Resources resources;
    /**
     * Handed unchanged to each Dialogbox_big as its first argument. The factory itself never reads
     * it.
     */
    public final Context context;
    /**
     * Passed straight through as the eighth constructor argument of every box. No case branches on
     * it or alters it.
     */
    public final int variant;
    /**
     * The factory passes this same array reference to every box it builds. final fixes only the
     * field, so the array's elements can still be replaced by anyone holding the reference.
     */
    public final Bitmap[] frames;
    /**
     * Screen width that the centring formula halves. The result can be negative if width is larger
     * than this value.
     */
    public final int screenWidth;
    /**
     * Screen height, halved with integer division for the vertical position.
     */
    public final int screenHeight;

    /**
     * Only stores its arguments and checks none of them. A null Resources, for example, shows up
     * later as a NullPointerException on the first getString call rather than here. The parameter
     * order differs from the field order: box size first, then context and resources, then frames,
     * screen size, and variant last.
     */
    public DialogboxFactory(int width, int height, Context context, Resources resources, Bitmap[] frames, int screenWidth, int screenHeight, int variant) {
        this.resources = resources;
        this.variant = variant;
        this.context = context;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.frames = frames;
        this.width = width;
        this.height = height;
    }

    /**
     * Builds a new box on each call and caches nothing, so two calls with the same id give two
     * separate objects with equal content. Only `id` and the stored fields decide the result.
     * Unknown ids produce null instead of an exception, so every caller must check the result
     * before using it.
     */
    public Dialogbox_big createDialogbox(String id) {
        // These are left unassigned, which Java's definite-assignment rule allows here. Every case
        // sets x, y, face, sound and text before its return, and the default branch reads none of
        // them.
        int x, y;
        String face, sound, text;
        // A String switch matches with equals, so labels are exact and case-sensitive. A null id
        // throws NullPointerException at this line before any case is tried. The order of the
        // cases has no effect on which one matches, and a second case with an existing label would
        // not compile.
        switch (id) {
            // Opening tutorial box and the only case whose box is given a fixed id,
            // "tutorial_box_0", rather than the matched key. No case in this switch is labelled
            // "tutorial_box_0", so passing that value back in would reach the default branch.
            case "tutorial":
                // Centres the box horizontally by halving both widths with integer division. With
                // screenWidth 1920 and width 1000, x is 960 - 500 = 460. A box wider than the
                // screen gives a negative x, e.g. 800 / 2 - 1000 / 2 = -100. Every case repeats
                // this formula, so position never depends on the id.
                x = (this.screenWidth / 2) - (width / 2);
                // Vertical centring with the same formula: screenHeight 1080 and height 400 give y
                // = 540 - 200 = 340. An odd screenHeight such as 1081 still gives 540, so the box
                // can sit half a unit high.
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                // This is the four-letter string literal, not a Java null reference; the two are
                // different values, and each case that has no linked box uses this literal.
                sound = "null";
                text = resources.getString(R.string.tutorial_wizard_box1);
                // The float 0.0473f goes with the wizard, king, goldenking, ulfhednar, bandit and
                // giant faces everywhere in this switch. Each carriageguy case passes -0.016f
                // instead, and each lich case 0.07f, so a new case should copy the value used by
                // its face.
                return new Dialogbox_big(context, face, "tutorial_box_0", sound, x, y, frames, variant, 0.0473f, text);
            // Start of a three-box run. This king box names tutorial_box_3 in `sound`, that box
            // names tutorial_box_4, and the run stops there.
            case "tutorial_box_2":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "king";
                sound = "tutorial_box_3";
                text = resources.getString(R.string.tutorial_king_box2);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Middle of the run begun at tutorial_box_2. It is reached through that case's `sound`
            // and points on to tutorial_box_4.
            case "tutorial_box_3":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "tutorial_box_4";
                text = resources.getString(R.string.tutorial_wizard_box3);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Last box of the tutorial_box_2 run; its "null" stops it after three boxes.
            case "tutorial_box_4":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.tutorial_wizard_box4);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Stand-alone wizard box. Its `sound` is "null" and no case names this id, so it
            // appears only when asked for by name.
            case "tutorial_box_5_constructTheWoodcutter":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.tutorial_wizard_box5);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Stand-alone wizard box. Its text key number, 27, has no tie to the id, so ids and
            // texts are linked only by the pairing written in each case.
            case "tutorial_collectStoneForBridge":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.tutorial_wizard_box27);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Stand-alone box using tutorial_wizard_box16. The next case, tutorial_housePlaced,
            // has a near-identical id but uses tutorial_wizard_box12, so the two show different
            // texts and must not be swapped.
            case "tutorial_house_was_placed":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.tutorial_wizard_box16);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Uses tutorial_wizard_box12 and links to nothing; see the previous case for the
            // similar id.
            case "tutorial_housePlaced":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.tutorial_wizard_box12);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Stand-alone wizard box. The 6 in the id and the 6 in its text key agree here, but
            // that does not hold across all the tutorial cases.
            case "tutorial_box_6_woodcutterplaced":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.tutorial_wizard_box6);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Wizard box with no `sound` link and no case linking to it.
            case "tutorial_box_7_lumberjack_has_planks":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.tutorial_wizard_box7);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Two-box run: this wizard box names tutorial_box_9_startgranarybuild, and that case
            // ends the run.
            case "tutorial_box_8_storageplaced":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "tutorial_box_9_startgranarybuild";
                text = resources.getString(R.string.tutorial_wizard_box8);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Second and last box of the run started by tutorial_box_8_storageplaced.
            case "tutorial_box_9_startgranarybuild":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.tutorial_wizard_box9);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Stand-alone wizard box with text tutorial_wizard_box17, outside the numbering used
            // by the neighbouring ids.
            case "tutorial_clickTheGranarySire":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.tutorial_wizard_box17);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Stand-alone wizard box. No tutorial_box_10 case exists, so the numbered tutorial ids
            // jump from 9 to 11.
            case "tutorial_box_11_hunterplaced":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.tutorial_wizard_box11);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // The text key spells the fraction as "11point5", matching the id's own spelling of
            // the half step.
            case "tutorial_box_11point5_hunterreturnedwithmeat":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.tutorial_wizard_box11point5);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // The id says 12 while the text key says 13. Ids and string keys are numbered
            // separately, so take the key from this line rather than working it out from the id.
            case "tutorial_box_12_appleOrchardplaced":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.tutorial_wizard_box13);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Stand-alone wizard box; tutorial_wizard_box14 goes with id number 14 here.
            case "tutorial_box_14_collectedthefood":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.tutorial_wizard_box14);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Text key tutorial_wizard_box145 rather than a 15, another place where ids and keys
            // are numbered apart.
            case "tutorial_box_15_whatANiceWayToEndTheDay":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.tutorial_wizard_box145);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // First of five ids that share the tutorial_box_16 prefix. None of them names another
            // in `sound`, so this switch does not fix their order.
            case "tutorial_box_16_ohnovikings":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.tutorial_wizard_box1451);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Uses tutorial_wizard_box1453 although it sits before the box1452 case in the source.
            // Source order does not decide anything here.
            case "tutorial_box_16_sirewhatsyourcommand":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.tutorial_wizard_box1453);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // The only king face among the tutorial_box_16 group, though its key carries the word
            // wizard. The face comes only from this case, never from the key's name.
            case "tutorial_box_16_sirestartsrunning":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "king";
                sound = "null";
                text = resources.getString(R.string.tutorial_wizard_box1454);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Wizard box with text tutorial_wizard_box1455 and no link onward.
            case "tutorial_box_16_hesNotComingBackIsHe":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.tutorial_wizard_box1455);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Last of the tutorial_box_16 group in source order; its text is
            // tutorial_wizard_box1452.
            case "tutorial_box_16_sirewhatshallwedoaboutthesevikings":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.tutorial_wizard_box1452);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Stand-alone wizard box with key box28; tutorial_collectStoneForBridge, higher up,
            // uses box27.
            case "tutorial_box_28_stoneforbridgeisgathered":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.tutorial_wizard_box28);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Its `sound` is "null", so the _part2 case below is not reached through this box even
            // though the ids suggest a pair.
            case "tutorial_thirdpart_firstPanToCastle":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.tutorial_wizard_thirdpart_box1);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Built only when asked for by name, since no case lists this id in `sound`.
            case "tutorial_thirdpart_firstPanToCastle_part2":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.tutorial_wizard_thirdpart_box2);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            case "tutorial_thirdpart_panToFIshingSpot":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.tutorial_wizard_thirdpart_box3);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Stand-alone wizard box with thirdpart key box4.
            case "tutorial_fishing_station_placed":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.tutorial_wizard_thirdpart_box4);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Text key box5_5 is a different string from box5, which the vikingShipSpooted case
            // uses.
            case "tutorial_thirdpart_clearedFirstVikingWave":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.tutorial_wizard_thirdpart_box5_5);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Two-box run: this wizard box names tutorial_thirdpart_buildUpDefencesQuickly, which
            // ends with "null".
            case "tutorial_thirdpart_timetorecruit":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "tutorial_thirdpart_buildUpDefencesQuickly";
                text = resources.getString(R.string.tutorial_wizard_thirdpart_box6);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // A tutorial_secondpart_recruitedTheArchers case further down has different text. Only
            // the prefix tells the two ids apart.
            case "tutorial_thirdpart_recruitedTheArchers":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.tutorial_wizard_thirdpart_box8);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Stand-alone wizard box with thirdpart key box11.
            case "tutorial_thirdpart_placeWall":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.tutorial_wizard_thirdpart_box11);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Stand-alone; its key box9 comes before box10, which
            // tutorial_thirdpart_woodenTowerPlaced uses.
            case "tutorial_thirdpart_placeWoodenTower":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.tutorial_wizard_thirdpart_box9);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Two-box run: this box names tutorial_thirdpart_letsSurviveTime, which ends it.
            case "tutorial_thirdpart_woodenWallPlaced":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "tutorial_thirdpart_letsSurviveTime";
                text = resources.getString(R.string.tutorial_wizard_thirdpart_box12);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // The id is spelled vikingShipSpooted, and a caller must use exactly that spelling to
            // reach this case.
            case "tutorial_thirdpart_vikingShipSpooted":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.tutorial_wizard_thirdpart_box5);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Reached from tutorial_thirdpart_timetorecruit and the end of that run.
            case "tutorial_thirdpart_buildUpDefencesQuickly":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.tutorial_wizard_thirdpart_box7);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Reached from tutorial_thirdpart_woodenWallPlaced; its "null" ends the run.
            case "tutorial_thirdpart_letsSurviveTime":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.tutorial_wizard_thirdpart_box13);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Stand-alone wizard box with thirdpart key box10.
            case "tutorial_thirdpart_woodenTowerPlaced":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.tutorial_wizard_thirdpart_box10);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Text key box8dot5 writes the half step as "dot5".
            case "tutorial_thirdpart_justInTimeVikingsApproachAgain":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.tutorial_wizard_thirdpart_box8dot5);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Stand-alone wizard box and the last thirdpart case in the source.
            case "tutorial_thirdpart_successfullydefended":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.tutorial_wizard_thirdpart_box14);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Opening box of the second part. Its return passes a literal that equals this label,
            // so the box id matches the key.
            case "tutorial_secondpart":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.tutorial_secondpart_wizard_box0);
                // The literal is the same text as the matched key, so the result is no different
                // from passing `id`.
                return new Dialogbox_big(context, face, "tutorial_secondpart", sound, x, y, frames, variant, 0.0473f, text);
            // Two-box run that changes face: this wizard box names the king box
            // tutorial_secondpart_kingHatesBandits.
            case "tutorial_secondpart_panToBridge":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "tutorial_secondpart_kingHatesBandits";
                text = resources.getString(R.string.tutorial_secondpart_wizard_box1);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // King box reached from tutorial_secondpart_panToBridge; its "null" ends the pair.
            case "tutorial_secondpart_kingHatesBandits":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "king";
                sound = "null";
                text = resources.getString(R.string.tutorial_secondpart_king_box2);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Names tutorial_secondpart_panBackToCastle2 in `sound`, which continues with the
            // box3dot1 text.
            case "tutorial_secondpart_panBackToCastle":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "tutorial_secondpart_panBackToCastle2";
                text = resources.getString(R.string.tutorial_secondpart_wizard_box3);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Second box after panBackToCastle; its key box3dot1 marks a sub-step of box3.
            case "tutorial_secondpart_panBackToCastle2":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.tutorial_secondpart_wizard_box3dot1);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Uses tutorial_secondpart_wizard_box10, the same key as
            // tutorial_secondpart_collectedtheBread below. Both ids therefore show identical text,
            // and changing that string changes both boxes.
            case "tutorial_secondpart_panToStone":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.tutorial_secondpart_wizard_box10);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Stand-alone wizard box with key box7.
            case "tutorial_secondpart_nowLetsPlaceWindmill":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.tutorial_secondpart_wizard_box7);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Stand-alone wizard box with key box8.
            case "tutorial_secondpart_windmillplaced":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.tutorial_secondpart_wizard_box8);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Stand-alone wizard box with key box6.
            case "tutorial_secondpart_wheatfarmplaced":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.tutorial_secondpart_wizard_box6);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Reached from tutorial_secondpart_collectedthewood and ends that run.
            case "tutorial_secondpart_howToMakeBread":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.tutorial_secondpart_wizard_box5);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Names tutorial_secondpart_howToMakeBread, which sits just above in the source. Case
            // order has no part in the link.
            case "tutorial_secondpart_collectedthewood":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "tutorial_secondpart_howToMakeBread";
                text = resources.getString(R.string.tutorial_secondpart_wizard_box4);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Shares its text key with tutorial_secondpart_panToStone; see that case.
            case "tutorial_secondpart_collectedtheBread":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.tutorial_secondpart_wizard_box10);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Stand-alone wizard box with key box28.
            case "tutorial_secondpart_collectedtheGold":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.tutorial_secondpart_wizard_box28);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Start of a three-box run: this wizard box, then the king box
            // tutorial_secondpart_king_mad_about_needing_gold, then the wizard box
            // tutorial_secondpart_raisetaxes.
            case "tutorial_secondpart_barracksPlaced":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "tutorial_secondpart_king_mad_about_needing_gold";
                text = resources.getString(R.string.tutorial_secondpart_wizard_box25);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Middle of the barracks run: a king box that passes on to
            // tutorial_secondpart_raisetaxes.
            case "tutorial_secondpart_king_mad_about_needing_gold":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "king";
                sound = "tutorial_secondpart_raisetaxes";
                text = resources.getString(R.string.tutorial_secondpart_king_box26);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // End of the barracks run. Its key, tutorial_secondpart_wizardRaiseTaxes, does not
            // follow the boxN pattern of its neighbours.
            case "tutorial_secondpart_raisetaxes":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.tutorial_secondpart_wizardRaiseTaxes);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Stand-alone wizard box with key box27.
            case "tutorial_secondpart_taxesWereRaised":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.tutorial_secondpart_wizard_box27);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Stand-alone wizard box with key box22.
            case "tutorial_secondpart_startBuildingAnArmy":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.tutorial_secondpart_wizard_box22);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Stand-alone wizard box with key box24. The bowsCollected case uses box24_point5,
            // which is a separate string.
            case "tutorial_secondpart_armoryPlaced":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.tutorial_secondpart_wizard_box24);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Last box of the run that starts at
            // tutorial_secondpart_theyBurnedOurQuarries_itsterrible and passes through the king
            // box below.
            case "tutorial_secondpart_yesWeMustBuildAnArmy":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.tutorial_secondpart_wizard_box21);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Middle of that three-box run: it is reached from theyBurnedOurQuarries_itsterrible
            // and names yesWeMustBuildAnArmy.
            case "tutorial_secondpart_theyShallPayForBurningOurQuarries":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "king";
                sound = "tutorial_secondpart_yesWeMustBuildAnArmy";
                text = resources.getString(R.string.tutorial_secondpart_king_box20);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // King box with no link onward; key king_box31.
            case "tutorial_secondpart_nowLetsKillGiant":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "king";
                sound = "null";
                text = resources.getString(R.string.tutorial_secondpart_king_box31);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // King box with key king_box30.
            case "tutorial_secondpart_all_banditArchers_dead":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "king";
                sound = "null";
                text = resources.getString(R.string.tutorial_secondpart_king_box30);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // King box with key king_box32.
            case "tutorial_secondpart_killedTheirLeader":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "king";
                sound = "null";
                text = resources.getString(R.string.tutorial_secondpart_king_box32);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Wizard box with key box29. Only the prefix separates it from the thirdpart case with
            // the same suffix.
            case "tutorial_secondpart_recruitedTheArchers":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.tutorial_secondpart_wizard_box29);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Stand-alone wizard box with key box23.
            case "tutorial_secondpart_boweryPlaced":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.tutorial_secondpart_wizard_box23);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Stand-alone wizard box with key box24_point5.
            case "tutorial_secondpart_bowsCollected":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.tutorial_secondpart_wizard_box24_point5);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Ends at once. The longer id with _itsterrible, just below, is the one that starts
            // the quarries run.
            case "tutorial_secondpart_theyBurnedOurQuarries":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.tutorial_secondpart_wizard_box18);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // First box of the quarries run; it names the king box
            // tutorial_secondpart_theyShallPayForBurningOurQuarries.
            case "tutorial_secondpart_theyBurnedOurQuarries_itsterrible":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "tutorial_secondpart_theyShallPayForBurningOurQuarries";
                text = resources.getString(R.string.tutorial_secondpart_wizard_box19);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Stand-alone wizard box with key box17.
            case "tutorial_secondpart_banditsAreApproachingQuarry":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.tutorial_secondpart_wizard_box17);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Stand-alone wizard box whose key repeats the id's suffix, jayBridgeRepaired.
            case "tutorial_secondpart_jayBridgeRepaired":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.tutorial_secondpart_wizard_jayBridgeRepaired);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // First of the canyon cases; its text comes from the canyon_tutorial_ key family.
            case "tutorial_canyon_box_0":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.canyon_tutorial_wizard_box0);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Stand-alone wizard box with key canyon_tutorial_wizard_boxdeletedlog.
            case "tutorial_canyon_deletedlog":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.canyon_tutorial_wizard_boxdeletedlog);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // A canyon id whose text comes from the second-part keys
            // (tutorial_secondpart_wizard_box13). It names tutorial_canyon_pannedToLog_part2.
            case "tutorial_canyon_pannedToLog":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "tutorial_canyon_pannedToLog_part2";
                text = resources.getString(R.string.tutorial_secondpart_wizard_box13);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Reached from tutorial_canyon_pannedToLog; its text is
            // tutorial_secondpart_wizard_box14.
            case "tutorial_canyon_pannedToLog_part2":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.tutorial_secondpart_wizard_box14);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // This id starts with canyon_tutorial_ rather than tutorial_canyon_. Both prefixes
            // occur in this group, and each id must be given exactly as written.
            case "canyon_tutorial_usedManySelect":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.canyon_tutorial_wizard_box2);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // First ulfhednar box. Its `sound` is "null", so it does not lead into the _part2 case
            // below.
            case "tutorial_canyon_banditDemandsFee":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "ulfhednar";
                sound = "null";
                text = resources.getString(R.string.canyon_tutorial_ragnar_box3);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Two-box ulfhednar run: names tutorial_canyon_banditDemandsFee_part3.
            case "tutorial_canyon_banditDemandsFee_part2":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "ulfhednar";
                sound = "tutorial_canyon_banditDemandsFee_part3";
                text = resources.getString(R.string.canyon_tutorial_ragnar_box4);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Ends the _part2 run.
            case "tutorial_canyon_banditDemandsFee_part3":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "ulfhednar";
                sound = "null";
                text = resources.getString(R.string.canyon_tutorial_ragnar_box5);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // King box with key canyon_tutorial_king_box6.
            case "tutorial_canyon_banditDemandsFee_kingsResponse":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "king";
                sound = "null";
                text = resources.getString(R.string.canyon_tutorial_king_box6);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Ulfhednar box with key canyon_tutorial_ragnar_box8, under the canyon_tutorial_ id
            // prefix.
            case "canyon_tutorial_banditSaysByeInBoat":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "ulfhednar";
                sound = "null";
                text = resources.getString(R.string.canyon_tutorial_ragnar_box8);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Wizard box whose text comes from the second-part key
            // tutorial_secondpart_wizard_box16.
            case "tutorial_canyon_startwolfviolence":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.tutorial_secondpart_wizard_box16);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Ulfhednar box with key ragnar_box7, one below the box8 used by
            // canyon_tutorial_banditSaysByeInBoat.
            case "tutorial_canyon_banditsFlee":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "ulfhednar";
                sound = "null";
                text = resources.getString(R.string.canyon_tutorial_ragnar_box7);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Stand-alone wizard box with key tutorial_wizard_pxi_box0.
            case "tutorial_pxi_box0":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.tutorial_wizard_pxi_box0);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);

            // The ids from here to king_finally_violence have no tutorial or level prefix but
            // still use tutorial keys. This one uses tutorial_wizard_box23.
            case "good_job_on_killing_wolves":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.tutorial_wizard_box23);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Uses canyon_tutorial_wizard_box1, which is shown under an id without the canyon
            // prefix.
            case "use_multiple_select":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.canyon_tutorial_wizard_box1);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Wizard box with key tutorial_wizard_box21.
            case "selectTheKing":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.tutorial_wizard_box21);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // King box with key tutorial_king_box19.
            case "king_finally_violence":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "king";
                sound = "null";
                text = resources.getString(R.string.tutorial_king_box19);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);

            // First of the inn arrival cases. Across all of them the faces are bandit, giant,
            // carriageguy, ulfhednar, goldenking and wizard, and each has `sound` "null".
            case "inn_traveler_arrival_1":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "bandit";
                sound = "null";
                text = resources.getString(R.string.inn_traveler_arrival_event1);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Giant face with 0.0473f, the same pairing as the other giant inn cases further down.
            case "inn_traveler_arrival_2":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "giant";
                sound = "null";
                text = resources.getString(R.string.inn_traveler_arrival_event2);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);

            // First tarvalley case in the source, though its text is box1. The welcome case below
            // uses box0.
            case "lvl_tarvalley_weneedtodealwithbandits":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_tarvalley_box1_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Wizard box with key box0_wizard.
            case "lvl_tarvalley_welcome":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_tarvalley_box0_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Goldenking face with key box2_goldenking.
            case "lvl_tarvalley_enemyappears":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "goldenking";
                sound = "null";
                text = resources.getString(R.string.lvl_tarvalley_box2_goldenking);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Wizard box with key box3_wizard.
            case "lvl_tarvalley_wedefeatedthemall":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_tarvalley_box3_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // King box with key box2_king. It shares the number 2 with the goldenking case above
            // but is a different key.
            case "lvl_tarvalley_clearedCamps":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "king";
                sound = "null";
                text = resources.getString(R.string.lvl_tarvalley_box2_king);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Reached from lvl_mammothvalley_openingbox, which sits far below in the source, and
            // ends that pair.
            case "lvl_mammothvalley_kingsaysitsokay":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "king";
                sound = "null";
                text = resources.getString(R.string.lvl_mammothvalley_king_box0);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // King box with key lvl_mammothvalley_king_box1.
            case "lvl_mammothvalley_kingsayswewon":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "king";
                sound = "null";
                text = resources.getString(R.string.lvl_mammothvalley_king_box1);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Stand-alone wizard box with key box1. This level's box0 opening case sits further
            // down.
            case "lvl_swampCenterCastle_nowLetsMakeAHomeHere":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_swampCenterCastle_wizard_box1);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Wizard box with key box2.
            case "lvl_swampCenterCastle_enemiesarehere":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_swampCenterCastle_wizard_box2);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Wizard box with key box3.
            case "lvl_swampCenterCastle_weHeldOut":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_swampCenterCastle_wizard_box3);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Wizard box with key lvl_churchisland_box1_wizard; the level's box0 case is further
            // down.
            case "lvl_churchisland_jaywewon":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_churchisland_box1_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Carriageguy face, so the float below becomes -0.016f instead of 0.0473f.
            case "lvl_halfcircle_openingbox":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "carriageguy";
                sound = "null";
                text = resources.getString(R.string.lvl_halfcircle_wizard_box0);
                // -0.016f goes with every carriageguy face in this switch, where most other faces
                // get 0.0473f.
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, -0.016f, text);
            // Wizard box between the two carriageguy boxes of this level, back on 0.0473f.
            case "lvl_halfcircle_enemyappears":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_halfcircle_wizard_box1);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Two-box run that changes both face and float: this carriageguy box (-0.016f) names
            // lvl_halfcircle_kingsaysletsmoveon, a king box with 0.0473f.
            case "lvl_halfcircle_allenemiesdead":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "carriageguy";
                sound = "lvl_halfcircle_kingsaysletsmoveon";
                text = resources.getString(R.string.lvl_halfcircle_wizard_box2);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, -0.016f, text);
            // Ends the halfcircle pair.
            case "lvl_halfcircle_kingsaysletsmoveon":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "king";
                sound = "null";
                text = resources.getString(R.string.lvl_halfcircle_king_box3);
                // As in tutorial_secondpart, the literal equals the matched key, so the box id is
                // the same as passing `id`.
                return new Dialogbox_big(context, face, "lvl_halfcircle_kingsaysletsmoveon", sound, x, y, frames, variant, 0.0473f, text);
            // King box. The welcome case below has `sound` "null", so this _part2 is not reached
            // through it.
            case "lvl_kevinwizard_part2":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "king";
                sound = "null";
                text = resources.getString(R.string.lvl_kevinwizard_box1_king);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Wizard box with key box0_wizard.
            case "lvl_kevinwizard_welcome":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_kevinwizard_box0_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Wizard box with key box1_wizard.
            case "lvl_vikingkingscastle_jaywewon":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_vikingkingscastle_box1_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Wizard box with key box0_wizard.
            case "lvl_vikingkingscastle_startbox":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_vikingkingscastle_box0_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // King face with a key named lvl_giantsmountain_wizard_box1. The face comes only from
            // this case.
            case "lvl_giantsmountain_kingwantsglory":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "king";
                sound = "null";
                text = resources.getString(R.string.lvl_giantsmountain_wizard_box1);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Reached from lvl_giantsmountain_kinghaswon and ends the pair.
            case "lvl_giantsmountain_wizardsaysbye":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_giantsmountain_wizard_box3);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // King box that names lvl_giantsmountain_wizardsaysbye.
            case "lvl_giantsmountain_kinghaswon":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "king";
                sound = "lvl_giantsmountain_wizardsaysbye";
                text = resources.getString(R.string.lvl_giantsmountain_wizard_box2);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Wizard box with key box0.
            case "lvl_giantsmountain_openingbox":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_giantsmountain_wizard_box0);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // First lakesidesettlement case in the source; its key is box1.
            case "lvl_lakesidesettlement_boxafterfirstpan":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_lakesidesettlement_box1_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Key box13, the highest number among this level's keys.
            case "lvl_lakesidesettlement_timeToGetDrunk":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_lakesidesettlement_box13_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Wizard box with key box10.
            case "lvl_lakesidesettlement_howAboutWeFarmBeer":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_lakesidesettlement_box10_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Wizard box with key box12.
            case "lvl_lakesidesettlement_nowWeNeedATavern":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_lakesidesettlement_box12_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Wizard box with key box6.
            case "lvl_lakesidesettlement_itLooksHopeless":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_lakesidesettlement_box6_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Key box3. The id has a capital T in ATtack, which a caller must repeat exactly.
            case "lvl_lakesidesettlement_enemiesStartFirstATtack":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_lakesidesettlement_box3_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Wizard box with key box5.
            case "lvl_lakesidesettlement_enemyLordLaunchesGiantWave":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_lakesidesettlement_box5_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Wizard box with key box2.
            case "lvl_lakesidesettlement_boxaftersecondpan":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_lakesidesettlement_box2_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Goldenking face, though its key is lvl_lakesidesettlement_box7_wizard.
            case "lvl_lakesidesettlement_needahand":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "goldenking";
                sound = "null";
                text = resources.getString(R.string.lvl_lakesidesettlement_box7_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Wizard box with key box4.
            case "lvl_lakesidesettlement_wohooneighbourisdead":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_lakesidesettlement_box4_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Names the king box lvl_lakesidesettlement_letsnotwastethatopportunity.
            case "lvl_lakesidesettlement_whowasthat_whatever":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "lvl_lakesidesettlement_letsnotwastethatopportunity";
                text = resources.getString(R.string.lvl_lakesidesettlement_box8_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Reached from whowasthat_whatever; its "null" ends the pair.
            case "lvl_lakesidesettlement_letsnotwastethatopportunity":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "king";
                sound = "null";
                text = resources.getString(R.string.lvl_lakesidesettlement_box9_king);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Opening box of this level with key box0.
            case "lvl_lakesidesettlement_openingbox":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_lakesidesettlement_box0_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Key lvl_lakesidesettlement_box_money_wizard, outside the numbered series.
            case "lvl_lakesidesettlement_thismoneywillbeusefull":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_lakesidesettlement_box_money_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Wizard box with key box11.
            case "lvl_lakesidesettlement_nowLetsPlaceBrewery":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_lakesidesettlement_box11_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // First narrowhighshore case; its key is box1.
            case "lvl_narrowhighshore_panToLogdroppers":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_narrowhighshore_box1_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Wizard box with key box2.
            case "lvl_narrowhighshore_logdropperpressedbox":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_narrowhighshore_box2_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Key box2dot1comma1, a sub-step after box2dot1, which tryPlacingTarFarmSire uses.
            case "lvl_narrowhighshore_PlaceTheTarFarmNow":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_narrowhighshore_box2dot1comma1_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Wizard box with key box2dot3.
            case "lvl_narrowhighshore_wegotthetar_letsplacetarpit":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_narrowhighshore_box2dot3_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Wizard box with key box2dot1.
            case "lvl_narrowhighshore_tryPlacingTarFarmSire":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_narrowhighshore_box2dot1_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Wizard box with key box2dot2.
            case "lvl_narrowhighshore_tarfarmplaced":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_narrowhighshore_box2dot2_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Wizard box with key box2dot4.
            case "lvl_narrowhighshore_tarplaced":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_narrowhighshore_box2dot4_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Wizard box with key box3.
            case "lvl_narrowhighshore_wizardreactsToFirstSiege":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_narrowhighshore_box3_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // King box with key box4_king.
            case "lvl_narrowhighshore_firstwavedead_kingreacts":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "king";
                sound = "null";
                text = resources.getString(R.string.lvl_narrowhighshore_box4_king);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Wizard box with key box5.
            case "lvl_narrowhighshore_weHeldOutLongEnough":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_narrowhighshore_box5_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Opening box with key box0.
            case "lvl_narrowhighshore_openingbox":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_narrowhighshore_box0_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Reached from lvl_firstsiege_panedback and ends that pair.
            case "lvl_firstsiege_attackmovebox":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_firstsiege_attackmovebox_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Opening wizard box with key lvl_firstsiege_openingbox_wizard.
            case "lvl_firstsiege_openingbox":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_firstsiege_openingbox_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // King box that names lvl_firstsiege_attackmovebox. The similarly named secondsiege
            // case has "null" instead.
            case "lvl_firstsiege_panedback":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "king";
                sound = "lvl_firstsiege_attackmovebox";
                text = resources.getString(R.string.lvl_firstsiege_box2_king);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Wizard box with key box1.
            case "lvl_firstsiege_panedtocastle":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_firstsiege_box1_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // King box with key box3.
            case "lvl_firstsiege_webeatfirstsiege":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "king";
                sound = "null";
                text = resources.getString(R.string.lvl_firstsiege_box3_king);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Wizard box with key box0.
            case "lvl_riverfork_welcome":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_riverfork_box0_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // King box with key box1_king.
            case "lvl_riverfork_jaywewon":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "king";
                sound = "null";
                text = resources.getString(R.string.lvl_riverfork_box1_king);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Wizard box with key box0.
            case "lvl_sneakytowersiege_welcome":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_sneakytowersiege_box0_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // King box with key box1_king.
            case "lvl_sneakytowersiege_jaywewon":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "king";
                sound = "null";
                text = resources.getString(R.string.lvl_sneakytowersiege_box1_king);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Wizard box with key lvl_churchisland_box0_wizard; the level's box1 case sits further
            // up.
            case "lvl_churchisland_welcomebox":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_churchisland_box0_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Opening wizard box of swampCenterCastle with key box0.
            case "lvl_swampCenterCastle_openingbox":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_swampCenterCastle_wizard_box0);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Wizard box with key box0.
            case "lvl_rockymountains_openingbox":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_rockymountains_wizard_box0);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Carriageguy run: names lvl_rockymountains_settlersgreet2, and both boxes pass
            // -0.016f.
            case "lvl_rockymountains_settlersgreet":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "carriageguy";
                sound = "lvl_rockymountains_settlersgreet2";
                text = resources.getString(R.string.lvl_rockymountains_settler_box1);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, -0.016f, text);
            // Ends the settlersgreet pair.
            case "lvl_rockymountains_settlersgreet2":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "carriageguy";
                sound = "null";
                text = resources.getString(R.string.lvl_rockymountains_settler_box2);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, -0.016f, text);
            // Wizard box with key box0.
            case "lvl_spiralwizard_welcomesire":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_spiralwizard_wizard_box0);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Wizard box with key wewonbox.
            case "lvl_spiralwizard_jaywewon":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_spiralwizard_wizard_wewonbox);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Carriageguy box with -0.016f and no link onward.
            case "lvl_spiralwizard_settlementthanks":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "carriageguy";
                sound = "null";
                text = resources.getString(R.string.lvl_spiralwizard_settlementthanks);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, -0.016f, text);
            // Reached from the wizard box lvl_spiralwizard_allsettlementsarefreedandsayletsattack;
            // this is a carriageguy box with -0.016f.
            case "lvl_spiralwizard_allsettlementsarefreedandsayletsattack_2":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "carriageguy";
                sound = "null";
                text = resources.getString(R.string.lvl_spiralwizard_allsettlementsarefreedandsayletsattack_2);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, -0.016f, text);
            // Wizard box (0.0473f) that names the carriageguy case just above, so the float
            // changes between the two boxes.
            case "lvl_spiralwizard_allsettlementsarefreedandsayletsattack":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "lvl_spiralwizard_allsettlementsarefreedandsayletsattack_2";
                text = resources.getString(R.string.lvl_spiralwizard_allsettlementsarefreedandsayletsattack);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Wizard face with key box1.
            case "lvl_spiralwizard_enemysaysgetout":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_spiralwizard_wizard_box1);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Wizard box with key box0.
            case "lvl_swordlake_welcome":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_swordlake_box0_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Wizard box with key box0.
            case "lvl_desertriver_welcome":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_desertriver_box0_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Reached from lvl_desertriver_we_won, which sits below it in the source.
            case "lvl_desertriver_sureIllCastASpell":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_desertriver_box2_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // King box with key box3_king.
            case "lvl_desertriver_kingsaysmuchbetter":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "king";
                sound = "null";
                text = resources.getString(R.string.lvl_desertriver_box3_king);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // King box that names lvl_desertriver_sureIllCastASpell.
            case "lvl_desertriver_we_won":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "king";
                sound = "lvl_desertriver_sureIllCastASpell";
                text = resources.getString(R.string.lvl_desertriver_box1_king);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Wizard box with key box0.
            case "lvl_snakeypath_welcome":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_snakeypath_box0_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // King box with key box1.
            case "lvl_snakeypath_jaywewon":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "king";
                sound = "null";
                text = resources.getString(R.string.lvl_snakeypath_box1_king);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // King box. Its key, level_smallisland_box2_king, uses the level_ prefix, unlike the
            // lvl_ ids.
            case "lvl_smallisland_wewonbox":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "king";
                sound = "null";
                text = resources.getString(R.string.level_smallisland_box2_king);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Wizard box with key level_smallisland_box1_wizard.
            case "lvl_smallisland_enemieappearsbox":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.level_smallisland_box1_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Wizard box with key level_smallisland_box0_wizard.
            case "lvl_smallisland_openingbox":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.level_smallisland_box0_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Wizard box whose key is box1 although it is the start box.
            case "lvl_defendthevalley_startbox":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_defendthevalley_box1_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Wizard box with key box4.
            case "lvl_defendthevalley_wizardisgladwesurvived":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_defendthevalley_box4_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Wizard box with key box3.
            case "lvl_defendthevalley_unlocktar":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_defendthevalley_box3_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Wizard box with key box2.
            case "lvl_defendthevalley_enemiescomebox":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_defendthevalley_box2_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Wizard box that names the king box lvl_mammothvalley_kingsaysitsokay, higher up in
            // the source.
            case "lvl_mammothvalley_openingbox":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "lvl_mammothvalley_kingsaysitsokay";
                text = resources.getString(R.string.lvl_mammothvalley_wizard_box0);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Lich face, which takes its own float.
            case "lvl_summonersDomain_lichsayshello":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "lich";
                sound = "null";
                text = resources.getString(R.string.lvl_summonersDomain_lich_box1);
                // 0.07f appears only with the lich face, in this case and the next.
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.07f, text);
            // This id spells summonersdomain with a lower-case d, unlike the two other cases of
            // this level; only that exact spelling matches.
            case "lvl_summonersdomain_yaywewon":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "lich";
                sound = "null";
                text = resources.getString(R.string.lvl_summonersDomain_lich_box2);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.07f, text);
            // Wizard box of the lich level, back on 0.0473f.
            case "lvl_summonersDomain_openingbox":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_summonersDomain_wizard_box0);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Wizard box with key box0.
            case "lvl_cliffshore_openingbox":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_cliffshore_box0_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Wizard box with key box1.
            case "lvl_cliffshore_theyarehere":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_cliffshore_box1_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Wizard box with key box2.
            case "lvl_cliffshore_victorybox":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_cliffshore_box2_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // King box that ends at once, unlike lvl_firstsiege_panedback, which links onward.
            case "lvl_secondsiege_panedback":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "king";
                sound = "null";
                text = resources.getString(R.string.lvl_secondsiege_box2_king);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Wizard box with key box1.
            case "lvl_secondsiege_panedtocastle":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_secondsiege_box1_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Wizard box that names the king box lvl_secondsiege_jaywewon2.
            case "lvl_secondsiege_jaywewon":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "lvl_secondsiege_jaywewon2";
                text = resources.getString(R.string.lvl_secondsiege_box3_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Ends the secondsiege pair.
            case "lvl_secondsiege_jaywewon2":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "king";
                sound = "null";
                text = resources.getString(R.string.lvl_secondsiege_box4_king);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Wizard box with key openingbox_wizard.
            case "lvl_secondsiege_openingbox":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_secondsiege_openingbox_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Reached from lvl_mountainhideout_goodjobonplacingchurchsire.
            case "lvl_mountainhideout_timeforcandlemakersire":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_mountainhideout_box3_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Wizard box with key box0.
            case "lvl_mountainhideout_startbox":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_mountainhideout_box0_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // King box reached from lvl_mountainhideout_nowwecanraisefaith.
            case "lvl_mountainhideout_letskillbandits":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "king";
                sound = "null";
                text = resources.getString(R.string.lvl_mountainhideout_box5_king);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Wizard box with key box1.
            case "lvl_mountainhideout_unlockchurchbox":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_mountainhideout_box1_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Names lvl_mountainhideout_timeforcandlemakersire.
            case "lvl_mountainhideout_goodjobonplacingchurchsire":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "lvl_mountainhideout_timeforcandlemakersire";
                text = resources.getString(R.string.lvl_mountainhideout_box2_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Names the king box lvl_mountainhideout_letskillbandits.
            case "lvl_mountainhideout_nowwecanraisefaith":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "lvl_mountainhideout_letskillbandits";
                text = resources.getString(R.string.lvl_mountainhideout_box4_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // King box with key box6.
            case "lvl_mountainhideout_jaywewon":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "king";
                sound = "null";
                text = resources.getString(R.string.lvl_mountainhideout_box6_king);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Wizard box whose `sound` is "null", so the king box kingisready is not reached
            // through it.
            case "lvl_swamplands_openingbox":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.lvl_swamplands_openingbox_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // King box with key lvl_swamplands_openingbox_king.
            case "lvl_swamplands_kingisready":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "king";
                sound = "null";
                text = resources.getString(R.string.lvl_swamplands_openingbox_king);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // King box with key victoryspeech_king.
            case "lvl_swamplands_victoryspeech":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "king";
                sound = "null";
                text = resources.getString(R.string.lvl_swamplands_victoryspeech_king);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);

            // King box that names stonehide_ruins_castle_repaired_wizardConcurs.
            case "stonehide_ruins_castle_repaired":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "king";
                sound = "stonehide_ruins_castle_repaired_wizardConcurs";
                text = resources.getString(R.string.level_stonehide_ruins5_king);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // The welcome box's `sound` is "null", so _part2 and _part3 are not linked from it.
            case "stonehide_ruins_welcomeToRuinedCastleMyLord_part2":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.level_stonehide_ruins2_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Wizard box with key ruins3.
            case "stonehide_ruins_welcomeToRuinedCastleMyLord_part3":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.level_stonehide_ruins3_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Key level_stonehide_ruins_wizard carries no number.
            case "stonehide_ruins_welcomeToRuinedCastleMyLord":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.level_stonehide_ruins_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Reached from castle_repaired; its key is ruins6.
            case "stonehide_ruins_castle_repaired_wizardConcurs":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.level_stonehide_ruins6_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Wizard box with key wolfattack.
            case "stonehide_ruins_wolfsAreAttacking":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.level_stonehide_ruins_wolfattack_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Wizard box with key wolvesdefeated1.
            case "stonehide_ruins_first_wolves_defeated":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.level_stonehide_ruins_wolvesdefeated1_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Start of a five-box run through threatens2 to threatens5, with faces goldenking,
            // goldenking, king, goldenking, wizard. The texts run ruins9 to ruins13 in the same
            // order.
            case "stonehide_ruins_enemies_camp_threatens":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "goldenking";
                sound = "stonehide_ruins_enemies_camp_threatens2";
                text = resources.getString(R.string.level_stonehide_ruins9_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Wizard box with key ruins4.
            case "stonehide_ruins_stone_collected":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.level_stonehide_ruins4_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Second of the five; names threatens3.
            case "stonehide_ruins_enemies_camp_threatens2":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "goldenking";
                sound = "stonehide_ruins_enemies_camp_threatens3";
                text = resources.getString(R.string.level_stonehide_ruins10_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Start of a three-box run with faces wizard, goldenking, wizard and texts ruins14,
            // ruins15, ruins16.
            case "stonehide_ruins_first_siegewave_defeated":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "stonehide_ruins_first_siegewave_defeated2";
                text = resources.getString(R.string.level_stonehide_ruins14_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Middle of the first_siegewave run.
            case "stonehide_ruins_first_siegewave_defeated2":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "goldenking";
                sound = "stonehide_ruins_first_siegewave_defeated3";
                text = resources.getString(R.string.level_stonehide_ruins15_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Ends the first_siegewave run.
            case "stonehide_ruins_first_siegewave_defeated3":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.level_stonehide_ruins16_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Wizard box with key ruins17.
            case "stonehide_ruins_second_wave":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.level_stonehide_ruins17_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Goldenking box with key ruins18.
            case "stonehide_ruins_second_siegewave_defeated":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "goldenking";
                sound = "null";
                text = resources.getString(R.string.level_stonehide_ruins18_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Goldenking box with key ruins19.
            case "stonehide_ruins_last_siegewave_defeated":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "goldenking";
                sound = "null";
                text = resources.getString(R.string.level_stonehide_ruins19_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Third of the five-box threatens run: a king box that names threatens4.
            case "stonehide_ruins_enemies_camp_threatens3":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "king";
                sound = "stonehide_ruins_enemies_camp_threatens4";
                text = resources.getString(R.string.level_stonehide_ruins11_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Fourth of the five: a goldenking box that names threatens5.
            case "stonehide_ruins_enemies_camp_threatens4":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "goldenking";
                sound = "stonehide_ruins_enemies_camp_threatens5";
                text = resources.getString(R.string.level_stonehide_ruins12_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Last of the five: a wizard box ending with "null".
            case "stonehide_ruins_enemies_camp_threatens5":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.level_stonehide_ruins13_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Wizard box with key ruins8.
            case "stonehide_ruins_enemies_built_camp":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.level_stonehide_ruins8_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Wizard box with key ruins7.
            case "stonehide_ruins_enemies_spotted":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.level_stonehide_ruins7_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Unprefixed id using tutorial_wizard_box24.
            case "i_suggest_quarry":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.tutorial_wizard_box24);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // King box with key level_liberatedSettlement18_wizard.
            case "liberatedSettlement_kingHappyWeKilledTheirKing":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "king";
                sound = "null";
                text = resources.getString(R.string.level_liberatedSettlement18_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Start of a three-box run: this wizard box, the goldenking box enemyscoutsthreaten,
            // then the king box diplomacyisoffthetable.
            case "liberatedSettlement_enemyscoutsappear":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "liberatedSettlement_enemyscoutsthreaten";
                text = resources.getString(R.string.level_liberatedSettlement13_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // King box that names weneedtokilltheirking2.
            case "liberatedSettlement_weneedtokilltheirking":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "king";
                sound = "liberatedSettlement_weneedtokilltheirking2";
                text = resources.getString(R.string.level_liberatedSettlement16_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Ends the weneedtokilltheirking pair.
            case "liberatedSettlement_weneedtokilltheirking2":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.level_liberatedSettlement17_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Last box of the scouts run.
            case "liberatedSettlement_diplomacyisoffthetable":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "king";
                sound = "null";
                text = resources.getString(R.string.level_liberatedSettlement15_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Middle of the scouts run.
            case "liberatedSettlement_enemyscoutsthreaten":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "goldenking";
                sound = "liberatedSettlement_diplomacyisoffthetable";
                text = resources.getString(R.string.level_liberatedSettlement14_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Last of the solves_it run.
            case "liberatedSettlement_king_says_that_solves_it3":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.level_liberatedSettlement12_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Start of a three-box run: this king box, then the wizard boxes _it2 and _it3, with
            // texts 10, 11, 12.
            case "liberatedSettlement_king_says_that_solves_it":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "king";
                sound = "liberatedSettlement_king_says_that_solves_it2";
                text = resources.getString(R.string.level_liberatedSettlement10_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Middle of the solves_it run.
            case "liberatedSettlement_king_says_that_solves_it2":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "liberatedSettlement_king_says_that_solves_it3";
                text = resources.getString(R.string.level_liberatedSettlement11_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Last box of the six-box taxman run.
            case "liberatedSettlement_capturedsettlement_wizardhasaspellforthis":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.level_liberatedSettlement9_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Fifth box of the taxman run; names wizardhasaspellforthis.
            case "liberatedSettlement_capturedsettlement_kinghasanidea":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "king";
                sound = "liberatedSettlement_capturedsettlement_wizardhasaspellforthis";
                text = resources.getString(R.string.level_liberatedSettlement8_king);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Third box of the taxman run: carriageguy with -0.016f, naming
            // wizardsaystheydidntnoticeyet.
            case "liberatedSettlement_capturedsettlement_taxmanwantsiron":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "carriageguy";
                sound = "liberatedSettlement_capturedsettlement_wizardsaystheydidntnoticeyet";
                text = resources.getString(R.string.level_liberatedSettlement7_bandit);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, -0.016f, text);
            // Start of a six-box run: taxmanappears, wizardgreets, taxmanwantsiron,
            // wizardsaystheydidntnoticeyet, kinghasanidea, wizardhasaspellforthis. The float
            // switches between -0.016f and 0.0473f as the face alternates.
            case "liberatedSettlement_capturedsettlement_taxmanappears":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "carriageguy";
                sound = "liberatedSettlement_capturedsettlement_wizardgreets";
                text = resources.getString(R.string.level_liberatedSettlement6_bandit);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, -0.016f, text);
            // Second box of the taxman run; names taxmanwantsiron.
            case "liberatedSettlement_capturedsettlement_wizardgreets":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "liberatedSettlement_capturedsettlement_taxmanwantsiron";
                text = resources.getString(R.string.level_liberatedSettlement6dot1_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Reached from liberatedSettlement_capturedsettlement and ends that pair.
            case "liberatedSettlement_capturedsettlement_2":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.level_liberatedSettlement5_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // King box that names liberatedSettlement_capturedsettlement_2.
            case "liberatedSettlement_capturedsettlement":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "king";
                sound = "liberatedSettlement_capturedsettlement_2";
                text = resources.getString(R.string.level_liberatedSettlement4_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Fourth box of the taxman run; names kinghasanidea.
            case "liberatedSettlement_capturedsettlement_wizardsaystheydidntnoticeyet":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "liberatedSettlement_capturedsettlement_kinghasanidea";
                text = resources.getString(R.string.level_liberatedSettlement7_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // The castle_vs_castle ids use liberatedSettlement keys. This one uses the unnumbered
            // level_liberatedSettlement_wizard.
            case "castle_vs_castle_openingbox":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.level_liberatedSettlement_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Wizard box with key liberatedSettlement2.
            case "castle_vs_castle_openingbox_atsettlement":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.level_liberatedSettlement2_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Not linked from the previous case, which ends with "null".
            case "castle_vs_castle_openingbox_atsettlement_2":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.level_liberatedSettlement3_wizard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // King box with key liberatedSettlement3dot5_king.
            case "castle_vs_castle_openingbox_kingsaysalrightletsattack":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "king";
                sound = "null";
                text = resources.getString(R.string.level_liberatedSettlement3dot5_king);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Carriageguy with -0.016f, like most of the inn arrival boxes that follow.
            case "inn_traveler_arrival_KnightBanner":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "carriageguy";
                sound = "null";
                text = resources.getString(R.string.inn_traveler_arrival_KnightBanner);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, -0.016f, text);
            // Carriageguy with -0.016f and no link onward.
            case "inn_traveler_arrival_HedgeBowmenPair":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "carriageguy";
                sound = "null";
                text = resources.getString(R.string.inn_traveler_arrival_HedgeBowmenPair);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, -0.016f, text);
            // Ulfhednar face with 0.0473f.
            case "inn_traveler_arrival_BanditScreen":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "ulfhednar";
                sound = "null";
                text = resources.getString(R.string.inn_traveler_arrival_BanditScreen);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Carriageguy with -0.016f.
            case "inn_traveler_arrival_KnightsErrant":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "carriageguy";
                sound = "null";
                text = resources.getString(R.string.inn_traveler_arrival_KnightsErrant);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, -0.016f, text);
            // Bandit face with 0.0473f.
            case "inn_traveler_arrival_BanditMixedSkirmishers":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "bandit";
                sound = "null";
                text = resources.getString(R.string.inn_traveler_arrival_BanditMixedSkirmishers);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Bandit face with 0.0473f.
            case "inn_traveler_arrival_BanditBorderRaiders":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "bandit";
                sound = "null";
                text = resources.getString(R.string.inn_traveler_arrival_BanditBorderRaiders);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Carriageguy with -0.016f.
            case "inn_traveler_arrival_VillagerShieldLine":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "carriageguy";
                sound = "null";
                text = resources.getString(R.string.inn_traveler_arrival_VillagerShieldLine);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, -0.016f, text);
            // Carriageguy with -0.016f.
            case "inn_traveler_arrival_SpearmanPatrol":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "carriageguy";
                sound = "null";
                text = resources.getString(R.string.inn_traveler_arrival_SpearmanPatrol);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, -0.016f, text);
            // Carriageguy with -0.016f.
            case "inn_traveler_arrival_MarketGuard":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "carriageguy";
                sound = "null";
                text = resources.getString(R.string.inn_traveler_arrival_MarketGuard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, -0.016f, text);
            // Carriageguy with -0.016f.
            case "inn_traveler_arrival_FarmhandPhalanx":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "carriageguy";
                sound = "null";
                text = resources.getString(R.string.inn_traveler_arrival_FarmhandPhalanx);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, -0.016f, text);
            // Ulfhednar face with 0.0473f.
            case "inn_traveler_arrival_AxeAndSpearMixed":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "ulfhednar";
                sound = "null";
                text = resources.getString(R.string.inn_traveler_arrival_AxeAndSpearMixed);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Carriageguy with -0.016f.
            case "inn_traveler_arrival_TripleEngines":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "carriageguy";
                sound = "null";
                text = resources.getString(R.string.inn_traveler_arrival_TripleEngines);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, -0.016f, text);
            // Carriageguy with -0.016f.
            case "inn_traveler_arrival_MountedKnights":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "carriageguy";
                sound = "null";
                text = resources.getString(R.string.inn_traveler_arrival_MountedKnights);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, -0.016f, text);
            // Carriageguy with -0.016f.
            case "inn_traveler_arrival_TrebuchetCompany":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "carriageguy";
                sound = "null";
                text = resources.getString(R.string.inn_traveler_arrival_TrebuchetCompany);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, -0.016f, text);
            // Carriageguy with -0.016f.
            case "inn_traveler_arrival_RangerCompany":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "carriageguy";
                sound = "null";
                text = resources.getString(R.string.inn_traveler_arrival_RangerCompany);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, -0.016f, text);
            // Carriageguy with -0.016f.
            case "inn_traveler_arrival_SeasonedArchers":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "carriageguy";
                sound = "null";
                text = resources.getString(R.string.inn_traveler_arrival_SeasonedArchers);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, -0.016f, text);
            // The id starts with a lower-case d after the prefix, which a caller must match
            // exactly.
            case "inn_traveler_arrival_desertingArchers":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "carriageguy";
                sound = "null";
                text = resources.getString(R.string.inn_traveler_arrival_desertingArchers);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, -0.016f, text);
            // Bandit face with 0.0473f.
            case "inn_traveler_arrival_BanditRaidingParty":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "bandit";
                sound = "null";
                text = resources.getString(R.string.inn_traveler_arrival_BanditRaidingParty);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Carriageguy with -0.016f.
            case "inn_traveler_arrival_WoodcutMaces":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "carriageguy";
                sound = "null";
                text = resources.getString(R.string.inn_traveler_arrival_WoodcutMaces);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, -0.016f, text);
            // Long id and key that must match character for character; carriageguy with -0.016f.
            case "inn_traveler_arrival_travelingMacemanMercenaryBuddiesThatJustLoveViolence":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "carriageguy";
                sound = "null";
                text = resources.getString(R.string.inn_traveler_arrival_travelingMacemanMercenaryBuddiesThatJustLoveViolence);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, -0.016f, text);
            // Carriageguy with -0.016f; the key repeats the id's suffix.
            case "inn_traveler_arrival_manWhoShotHisChildsHeadOffWhenAimingForApple":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "carriageguy";
                sound = "null";
                text = resources.getString(R.string.inn_traveler_arrival_manWhoShotHisChildsHeadOffWhenAimingForApple);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, -0.016f, text);
            // Carriageguy with -0.016f.
            case "inn_traveler_arrival_tinyArmedVillagerBuddies":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "carriageguy";
                sound = "null";
                text = resources.getString(R.string.inn_traveler_arrival_tinyArmedVillagerBuddies);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, -0.016f, text);
            // Carriageguy with -0.016f.
            case "inn_traveler_arrival_starvingPeasant":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "carriageguy";
                sound = "null";
                text = resources.getString(R.string.inn_traveler_arrival_starvingPeasant);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, -0.016f, text);
            // Carriageguy with -0.016f.
            case "inn_traveler_arrival_TwinBallistaTrain":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "carriageguy";
                sound = "null";
                text = resources.getString(R.string.inn_traveler_arrival_TwinBallistaTrain);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, -0.016f, text);
            // Carriageguy with -0.016f.
            case "inn_traveler_arrival_BallistaCrew":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "carriageguy";
                sound = "null";
                text = resources.getString(R.string.inn_traveler_arrival_BallistaCrew);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, -0.016f, text);
            // Carriageguy with -0.016f.
            case "inn_traveler_arrival_MacemenGuildBruisers":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "carriageguy";
                sound = "null";
                text = resources.getString(R.string.inn_traveler_arrival_MacemenGuildBruisers);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, -0.016f, text);
            // Carriageguy with -0.016f.
            case "inn_traveler_arrival_RamAndHammers":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "carriageguy";
                sound = "null";
                text = resources.getString(R.string.inn_traveler_arrival_RamAndHammers);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, -0.016f, text);
            // Carriageguy with -0.016f.
            case "inn_traveler_arrival_RamGuardLancers":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "carriageguy";
                sound = "null";
                text = resources.getString(R.string.inn_traveler_arrival_RamGuardLancers);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, -0.016f, text);
            // Carriageguy with -0.016f.
            case "inn_traveler_arrival_GrandSiegeConvoy":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "carriageguy";
                sound = "null";
                text = resources.getString(R.string.inn_traveler_arrival_GrandSiegeConvoy);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, -0.016f, text);
            // Bandit face with 0.0473f.
            case "inn_traveler_arrival_BanditAxeManBrothers":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "bandit";
                sound = "null";
                text = resources.getString(R.string.inn_traveler_arrival_BanditAxeManBrothers);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Carriageguy with -0.016f.
            case "inn_traveler_arrival_HeavyCavalryVanguard":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "carriageguy";
                sound = "null";
                text = resources.getString(R.string.inn_traveler_arrival_HeavyCavalryVanguard);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, -0.016f, text);
            // Carriageguy with -0.016f.
            case "inn_traveler_arrival_CatapultPioneers":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "carriageguy";
                sound = "null";
                text = resources.getString(R.string.inn_traveler_arrival_CatapultPioneers);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, -0.016f, text);
            // Carriageguy with -0.016f.
            case "inn_traveler_arrival_ArbalestAndPans":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "carriageguy";
                sound = "null";
                text = resources.getString(R.string.inn_traveler_arrival_ArbalestAndPans);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, -0.016f, text);
            // Carriageguy with -0.016f.
            case "inn_traveler_arrival_FirespitterHermit":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "carriageguy";
                sound = "null";
                text = resources.getString(R.string.inn_traveler_arrival_FirespitterHermit);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, -0.016f, text);
            // Carriageguy with -0.016f.
            case "inn_traveler_arrival_CrossbowEscort":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "carriageguy";
                sound = "null";
                text = resources.getString(R.string.inn_traveler_arrival_CrossbowEscort);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, -0.016f, text);
            // Carriageguy with -0.016f.
            case "inn_traveler_arrival_CrossbowMisfits":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "carriageguy";
                sound = "null";
                text = resources.getString(R.string.inn_traveler_arrival_CrossbowMisfits);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, -0.016f, text);
            // Goldenking face with 0.0473f.
            case "inn_traveler_arrival_GoldenOrders":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "goldenking";
                sound = "null";
                text = resources.getString(R.string.inn_traveler_arrival_GoldenOrders);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Goldenking face with 0.0473f.
            case "inn_traveler_arrival_GoldenRetinue":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "goldenking";
                sound = "null";
                text = resources.getString(R.string.inn_traveler_arrival_GoldenRetinue);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Carriageguy with -0.016f.
            case "inn_traveler_arrival_KnightHammerBrigade":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "carriageguy";
                sound = "null";
                text = resources.getString(R.string.inn_traveler_arrival_KnightHammerBrigade);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, -0.016f, text);
            // Carriageguy with -0.016f.
            case "inn_traveler_arrival_SiegeWallBreakers":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "carriageguy";
                sound = "null";
                text = resources.getString(R.string.inn_traveler_arrival_SiegeWallBreakers);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, -0.016f, text);
            // Bandit face with 0.0473f.
            case "inn_traveler_arrival_BanditScouts":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "bandit";
                sound = "null";
                text = resources.getString(R.string.inn_traveler_arrival_BanditScouts);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Giant face with 0.0473f.
            case "inn_traveler_arrival_FrostGiantAlone":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "giant";
                sound = "null";
                text = resources.getString(R.string.inn_traveler_arrival_FrostGiantAlone);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Giant face with 0.0473f.
            case "inn_traveler_arrival_GiantWithGrumbles":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "giant";
                sound = "null";
                text = resources.getString(R.string.inn_traveler_arrival_GiantWithGrumbles);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Giant face with 0.0473f.
            case "inn_traveler_arrival_GiantAndPorters":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "giant";
                sound = "null";
                text = resources.getString(R.string.inn_traveler_arrival_GiantAndPorters);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Carriageguy with -0.016f.
            case "inn_traveler_arrival_WoodsmanSkirmish":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "carriageguy";
                sound = "null";
                text = resources.getString(R.string.inn_traveler_arrival_WoodsmanSkirmish);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, -0.016f, text);
            // The only inn arrival case with the wizard face, on 0.0473f.
            case "inn_traveler_arrival_FlameAndSteel":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "wizard";
                sound = "null";
                text = resources.getString(R.string.inn_traveler_arrival_FlameAndSteel);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, 0.0473f, text);
            // Carriageguy with -0.016f.
            case "inn_traveler_arrival_FrostAndFire":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "carriageguy";
                sound = "null";
                text = resources.getString(R.string.inn_traveler_arrival_FrostAndFire);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, -0.016f, text);
            // Carriageguy with -0.016f.
            case "inn_traveler_arrival_BallistaAndBows":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "carriageguy";
                sound = "null";
                text = resources.getString(R.string.inn_traveler_arrival_BallistaAndBows);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, -0.016f, text);
            // Carriageguy with -0.016f; the last case before the default branch.
            case "inn_traveler_arrival_MaceStorm":
                x = (this.screenWidth / 2) - (width / 2);
                y = (this.screenHeight / 2) - (height / 2);
                face = "carriageguy";
                sound = "null";
                text = resources.getString(R.string.inn_traveler_arrival_MaceStorm);
                return new Dialogbox_big(context, face, id, sound, x, y, frames, variant, -0.016f, text);
            // Any id without a case lands here, including a near miss that differs only in letter
            // case.
            default: {
                // Logs the unknown id with an "error box: " prefix so a mistyped id can be traced.
                // Nothing is thrown, so control goes on to the return below.
                Logger.log("error box: " + id);
            }
            // Null is the only failure result. A caller that uses it without checking gets a
            // NullPointerException at that later point.
            return null;
        }
    }
}
