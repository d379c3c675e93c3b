/*
 * Writes the repository straight into the presenter's field; a null argument is stored unchanged.
 */
package com.valvilio.room.coordinate.create.colorselection;

public final class ColorSelectPresenter_MembersInjector {
  public static void injectRepository(ColorSelectPresenter instance,
      ColorSelectRepository repository) {
    instance.repository = repository;
  }
}
