/*
 * Declares the comment cell's six view fields and a static inflate helper. The helper builds the
 * binding through the data binding library with the default component, detached from the given
 * parent. The constructor stores each view as given and observes no fields.
 */
package com.valvilio.room.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class CellDetailCommentBinding extends ViewDataBinding {
    public final android.widget.RelativeLayout rootLayout;
    public final de.hdodenhof.circleimageview.CircleImageView commenterImage;
    public final android.widget.ImageView deleteCommentButton;
    public final android.widget.LinearLayout commentContainer;
    public final com.valvilio.room.ui.ExpandableTextView commentContent;
    public final android.widget.TextView commenterName;

    /**
     * Each view is stored unchanged after super(), and none is checked for null.
     */
    protected CellDetailCommentBinding(
            Object bindingComponent, 
            View root, 
            android.widget.RelativeLayout rootLayout, 
            de.hdodenhof.circleimageview.CircleImageView commenterImage, 
            android.widget.ImageView deleteCommentButton, 
            android.widget.LinearLayout commentContainer, 
            com.valvilio.room.ui.ExpandableTextView commentContent, 
            android.widget.TextView commenterName
    ) {
        // Zero observed local fields, matching an implementation whose onFieldChange(int, Object, int) always returns
        // false.
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.commenterImage = commenterImage;
        this.deleteCommentButton = deleteCommentButton;
        this.commentContainer = commentContainer;
        this.commentContent = commentContent;
        this.commenterName = commenterName;
    }

    /**
     * Inflates without attaching to root, so the caller adds the returned root view itself. The
     * cast relies on the library returning a CellDetailCommentBinding for the literal layout
     * argument.
     */
    public static CellDetailCommentBinding inflate(LayoutInflater inflater, ViewGroup root) {
        return (CellDetailCommentBinding) ViewDataBinding.inflateInternal(inflater, 2131492950, root, false, DataBindingUtil.getDefaultComponent());
    }
}
