/*
 * Abstract holder for an EventStore and an ItemStore, built through the nested Builder once a
 * Context is given. Its close() closes the connection from getConnection.
 */
package unnamed;

import android.content.Context;

import java.io.Closeable;
import java.io.IOException;

public abstract class DatabaseHolder implements Closeable {

    public abstract EventStore getConnection();

    public abstract ItemStore getItemStore();

    @Override
    public void close() throws IOException {
        getConnection().close();
    }

    public interface Builder {

        Builder context(Context context);

        DatabaseHolder build();
    }
}
