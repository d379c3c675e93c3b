/*
 * Packs a screen type and a uuid into a Bundle, attaches it to a new CoordinateFragment, and later
 * copies both values back into the fragment's fields. The keys written in the constructor must
 * match the ones injectArguments reads.
 */
package com.valvilio.room.coordinate.detail.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;

public final class CoordinateFragmentBuilder {
  public final Bundle mArguments = new Bundle();

  public CoordinateFragmentBuilder(@NonNull CoordinateFragment.ScreenType screenType,
                                   @NonNull String uuid) {
    mArguments.putSerializable("screenType", screenType);
    mArguments.putString("uuid", uuid);
  }

  @NonNull
  public CoordinateFragment build() {
    CoordinateFragment fragment = new CoordinateFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Fails fast with IllegalStateException when the fragment has no arguments or lacks either key,
   * so a fragment created without this builder is caught here rather than when its fields are
   * first used.
   */
  public static final void injectArguments(@NonNull CoordinateFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("screenType")) {
      throw new IllegalStateException("required argument screenType is not set");
    }
    fragment.screenType = (com.valvilio.room.coordinate.detail.fragment.CoordinateFragment.ScreenType) args.getSerializable("screenType");
    if (!args.containsKey("uuid")) {
      throw new IllegalStateException("required argument uuid is not set");
    }
    fragment.uuid = args.getString("uuid");
  }
}
