/*
 * Builder for an ItemContainer message: the byte[] constructor starts from the default instance,
 * and setItem builds the given item builder and stores the result, returning this for chaining.
 */
package unnamed;

public final class ItemBuilder extends MessageBuilder implements MessageLiteOrBuilder {
    // Not usable: construction always fails with a NullPointerException.
    public ItemBuilder() {
        super(unreachable());
    }

    public ItemBuilder(byte[] marker) {
        super(ItemContainer.getDefaultInstance());
    }

    public final ItemBuilder setItem(ItemProtoBuilder item) {
        copyOnWrite();
        ((ItemContainer) instance).setItem((Item) item.build());
        return this;
    }

    private static ItemContainer unreachable() {
        throw null;
    }
}
