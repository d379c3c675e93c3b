/*
 * Abstract settings screen binding that holds the BindRecyclerView and the SettingsState view
 * model, and leaves setViewModel() to subclasses. The 1 passed to the superclass reserves one
 * observable slot, which the implementation uses for the view model.
 */
package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.valvilio.room.common.mvp.core.BindRecyclerView;
import unnamed.SettingsState;

public abstract class ActivitySettingsBinding extends ViewDataBinding {
    public final BindRecyclerView recyclerView;
    protected SettingsState viewModel;

    protected ActivitySettingsBinding(Object _bindingComponent, View _root, BindRecyclerView recyclerView) {
        super(_bindingComponent, _root, 1);
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(SettingsState viewModel);
}
