/*
 * Holds six views of a search history layout and a view model for the implementation to bind.
 * Passing 1 to the base class reserves one observable local field, which the implementation
 * handles as field id 0. setViewModel is abstract, so the implementation decides how the model is
 * stored.
 */
package com.valvilio.room.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valvilio.room.common.view.FlowLayout;
import com.valvilio.room.search.history.SearchHistoryViewModel;

public abstract class SearchHistoryBinding extends ViewDataBinding {

    /**
     * Protected so the implementation can assign it from setViewModel or setVariable; it stays
     * null until one of them runs.
     */
    protected SearchHistoryViewModel viewModel;

    public final ImageView deleteHistoryButton;

    public final RelativeLayout historyHeader;

    public final FlowLayout historyKeywords;

    public final TextView hotHeader;

    public final FlowLayout hotKeywords;

    public final LinearLayout searchHistoryContainer;

    protected SearchHistoryBinding(Object _bindingComponent, View _root, ImageView deleteHistoryButton, RelativeLayout historyHeader, FlowLayout historyKeywords, TextView hotHeader, FlowLayout hotKeywords, LinearLayout searchHistoryContainer) {
        super(_bindingComponent, _root, 1);
        this.deleteHistoryButton = deleteHistoryButton;
        this.historyHeader = historyHeader;
        this.historyKeywords = historyKeywords;
        this.hotHeader = hotHeader;
        this.hotKeywords = hotKeywords;
        this.searchHistoryContainer = searchHistoryContainer;
    }

    public abstract void setViewModel(SearchHistoryViewModel viewModel);

}
