package com.brinovik.brinovik;

/**
 * Told when a row of the custom-battle level list is tapped, with that row's level index.
 */
public interface LevelSelectListener {
    void onLevelSelected(int level);
}
