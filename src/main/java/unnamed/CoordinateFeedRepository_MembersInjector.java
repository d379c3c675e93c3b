package unnamed;

/**
 * Static setters for the fields CoordinateFeedRepository has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class CoordinateFeedRepository_MembersInjector {
  public static void injectCoordinateRepository(CoordinateFeedRepository instance, unnamed.CoordinateApi coordinateRepository) {
    instance.coordinateRepository = coordinateRepository;
  }
}
