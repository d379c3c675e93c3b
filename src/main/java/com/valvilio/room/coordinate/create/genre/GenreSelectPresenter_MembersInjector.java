package com.valvilio.room.coordinate.create.genre;

/**
 * Static setters for the members GenreSelectPresenter has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class GenreSelectPresenter_MembersInjector {
  public static void injectRepository(GenreSelectPresenter instance, GenreSelectMVP.Repository repository) {
    instance.repository = repository;
  }

  public static void injectResources(GenreSelectPresenter instance, android.content.res.Resources resources) {
    instance.resources = resources;
  }
}
