/*
 * A compound view that inflates the custom_slider layout and shows a SeekBar together with a text
 * label describing the selected level. setType() chooses which of four string sets applies and
 * refreshes the label from the current progress. The seek listener gets a reference to this view.
 * updateLabel() needs sliderKind to be set, so setType() must run before anything calls
 * updateLabel().
 */
package com.brinovik.brinovik;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public class CustomSlider extends ConstraintLayout {

    /**
     * Compared in updateLabel() against "difficulty", "startingResources", "eventsSlider" and
     * "tradingSlider"; any other value shows "error".
     */
    public String sliderKind;

    public final TextView label;

    public final SeekBar seekBar;

    public SliderClickListener sliderListener;



    /**
     * inflate() attaches the layout's views as children of this view, which is why the
     * findViewById calls that follow find the label and the slider.
     */
    public CustomSlider(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.custom_slider, this);

        label = findViewById(R.id.myLabel);
        seekBar = findViewById(R.id.mySlider);

        // The listener receives this view rather than only the SeekBar.
        seekBar.setOnSeekBarChangeListener(new SliderSeekListener(this));

    }


    /**
     * Looks up the localized string for the given level. The first three kinds accept levels 0..7
     * and trading accepts 0..2; an out-of-range level or an unknown kind keeps "error". A null
     * sliderKind throws NullPointerException at the first equals call.
     */
    public final void updateLabel(int progress) {

        String text = "error";

        if (sliderKind.equals("difficulty")) {
            switch (progress){
                case 0:
                    text = getResources().getString(R.string.difficulty_slider_level0);
                    break;
                case 1:
                    text = getResources().getString(R.string.difficulty_slider_level1);
                    break;
                case 2:
                    text = getResources().getString(R.string.difficulty_slider_level2);
                    break;
                case 3:
                    text = getResources().getString(R.string.difficulty_slider_level3);
                    break;
                case 4:
                    text = getResources().getString(R.string.difficulty_slider_level4);
                    break;
                case 5:
                    text = getResources().getString(R.string.difficulty_slider_level5);
                    break;
                case 6:
                    text = getResources().getString(R.string.difficulty_slider_level6);
                    break;
                case 7:
                    text = getResources().getString(R.string.difficulty_slider_level7);
                    break;
            }

        }
        else if (sliderKind.equals("startingResources")) {
            switch (progress){
                case 0:
                    text = getResources().getString(R.string.startingresources_slider_level0);
                    break;
                case 1:
                    text = getResources().getString(R.string.startingresources_slider_level1);
                    break;
                case 2:
                    text = getResources().getString(R.string.startingresources_slider_level2);
                    break;
                case 3:
                    text = getResources().getString(R.string.startingresources_slider_level3);
                    break;
                case 4:
                    text = getResources().getString(R.string.startingresources_slider_level4);
                    break;
                case 5:
                    text = getResources().getString(R.string.startingresources_slider_level5);
                    break;
                case 6:
                    text = getResources().getString(R.string.startingresources_slider_level6);
                    break;
                case 7:
                    text = getResources().getString(R.string.startingresources_slider_level7);
                    break;
            }
        }
        else if (sliderKind.equals("eventsSlider")) {
            switch (progress){
                case 0:
                    text = getResources().getString(R.string.events_slider_level0);
                    break;
                case 1:
                    text = getResources().getString(R.string.events_slider_level1);
                    break;
                case 2:
                    text = getResources().getString(R.string.events_slider_level2);
                    break;
                case 3:
                    text = getResources().getString(R.string.events_slider_level3);
                    break;
                case 4:
                    text = getResources().getString(R.string.events_slider_level4);
                    break;
                case 5:
                    text = getResources().getString(R.string.events_slider_level5);
                    break;
                case 6:
                    text = getResources().getString(R.string.events_slider_level6);
                    break;
                case 7:
                    text = getResources().getString(R.string.events_slider_level7);
                    break;
            }
        }
        else if (sliderKind.equals("tradingSlider")) {
            // Trading defines only three levels, so higher progress values fall through to
            // "error".
            switch (progress){
                case 0:
                    text = getResources().getString(R.string.trading_slider_level0);
                    break;
                case 1:
                    text = getResources().getString(R.string.trading_slider_level1);
                    break;
                case 2:
                    text = getResources().getString(R.string.trading_slider_level2);
                    break;
            }
        }

        label.setText(text);
    }

    public void setOnSliderClickListener(SliderClickListener listener) {
        this.sliderListener = listener;
    }


    /**
     * Refreshing immediately means the label matches the slider's current position as soon as the
     * kind is known.
     */
    public void setType(String type) {
        this.sliderKind = type;
        updateLabel(seekBar.getProgress());
    }

}
