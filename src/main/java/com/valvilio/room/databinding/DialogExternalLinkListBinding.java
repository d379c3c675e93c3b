package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds layout dialog_external_link_list: recyclerView, assigned once in the constructor.
 */
public abstract class DialogExternalLinkListBinding extends ViewDataBinding {

    protected DialogExternalLinkListBinding(Object _bindingComponent, View _root,
        RecyclerView recyclerView
        ) {
        super(_bindingComponent, _root, 0);
        this.recyclerView = recyclerView;
    }
    public final RecyclerView recyclerView;
}
