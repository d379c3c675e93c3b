/*
 * Declares one method that returns an untyped value on demand.
 */
package unnamed;

public interface ValueSupplier {
    Object get();
}
