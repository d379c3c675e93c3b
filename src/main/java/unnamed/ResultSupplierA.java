/*
 * Stateless singleton ValueSupplier; each call to get returns whatever UG2.r() produces.
 */
package unnamed;

import java.util.List;

public final class ResultSupplierA implements ValueSupplier
{
    public static final ResultSupplierA INSTANCE = new ResultSupplierA();

    @Override
    public final Object get()
    {
        List flags = FlagRegistry.flags;
        return UG2.r();
    }
}
