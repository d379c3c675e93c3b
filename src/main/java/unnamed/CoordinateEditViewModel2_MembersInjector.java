package unnamed;

/**
 * Static setters for the members CoordinateEditViewModel2 has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class CoordinateEditViewModel2_MembersInjector {
}
