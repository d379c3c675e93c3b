package com.valvilio.room.coordinate.create.genre;

import android.content.res.Resources;

public final class GenreSelectPresenter_MembersInjector {
  /**
   * Both setters write package-visible fields of GenreSelectPresenter directly.
   */
  public static void injectMResources(GenreSelectPresenter instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectMRepository(GenreSelectPresenter instance,
      GenreSelectMVP.Repository repository) {
    instance.repository = repository;
  }
}
