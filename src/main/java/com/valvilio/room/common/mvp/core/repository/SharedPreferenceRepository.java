/*
 * Stores values in the app's private SharedPreferences, where mode 0 is private. Objects and lists
 * pass through Gson as JSON strings under a file and key the caller names, while booleans and
 * strings use the single room-pref file. Reads give null, or false for booleans, when the key is
 * absent. Writes use apply, so a change is visible in memory at once and is saved to disk later.
 */
package com.valvilio.room.common.mvp.core.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class SharedPreferenceRepository {

    private final Context context;

    public SharedPreferenceRepository(Context context) {
        this.context = context;
    }


    public final <T> T getObject(String sharedPrefName, String key, Class<T> clazz) {
        // A missing key gives null JSON, which Gson turns into a null result.
        String rawJson = context.getSharedPreferences(sharedPrefName, 0)
                .getString(key, null);
        Gson gson = new Gson();
        return gson.fromJson(rawJson, clazz);
    }


    public final <T> List<T> getList(String sharedPrefName, String key, Class<T> clazz) {

        String rawJson = context.getSharedPreferences(sharedPrefName, 0)
                .getString(key, null);
        Gson gson = new Gson();
        // Builds the type List<clazz> so Gson creates clazz elements rather than generic maps; for
        // example, clazz String yields List<String>.
        Type typeOfT = TypeToken.getParameterized(List.class, clazz).getType();
        return gson.fromJson(rawJson, typeOfT);
    }


    public final void remove(String sharedPrefName, String key) {

        SharedPreferences.Editor editor = (context.getSharedPreferences(sharedPrefName, 0)).edit();
        editor.remove(key);
        editor.apply();
    }

    public final <T> void putObject(String sharedPrefName, String key, T objectToSave) {

        SharedPreferences.Editor editor = (context.getSharedPreferences(sharedPrefName, 0)).edit();

        // The put below stores the new JSON. A null object is stored as the text null, which
        // getObject reads back as null.
        editor.remove(key);
        Gson gson = new Gson();
        editor.putString(key, gson.toJson(objectToSave));
        editor.apply();
    }

    // save is putObject under the name the payload and navigation callers use.
    public final <T> void save(String sharedPrefName, String key, T objectToSave) {
        putObject(sharedPrefName, key, objectToSave);
    }

    // Single-key flags and values (per-user dialog flags, session uuids) live in the app's
    // "room-pref" file, the same file MyRoomPresenter keeps its room settings in.
    private SharedPreferences roomPreferences() {
        return context.getSharedPreferences(ROOM_PREF_NAME, 0);
    }

    public final boolean getBoolean(String key) {
        // If the key holds a value that is not a boolean, SharedPreferences throws
        // ClassCastException.
        return roomPreferences().getBoolean(key, false);
    }

    public final void putBoolean(String key, boolean value) {
        roomPreferences().edit().putBoolean(key, value).apply();
    }

    public final String getString(String key) {
        return roomPreferences().getString(key, null);
    }

    private static final String ROOM_PREF_NAME = "room-pref";
}
