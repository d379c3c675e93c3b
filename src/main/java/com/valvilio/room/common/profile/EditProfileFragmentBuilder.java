package com.valvilio.room.common.profile;

import android.os.Bundle;

import com.valvilio.room.model.UserModel;

public final class EditProfileFragmentBuilder {
  public final Bundle arguments = new Bundle();

  public EditProfileFragmentBuilder withUser(UserModel user) {
    // A null user adds no "user" key, so injectArguments leaves the fragment's user field as it
    // was.
    if (user != null) {
      arguments.putParcelable("user", user);
    }
    return this;
  }

  public EditProfileFragmentBuilder withProfileEdit(boolean isProfileEdit) {
    arguments.putBoolean("isProfileEdit", isProfileEdit);
    return this;
  }

  public EditProfileFragment build() {
    EditProfileFragment fragment = new EditProfileFragment();
    fragment.setArguments(arguments);
    return fragment;
  }

  public static final void injectArguments(EditProfileFragment fragment) {
    Bundle args = fragment.getArguments();
    // Fragments made by build always pass this check, because build always sets a Bundle.
    if ( null == args ) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }

    if ( null != args && args.containsKey("isProfileEdit") ) {
      fragment.isProfileEdit = args.getBoolean("isProfileEdit");
    }
    if ( null != args && args.containsKey("user") ) {
      fragment.user = args.getParcelable("user");
    }
    // Nothing in this builder writes "token". The field is set only when the arguments were filled
    // some other way.
    if ( null != args && args.containsKey("token") ) {
      fragment.token = args.getString("token");
    }
  }
}
