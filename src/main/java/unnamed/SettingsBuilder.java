/*
 * Builder for a Settings message that starts from its default instance through the byte[]
 * constructor. setWidth and setHeight each call copyOnWrite before setting one field on instance,
 * and both return this so calls can be chained.
 */
package unnamed;

public final class SettingsBuilder extends MessageBuilder implements MessageLiteOrBuilder {
    // Not usable: construction always fails with a NullPointerException.
    public SettingsBuilder() {
        super(unreachable());
    }

    public SettingsBuilder(byte[] marker) {
        super(Settings.getDefaultInstance());
    }

    public final SettingsBuilder setWidth(int width) {
        copyOnWrite();
        ((Settings) instance).setWidth(width);
        return this;
    }

    public final SettingsBuilder setHeight(int height) {
        copyOnWrite();
        ((Settings) instance).setHeight(height);
        return this;
    }

    private static Settings unreachable() {
        throw null;
    }
}
