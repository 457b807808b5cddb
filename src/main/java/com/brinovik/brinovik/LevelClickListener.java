package com.brinovik.brinovik;

import android.view.View;

/**
 * Row click in the custom-battle level list: selects that row's level and redraws the list, so
 * only the selected row shows as activated, and tells the adapter's selectListener.
 */
public final class LevelClickListener implements View.OnClickListener {
    public final LevelAdapter adapter;
    public final int level;

    public LevelClickListener(LevelAdapter adapter, int level) {
        this.adapter = adapter;
        this.level = level;
    }

    @Override
    public final void onClick(View view) {
        adapter.selectedLevel = level;
        adapter.notifyDataSetChanged();
        adapter.selectListener.onLevelSelected(level);
    }
}
