package com.brinovik.brinovik;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One row of the custom-battle level list (layout item_custom_battle_level): the map's name and
 * its cost.
 */
public final class LevelViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameText;
    public final TextView costText;

    public LevelViewHolder(View view) {
        super(view);
        nameText = view.findViewById(R.id.nameText);
        costText = view.findViewById(R.id.costText);
    }
}
