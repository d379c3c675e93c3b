/*
 * Parses JSON strings into a reified type with Gson and extracts a URL's last non-empty path
 * segment; both log failures and return null.
 */
package com.valvilio.gap.ads.mission_remote.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valvilio.gap.ads.common.logger.RewardDebugLog
import java.net.URL

@PublishedApi internal const val TAG = "RemoteResource"

public inline fun <reified T> String?.convertJson(): T? {
  try {
    this?.let {
      if (it.isNotBlank())
        return Gson().fromJson(it, object : TypeToken<T>() {}.type)
    }
  } catch (e: Exception) {
    RewardDebugLog.w(TAG, "Convert JSON [$this] to object failed", e)
  }
  return null
}

public fun String.getFileName(): String? {
  try {
    return URL(this).path.split("/").findLast { it.isNotEmpty() }
  } catch (e: Exception) {
    RewardDebugLog.w(TAG, "getFileName from [$this] failed", e)
    return null
  }
}
