/*
 * Assigns an ImageLoader3 directly into a RegisterCoordFragment's imageLoader field.
 */
package com.valvilio.room.coordinate.edit.register;

public final class RegisterCoordFragment_MembersInjector {
  public static void injectImageLoader(RegisterCoordFragment instance, unnamed.ImageLoader3 imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
