package unnamed;

/**
 * Static setters for the fields ColorPickerPresenter has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class ColorPickerPresenter_MembersInjector {
  public static void injectRepository(ColorPickerPresenter instance, unnamed.ColorPaletteRepository repository) {
    instance.repository = repository;
  }
}
