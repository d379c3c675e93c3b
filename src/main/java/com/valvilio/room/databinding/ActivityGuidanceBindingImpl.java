/*
 * Binds the guidance layout to a GuidanceViewModel and shows either the skip button or the start
 * button and label, depending on whether the pager's current page is the last image. Change
 * callbacks and setViewModel only set bits in mDirtyFlags and request a rebind. executeBindings
 * later takes a snapshot of those bits, clears them, reads currentPage and the images LiveData,
 * and applies the visibilities. The view model is observed as local field 1 and its images
 * LiveData as local field 0; the LiveData is registered again on each pass, so a replaced LiveData
 * is tracked.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.ViewPager;

import com.valvilio.room.R;
import com.valvilio.room.guidance.GuidanceViewModel;
import com.valvilio.room.ui.CustomCirclePageIndicator;

import java.util.List;

public class ActivityGuidanceBindingImpl extends ActivityGuidanceBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 means the images LiveData changed, 2 means the view model was set or reported field id
     * 0, 4 means it reported field id 49, and 8 requests a full rebind. All bits start set, then
     * the constructor's invalidateAll replaces them with 8.
     */
    private long mDirtyFlags = -1;
    private final ConstraintLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the pager and the indicator are found by id, in slots 4 and 5; slots 1 to 3 hold
        // the views whose visibility is bound.
        sViewsWithIds.put(R.id.vp_images, 4);
        sViewsWithIds.put(R.id.vpi_images_indicator, 5);
    }

    public ActivityGuidanceBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityGuidanceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: slot 3 is the skip button, 1 the start button,
        // 2 the label and 0 the root ConstraintLayout.
        super(bindingComponent, root, (Button) bindings[3], (Button) bindings[1], (TextView) bindings[2], (ViewPager) bindings[4], (CustomCirclePageIndicator) bindings[5]);
        this.btnSkip.setTag(null);
        this.btnStart.setTag(null);
        this.tvStart.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces a first pass even before a view model is set. With no view model the size is 0
        // and page 0 differs from -1, so start and label are hidden and skip is shown.
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    /**
     * Reached for local field 0, which executeBindings registers as the images LiveData; any
     * fieldId other than 0 reports no change.
     */
    private boolean onChangeViewModelPage(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Reached for local field 1, the view model registered in setViewModel. Field id 0 sets bit 2,
     * field id 49 sets bit 4, and any other id reports no change.
     */
    private boolean onChangeViewModelImages(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        } else if (fieldId != 49) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelPage(fieldId);
            case 1:
                return onChangeViewModelImages(fieldId);
            default:
                return false;
        }
    }

    @Override
    public final void setViewModel(GuidanceViewModel ViewModel) {
        // Registering in slot 1 first moves the observer off any previous view model before the
        // new one is stored.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        // Bit 2 alone is enough, because any bit inside mask 15 triggers the full visibility
        // update.
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Every variable id is routed here and cast to GuidanceViewModel.
        setViewModel((GuidanceViewModel) variable);
        return true;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The read and the clear happen under one lock, so a change that arrives during this
            // pass sets a fresh bit and schedules another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        GuidanceViewModel viewModel = this.mViewModel;
        int viewModelVpImagesCurrentItem;
        boolean viewModelVpImagesNotLastPosition;
        int innerBtnStartVisibility;
        int innerBtnSkipVisibility = 0;
        // Any of the four bits recomputes all three visibilities; there is no finer split by bit.
        if ((dirtyFlags & 15) != 0) {
            if (viewModel != null) {
                // currentPage is read as a plain field with no observer of its own, so the value
                // used is whatever it holds when a pass runs.
                viewModelVpImagesCurrentItem = viewModel.currentPage;
            } else {
                viewModelVpImagesCurrentItem = 0;
            }
            MutableLiveData<List<Integer>> imagesGet = viewModel != null ? viewModel.images : null;
            // Observe the images LiveData as local field 0
            updateLiveDataRegistration(0, imagesGet);
            List<Integer> viewModelVpImagesList = imagesGet != null ? imagesGet.getValue() : null;
            int viewModelVpImagesListGetSize = viewModelVpImagesList != null ? viewModelVpImagesList.size() : 0;
            // Example: with 3 images and currentPage 2, 2 equals 3 - 1, so this is false: start
            // and label get 0 (VISIBLE) and skip gets 8 (GONE). With currentPage 0 it is true and
            // the result is reversed.
            viewModelVpImagesNotLastPosition = viewModelVpImagesCurrentItem != viewModelVpImagesListGetSize - 1;
            if ((dirtyFlags & 15) != 0) {
                if (viewModelVpImagesNotLastPosition) {
                    dirtyFlags = dirtyFlags | 32 | 128;
                } else {
                    dirtyFlags = dirtyFlags | 16 | 64;
                }
            }
            if (viewModelVpImagesNotLastPosition) {
                innerBtnStartVisibility = 8;
            } else {
                innerBtnStartVisibility = 0;
            }
            // Skip keeps its initial 0 (VISIBLE) except on the last page.
            if (!viewModelVpImagesNotLastPosition) {
                innerBtnSkipVisibility = 8;
            }
        } else {
            innerBtnStartVisibility = 0;
        }
        if ((dirtyFlags & 15) != 0) {
            // The start button and label always share one visibility, the opposite of the skip
            // button's.
            this.btnSkip.setVisibility(innerBtnSkipVisibility);
            this.btnStart.setVisibility(innerBtnStartVisibility);
            this.tvStart.setVisibility(innerBtnStartVisibility);
        }
    }
}
