/*
 * Stateless singleton ValueSupplier; each call to get returns a value from ValueFactoryC.create.
 */
package unnamed;

import java.util.List;

public final class ResultSupplierD implements ValueSupplier
{
    public static final ResultSupplierD INSTANCE = new ResultSupplierD();

    @Override
    public final Object get()
    {
        List flags = FlagRegistry.flags;
        return ValueFactoryC.create();
    }
}
