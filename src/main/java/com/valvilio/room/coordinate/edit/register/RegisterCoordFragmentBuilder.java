/*
 * Builds a RegisterCoordFragment whose argument Bundle carries a required isNewCoordinate flag and
 * an optional topImage Uri and uuid string, then copies those arguments back into the fragment's
 * fields. The constructor and setters fill one shared Bundle, build hands that Bundle to a new
 * fragment, and bindArguments, called on the fragment afterwards, reads it back.
 */
package com.valvilio.room.coordinate.edit.register;

import android.net.Uri;
import android.os.Bundle;

public final class RegisterCoordFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public RegisterCoordFragmentBuilder(boolean isNewCoordinate) {
    mArguments.putBoolean("isNewCoordinate", isNewCoordinate);
  }

  public final RegisterCoordFragment build() {
    RegisterCoordFragment fragment = new RegisterCoordFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  public final RegisterCoordFragmentBuilder setTopImage(Uri topImage) {
    // A null image is skipped instead of stored, so bindArguments leaves the fragment's topImage
    // field as it was.
    if (topImage != null) {
      mArguments.putParcelable("topImage", topImage);
    }
    return this;
  }

  public final RegisterCoordFragmentBuilder setUuid(String uuid) {
    if (uuid != null) {
      mArguments.putString("uuid", uuid);
    }
    return this;
  }

  public static final void bindArguments(RegisterCoordFragment fragment) {
    Bundle args_ = fragment.getArguments();
    if (args_ == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    // isNewCoordinate is the only argument whose absence is treated as an error.
    if (!args_.containsKey("isNewCoordinate")) {
      throw new IllegalStateException("required argument isNewCoordinate is not set");
    }
    fragment.isNewCoordinate = args_.getBoolean("isNewCoordinate");
    if (args_ != null && args_.containsKey("topImage")) {
      fragment.topImage = (android.net.Uri) args_.getParcelable("topImage");
    }
    if (args_ != null && args_.containsKey("uuid")) {
      fragment.uuid = args_.getString("uuid");
    }
  }
}
