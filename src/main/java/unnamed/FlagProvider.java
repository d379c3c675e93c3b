/*
 * Reports two boolean properties: whether something is optional and whether it is repeated.
 */
package unnamed;

public interface FlagProvider {
    boolean isOptional();

    boolean isRepeated();
}
