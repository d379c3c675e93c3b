package unnamed;

/**
 * Static setters for the fields CoordinateEditViewModel2 has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class CoordinateEditViewModel2_MembersInjector {
  public static void injectColorRepository(CoordinateEditViewModel2 instance, unnamed.ColorPaletteRepository colorRepository) {
    instance.colorRepository = colorRepository;
  }
}
