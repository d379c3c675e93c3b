package com.valvilio.room.common.genre;

import android.os.Bundle;

import com.valvilio.room.model.UserModel;

public final class SelectInterestFragmentBuilder {
  public final Bundle mArguments;

  /**
   * This always sets isDialog to false and never sets isFromTempUser.
   */
  public SelectInterestFragmentBuilder(UserModel user) {
    mArguments = new Bundle();
    mArguments.putBoolean("isDialog", false);
    mArguments.putParcelable("user", user);
  }

  /**
   * Missing arguments, isDialog or user throw IllegalStateException. isDialog is bound before user
   * is checked.
   */
  public static final void bindArguments(SelectInterestFragment target) {
    Bundle args = target.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("isDialog")) {
      throw new IllegalStateException("required argument isDialog is not set");
    }
    target.isDialog = args.getBoolean("isDialog");
    // isFromTempUser is optional. When it is absent, the fragment keeps whatever value the field
    // already holds.
    if (args != null && args.containsKey("isFromTempUser")) {
      target.isFromTempUser = args.getBoolean("isFromTempUser");
    }
    if (!args.containsKey("user")) {
      throw new IllegalStateException("required argument user is not set");
    }
    target.user = (UserModel) args.getParcelable("user");
  }
}
