/*
 * Stateless singleton ValueSupplier; each call to get returns whatever UG2.Q() produces.
 */
package unnamed;

import java.util.List;

public final class ResultSupplierB implements ValueSupplier
{
    public static final ResultSupplierB INSTANCE = new ResultSupplierB();

    @Override
    public final Object get()
    {
        List flags = FlagRegistry.flags;
        return UG2.Q();
    }
}
