/*
 * Holds the help screen's recycler view and its HelpViewModel slot; the concrete subclass passes
 * the view model's menus to the recycler view.
 */
package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.valvilio.room.common.mvp.core.BindRecyclerView;
import com.valvilio.room.settings.support.help.HelpViewModel;

public abstract class ActivityHelpBinding extends ViewDataBinding {
    public final BindRecyclerView recyclerView;
    protected HelpViewModel mViewModel;

    protected ActivityHelpBinding(Object _bindingComponent, View _root, BindRecyclerView recyclerView) {
        // One observed local field, used for the view model.
        super(_bindingComponent, _root, 1);
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(HelpViewModel viewModel);
}
