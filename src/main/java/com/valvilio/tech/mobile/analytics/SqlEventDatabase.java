/*
 * Queues serialized event strings in one SQLite table with an auto-assigned integer id.
 * ensureTable creates the table lazily on the first call to any public queue method rather than in
 * onCreate, and the opened connection is kept in a field and reused. toCollection reads at most
 * sixteen rows, and removeAt deletes a run of consecutive ids starting at the first row the query
 * returns.
 */
package com.valvilio.tech.mobile.analytics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;

final class SqlEventDatabase extends SQLiteOpenHelper implements ClosableQueue {

    /**
     * Static, so it is shared by every instance in the process, but it guards only the insert in
     * add.
     */
    private static final Object lock = new Object();

    private SQLiteDatabase database;

    private final Logger logger = new Logger();

    SqlEventDatabase(final Context context, final String databaseName) {

        super(context, databaseName, null, 1);
    }

    private void ensureTable() {

        // The null check makes table creation run once per instance; later calls reuse the cached
        // connection.
        if (this.database == null) {
            this.database = openDatabase();
            logger.debug(null, "Creating table rakuten_analytics");
            final String sql = String.format("CREATE TABLE IF NOT EXISTS %s " +
                    "(_id INTEGER PRIMARY KEY, parameters VARCHAR);", "rakuten_analytics");
            database.execSQL(sql);
        }
    }

    private SQLiteDatabase openDatabase() {

        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
        } catch (final SQLException exception) {
            logger.error(exception, "Failed to open database connection");
            // A second failure is not caught and propagates to the caller.
            db = getWritableDatabase();
        }
        logger.debug(null, "Database connection is now open");

        return db;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public int size() {

        ensureTable();
        final int size;
        // Counts by loading every row, so the cost grows with the queue length.
        final Cursor cursor = database.query("rakuten_analytics", null, null,
                null, null, null, null);
        size = cursor.getCount();
        cursor.close();
        return size;
    }

    /**
     * Add a string representation of a params into the db.
     *
     * @param element params to be added into db.
     */
    @Override
    public void add(@NonNull final Object element) {

        final String parameters = (String) element;
        ensureTable();

        // Caps the queue at 5000 rows: when it already holds 5000, the event is dropped without
        // error.
        if (size() < 5000) {
            synchronized (lock) {
                final ContentValues values = new ContentValues();
                values.put("parameters", parameters);
                database.insert("rakuten_analytics", null, values);
            }
        }
    }

    @Override
    public boolean removeAt(final int rows) {

        // Stays -1 when the table is empty, which makes the method return false.
        long minRowId = -1;
        ensureTable();

        final Cursor cursor = database.query("rakuten_analytics", null,
                null, null, null, null, null);

        if (cursor.moveToFirst()) {
            minRowId = Long.parseLong(cursor.getString(cursor.getColumnIndex("_id")));
        }

        cursor.close();

        if (minRowId < 0) {
            return false;
        }

        // Deletes ids one at a time from the first row's id. With id 7 and rows 3 it deletes 7, 8
        // and 9, and it returns false at the first id that has no row. A rows value of 0 or less
        // deletes nothing and returns true.
        for (long eventRowId = minRowId; eventRowId < minRowId + rows; eventRowId++) {
            try {
                final int affectedRows = database.delete("rakuten_analytics",
                        "_id=" + eventRowId, null);

                // no row with this id; stop deleting
                if (affectedRows == 0) {
                    logger.debug(null, "Tried to delete % rows, but after %d rows " +
                            "no more rows were affected", rows, affectedRows);
                    return false;
                }
            } catch (final SQLException exception) {
                logger.error(exception, "failed to delete all %d rows in the db", rows);
                return false;
            }
        }

        return true;
    }

    /**
     * Loads stored event parameters from the db.
     *
     * @return the stored parameters, at most up to cursor position 15.
     */
    @NonNull
    @Override
    public Collection<String> toCollection() {

        ensureTable();
        final Collection<String> result = new ArrayList<>();
        final Cursor cursor = database.query("rakuten_analytics", null, null,
                null, null, null, null);
        logger.debug(null, "Loaded %d records from db", cursor.getCount());

        final int parameters = cursor.getColumnIndex("parameters");

        while (cursor.moveToNext()) {

            result.add(cursor.getString(parameters));
            // Stop once the cursor has reached position 15.
            if (cursor.getPosition() >= 15) {
                break;
            }
        }

        cursor.close();

        return result;
    }
}
