/*
 * Self-typed interface whose with method returns the implementing type T, given a class and an
 * encoder accepting that class or a supertype.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface Copyable<T extends Copyable<T>> {
    @NonNull
    <U> T with(
            @NonNull Class<U> clazz,
            @NonNull ValueEncoder<? super U> transformer);
}
