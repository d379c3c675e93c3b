/*
 * Declares the views of the comment-list screen that callers use: an included new-comment header,
 * a container, a progress bar, the comment RecyclerView, a count title and a post button. Concrete
 * subclasses pass these in already cast, and the constructor stores them and links the header
 * binding to this one. Every static inflate method ends in ViewDataBinding.inflateInternal with
 * R.layout.activity_comment_list. The overloads without a component argument fetch
 * DataBindingUtil.getDefaultComponent() and delegate. bind() wraps an existing view that was
 * inflated from that same layout.
 */
package com.valvilio.room.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valvilio.room.R;

public abstract class ActivityCommentListBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final com.valvilio.room.databinding.HeaderNewCommentBinding newCommentBox;

  @NonNull
  public final LinearLayout commentContainer;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final RecyclerView commentList;

  @NonNull
  public final TextView commentCountTitle;

  @NonNull
  public final TextView postButton;

  protected ActivityCommentListBinding(Object _bindingComponent, View _root,
      com.valvilio.room.databinding.HeaderNewCommentBinding newCommentBox, LinearLayout commentContainer,
      ProgressBar loadingProgress, RecyclerView commentList, TextView commentCountTitle,
      TextView postButton) {
    // one observed field: the included header binding
    super(_bindingComponent, _root, 1);
    this.newCommentBox = newCommentBox;
    // This makes this binding the container of the header binding. It must come after the field
    // assignment above, because it reads that field.
    setContainedBinding(this.newCommentBox);
    this.commentContainer = commentContainer;
    this.loadingProgress = loadingProgress;
    this.commentList = commentList;
    this.commentCountTitle = commentCountTitle;
    this.postButton = postButton;
  }

  @NonNull
  public static ActivityCommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overload supplies the default component and passes the parent and attach
    // choice through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCommentListBinding>inflateInternal(inflater, R.layout.activity_comment_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCommentListBinding inflate(@NonNull LayoutInflater inflater) {
    // This behaves like inflate(inflater, null, false): the view is created without a parent and
    // is not attached to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCommentListBinding>inflateInternal(inflater, R.layout.activity_comment_list, null, false, component);
  }

  public static ActivityCommentListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCommentListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from R.layout.activity_comment_list. The layout id is passed
    // so the base class picks the binding for that layout.
    return (ActivityCommentListBinding)bind(component, view, R.layout.activity_comment_list);
  }
}
