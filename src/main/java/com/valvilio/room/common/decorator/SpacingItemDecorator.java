/*
 * RecyclerView decoration that puts a fixed left gap before every item except the one at adapter
 * position 0.
 */
package com.valvilio.room.common.decorator;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecorator extends RecyclerView.ItemDecoration {

    private final int spacing;


    public SpacingItemDecorator(int spacing) {
        this.spacing = spacing;
    }


    @Override
    public final void getItemOffsets(Rect outRect, View view,
                                     RecyclerView parent, RecyclerView.State state) {
        // A view with no adapter position reports -1, not 0, so it still gets the gap.
        if (parent.getChildAdapterPosition(view) == 0) {
            return;
        }

        // Only the left side is set; the other sides keep the values RecyclerView passed in.
        outRect.left = spacing;
    }
}
