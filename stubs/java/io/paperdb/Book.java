// Stand-in for Paper's Book (io.paperdb), which Maven Central does not serve. Members the app
// calls: read(key), write(key, value), delete(key) and getAllKeys(). Values are kept in memory per book.
package io.paperdb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Book {
    private final Map<String, Object> values = new HashMap<>();

    Book() {
    }

    public synchronized <T> Book write(String key, T value) {
        if (value == null) {
            throw new IllegalArgumentException("Paper doesn't support writing null root values");
        }
        values.put(key, value);
        return this;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T read(String key) {
        return (T) values.get(key);
    }

    public synchronized void delete(String key) {
        values.remove(key);
    }

    public synchronized List<String> getAllKeys() {
        return new ArrayList<>(values.keySet());
    }
}
