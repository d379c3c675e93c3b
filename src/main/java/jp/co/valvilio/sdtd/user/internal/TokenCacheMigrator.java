/*
 * Moves access tokens from an old SQLite token cache file into the current TokenCache, then
 * deletes the old file. Tokens are copied only when the new cache holds none. The old file is
 * deleted whether or not tokens were copied or the copy failed, so the work runs at most once per
 * existing file.
 */
package jp.co.valvilio.sdtd.user.internal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;

import jp.co.valvilio.sdtd.user.tokencache.TokenCache;
import jp.co.valvilio.sdtd.user.tokencache.TokenCacheUtils;
import jp.co.valvilio.sdtd.user.tokencache.TokenData;

final class TokenCacheMigrator {

    static void migrate(Context context) {
        File oldCache = context.getDatabasePath("user__tokencache");
        if (!oldCache.exists()) {
            // No old token cache store - return immediately.
            return;
        }

        TokenCache tokenCache = TokenCacheUtils.create(context);
        Logger logger = new Logger("Migration");

        // Only transfer tokens in if there are none currently available.
        if (tokenCache.getAllTokens().isEmpty()) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {

                // Opened read-only; any failure while opening, querying or saving drops to the
                // catch below, and tokens saved before the failure stay in the new cache.
                db = SQLiteDatabase.openDatabase(oldCache.getPath(), null, SQLiteDatabase.OPEN_READONLY, null);
                cursor = db.query(
                        "user__tokencache",
                        new String[] {"tokenId", "token", "tokenData", "validUntil"},
                        null,
                        new String[0],
                        null,
                        null,
                        null,
                        null
                );

                // Each row becomes one TokenData built from the four columns and is saved on its
                // own.
                while (cursor.moveToNext()) {
                    TokenData data = new TokenData(
                            cursor.getString(cursor.getColumnIndex("tokenId")),
                            cursor.getString(cursor.getColumnIndex("token")),
                            cursor.getString(cursor.getColumnIndex("tokenData")),
                            cursor.getLong(cursor.getColumnIndex("validUntil"))
                    );
                    tokenCache.saveToken(data);
                }
            } catch (Exception error) {
                logger.log(Log.ERROR, "Could not migrate access tokens to encrypted store", error);
            } finally {
                // Cursor and database are released even after an error, cursor first.
                if (cursor != null) {
                    cursor.close();
                }

                if (db != null) {
                    db.releaseReference();
                }
            }
        }

        // Remove the now-defunct old token cache store.
        boolean deleteSuccess = false;
        try {
            // delete returns false rather than throwing on ordinary failure. Only a
            // SecurityException is logged, and the debug message appears only when
            // Logger.debugEnabled is set.
            deleteSuccess = oldCache.delete();
        } catch (SecurityException error) {
            logger.log(Log.ERROR, "Could not delete old token cache", error);
        }

        if (deleteSuccess) {
            logger.log(Log.DEBUG, "Deleted old token cache file at " + oldCache.getAbsolutePath());
        }
    }
}
