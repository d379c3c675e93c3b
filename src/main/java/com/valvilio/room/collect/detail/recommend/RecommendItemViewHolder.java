/*
 * Wraps a RecommendItemView as a RecyclerView row and keeps a typed reference to it, so binding
 * code needn't cast itemView.
 */
package com.valvilio.room.collect.detail.recommend;

import androidx.recyclerview.widget.RecyclerView;

public class RecommendItemViewHolder extends RecyclerView.ViewHolder {

    RecommendItemView recommendItemView;

    RecommendItemViewHolder(RecommendItemView recommendItemView) {
        super(recommendItemView);
        this.recommendItemView = recommendItemView;
    }
}
