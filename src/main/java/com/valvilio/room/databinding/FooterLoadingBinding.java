/*
 * Exposes one ProgressBar that a subclass supplies; the 0 passed to the superclass means no local
 * fields are observed.
 */
package com.valvilio.room.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

public abstract class FooterLoadingBinding extends ViewDataBinding {

    protected FooterLoadingBinding(Object _bindingComponent, View _root,
        ProgressBar progressBar
        ) {
        super(_bindingComponent, _root, 0);
        this.progressBar = progressBar;
    }
    public final ProgressBar progressBar;
}
