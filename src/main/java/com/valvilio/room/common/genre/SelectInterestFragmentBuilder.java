package com.valvilio.room.common.genre;

import android.os.Bundle;

import com.valvilio.room.model.UserModel;

public final class SelectInterestFragmentBuilder {
  public final Bundle mArguments;

  /**
   * signupFlag is optional and set only through setSignupFlag.
   */
  public SelectInterestFragmentBuilder(boolean editMode, UserModel user) {
    mArguments = new Bundle();
    mArguments.putBoolean("editMode", editMode);
    mArguments.putParcelable("user", user);
  }

  public SelectInterestFragmentBuilder setSignupFlag(boolean signupFlag) {
    mArguments.putBoolean("signupFlag", signupFlag);
    return this;
  }

  public SelectInterestFragment build() {
    SelectInterestFragment fragment = new SelectInterestFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Missing arguments, editMode or user throw IllegalStateException. editMode is bound before user
   * is checked.
   */
  public static final void bindArguments(SelectInterestFragment target) {
    Bundle args = target.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("editMode")) {
      throw new IllegalStateException("required argument editMode is not set");
    }
    target.editMode = args.getBoolean("editMode");
    // signupFlag is optional. When it is absent, the fragment keeps whatever value the field
    // already holds.
    if (args != null && args.containsKey("signupFlag")) {
      target.signupFlag = args.getBoolean("signupFlag");
    }
    if (!args.containsKey("user")) {
      throw new IllegalStateException("required argument user is not set");
    }
    target.user = (UserModel) args.getParcelable("user");
  }
}
