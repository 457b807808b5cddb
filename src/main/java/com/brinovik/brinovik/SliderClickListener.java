package com.brinovik.brinovik;

/**
 * Told when the user moves a CustomSlider, with the slider's new progress.
 */
public interface SliderClickListener {
    void onSliderClick(CustomSlider slider, int progress);
}
