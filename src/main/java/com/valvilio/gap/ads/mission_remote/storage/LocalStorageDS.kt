/*
 * Stores string-to-string maps in the app's private files in two layers. The map is first turned
 * into JSON with Gson, and that JSON string is then written as one Java-serialized object. read
 * undoes both layers in the same order. Every failure is logged; read reports it as null, and
 * write just returns.
 */
package com.valvilio.gap.ads.mission_remote.storage

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valvilio.gap.ads.common.logger.RewardDebugLog
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

class LocalStorageDS : IDataSource {
    override fun read(context: Context, filename: String): HashMap<String, String>? {
        var fis: FileInputStream? = null
        var ois: ObjectInputStream? = null
        try {
            fis = context.openFileInput(filename)
            ois = ObjectInputStream(fis)
            // The stored object must be a String. Any other type throws a cast exception, which is
            // caught below, so read returns null.
            val json = ois.readObject() as String
            val gson = Gson()
            return gson.fromJson<HashMap<String, String>>(json, object : TypeToken<HashMap<String, String>>() {}.type)
        } catch (e: Exception) {
            RewardDebugLog.e("ResourceManager", "readLocalCopy failed", e)
        } finally {
            try {
                fis?.close()
                // Both streams are closed in finally, whether the read succeeded or not.
                ois?.close()
            } catch (e: IOException) {
                RewardDebugLog.e("ResourceManager", "readLocalCopy close failed", e)
            }
        }
        return null
    }

    override fun write(context: Context, filename: String, data: HashMap<String, String>) {
        val gson = Gson()
        val json = gson.toJson(data)
        var fos: FileOutputStream? = null
        var oos: ObjectOutputStream? = null
        try {
            // MODE_PRIVATE replaces the file's previous contents instead of appending to them.
            fos = context.openFileOutput(filename, Context.MODE_PRIVATE)
            oos = ObjectOutputStream(fos)
            oos.writeObject(json)
        } catch (e: IOException) {
            RewardDebugLog.e("ResourceManager", "updateLocalCopy failed", e)
        } finally {
            try {
                oos?.close()
                fos?.close()
            } catch (e: IOException) {
                RewardDebugLog.e("ResourceManager", "updateLocalCopy close failed", e)
            }
        }
    }
}
