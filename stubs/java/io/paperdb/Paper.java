// Stand-in for Paper (io.paperdb), which Maven Central does not serve. Members the app calls:
// init(Context) and book(). Books live in memory, one per app data folder (where Paper keeps its files).
package io.paperdb;

import android.content.Context;

import java.io.File;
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
            String path = new File(appContext.getFilesDir(), DEFAULT_DB_NAME).getPath();
            Book book = books.get(path);
            if (book == null) {
                book = new Book();
                books.put(path, book);
            }
            return book;
        }
    }
}
