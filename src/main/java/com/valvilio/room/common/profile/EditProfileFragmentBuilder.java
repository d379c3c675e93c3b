/*
 * Builds an EditProfileFragment with its arguments packed in a Bundle, and injectArguments unpacks
 * that Bundle into the fragment's isRoomCreation, userModel and initialText fields. build must
 * have attached the arguments before injectArguments runs.
 */
package com.valvilio.room.common.profile;

import android.os.Bundle;

import com.valvilio.room.model.UserModel;

public final class EditProfileFragmentBuilder {
  public final Bundle arguments = new Bundle();

  public EditProfileFragmentBuilder setUser(UserModel userModel) {
    // A null user adds no "userModel" key, so injectArguments leaves the fragment's userModel
    // field as it was.
    if (userModel != null) {
      arguments.putParcelable("userModel", userModel);
    }
    return this;
  }

  /**
   * The value goes under the initialText key and lands in the fragment's initialText field; null
   * is skipped.
   */
  public EditProfileFragmentBuilder setSignupAccessToken(String initialText) {
    if (initialText != null) {
      arguments.putString("initialText", initialText);
    }
    return this;
  }

  /**
   * Always stored, even when false, so after any call injection overwrites isRoomCreation.
   */
  public EditProfileFragmentBuilder setTemporary(boolean isRoomCreation) {
    arguments.putBoolean("isRoomCreation", isRoomCreation);
    return this;
  }

  public EditProfileFragment build() {
    EditProfileFragment fragment = new EditProfileFragment();
    fragment.setArguments(arguments);
    return fragment;
  }

  public static final void injectArguments(EditProfileFragment fragment) {
    Bundle args = fragment.getArguments();
    // A fragment made with a plain new EditProfileFragment() has no arguments and fails here.
    if ( null == args ) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }

    if ( null != args && args.containsKey("isRoomCreation") ) {
      fragment.isRoomCreation = args.getBoolean("isRoomCreation");
    }
    if ( null != args && args.containsKey("userModel") ) {
      fragment.userModel = args.getParcelable("userModel");
    }
    if ( null != args && args.containsKey("initialText") ) {
      fragment.initialText = args.getString("initialText");
    }
  }
}
