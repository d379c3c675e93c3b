/*
 * Adapter for picking interests: each cell shows a category's name and image, and a tap toggles
 * that item's selected flag, redraws its markers and tells the listener. Selection state lives on
 * the RoomCategoryModel items themselves, and isSelectionValid counts them to accept 3 to 10
 * picks.
 */
package com.valvilio.room.common.genre;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valvilio.room.RoomApp;
import com.valvilio.room.common.BaseListAdapter;
import com.valvilio.room.model.RoomCategoryModel;
import com.squareup.picasso.Picasso;

public class SelectInterestListAdapter extends BaseListAdapter<RoomCategoryModel>
        implements View.OnClickListener {

    private final Context context;
    private final LayoutInflater inflater;
    private OnSelectInterestListener listener;

    Picasso picasso;


    public SelectInterestListAdapter(Context context, OnSelectInterestListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
        // Injection fills picasso, which getView needs for every cell.
        RoomApp.netComponent.inject(this);
    }


    public final boolean isSelectionValid() {
        int count = countSelected();
        // Both bounds are inclusive: 3 and 10 picks are valid, 2 and 11 are not, and a null list
        // counts as 0.
        return count >= 3
                && count <= 10;
    }


    @Override
    public View getView(int position, View recycledView, ViewGroup viewGroup) {
        View cell = recycledView;

        if (cell == null) {
            // Only a new cell gets a holder, click listener and tag; a recycled cell keeps its
            // own, so every per-row value must be set below on each call.
            cell = inflater.inflate(2131492973, viewGroup, false);

            CellViews cellViews = new CellViews();
            ButterKnife.inject(cellViews, cell);
            cell.setOnClickListener(this);
            cell.setTag(cellViews);
        }

        CellViews cellViews = (CellViews) cell.getTag();
        // A recycled cell may now show another row, and onClick reads this position from the tag,
        // so it is rewritten on every call.
        cellViews.position = position;

        RoomCategoryModel item = items.get(cellViews.position);
        // bindCell sets all three markers from the current item, so a recycled cell never keeps
        // the previous row's marks.
        bindCell(cellViews, item);

        cellViews.interestLabel.setText(item.getName());
        // An item whose getImage() is null throws here.
        String url = item.getImage().getUrl();
        picasso.load(url).into(cellViews.interestImage, null);

        return cell;
    }


    @Override
    public void onClick(View view) {
        CellViews cellViews = (CellViews) view.getTag();
        // -1 is the holder's starting position, so a tap on a cell not yet bound to a row is
        // ignored.
        if (cellViews.position != -1) {
            RoomCategoryModel item = items.get(cellViews.position);
            item.setSelected(!item.isSelected());
            bindCell(cellViews, item);

            if (listener != null) {
                // Only the listener hears of the change; a tap is not checked against the 3 to 10
                // range, so an eleventh pick is still stored.
                listener.onSelectionChanged();
            }
        }
    }


    private int countSelected() {
        if (items == null) {
            return 0;
        }

        int selected = 0;
        for (RoomCategoryModel category : items) {
            if (category.isSelected()) {
                selected++;
            }
        }

        return selected;
    }


    /**
     * The check icon, corner triangle and red frame show together for a selected item and are GONE
     * otherwise, which also frees their layout space.
     */
    private static void bindCell(CellViews cellViews, RoomCategoryModel model) {
        cellViews.checkIcon.setVisibility(model.isSelected() ? View.VISIBLE : View.GONE);
        cellViews.triangle.setVisibility(model.isSelected() ? View.VISIBLE : View.GONE);
        cellViews.redRectangleFrame.setVisibility(model.isSelected()
                ? View.VISIBLE : View.GONE);
    }


    interface OnSelectInterestListener {
        void onSelectionChanged();
    }

    /**
     * Per-cell holder kept as the cell's tag; as a non-static inner class, each holder also refers
     * to its adapter.
     */
    class CellViews {
        RelativeLayout container;
        ImageView interestImage;
        ImageView checkIcon;
        TextView interestLabel;
        ImageView triangle;
        ImageView redRectangleFrame;
        /**
         * Stays -1 until getView first binds the holder to a row.
         */
        int position = -1;
    }
}
