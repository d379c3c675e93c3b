/*
 * Stores the given Random in the activity's randomizer field, overwriting any earlier value.
 */
package com.valvilio.room.collect.create;

public final class CreateCollectActivity_MembersInjector {
  public static void injectRandomizer(CreateCollectActivity instance, java.util.Random randomizer) {
    instance.randomizer = randomizer;
  }
}
