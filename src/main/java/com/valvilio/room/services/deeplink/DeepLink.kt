/*
 * Wraps an optional Uri and sorts it into the app's link kinds by testing its host, path prefixes
 * and regular expressions, and pulls ids and query values out of it. Every instance check reads
 * the one uri field, and a null uri makes each boolean false and each extractor an empty Optional.
 * The compiled patterns live in the nested Regex object and are shared by all instances.
 * isRoomLink joins the page checks, and isUserProfilePage rules out the reserved sections before
 * it tries the user-path patterns, so a new reserved section must be excluded there as well.
 */
package com.valvilio.room.services.deeplink

import android.content.Intent
import android.net.Uri
import com.annimon.stream.Optional
import com.valvilio.room.utils.UriUtil
import java.util.regex.Pattern

class DeepLink(val uri: Uri? = null) {
    object Regex {
        /**
         * Matches a path of exactly two segments whose second is all digits, with optional slashes
         * at both ends, and group 1 holds the digits: "/abc/12345/" gives "12345", while
         * "/abc/12x" and "/a/b/1" fail.
         */
        private val numericIdPattern = Pattern.compile("^\\/?[^\\s/]+\\/(\\d+)\\/?$")
        /**
         * One segment, optionally followed by "/items", with the segment in group 1, so "/jane"
         * and "/jane/items" both give "jane". "/items" or "/discover" also match as a bare
         * segment, which is why isUserProfilePage excludes those sections first.
         */
        private val itemsPattern = Pattern.compile("^\\/?([^\\s\\/]+)(\\/items)?\\/?$")
        /**
         * This and the next four patterns share the shape of itemsPattern, but their suffix is
         * required, and group 1 is still the leading segment.
         */
        private val collectionsPattern = Pattern.compile("^\\/?([^\\s\\/]+)(\\/collections)\\/?$")
        private val likedItemsPattern = Pattern.compile("^\\/?([^\\s\\/]+)(\\/likes/items)\\/?$")
        private val likedCollectionsPattern = Pattern.compile("^\\/?([^\\s\\/]+)(\\/likes/collections)\\/?$")
        private val coordinatesPattern = Pattern.compile("^\\/?([^\\s\\/]+)(\\/coordinates)\\/?$")
        private val likedCoordinatesPattern = Pattern.compile("^\\/?([^\\s\\/]+)(\\/likes/coordinates)\\/?$")
        /**
         * Not anchored, so find() returns the first 8-4-4-4-12 hex run anywhere in the path.
         */
        private val uuidPattern =
            Pattern.compile("([0-9a-fA-F]{8}\\-[0-9a-fA-F]{4}\\-[0-9a-fA-F]{4}\\-[0-9a-fA-F]{4}\\-[0-9a-fA-F]{12})")
        /**
         * Anchored only at the start, so text after the UUID is allowed. Group 1 is the leading
         * segment and the UUID is group 3.
         */
        private val coordinateUuidPattern =
            Pattern.compile("^\\/?([^\\s\\/]+)(\\/coordinate\\/)([0-9a-fA-F]{8}\\-[0-9a-fA-F]{4}\\-[0-9a-fA-F]{4}\\-[0-9a-fA-F]{4}\\-[0-9a-fA-F]{12})")

        /**
         * JvmStatic lets Java callers reach each pattern as a static method on Regex.
         */
        @JvmStatic
        fun getNumericIdPattern():Pattern {
            return  numericIdPattern
        }
        @JvmStatic
        fun getItemsPattern():Pattern {
            return  itemsPattern
        }
        @JvmStatic
        fun getCollectionsPattern():Pattern {
            return  collectionsPattern
        }
        @JvmStatic
        fun getLikedItemsPattern():Pattern {
            return  likedItemsPattern
        }
        @JvmStatic
        fun getLikedCollectionsPattern():Pattern {
            return  likedCollectionsPattern
        }
        @JvmStatic
        fun getCoordinatesPattern():Pattern {
            return  coordinatesPattern
        }
        @JvmStatic
        fun getLikedCoordinatesPattern():Pattern {
            return  likedCoordinatesPattern
        }
        @JvmStatic
        fun getUuidPattern():Pattern {
            return  uuidPattern
        }
        @JvmStatic
        fun getCoordinateUuidPattern():Pattern {
            return  coordinateUuidPattern
        }

    }

    /**
     * Digits come from group 1 of the two-segment pattern. toLong is unchecked, so a digit run
     * beyond the Long range throws NumberFormatException.
     */
    fun getObjectId() : Optional<Long> {
      return uri?.path?.let {
          val matcher = Regex.getNumericIdPattern().matcher(it)
            var id : String? = null;
            if(matcher.find() && matcher.groupCount() > 0) {
                id = matcher.group(1);
            }
            Optional.ofNullable(id?.toLong())
        } ?: Optional.ofNullable(null)

    }

    /**
     * Empty when the uri is null or has no "scid" parameter.
     */
    fun getScid(): Optional<String> {
        val scid = uri?.getQueryParameter("scid")
        return Optional.ofNullable(scid)
    }

    fun getLId(): Optional<String> {
        var tempUri = uri
        // Query parameters placed after the fragment are moved into the path so they can be read
        if (uri?.toString()?.contains("#") == true) {
            // The fragment text is appended raw as a path segment and the whole string is parsed
            // again, so a "?" that sat inside the fragment can be read as the start of a query.
            val builder = uri?.buildUpon()?.appendEncodedPath(uri?.fragment)
            tempUri = Uri.parse(builder.toString())
        }
        val lId = tempUri?.getQueryParameter("l-id")
        return Optional.ofNullable(lId)
    }

    /**
     * Returns the first UUID found anywhere in the path, for example from "/coordinate/<uuid>/x".
     */
    fun getUuid(): Optional<String> {
        return uri?.path?.let {
            val matcher = Regex.getUuidPattern().matcher(it)
            var id : String? = null;
            if(matcher.find() && matcher.groupCount() > 0) {
                id = matcher.group(1)
            }
            Optional.ofNullable(id)
        } ?: Optional.ofNullable(null)
    }

    /**
     * Returns group 1 of a caller-supplied pattern. The groupCount check makes a pattern with no
     * groups yield empty instead of calling group(1).
     */
    fun extractGroup(userPattern: Pattern): Optional<String> {
        return uri?.path?.let {
            val matcher = userPattern.matcher(it)
            var group : String? = null
            if (matcher.find() && matcher.groupCount() > 0) {
                group = matcher.group(1)
            }
            Optional.ofNullable(group)
        } ?: Optional.ofNullable(null)
    }

    val isRoomHost : Boolean
        get() = "social.market.example" == uri?.host

    /**
     * Gives the leading segment through itemsPattern, with no reserved-section exclusions:
     * "/discover" yields "discover". Only isUserProfilePage applies those exclusions.
     */
    val userSegment : Optional<String>
        get() = uri?.path?.takeIf {
            uri != null
        }?. let {
            val matcher = Regex.getItemsPattern().matcher(it)
            var id : String? = null;
        if(matcher.find() && matcher.groupCount() > 0) {
            id = matcher.group(1)
        }
        Optional.ofNullable(id)
        } ?: Optional.ofNullable(null)

    /**
     * isDiscoverPage, isNewsPage and isMixPage do not test the host themselves, so this isRoomHost
     * gate is what limits them to the app's host.
     */
    val isRoomLink: Boolean
        get() = isRoomHost && (isUserProfilePage ||
                isId1700Path ||
                isId1800Path ||
                matchesCoordinateUuidPath() ||
                isItemList ||
                isDiscoverPage ||
                isMixPage ||
                isNewsPage ||
                isSearchOrShopPage ||
                isCoordinateSearchPage)

    val isItemList: Boolean
        get() = isItemsPage || isCollectionsPage

    /**
     * Only these four exact paths count. The query string is ignored.
     */
    val isItemsPage: Boolean
         get() = uri?.takeIf {
            it.path != null
        }?.let {
                "social.market.example" == uri?.host && (
                        uri?.path == "/items" || uri?.path == "/items/" ||
                                uri?.path == "/all/items" || uri?.path == "/all/items/")
        } ?: false

    /**
     * The regex also accepts an empty path or "/", so the bare site root counts as a collections
     * page.
     */
    val isCollectionsPage: Boolean
         get() = uri?.takeIf {
            it.path != null
        }?.let {
                "social.market.example" == uri?.host &&
                (uri?.path?.matches(kotlin.text.Regex("^\\/?$")) == true ||
                uri?.path == "/items/collection" || uri?.path == "/items/collection/" ||
                uri?.path == "/all/items/collection" || uri?.path == "/all/items/collection/")
        } ?: false

    /**
     * Prefix test, so "/discoverable" counts as well.
     */
    val isDiscoverPage : Boolean
        get() = uri?.path?.startsWith("/discover") == true

    val isNewsPage : Boolean
        get() = uri?.path?.startsWith("/news") == true || uri?.path?.startsWith("/notifications") == true

    /**
     * The exclusions run before the patterns because the patterns also accept reserved one-segment
     * paths. For example, "/discover" is rejected here, while "/jane/likes/items" passes through
     * matchesLikedItemsPath. "/mix" is excluded only as an exact path, so "/mixer" can still count
     * as a profile.
     */
    val isUserProfilePage: Boolean
         get() = uri?.path?.takeIf {
            !isItemList && !isDiscoverPage && !isNewsPage && !isSearchOrShopPage
                    && !isMixDupPage() && !isBannersPage()
                    && !it.startsWith("/feature") && !it.equals("/mix")  && !it.startsWith("/common/mixlogin")
                    && uri != null
        }?.let {
                matchesUserPath() ||
                        matchesCollectionsPath() ||
                        matchesLikedItemsPath() ||
                        matchesLikedCollectionsPath() ||
                        matchesCoordinatesPath() ||
                        matchesLikedCoordinatesPath()
        } ?: false

    /**
     * Matches the item search, user search or shop prefixes on the app's host.
     */
    val isSearchOrShopPage: Boolean
        get() = uri?.takeIf {
            it.path != null
        }?.let {
                uri?.host == "social.market.example" &&
                        (uri?.path?.startsWith("/search/item") == true ||
                                uri?.path?.startsWith("/search/user") == true ||
                                uri?.path?.startsWith("/shop") == true)
        } ?: false

    val isUserSearchPage: Boolean
        get() = ( (uri?.host == "social.market.example")
                && uri?.path?.startsWith("/search/user") == true)

    /**
     * Requires a non-null query and a "user_id" parameter on the item search path.
     */
    val isItemSearchWithUser: Boolean
        get() = uri?.takeIf {
            it.path != null
        }?.let {
                it.query != null &&
                        it.host == "social.market.example" &&
                        it.path?.startsWith("/search/item") == true &&
                        UriUtil.hasQueryParameter(it, "user_id")
        } ?: false

    val isShopPage: Boolean
        get() = uri?.takeIf {
            it.path != null
        }?.let {
                uri?.host == "social.market.example" &&
                        it.path?.startsWith("/shop") == true
        } ?: false

    /**
     * Requires a "keyword" parameter, so a coordinate search without it is not treated as one.
     */
    val  isCoordinateSearchPage: Boolean
        get() = uri?.takeIf {
            it.path!= null
        }?.let {
                uri?.host == "social.market.example" &&
                        uri?.host == "social.market.example" &&
                        it.path?.startsWith("/search/coordinate") == true &&
                        UriUtil.hasQueryParameter(it, "keyword")
        } ?: false

    // Numeric id in the second path segment starting with "1700"
    val isId1700Path : Boolean
        get() = uri?.path?.let {
                // group(1) is non-null here because find() succeeded. For example, "/u/17001234"
                // gives true and "/u/1800" gives false.
                val matcher = Regex.getNumericIdPattern().matcher(it)
                if (matcher.find()) {
                    val firstPart = matcher.group(1)
                    firstPart.startsWith("1700")
                } else {
                    false
                }
        } ?: false

    // Numeric id in the second path segment starting with "1800"
    val isId1800Path : Boolean
        get() = uri?.path?.let {
                val matcher = Regex.getNumericIdPattern().matcher(it)
                if (matcher.find()) {
                    val  firstPart = matcher.group(1)
                    firstPart.startsWith("1800")
                } else {
                    false
                }
        } ?: false

    /**
     * Prefix tests, so "/mix/dup" and "/mixer" also return true. Each return inside let exits the
     * getter.
     */
    val isMixPage : Boolean
        get() {
            uri?.path?.takeIf{ it.startsWith("/mix")}?.let{
                return true
            }
            uri?.path?.takeIf{ it.startsWith("/common/mixlogin")}?.let{
                return true
            }
            return false
        }

    /**
     * The return inside let leaves the function, and a null path falls through to false. The
     * matchers below follow the same scheme.
     */
    private fun matchesUserPath(): Boolean {
        uri?.path?.let {
            val matcher = Regex.getItemsPattern().matcher(it)
            return matcher.find() && matcher.groupCount() > 0
        }
        return false
    }

    fun matchesCollectionsPath(): Boolean {
        uri?.path?.let {
            val matcher = Regex.getCollectionsPattern().matcher(it)
            return matcher.find() && matcher.groupCount() > 0
        }
        return false
    }

    fun matchesCoordinatesPath() : Boolean {
        uri?.path?.let {
            val matcher = Regex.getCoordinatesPattern().matcher(it)
            return matcher.find() && matcher.groupCount() > 0
        }
        return false
    }


    fun matchesLikedItemsPath(): Boolean {
        uri?.path?.let {
            val matcher = Regex.getLikedItemsPattern().matcher(it)
            return matcher.find() && matcher.groupCount() > 0
        }
        return false
    }

    fun  matchesLikedCollectionsPath(): Boolean {
        uri?.path?.let {
            val matcher = Regex.getLikedCollectionsPattern().matcher(it)
            return matcher.find() && matcher.groupCount() > 0
        }
        return false
    }


    fun matchesLikedCoordinatesPath() : Boolean {
        uri?.path?.let {
            val matcher = Regex.getLikedCoordinatesPattern().matcher(it)
            return matcher.find() && matcher.groupCount() > 0
        }
        return false
    }


    fun matchesCoordinateUuidPath() : Boolean {
        uri?.path?.let {
            val matcher = Regex.getCoordinateUuidPattern().matcher(it)
            return matcher.find() && matcher.groupCount() > 0
        }
        return false
    }


    /**
     * Only for the goods host. It checks that the name is present, so "?item_code=" with an empty
     * value also returns true.
     */
    fun  hasItemCodeParam() : Boolean {
        uri?.takeIf {
            it.host == "goods.market.example"
        }?.let {
                uri?.queryParameterNames?.orEmpty()?.forEach { queryParam ->
                    if ("item_code" == queryParam) {
                        return true
                    }
                }
        }
        return false
    }

    fun isMixDupPage(): Boolean {
        return uri?.path?.startsWith("/mix/dup") == true
    }

    fun isBannersPage(): Boolean {
        return uri?.path?.startsWith("/banners") == true
    }

    companion object {

        /**
         * Looks only at the data host. A null intent or null data gives false.
         */
        @JvmStatic
        fun isIntent(intent: Intent?): Boolean {
            return intent?.data?.host == "social.market.example"
        }
    }



}
