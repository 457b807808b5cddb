package com.brinovik.brinovik;

import android.widget.SeekBar;

/**
 * Keeps a CustomSlider's label in step with its SeekBar and passes moves by the user on to the
 * slider's listener.
 */
public final class SliderSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final CustomSlider slider;

    public SliderSeekListener(CustomSlider slider) {
        this.slider = slider;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        slider.updateLabel(progress);
        if (fromUser && slider.sliderListener != null) {
            slider.sliderListener.onSliderClick(slider, progress);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
