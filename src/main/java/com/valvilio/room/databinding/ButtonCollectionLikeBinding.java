/*
 * Abstract binding for a like button made of a LinearLayout, a CheckBox and a TextView. The
 * arguments checkboxLike, llLike and tvLike are stored as likeCheckBox, likeLayout and likeText.
 * The 0 passed to the superclass means no fields are observed.
 */
package com.valvilio.room.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonCollectionLikeBinding extends ViewDataBinding {

    public final CheckBox likeCheckBox;
    public final LinearLayout likeLayout;
    public final TextView likeText;

    protected ButtonCollectionLikeBinding(Object _bindingComponent, View _root, CheckBox checkboxLike, LinearLayout llLike, TextView tvLike) {
        super(_bindingComponent, _root, 0);
        this.likeCheckBox = checkboxLike;
        this.likeLayout = llLike;
        this.likeText = tvLike;
    }
}
