/*
 * Stores the overlay type under one Bundle key for a new OverlayFragment and restores it into the
 * fragment's field. It throws IllegalStateException when the arguments or that key are missing.
 */
package com.valvilio.room.misc;

import android.os.Bundle;

import androidx.annotation.NonNull;

public final class OverlayFragmentBuilder {
  public final Bundle mArguments = new Bundle();

  public OverlayFragmentBuilder(@NonNull com.valvilio.room.misc.OverlayFragment.OverlayType overlayType) {
    mArguments.putSerializable("overlayType", overlayType);
  }

  @NonNull
  public OverlayFragment build() {
    OverlayFragment fragment = new OverlayFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  public static final void injectArguments(@NonNull OverlayFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("overlayType")) {
      throw new IllegalStateException("required argument overlayType is not set");
    }
    // The cast relies on the value having been written as an OverlayType by the constructor above.
    fragment.overlayType = (com.valvilio.room.misc.OverlayFragment.OverlayType) args.getSerializable("overlayType");
  }
}
