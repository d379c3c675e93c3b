/*
 * Exposes one TextView, myText, filled in by a subclass; passing 0 to the superclass means no
 * local fields are observed.
 */
package com.valvilio.room.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ExampleTypeBBinding extends ViewDataBinding {

    protected ExampleTypeBBinding(Object _bindingComponent, View _root,
        TextView myText
        ) {
        super(_bindingComponent, _root, 0);
        this.myText = myText;
    }
    public final TextView myText;
}
