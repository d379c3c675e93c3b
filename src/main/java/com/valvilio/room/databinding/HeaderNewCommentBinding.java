/*
 * Holds the views of a new-comment header (an input box, a progress bar, a round user image and
 * the root layout) as final public fields set once by the generated subclass; it observes no data,
 * so it asks for zero local fields.
 */
package com.valvilio.room.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class HeaderNewCommentBinding extends ViewDataBinding {

  public final EditText input;
  public final ProgressBar progress;
  public final CircleImageView ivNewCommentUserImage;
  public final LinearLayout rootLayout;

  protected HeaderNewCommentBinding(Object bindingComponent, View root,
      EditText input, ProgressBar progress, CircleImageView ivNewCommentUserImage,
      LinearLayout rootLayout) {
    super(bindingComponent, root, 0);
    this.input = input;
    this.progress = progress;
    this.ivNewCommentUserImage = ivNewCommentUserImage;
    this.rootLayout = rootLayout;
  }
}
