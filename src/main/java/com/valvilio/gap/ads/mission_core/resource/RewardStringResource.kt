/*
 * Picks a localized string resource for a Locale. A URL is chosen from urlMap through a chain of
 * fallbacks and then fetched through ResourceManager. updateUrlMap replaces the table that every
 * lookup reads. INSTANCE must be set through init or a test hook before use.
 */
package com.valvilio.gap.ads.mission_core.resource

import androidx.annotation.VisibleForTesting
import com.valvilio.gap.ads.common.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_remote.storage.ResourceManager
import java.util.Locale

class RewardStringResource(private val resourceManager: ResourceManager) {

    /**
     * Insertion order matters because matchLanguage returns the first key that matches.
     */
    private val urlMap: LinkedHashMap<String, String> = LinkedHashMap()

    /**
     * The handlers run in order: exact language-country, Chinese script to region, language
     * prefix, and finally ja-JP.
     */
    private val localeHandlerList: Lazy<List<(Locale) -> String?>> =
        lazy {
            listOf(
                { findUrlForLocale(it) },
                { handleChineseLocale(it) },
                { matchLanguage(it) },
                { returnDefault(it) }
            )
        }

    companion object {
        /**
         * Reading INSTANCE before init throws.
         */
        lateinit var INSTANCE: RewardStringResource

        @VisibleForTesting(otherwise = VisibleForTesting.NONE)
        internal fun initForTest(mockStringResource: RewardStringResource) {
            INSTANCE = mockStringResource
        }

        @VisibleForTesting(otherwise = VisibleForTesting.NONE)
        internal fun initForTest(mockManager: ResourceManager) {
            INSTANCE = RewardStringResource(mockManager)
        }

        internal fun init() {
            INSTANCE = RewardStringResource(resourceManager = ResourceManager.INSTANCE)
        }
    }

    /**
     * This method retrieves a map of string resources for a given locale.
     *
     * @param locale The locale for which string resources are to be retrieved.
     * @return The map of string resources, or the default map if no map is found for the locale.
     */
    fun getStringResources(locale: Locale): HashMap<String, String> {

        // For example, fr-CA with the map {fr-FR, ja-JP} misses "fr", misses "fr-CA", is not zh,
        // and then the prefix match returns the fr-FR URL.
        var handlerIndex = 0
        var url = urlMap.get(locale.language)
        try {
            // When all four handlers give null or empty, the index reaches 4 and the list access
            // throws; the catch ends the loop with no URL.
            while (url.isNullOrEmpty()) {
                url =
                    localeHandlerList.value[handlerIndex].invoke(locale)
                handlerIndex += 1
            }
        } catch (exception: Exception) {
            RewardDebugLog.e("ResourceManager", "getStringResources failed", exception)
        }
        // A missing URL becomes "", so getResource still runs, and the empty-result fallback below
        // applies.
        url = url ?: ""
        val resource = resourceManager.getResource(url)

        // Any empty resource falls back to the bundled ja-JP.json.
        return resource.ifEmpty {
            resourceManager.getDefault("ja-JP.json")
        }
    }

    fun updateUrlMap(map: Map<String, String>) {
        // The map is cleared first so that keys missing from the new map do not survive.
        urlMap.clear()
        urlMap.putAll(map)
    }

    private fun findUrlForLocale(locale: Locale): String? {
        return urlMap["${locale.language}-${locale.country}"]
    }

    // Chinese resources are keyed by region, so map the script to its region key
    private fun handleChineseLocale(locale: Locale): String? {
        if (locale.language == "zh") {
            return when (locale.script) {
                "Hans" -> urlMap["zh-CN"]
                "Hant" -> urlMap["zh-TW"]
                else -> null
            }
        }
        return null
    }

    private fun matchLanguage(locale: Locale): String? {
        for (key in urlMap.keys) {
            // This is a prefix test, so "zh" matches "zh-CN".
            if (key.startsWith(locale.language)) {
                return urlMap[key]
            }
        }
        return null
    }

    private fun returnDefault(locale: Locale): String? {
        return urlMap["ja-JP"]
    }
}
