/*
 * Declares the two view fields for a layout of a RelativeLayout holding a RoomTabLayout. The
 * constructor passes 0 observed local fields to ViewDataBinding, so the binding watches no data.
 */
package com.valvilio.room.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.valvilio.room.ui.RoomTabLayout;

public abstract class ViewFeedTypeTabBinding extends ViewDataBinding {
    public final RelativeLayout tabContainer;
    public final RoomTabLayout tabLayout;

    protected ViewFeedTypeTabBinding(Object _bindingComponent, View _root
        , RelativeLayout tabContainer, RoomTabLayout tabLayout
    ) {
        super(_bindingComponent, _root, 0);
        this.tabContainer = tabContainer;
        this.tabLayout = tabLayout;
    }
}
