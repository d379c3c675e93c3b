package unnamed;


/**
 * Static setters for the fields ColorPaletteRepository has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class ColorPaletteRepository_MembersInjector {
  public static void injectCoordinateApi(ColorPaletteRepository instance, com.valvilio.room.services.api.CoordinateApi coordinateApi) {
    instance.coordinateApi = coordinateApi;
  }
}
