package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valvilio.room.collection.detail.CollectionDetailViewModel;

/**
 * Binding for the collection detail screen; it exposes the grid view and stores a view model.
 */
public abstract class CollectionDetailActivityBinding extends ViewDataBinding {
    public final RecyclerView sgvCollectionGrid;
    protected CollectionDetailViewModel viewModel;
    protected CollectionDetailActivityBinding(Object _bindingComponent, View _root, RecyclerView sgvCollectionGrid) {
        // Reserves one observed-field slot; the subclass routes slot 0 changes to its view model
        // handler.
        super(_bindingComponent, _root, 1);
        this.sgvCollectionGrid = sgvCollectionGrid;
    }
    public abstract void setViewModel(CollectionDetailViewModel viewModel);

}
