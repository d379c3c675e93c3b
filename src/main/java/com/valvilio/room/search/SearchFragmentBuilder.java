package com.valvilio.room.search;

import android.os.Bundle;

/**
 * Builds a SearchFragment with its arguments in a Bundle, and injectArguments reads them back.
 * Every key written here must match the key read there.
 */
public final class SearchFragmentBuilder {
  private final Bundle arguments = new Bundle();

  /**
   * channel is the only required argument; injectArguments throws if it is missing.
   */
  public SearchFragmentBuilder(String channel) {
    arguments.putString("channel", channel);
  }

  /**
   * Optional setters skip null, so the fragment field keeps its default when no value is given.
   */
  public SearchFragmentBuilder withUserId(Long userId) {
    if (userId != null) {
      arguments.putLong("userId", userId);
    }
    return this;
  }

  public SearchFragmentBuilder withUserName(String userName) {
    if (userName != null) {
      arguments.putString("userName", userName);
    }
    return this;
  }

  public SearchFragment build() {
    SearchFragment fragment = new SearchFragment();
    fragment.setArguments(arguments);
    return fragment;
  }

  /**
   * Throws IllegalStateException when the fragment has no arguments or no channel. Absent optional
   * keys leave the target's fields untouched.
   */
  public static final void injectArguments(SearchFragment target) {
    Bundle args = target.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("channel")) {
      throw new IllegalStateException("required argument channel is not set");
    }
    target.channel = args.getString("channel");
    if (args.containsKey("userId")) {
      target.userId = args.getLong("userId");
    }
    if (args.containsKey("userName")) {
      target.userName = args.getString("userName");
    }
  }
}
