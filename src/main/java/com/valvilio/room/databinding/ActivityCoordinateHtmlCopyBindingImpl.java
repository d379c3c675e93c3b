package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.room.R;
import com.valvilio.room.coordinate.detail.htmlcopy.CoordinateHtmlCopyViewModel;

public class ActivityCoordinateHtmlCopyBindingImpl extends ActivityCoordinateHtmlCopyBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    // Slot 0 is the root and ids take slots 1 to 5.
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.toolbar, 1);
        viewsWithIds.put(R.id.web_view, 2);
        viewsWithIds.put(R.id.progress_bar, 3);
        viewsWithIds.put(R.id.copy_button, 4);
        viewsWithIds.put(R.id.copy_progress_bar, 5);
    }
    private final LinearLayout rootView;

    /**
     * -1L sets every bit, so hasPendingBindings() returns true until executeBindings() resets it to 0.
     */
    private long dirtyFlags = -1L;

    public ActivityCoordinateHtmlCopyBindingImpl(
            DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewsWithIds));
    }
    private ActivityCoordinateHtmlCopyBindingImpl(DataBindingComponent bindingComponent, View root
            , Object[] bindings
            ) {
        super(bindingComponent, root
                , (Button) bindings[4]
                , (ProgressBar) bindings[5]
                , (ProgressBar) bindings[3]
                , (Toolbar) bindings[1]
                , (WebView) bindings[2]
                );
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int bindingLocalizedObservableFieldId) {
        // There are no observed fields, so this always reports no change.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        if (com.valvilio.room.BR.viewModel == variableId) {
            setViewModel((CoordinateHtmlCopyViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(CoordinateHtmlCopyViewModel ViewModel) {
        // Only the reference is stored: the screen drives its views from the view model itself.
        this.mViewModel = ViewModel;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
