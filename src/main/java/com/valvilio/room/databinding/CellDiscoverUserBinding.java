/*
 * Declares the two view fields of a user cell and a static inflate helper that uses the default
 * data binding component and leaves the view detached from the parent.
 */
package com.valvilio.room.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class CellDiscoverUserBinding extends ViewDataBinding {
    public final android.widget.ImageView userImage;
    public final android.widget.TextView userName;

    protected CellDiscoverUserBinding(
            Object bindingComponent, 
            View root, 
            android.widget.ImageView userImage, 
            android.widget.TextView userName
    ) {
        super(bindingComponent, root, 0);
        this.userImage = userImage;
        this.userName = userName;
    }

    /**
     * The caller attaches the returned root; the parent is used only for layout parameters.
     */
    public static CellDiscoverUserBinding inflate(LayoutInflater inflater, ViewGroup root) {
        return (CellDiscoverUserBinding) ViewDataBinding.inflateInternal(inflater, 2131492952, root, false, DataBindingUtil.getDefaultComponent());
    }
}
