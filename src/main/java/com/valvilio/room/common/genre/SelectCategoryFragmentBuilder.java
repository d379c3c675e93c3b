package com.valvilio.room.common.genre;

import android.os.Bundle;

import com.valvilio.room.model.UserModel;

public final class SelectCategoryFragmentBuilder {
  public final Bundle mArguments;

  /**
   * This always sets isDialog to true. Keep the keys in step with bindArguments.
   */
  public SelectCategoryFragmentBuilder(UserModel user) {
    mArguments = new Bundle();
    mArguments.putBoolean("isDialog", true);
    mArguments.putParcelable("user", user);
  }

  /**
   * Missing arguments, or a missing user or isDialog key, throw IllegalStateException. user is
   * read before isDialog is checked.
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
    if (!args.containsKey("isDialog")) {
      throw new IllegalStateException("required argument isDialog is not set");
    }
    target.isDialog = args.getBoolean("isDialog");
  }
}
