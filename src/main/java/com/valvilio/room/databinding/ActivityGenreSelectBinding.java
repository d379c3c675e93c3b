/*
 * Holds the genre-select screen's one exposed view, a RecyclerView, set once by a subclass; no
 * fields are observed.
 */
package com.valvilio.room.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityGenreSelectBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final RecyclerView genreList;

  protected ActivityGenreSelectBinding(Object _bindingComponent, View _root,
      RecyclerView genreList) {
    super(_bindingComponent, _root, 0);
    this.genreList = genreList;
  }
}
