/*
 * Carries a SelectCategoryFragment's two required arguments in a Bundle: the constructor writes
 * editMode and user, build attaches that Bundle to a new fragment, and bindArguments, run on the
 * fragment, copies them back into its fields.
 */
package com.valvilio.room.common.genre;

import android.os.Bundle;

import com.valvilio.room.model.UserModel;

public final class SelectCategoryFragmentBuilder {
  public final Bundle mArguments;

  /**
   * Keep the keys in step with bindArguments.
   */
  public SelectCategoryFragmentBuilder(boolean editMode, UserModel user) {
    mArguments = new Bundle();
    mArguments.putBoolean("editMode", editMode);
    // A null user still creates the key, so bindArguments accepts it and binds null.
    mArguments.putParcelable("user", user);
  }

  public SelectCategoryFragment build() {
    SelectCategoryFragment fragment = new SelectCategoryFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Missing arguments, or a missing user or editMode key, throw IllegalStateException. user is
   * read before editMode is checked.
   */
  public static final void bindArguments(SelectCategoryFragment target) {
    Bundle args = target.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("user")) {
      throw new IllegalStateException("required argument user is not set");
    }
    target.user = (UserModel) args.getParcelable("user");
    if (!args.containsKey("editMode")) {
      throw new IllegalStateException("required argument editMode is not set");
    }
    target.editMode = args.getBoolean("editMode");
  }
}
