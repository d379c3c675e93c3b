/*
 * Runtime-retained parameter annotation that records an encoding name for the parameter, with
 * "binary" when none is given.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// Marks the encoding of a parameter.
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface EncodingHint {
    String encoding() default "binary";
}
