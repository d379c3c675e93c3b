package unnamed;

import com.annimon.stream.Stream;

/**
 * Streams over the app's lists (Lightweight-Stream-API, which runs on every API level the app supports).
 */
public final class ListStreams {

    private ListStreams() {
    }

    public static <T> Stream<T> of(Iterable<? extends T> items) {
        return Stream.of(items);
    }

    public static <T> Stream<T> stream(Iterable<? extends T> items) {
        return Stream.of(items);
    }
}
