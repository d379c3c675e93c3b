/*
 * Singleton supplier whose get returns ResultFactory.value() cast to int and boxed.
 */
package unnamed;

import java.util.List;

public final class ConstantValueSupplier implements ValueSupplier {

    public static final ConstantValueSupplier INSTANCE = new ConstantValueSupplier();

    @Override
    public final Object get() {
        List backingArray = ListHolder.list;
        return (int) ResultFactory.value();
    }
}
