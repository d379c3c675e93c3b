/*
 * Holds an address EditText and a character-count TextView as final fields that an implementing
 * subclass supplies. Passing 0 to the superclass means the binding observes no local fields.
 */
package com.valvilio.room.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DialogMailEditBinding extends ViewDataBinding {

    public final EditText editMailAddress;
    public final TextView characterCount;

    protected DialogMailEditBinding(Object _bindingComponent, View _root,
        EditText editMailAddress
        , TextView characterCount
        ) {
        super(_bindingComponent, _root, 0);
        this.editMailAddress = editMailAddress;
        this.characterCount = characterCount;
    }
}
