package unnamed;

/**
 * Static setters for the members ColorPickerPresenter has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class ColorPickerPresenter_MembersInjector {
}
