package com.valvilio.gap.ads.mission_remote.storage

import android.content.Context

/**
 * Named storage for string-to-string maps, where read may return null when nothing is available.
 */
interface IDataSource {

    fun read(context: Context, filename: String): HashMap<String, String>?

    fun write(context: Context, filename: String, data: HashMap<String, String>)
}
