package com.brinovik.brinovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The app's resources as its code reads them: a cost string, the slider layout, a map tile. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResourcesTest {

    @Test
    public void costStringSliderLayoutAndTileLoadThroughTheAppResources() {
        Context context = RuntimeEnvironment.getApplication();
        Resources res = context.getResources();

        // BuildingCosts reads each cost string through the app's Resources and keeps its digits
        BuildingCosts costs = new BuildingCosts(res);
        costs.ensureLoaded();
        assertTrue((Integer) costs.goldCosts.get(zaInterface.BuildingType.BARRACKS)
                > (Integer) costs.goldCosts.get(zaInterface.BuildingType.HOUSE_PEASANTSIZED));

        // CustomSlider inflates custom_slider into itself and looks up myLabel and mySlider
        ConstraintLayout slider = new ConstraintLayout(context);
        LayoutInflater.from(context).inflate(R.layout.custom_slider, slider);
        assertTrue(slider.findViewById(R.id.myLabel) instanceof TextView);
        assertEquals("labels cover progress 0 to 7", 7, ((SeekBar) slider.findViewById(R.id.mySlider)).getMax());

        // PooledBitmapLoader.loadMapBitmaps decodes tiles of one 128 x 64 cell (ProceduralWaterRenderer)
        Bitmap tile = BitmapFactory.decodeResource(res, R.drawable.grass_a_01);
        assertEquals(128, tile.getWidth());
        assertEquals(64, tile.getHeight());
    }
}
