/*
 * Interface that extends TypedSource<T> and adds no methods.
 */
package unnamed;

public interface TypedProvider<T> extends TypedSource<T> {}
