/*
 * Fills a RecyclerView with one row per level index in levels, plus one trailing disabled "more
 * levels coming soon" row. Each real row shows a name from levelNames and a cost from
 * LevelCatalog, each with a fallback when the index is out of range. The row whose level equals
 * selectedLevel is marked activated. A LevelClickListener holding this adapter and the row's level
 * handles clicks.
 */
package com.brinovik.brinovik;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class LevelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final LayoutInflater inflater;
    public final List<Integer> levels;
    public final boolean enabled = true;
    public final String[] levelNames;
    /**
     * Starts at -1, so no row is activated until a level is chosen, unless levels itself holds -1.
     */
    public int selectedLevel = -1;
    public final LevelSelectListener selectListener;

    public LevelAdapter(GameActivity context, ArrayList<Integer> levels, String[] levelNames, LevelSelectListener selectListener) {
        inflater = LayoutInflater.from(context);
        this.levels = levels;
        this.levelNames = levelNames;
        this.selectListener = selectListener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                inflater.inflate(R.layout.item_custom_battle_level, parent, false);
        return new LevelViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        LevelViewHolder holder = (LevelViewHolder) viewHolder;
        // The extra last row is a disabled placeholder.
        if (position == levels.size()) {
            holder.nameText.setText(R.string.custom_battle_more_levels_coming_soon);
            holder.costText.setText("");
            // Recycled holders may come from a selected real row, so the activated state is
            // cleared here.
            holder.itemView.setActivated(false);
            holder.nameText.setActivated(false);
            holder.costText.setActivated(false);
            holder.itemView.setEnabled(false);
            holder.itemView.setAlpha(0.85f);
            // The listener is removed because a recycled holder may still carry a click listener
            // from a real row.
            holder.itemView.setOnClickListener(null);
        } else {
            int level = levels.get(position);
            // The name falls back when the index is outside levelNames. For example, level 5 with
            // three names shows "Level 6".
            holder.nameText.setText(level >= 0 && level < levelNames.length
                    ? levelNames[level] : "Level " + (level + 1));
            // The cost falls back to 8 when the level is outside LevelCatalog.levels.
            holder.costText.setText(String.valueOf(level >= 0 && level < LevelCatalog.levels.size()
                    ? ((LevelInfo) LevelCatalog.levels.get(level)).cost
                    : 8));
            boolean selected = level == selectedLevel;
            holder.itemView.setActivated(selected);
            holder.nameText.setActivated(selected);
            holder.costText.setActivated(selected);
            holder.itemView.setEnabled(enabled);
            holder.itemView.setAlpha(enabled ? 1f : 0.55f);
            // The listener captures the level rather than the position, so a click reports the
            // level index.
            holder.itemView.setOnClickListener(new LevelClickListener(this, level));
        }
    }

    @Override
    public final int getItemCount() {
        // The extra one is the placeholder row. An empty levels list still gives a count of 1,
        // with only the placeholder at position 0.
        return levels.size() + 1;
    }
}
