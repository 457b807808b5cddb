/*
 * Checks three rules of the game's helper classes by building them directly, without launching the
 * activity: tutorial highlighter steps name the step that follows and the hammer step to reset to,
 * the health bar's width follows hit points, and a dialog box factory builds boxes that chain by
 * name. Only the dialog test needs the application, for its strings and resources.
 */
package com.brinovik.brinovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules of the classes that the type layer brings into the build. */
@RunWith(RobolectricTestRunner.class)
public class TypeLayerRulesTest {

    @Test
    public void tutorialStepsNameTheirFollowUpAndTheStepTheyFallBackTo() {
        assertEquals("tutorial_axe_1", new Highlighter(0, 0, "tutorial_hammer_1", null).followUpHighlighter);
        Highlighter axe = new Highlighter(0, 0, "tutorial_axe_1", "built_woodcutter");
        assertEquals("tutorial_storage", axe.followUpHighlighter);
        assertEquals("tutorial_hammer_1", axe.hammerToResetTo);
        // An unknown step gives the text "null", not a null reference, so the end of a chain is
        // compared as a string.
        assertEquals("unknown step", "null", new Highlighter(0, 0, "no_such_step", null).followUpHighlighter);
        // From 10 to 20 at a quarter of the way: 10 + (20 - 10) * 0.25 = 12.5, exactly, so the
        // delta is zero.
        assertEquals(12.5f, Highlighter.lerp(10f, 20f, 0.25f), 0f);
        Highlighter hand = new Highlighter(0, 0, "tutorial_people_0", null);
        // Nine pulses go into a ring of eight, so the count stops at 8.
        for (int i = 0; i < 9; i++) hand.addTapPulse();
        assertEquals("the ring keeps the newest 8", 8, hand.getTapPulseCount());
    }

    @Test
    public void healthbarWidthFollowsHitPointsWithTheOverfillOffset() {
        Healthbar bar = new Healthbar(600, false, 1);
        // The bar adds an offset of 10 to the hit points: (290 + 10) / 600 * 40 = 20 px.
        bar.setCurrentHP(290);
        assertEquals("300 of 600 on a 40 px bar", 20, bar.width);
        // At zero hit points the offset still gives (0 + 10) / 600 * 40, about 0.67, which comes
        // out as 1 px.
        bar.setCurrentHP(0);
        assertEquals("the offset of 10 still shows", 1, bar.width);
        bar.setCurrentHP(-20);
        assertEquals(0, bar.width);
        // 700 plus the offset is 710, above the old max of 600, so max becomes 710 and the bar is
        // full at 40 px.
        bar.setCurrentHP(700);
        assertEquals("more than max raises max", 40, bar.width);
        assertEquals(710, bar.maxHP);
    }

    @Test
    public void aDialogChainRunsFromItsFirstBoxToNullAndAnUnknownIdGivesNoBox() {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap[] faces = new Bitmap[8];
        // Eight blank faces, so each check can tell by instance which face a box was given.
        for (int i = 0; i < faces.length; i++) faces[i] = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        DialogboxFactory factory = new DialogboxFactory(400, 200, context, context.getResources(), faces, 800, 480, 20);
        Dialogbox_big box = factory.createDialogbox("tutorial_box_2");
        assertSame("the king's face", faces[0], box.dialogBitmap);
        assertFalse(box.allowsButtonPress);
        assertTrue(box.richText.contains(context.getString(R.string.tutorial_king_box2)));
        box = factory.createDialogbox(box.nameOfFollowingDialogBox);
        assertSame("the wizard's face", faces[1], box.dialogBitmap);
        assertTrue("this step lets the player press buttons", box.allowsButtonPress);
        box = factory.createDialogbox(box.nameOfFollowingDialogBox);
        assertEquals("tutorial_box_4", box.boxName);
        assertEquals("the chain ends", "null", box.nameOfFollowingDialogBox);
        // Box names are case-sensitive: a capital T gives no box.
        assertNull(factory.createDialogbox("Tutorial_box_2"));
    }
}
