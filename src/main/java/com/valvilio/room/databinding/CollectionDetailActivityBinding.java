/*
 * Base type for the collection_detail_activity layout binding. Every inflate and bind overload
 * ends in ViewDataBinding.inflateInternal or bind with that layout id. The overloads that take no
 * component argument pass DataBindingUtil.getDefaultComponent(). Subclasses supply setViewModel
 * and all rebinding logic.
 */
package com.valvilio.room.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valvilio.room.R;

import unnamed.CollectionViewModel;

/**
 * Binding for the collection detail screen; it exposes the grid view (recycler_view) and stores the screen's CollectionViewModel.
 */
public abstract class CollectionDetailActivityBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    protected CollectionViewModel viewModel;
    protected CollectionDetailActivityBinding(Object _bindingComponent, View _root, RecyclerView recyclerView) {
        // The 1 declares one observed-object slot; the implementation handles changes on local id
        // 0 and ignores other slots.
        super(_bindingComponent, _root, 1);
        this.recyclerView = recyclerView;
    }
    public abstract void setViewModel(CollectionViewModel viewModel);

    @NonNull
    public static CollectionDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CollectionDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CollectionDetailActivityBinding>inflateInternal(inflater, R.layout.collection_detail_activity, root, attachToRoot, component);
    }

    @NonNull
    public static CollectionDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached: the delegate passes a null parent and attachToRoot false, so the
        // caller must add the returned root view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CollectionDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<CollectionDetailActivityBinding>inflateInternal(inflater, R.layout.collection_detail_activity, null, false, component);
    }

    public static CollectionDetailActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CollectionDetailActivityBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a collection_detail_activity layout; a binding of another
        // type would fail this cast with ClassCastException.
        return (CollectionDetailActivityBinding)bind(component, view, R.layout.collection_detail_activity);
    }

}
