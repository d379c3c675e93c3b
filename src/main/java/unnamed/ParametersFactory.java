/*
 * Builds a Primitive from a map of values keyed by KeyTypeTag.
 */
package unnamed;

import java.util.Map;

public interface ParametersFactory {

  Primitive create(Map<KeyTypeTag, ?> primitives);
}
