/*
 * Exposes five views, a toggle button, three buttons and an expandable layout, as public
 * references that callers drive directly.
 */
package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.github.aakira.expandablelayout.ExpandableLinearLayout;
import com.valvilio.room.common.mvp.core.widget.CoreButton;
import com.valvilio.room.common.mvp.core.widget.CoreToggleButton;

abstract public class UiDocumentationDialogBinding extends ViewDataBinding {

    public final ExpandableLinearLayout expandableLayout;
    public final CoreButton firstButton;
    public final CoreButton secondButton;
    public final CoreButton thirdButton;
    public final CoreToggleButton toggleButton;

    /**
     * Takes the toggle first and the expandable layout last, so a subclass must pass its views in
     * this order; the 0 passed to the base class means no fields are observed.
     */
    protected UiDocumentationDialogBinding(
            Object _bindingComponent,
            View _root,
            CoreToggleButton toggleButton,
            CoreButton firstButton,
            CoreButton secondButton,
            CoreButton thirdButton,
            ExpandableLinearLayout expandableLayout) {

        super(_bindingComponent, _root, 0);
        this.toggleButton = toggleButton;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.expandableLayout = expandableLayout;
    }
}
