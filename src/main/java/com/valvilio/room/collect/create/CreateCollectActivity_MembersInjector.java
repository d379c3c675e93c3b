package com.valvilio.room.collect.create;

import com.squareup.picasso.Picasso;

import java.util.Random;

/**
 * Assigns the fields directly, so both fields must stay non-private, and no null check is made.
 */
public final class CreateCollectActivity_MembersInjector {
  public static void injectPicasso(CreateCollectActivity instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectRandom(CreateCollectActivity instance, Random random) {
    instance.random = random;
  }
}
