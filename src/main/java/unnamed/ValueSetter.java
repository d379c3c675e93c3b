/*
 * Sets a named property on a bean from a string value.
 */
package unnamed;

public interface ValueSetter<C> {
    void set(C bean, String name, String value);
}
