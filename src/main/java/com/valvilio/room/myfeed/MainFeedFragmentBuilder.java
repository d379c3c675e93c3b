/*
 * Creates a MainFeedFragment whose arguments Bundle carries up to three values, and later copies
 * those values back into the fragment's fields. The setters write under the keys contentType,
 * isFromAutoFollow and needTransfer, and injectArguments reads the same keys, so a key renamed on
 * one side is silently skipped on the other.
 */
package com.valvilio.room.myfeed;

import android.os.Bundle;

public final class MainFeedFragmentBuilder {
  private final Bundle arguments = new Bundle();

  /**
   * Throws when the fragment has no arguments Bundle; a key missing from the Bundle leaves the
   * matching field at its current value.
   */
  public static final void injectArguments(MainFeedFragment target) {
    Bundle extras = target.getArguments();
    if (extras == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    
    if (extras != null) {
      if (extras.containsKey("isFromAutoFollow")) {
        target.isFromAutoFollow = extras.getBoolean("isFromAutoFollow");
      }
    }
    if (extras != null) {
      if (extras.containsKey("needTransfer")) {
        target.needTransfer = extras.getBoolean("needTransfer");
      }
    }
    if (extras != null) {
      if (extras.containsKey("contentType")) {
        target.contentType = (MainFeedFragment.ContentType) extras.getSerializable("contentType");
      }
    }
  }

  public final MainFeedFragment build() {
    MainFeedFragment fragment = new MainFeedFragment();
    fragment.setArguments(arguments);
    return fragment;
  }

  public final MainFeedFragmentBuilder setContentType(MainFeedFragment.ContentType contentType) {
    // A null content type writes nothing, so injectArguments later leaves the fragment's
    // contentType unchanged.
    if (contentType == null) return this;
    arguments.putSerializable("contentType", contentType);
    
    return this;
  }

  public final MainFeedFragmentBuilder setFromAutoFollow(boolean isFromAutoFollow) {
    arguments.putBoolean("isFromAutoFollow", isFromAutoFollow);
    
    return this;
  }

  public final MainFeedFragmentBuilder setNeedTransfer(boolean needTransfer) {
    arguments.putBoolean("needTransfer", needTransfer);
    
    return this;
  }
}
