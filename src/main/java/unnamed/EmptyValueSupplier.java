package unnamed;

import java.util.List;

public final class EmptyValueSupplier implements ValueSupplier {
    public final static EmptyValueSupplier INSTANCE = new EmptyValueSupplier();

    @Override
    public final Object get() {
        // Reading the list makes sure its holder class is initialized first.
        List entries = ValueRegistry.entries;
        return ResultFactory.create();
    }
}
