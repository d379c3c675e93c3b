package com.valvilio.room.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Exposes the included header as a child binding next to the plain views.
 */
public abstract class ActivityCommentListBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final com.valvilio.room.databinding.HeaderNewCommentBinding headerNewComment;

  @NonNull
  public final LinearLayout commentContainer;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final RecyclerView commentList;

  @NonNull
  public final TextView commentCount;

  protected ActivityCommentListBinding(Object _bindingComponent, View _root,
      com.valvilio.room.databinding.HeaderNewCommentBinding headerNewComment, LinearLayout commentContainer,
      ProgressBar loadingProgress, RecyclerView commentList, TextView commentCount) {
    // one observed field: the included header binding
    super(_bindingComponent, _root, 1);
    this.headerNewComment = headerNewComment;
    // Must follow the field assignment, since it receives the same header instance the field
    // holds.
    setContainedBinding(this.headerNewComment);
    this.commentContainer = commentContainer;
    this.loadingProgress = loadingProgress;
    this.commentList = commentList;
    this.commentCount = commentCount;
  }
}
