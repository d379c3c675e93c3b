/*
 * ViewHolder for one collection cell in the grid. The constructor injects Picasso and Resources,
 * then binds itemImage through ButterKnife. bind sizes the image for three columns, stores the
 * image URL in a tag, and loads a square thumbnail. It also sets a click handler that registers
 * the clicked view in ViewTransitionMap under the transition name before calling the callback,
 * which lets the interactor take the view back out for the shared-element animation.
 */
package com.valvilio.room.discover.collect;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.annimon.stream.function.Consumer;
import com.valvilio.room.R;
import com.valvilio.room.RoomApp;
import com.valvilio.room.common.mvp.core.ViewTransitionMap;
import com.valvilio.room.model.CollectModel;
import com.valvilio.room.model.PictureModel;
import com.valvilio.room.utils.UiUtils;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

public class DiscoverCollectView extends RecyclerView.ViewHolder implements Mvp.DiscoverCollectView {
    // Bound by the DiscoverCollectView$$ViewInjector in the tree (ButterKnife.inject below).
    ImageView itemImage;

    @Inject Picasso picasso;
    @Inject Resources resources;

    private final int columnCount;
    private final int columnWidth;

    DiscoverCollectView(View itemView, int columnWidth) {
        super(itemView);
        RoomApp.netComponent.inject(this);

        ButterKnife.inject(this, itemView);

        this.columnWidth = columnWidth;
        // Fixed at three columns; bind uses it to size the image and the thumbnail.
        this.columnCount = 3;
    }

    private void onItemClicked(Consumer<CollectModel> openCollectDetail, CollectModel collect, View clickedView) {
        // Must be done before accept, because openCollectDetail removes the view by this same
        // name.
        ViewTransitionMap.getInstance().putView(resources.getString(R.string.open_collect_detail_transition),clickedView);
        openCollectDetail.accept(collect);
    }

    @Override
    public final void bind(CollectModel collectModel, Consumer<CollectModel> openCollectDetail) {
        itemImage = UiUtils.applyAspectSize(itemImage, columnWidth, columnCount);
        // Cleared on every bind so a recycled cell does not keep the previous collection's URL
        // when the new one has none.
        itemImage.setTag(R.id.transition_image_url, null);
        if (collectModel.getImageTop() != null) {
            final PictureModel image = collectModel.getImageTop();
            if (image.getUrl() != null) {
                itemImage.setTag(R.id.transition_image_url, image.getUrl());
            }
            // Square thumbnail side in pixels; for example, a columnWidth of 1080 gives round(1080
            // / 3f) = 360.
            int widthHeight = Math.round(columnWidth / (float) columnCount);
            // Requests a URL scaled to that size, then resizes and center-crops the result to fill
            // the square exactly.
            picasso.load(image.getScaledDownUrl(widthHeight, widthHeight))
                    .resize(widthHeight, widthHeight)
                    .centerCrop()
                    .error(R.drawable.placeholder_square)
                    .into(itemImage, null);
        } else {
            itemImage.setImageResource(R.drawable.placeholder_square);
        }
        // The listener is replaced on each bind, so it always captures the model currently bound.
        itemImage.setOnClickListener(view -> onItemClicked(openCollectDetail, collectModel, view));
    }
}
