package unnamed;

/**
 * Marker interface parameterised by a source type {@code F} and a target type {@code T}.
 */
public interface Converter3<F, T> {
}
