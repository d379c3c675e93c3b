/*
 * Stateless singleton ValueSupplier; each call to get returns a value from ValueFactoryB.create.
 */
package unnamed;

import java.util.List;

public final class ResultSupplierC implements ValueSupplier
{
    public static final ResultSupplierC INSTANCE = new ResultSupplierC();

    @Override
    public final Object get()
    {
        List flags = FlagRegistry.flags;
        return ValueFactoryB.create();
    }
}
