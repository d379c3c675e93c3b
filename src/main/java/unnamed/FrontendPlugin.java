package unnamed;

/**
 * @see PluginRegistry.Plugin
 */
public final class FrontendPlugin implements PluginRegistry.Plugin {
}
