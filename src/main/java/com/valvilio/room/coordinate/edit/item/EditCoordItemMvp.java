/*
 * Links the item-edit presenter to its view. The presenter handles image capture, picking,
 * cropping and saving, taps on brand, colour, genre and product, and adding or removing items. The
 * view shows the item list or a bitmap. Image actions take a Context as an argument.
 */
package com.valvilio.room.coordinate.edit.item;

import android.content.Context;
import android.graphics.Bitmap;

import com.valvilio.room.common.mvp.core.CoreMvp;
import com.valvilio.room.coordinate.edit.CoordinateBaseView;
import com.valvilio.room.model.coordinate.CoordinateImageModel;
import com.valvilio.room.services.analytics.rat.RatSectionTrackable;

/**
 * Model-View-Presenter contract for editing a coordinate's items.
 */
public interface EditCoordItemMvp {

    interface Presenter extends CoreMvp.Presenter {

        void onAttachContext(Context context);

        void onCameraCapture(Context context);

        void onPickImage(Context context);

        void onBrandTapped();

        void onColorTapped();

        void onGenreTapped();

        void onProductTapped();

        void onImageSelected(CoordinateImageModel item);

        void onAddItem();

        void onRemoveItem();

        void onSaveBitmap(Context context);

        void onCropImage(Context context);
    }

    /**
     * Extending CoordinateBaseView means this view also provides the saving, tab and navigation
     * calls shared by the edit steps.
     */
    interface View extends CoreMvp.View, CoordinateBaseView, RatSectionTrackable {

        EditCoordItemViewModel getItemViewModel();

        void showItemList();

        void showBitmap(Bitmap bitmap);
    }
}
