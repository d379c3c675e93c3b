// Stand-in for Paper (io.paperdb), which Maven Central does not serve. Members the app calls:
// init(Context) and book(). Books live in memory for the life of the process.
package io.paperdb;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class Paper {
    static final String DEFAULT_DB_NAME = "io.paperdb";

    private static Context appContext;
    private static final Map<String, Book> books = new HashMap<>();

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Book book() {
        synchronized (books) {
            if (appContext == null) {
                throw new IllegalStateException("Paper.init is not called");
            }
            Book book = books.get(DEFAULT_DB_NAME);
            if (book == null) {
                book = new Book();
                books.put(DEFAULT_DB_NAME, book);
            }
            return book;
        }
    }
}
