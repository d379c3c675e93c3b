package unnamed;

/**
 * Adds no members; the TypedSource methods are all it offers.
 */
public interface TypedProvider<T> extends TypedSource<T> {

}
