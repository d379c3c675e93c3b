/*
 * Marker annotation with no members for parameters, methods and fields; without @Retention it is
 * kept only in class files.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD})
public @interface ValueMarker {
}
