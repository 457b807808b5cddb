package com.brinovik.brinovik;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J8: a custom-battle slider names its level by kind; only the player's moves reach its listener. */
@RunWith(RobolectricTestRunner.class)
public class CustomSliderTest {

    @Test
    public void theLabelFollowsTheProgressPerKindAndOnlyUserMovesAreReported() {
        Context context = RuntimeEnvironment.getApplication();
        CustomSlider slider = new CustomSlider(context, null);
        ArrayList<Integer> reported = new ArrayList<>();
        slider.setOnSliderClickListener((s, progress) -> reported.add(progress));
        slider.setType("tradingSlider");
        assertEquals(context.getString(R.string.trading_slider_level0), slider.label.getText().toString());
        slider.seekBar.setProgress(2);
        assertEquals(context.getString(R.string.trading_slider_level2), slider.label.getText().toString());
        slider.seekBar.setProgress(5);
        assertEquals("trading has three levels", "error", slider.label.getText().toString());
        slider.setType("difficulty");
        assertEquals(context.getString(R.string.difficulty_slider_level5), slider.label.getText().toString());
        assertEquals("no move by the player", 0, reported.size());
        new SliderSeekListener(slider).onProgressChanged(slider.seekBar, 3, true);
        assertEquals(Integer.valueOf(3), reported.get(0));
    }
}
