package com.valvilio.room.reward.tutorial;

import androidx.lifecycle.ViewModelProvider.Factory;

/**
 * Static setters for the fields RewardTutorialActivity has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class RewardTutorialActivity_MembersInjector {
  public static void injectFactory(RewardTutorialActivity instance, Factory factory) {
    instance.factory = factory;
  }
}
