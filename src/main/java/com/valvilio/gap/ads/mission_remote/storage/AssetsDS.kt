/*
 * Reads a string-to-string map from a JSON file bundled in the app's assets, reporting any failure
 * as null. Writing does nothing, because assets cannot be changed at runtime.
 */
package com.valvilio.gap.ads.mission_remote.storage

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valvilio.gap.ads.common.logger.RewardDebugLog
import java.io.BufferedReader
import java.io.InputStreamReader

class AssetsDS : IDataSource {
    override fun read(context: Context, filename: String): HashMap<String, String>? {
        var bufferedReader: BufferedReader
        try {
            // If the asset cannot be opened, for example because it is missing, the error is
            // logged and null is returned instead of thrown.
            bufferedReader = BufferedReader(InputStreamReader(context.assets.open(filename)))
        } catch (e: Exception) {
            RewardDebugLog.e("ResourceManager", "readFromAssets failed", e)
            return null
        }
        var json: String
        try {
            // use closes the reader even when reading fails. Read and Gson parse errors are logged
            // and also yield null.
            bufferedReader.use { reader -> json = reader.readText() }
            return Gson().fromJson(json, object : TypeToken<HashMap<String, String>>() {}.type)
        } catch (e: Exception) {
            RewardDebugLog.e("ResourceManager", "readFromAssets failed", e)
            return null
        }
    }

    /**
     * The data is accepted but never stored, so a later read still returns the bundled contents.
     */
    override fun write(context: Context, filename: String, data: HashMap<String, String>) {
        // not supported by assets.
    }
}
