/*
 * Exposes one TextView, myText, that a subclass supplies; the 0 given to the superclass means no
 * local fields are observed.
 */
package com.valvilio.room.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ExampleTypeABinding extends ViewDataBinding {

    protected ExampleTypeABinding(Object _bindingComponent, View _root,
        TextView myText
        ) {
        super(_bindingComponent, _root, 0);
        this.myText = myText;
    }
    public final TextView myText;
}
