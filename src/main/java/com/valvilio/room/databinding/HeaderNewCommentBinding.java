package com.valvilio.room.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * rootLayout is the layout's root view itself, so the subclass reads it from here instead of
 * keeping its own.
 */
public abstract class HeaderNewCommentBinding extends ViewDataBinding {

  public final EditText commentEdit;
  public final CircleImageView userImage;
  public final LinearLayout rootLayout;

  protected HeaderNewCommentBinding(Object bindingComponent, View root,
      EditText commentEdit, CircleImageView userImage, LinearLayout rootLayout) {
    // Zero local fields, because nothing in this layout is observed.
    super(bindingComponent, root, 0);
    this.commentEdit = commentEdit;
    this.userImage = userImage;
    this.rootLayout = rootLayout;
  }
}
