/*
 * Exposes a boolean config flag, created once when the class loads with a default of false,
 * through isRepeated. isOptional is always true.
 */
package unnamed;

public final class EdpbServiceFlag implements FlagProvider {
    public static final ConfigFlag edpbService = new FlagFactory(ConfigSource.forPackage("com.google.android.gms.measurement")).withoutGlobalOverrides().withoutDebugBypass().createFlag("measurement.edpb.service", false);

    @Override
    public final boolean isOptional() {
        return true;
    }

    @Override
    public final boolean isRepeated() {
        return ((Boolean) edpbService.get()).booleanValue();
    }
}
