package com.valvilio.room.utils.lambda;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Function;

public final class OptionalCast {

    /**
     * Shared helper behind castTo; each call builds a new CastCandidate.
     */
    private static <T> Optional<T> castOrEmpty(Class<T> clazz, Object obj) {
        return new CastCandidate<>(obj).castTo(clazz);
    }

    /**
     * Returns a function which casts its argument to the specified class.
     * Then the casted value is wrapped with {@link Optional}.
     *
     * @param <S>   type of the first argument of the function and the type that the argument
     *              can be cast from
     * @param <T>   type of result, and the type that the object received as first argument
     *              will be cast to
     * @param clazz the class of result
     * @return the function which casts its argument to the specified class
     * @see Class#cast(Object)
     */
    public static <S, T> Function<S, Optional<T>> castTo(final Class<T> clazz) {
        // A null input yields an empty Optional, because isInstance(null) is false.
        return obj -> OptionalCast.castOrEmpty(clazz, obj);
    }

    /**
     * Wraps an object as a {@link CastCandidate} to determine its class castablity.
     *
     * @param <S> type of the wrapped object
     * @param obj object to wrap
     * @return {@code CastCandidate} wrapping the specified object
     */
    public static <S> CastCandidate<S> wrap(final S obj) {
        return new CastCandidate<>(obj);
    }

    /**
     * The wrapper to determine if an object can be cast to a particular class.
     *
     * @param <S> type of the wrapped object
     */
    public static final class CastCandidate<S> {
        final S value;

        /**
         * Private, so instances come only from wrap and castOrEmpty.
         */
        private CastCandidate(S value) {
            this.value = value;
        }

        /**
         * Returns an {@code Optional}, containing the object as type of the specified class
         * {@code T} if the object can be cast to that class, otherwise returns empty
         * {@code Optional}.
         * <p>
         * This is the combination of the methods {@link Class#isInstance(Object)} and
         * {@link Optional} as a one-liner.
         *
         * @param <T>    result type, and type of the item that class can be instance of
         * @param clazz  the class which determines the result type, and type of the item that
         *               the class can be instance of
         * @return {@code Optional} of type {@code T} if the object can be cast to the specified
         *         class, or empty {@code Optional}
         * @throws NullPointerException if {@code clazz} is {@code null}
         * @see Class#isInstance(Object)
         */
        public final <T> Optional<T> castTo(Class<T> clazz) {
            // A null value gives an empty Optional, so Optional.of never receives null. Primitive
            // classes such as int.class match nothing; pass Integer.class for boxed values.
            return clazz.isInstance(value) ? Optional.of(clazz.cast(value)) : Optional.empty();
        }
    }
}
