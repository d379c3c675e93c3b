/*
 * Static guards that throw IllegalArgumentException, NullPointerException or IllegalStateException
 * when a condition fails. Both null checks return the reference, so a check can be used inline.
 */
package unnamed;

import java.util.Objects;

public final class Preconditions4 {

    public static void checkArgument(
            final boolean expression,
            final String errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    public static <T> T requireNonNull(final T object) {
        return Objects.requireNonNull(object);
    }

    /**
     * The template is used verbatim as the message, and no arguments are substituted.
     */
    public static <T> T checkNotNull(
            final T reference,
            final String errorMessageTemplate) {
        if (reference == null) {
            throw new NullPointerException(errorMessageTemplate);
        }
        return reference;
    }

    public static void checkState(
            final boolean expression,
            final String errorMessageTemplate) {
        if (!expression) {
            throw new IllegalStateException(errorMessageTemplate);
        }
    }
}
