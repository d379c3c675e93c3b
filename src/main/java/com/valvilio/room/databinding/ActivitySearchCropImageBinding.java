/*
 * Exposes the crop-and-search screen's CropImageView, the bottom bar container and its cancel and
 * search-result buttons. No variables are bound, so callers wire these views themselves.
 */
package com.valvilio.room.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.theartofdev.edmodo.cropper.CropImageView;

public abstract class ActivitySearchCropImageBinding extends ViewDataBinding {
    public final RelativeLayout bottomContainer;
    public final Button btnCancelSearch;
    public final Button btnSearchResult;
    public final CropImageView cropImageView;

    protected ActivitySearchCropImageBinding(Object _bindingComponent, View _root, RelativeLayout bottomContainer, Button btnCancelSearch, Button btnSearchResult, CropImageView cropImageView) {
        // Zero observed local fields.
        super(_bindingComponent, _root, 0);
        this.bottomContainer = bottomContainer;
        this.btnCancelSearch = btnCancelSearch;
        this.btnSearchResult = btnSearchResult;
        this.cropImageView = cropImageView;
    }
}
