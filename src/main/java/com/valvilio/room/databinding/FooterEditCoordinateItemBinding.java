/*
 * Holds two buttons and the root LinearLayout as final fields, set once in the constructor from
 * views the subclass maps. Passing 0 to the superclass means no local fields are observed.
 */
package com.valvilio.room.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class FooterEditCoordinateItemBinding extends ViewDataBinding {

    protected FooterEditCoordinateItemBinding(Object _bindingComponent, View _root,
        Button registerButton
        , Button registerWithoutIchibaButton
        , LinearLayout rootLayout
        ) {
        super(_bindingComponent, _root, 0);
        this.registerButton = registerButton;
        this.registerWithoutIchibaButton = registerWithoutIchibaButton;
        this.rootLayout = rootLayout;
    }
    /**
     * Filled from slot 1, keyed by btn_register_item.
     */
    public final Button registerButton;

    public final Button registerWithoutIchibaButton;
    /**
     * Unlike most bindings here, the root is a public field, so callers and the subclass reach it
     * directly.
     */
    public final LinearLayout rootLayout;
}
