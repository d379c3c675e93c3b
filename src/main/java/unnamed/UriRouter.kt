/*
 * Classifies an Android Uri into app routes by host and path. Simple predicates test path
 * prefixes, exact strings or the regexes in UriPatterns. Composite predicates such as
 * isItemsRoute, isUnclassifiedPath and isKnownRoomRoute OR or AND these together. Extractors
 * return Optional values taken from regex groups or query parameters. Nothing is cached, so every
 * getter re-reads uri on each access. A null uri or null path makes predicates false and
 * extractors empty.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import com.valvilio.room.utils.UriUtil
import java.util.regex.Pattern
import com.annimon.stream.Optional

/**
 * Callers may construct the router with no uri; every member is then false or empty.
 */
class UriRouter(val uri: Uri? = null) {
    val isOfficialUsersPath: Boolean
        get() {
            val path = uri?.path ?: return false
            // matches() needs the whole path to equal the pattern, so "/discover/officialUsers/"
            // with a trailing slash is false, unlike the startsWith checks.
            return path.matches(Regex("/discover/officialUsers"))
        }

    val isDiscoverRankPath: Boolean
        get() {
            val path = uri?.path ?: return false
            // Prefix tests, so "/discover/likeUserRank/weekly" also counts.
            return (path.startsWith("/discover/collectItemRank") || path.startsWith("/discover/likeUserRank"))
        }

    val isDiscoverPath: Boolean
        get() {
            val path = uri?.path ?: return false
            // Only the exact path "/discover" matches; deeper discover pages are handled by the
            // other discover predicates.
            return path.matches(Regex("/discover"))
        }

    val isMixDupPath: Boolean
        get() {
            val path = uri?.path ?: return false
            return path.startsWith("/mix/dup")
        }

    val isFeaturePath: Boolean
        get() {
            val path = uri?.path ?: return false
            return path.startsWith("/feature")
        }

    val isItemsRoute: Boolean
        get() = (isRoomHomePath || isItemListPath || isItemCoordinatePath || isItemCollectionPath)

    /**
     * Home feed sub-page links (createHomeFragment): "/all/items..." is everyone's feed, the
     * recommendation tab; "/items", "/items/coordinate" and "/items/collection" are the following
     * feed's collect, coordinate and collection tabs. An "/all/items" link also matches a
     * following check, so callers test the recommendation feed first.
     */
    fun isRecommendationFeed(): Boolean = uri?.path?.startsWith("/all/items") == true

    fun isFollowingCollects(): Boolean = isItemListPath

    fun isFollowingCoordinates(): Boolean = isItemCoordinatePath

    fun isFollowingCollections(): Boolean = isItemCollectionPath

    val isItemListPath: Boolean
        get() {
            val path = uri?.path ?: return false
            // Also true for the category page and for 16-digit item id paths, so
            // "/items/1234567890123456" is treated as an item list.
            return (path == "/items" || path == "/items/" || path == "/all/items" || path == "/all/items/" || isItemCategoryPath || isItemIdPath)
        }

    val isItemCollectionPath: Boolean
        get() {
            val path = uri?.path ?: return false
            return (path == "/items/collection" || path == "/items/collection/" || path == "/all/items/collection" || path == "/all/items/collection/")
        }

    val isItemCoordinatePath: Boolean
        get() {
            val path = uri?.path ?: return false
            return (path == "/items/coordinate" || path == "/items/coordinate/" || path == "/all/items/coordinate" || path == "/all/items/coordinate/")
        }

    val isRoomHomePath: Boolean
        get() {
            val path = uri?.path ?: return false
            // "^\/?$" accepts an empty path or "/" on the social host. A discover recommend path
            // counts on any host, because it is ORed outside the host check.
            return ((uri?.host == "social.shop.example" && path.matches("^\\/?$".toRegex())) || isDiscoverRecommendPath)
        }

    val isWwwHost: Boolean
        get() = uri?.host == "portal.shop.example"

    val isIdAfterLoginPath: Boolean
        get() {
            if (uri?.host == "social.shop.example") {
                val path = uri?.path
                if (path != null) {
                    return path.startsWith("/common/idafterlogin")
                }
            }
            return false
        }

    val isInfoPath: Boolean
        get() {
            val path = uri?.path ?: return false
            return path.startsWith("/info")
        }

    val isItemCategoryPath: Boolean
        get() {
            val path = uri?.path ?: return false
            return (path == "/items/category" || path == "/items/category/")
        }

    val isItemIdPath: Boolean
        get() {
            val path = uri?.path ?: return false
            val matcher = UriPatterns.itemIdPattern.matcher(path)
            // groupCount() counts the groups in the pattern, not in the match, so here it is
            // always 2 and the result depends on find().
            return (matcher.find() && matcher.groupCount() > 0)
        }

    val isMixPath: Boolean
        get() {
            val path = uri?.path ?: return false
            // Prefix test, so "/mix/dup" and any path starting "/mix" also count.
            return (path.startsWith("/mix") || path.startsWith("/common/mixlogin"))
        }

    val isNewsOrNotificationsPath: Boolean
        get() {
            val path = uri?.path ?: return false
            return (path.startsWith("/news") || path.startsWith("/notifications"))
        }

    val isDiscoverRecommendPath: Boolean
        get() {
            val path = uri?.path ?: return false
            return (path.matches(Regex("/discover/recommendItems")) || path.matches(Regex("/discover/recommendUsers")))
        }

    val isRewardDashboardPath: Boolean
        get() {
            val path = uri?.path ?: return false
            return path.startsWith("/rewarddashboard")
        }

    val isRewardTutorialPath: Boolean
        get() {
            val path = uri?.path ?: return false
            return path.startsWith("/rewardtutorial")
        }

    val isSearchOrShopPath: Boolean
        get() {
            val path = uri?.path ?: return false
            // Needs both the social host and one of three prefixes; "/shop" alone is enough.
            return (uri?.host == "social.shop.example" && (path.startsWith("/search/item") || path.startsWith("/search/user") || path.startsWith("/shop")))
        }

    val isSearchCoordinatePath: Boolean
        get() {
            val uri = uri ?: return false
            val path = uri.path ?: return false
            // Besides host and prefix, the keyword query parameter must be present, so
            // "/search/coordinate" with no keyword is false.
            return (uri.host == "social.shop.example" && uri.host == "social.shop.example" && path.startsWith("/search/coordinate") && UriUtil.hasQueryParameter(uri, "keyword"))
        }

    val isShopPath: Boolean
        get() {
            val path = uri?.path ?: return false
            return uri?.host == "social.shop.example" && path.startsWith("/shop")
        }

    val isSearchItemByUserPath: Boolean
        get() {
            val uri = uri ?: return false
            val path = uri.path ?: return false
            // A null query short-circuits before the user_id lookup.
            return (uri.query != null && uri.host == "social.shop.example" && path.startsWith("/search/item") && UriUtil.hasQueryParameter(uri, "user_id"))
        }

    val isSearchUserPath: Boolean
        get() {
            if (uri?.host == "social.shop.example") {
                val path = uri?.path
                if (path != null) {
                    return path.startsWith("/search/user")
                }
            }
            return false
        }

    val isOriginalPhotoPath: Boolean
        get() {
            val uri = uri ?: return false
            // Inherits the host and prefix checks of isSearchOrShopPath and adds the
            // original_photo parameter.
            return (uri.path != null && isSearchOrShopPath && UriUtil.hasQueryParameter(uri, "original_photo"))
        }

    // A user page (items, collections, coordinates or likes) that no other route claims.
    val isUnclassifiedPath: Boolean
        get() {
            val path = uri?.path ?: return false
            // Every exclusion must hold, and then one user-page pattern must match.
            // "/alice/collections" gives true through isCollectionPath. "/items" also matches
            // itemPattern, but isItemsRoute rejects it first, so it gives false. Exact "/mix" is
            // excluded while "/mixes" is not.
            return (!isItemsRoute && !isDiscoverAnyPath && !isNewsOrNotificationsPath && !isSearchOrShopPath && !isMixDupPath && !isBannersPath && !path.startsWith(
                "/feature"
            ) && path != "/mix" && !path.startsWith("/common/mixlogin") && !isRewardDashboardPath && !isRewardTutorialPath && (isItemsPath || isCoordinatePath || isCollectionPath || isLikedItemPath || isLikedCollectionPath || isLikedCoordinatePath))
        }

    val isCollectionPath: Boolean
        get() {
            val path = uri?.path ?: return false
            val matcher = UriPatterns.collectionPattern.matcher(path)
            // Group 1 is the user segment, as in "/alice/collections".
            return (matcher.find() && matcher.groupCount() > 0)
        }

    val isCoordinatePath: Boolean
        get() {
            val path = uri?.path ?: return false
            val matcher = UriPatterns.coordinatesPattern.matcher(path)
            return (matcher.find() && matcher.groupCount() > 0)
        }

    val itemId: Optional<String>
        get() {
            val path = uri?.path ?: return Optional.ofNullable<String>(null)
            val matcher = UriPatterns.itemIdPattern.matcher(path)
            // Group 2 is the 16 digits, so "/all/items/1234567890123456" gives "1234567890123456".
            // The trailing ".?+" allows one more character of any kind, such as a final slash.
            return Optional.ofNullable<String>(if (matcher.find() && matcher.groupCount() > 1) matcher.group(2) else null)
        }

    val numericUserId: Optional<Long>
        get() {
            val path = uri?.path ?: return Optional.ofNullable<Long>(null)
            // userPattern needs a segment followed by digits only, e.g. "/alice/42" puts "42" in
            // group 1.
            val matcher = UriPatterns.userPattern.matcher(path)
            // Group 1 holds only digits, but more than 19 digits, or a value above Long.MAX_VALUE,
            // does not fit a Long and yields an empty holder.
            return (Optional.ofNullable<String>(if (matcher.find() && matcher.groupCount() > 0) matcher.group(1) else null)
                .flatMap<Long> { digits: String? -> Optional.ofNullable<Long>(digits!!.toLongOrNull()) })
        }

    val isItemsPath: Boolean
        get() {
            val path = uri?.path ?: return false
            // One path segment, with an optional "/items" suffix, is enough, so both "/alice" and
            // "/alice/items" give true.
            val matcher = UriPatterns.itemPattern.matcher(path)
            return (matcher.find() && matcher.groupCount() > 0)
        }

    val isLikedCollectionPath: Boolean
        get() {
            val path = uri?.path ?: return false
            val matcher = UriPatterns.likedCollectionPattern.matcher(path)
            return (matcher.find() && matcher.groupCount() > 0)
        }

    val isLikedCoordinatePath: Boolean
        get() {
            val path = uri?.path ?: return false
            val matcher = UriPatterns.likedCoordinatesPattern.matcher(path)
            return (matcher.find() && matcher.groupCount() > 0)
        }

    /**
     * Read from the query string, not the path, so it works with any host or path.
     */
    val scid: Optional<String>
        get() = Optional.ofNullable<String>(uri?.getQueryParameter("scid"))

    val isLikedItemPath: Boolean
        get() {
            val path = uri?.path ?: return false
            val matcher = UriPatterns.likedItemPattern.matcher(path)
            return (matcher.find() && matcher.groupCount() > 0)
        }

    val uuid: Optional<String>
        get() {
            val path = uri?.path ?: return Optional.ofNullable<String>(null)
            val matcher = UriPatterns.uuidPattern.matcher(path)
            // uuidPattern has no anchors, so the first 8-4-4-4-12 hex run anywhere in the path is
            // returned.
            return Optional.ofNullable<String>(if (matcher.find() && matcher.groupCount() > 0) matcher.group(1) else null)
        }

    val isRoomHost: Boolean
        get() {
            if (uri?.host == "social.shop.example") {
                return true
            }
            return false
        }

    val userId: Optional<Long>
        get() = numericUserId

    val profileUserId: Optional<Long>
        get() = numericUserId

    val itemIdOptional: Optional<String>
        get() = itemId

    val hasItemCodeParam: Boolean
        get() {
            if (uri?.host == "goods.shop.example") {
                // The host test already passed, so uri is non-null here. True only when an
                // item_code parameter name appears, even if its value is empty.
                for (name in uri!!.queryParameterNames) {
                    if (name == "item_code") {
                        return true
                    }
                }
            }
            return false
        }

    val scidParameter: Optional<String>
        get() = scid

    val itemCodeFromPath: Optional<String>
        get() {
            val path = uri?.path ?: return Optional.ofNullable<String>(null)
            val matcher = UriPatterns.itemPattern.matcher(path)
            // Returns the first path segment, e.g. "/abc123/items" gives "abc123".
            return Optional.ofNullable<String>(if (matcher.find() && matcher.groupCount() > 0) matcher.group(1) else null)
        }

    /**
     * Like the fixed extractors, but with a caller-supplied pattern; group 1 is returned when
     * find() succeeds.
     */
    fun extractGroup(userPattern: Pattern): Optional<String> {
        val path = uri?.path ?: return Optional.ofNullable<String>(null)
        val matcher = userPattern.matcher(path)
        return Optional.ofNullable<String>(if (matcher.find() && matcher.groupCount() > 0) matcher.group(1) else null)
    }

    val uuidOptional: Optional<String>
        get() = uuid

    fun isRoomIntent(callingIntent: Intent?): Boolean {
        // Looks at the intent's own data uri, not this router's uri.
        return callingIntent?.data?.host == "social.shop.example"
    }

    val isKnownRoomRoute: Boolean
        get() = (isRoomHost && (isUnclassifiedPath || hasUser1700Path || hasUser1800Path || hasCoordinateUuidPath || isItemsRoute || isDiscoverAnyPath || isMixPath || isNewsOrNotificationsPath || isSearchOrShopPath || isSearchCoordinatePath || isRewardDashboardPath || isRewardTutorialPath))

    object UriPatterns {
        // Anchored at both ends and allows an optional trailing slash, so "/alice/42/" matches,
        // but "/alice/42/items" does not.
        val userPattern: Pattern = Pattern.compile("^\\/?[^\\s/]+\\/(\\d+)\\/?$")
        val itemPattern: Pattern = Pattern.compile("^\\/?([^\\s\\/]+)(\\/items)?\\/?$")

        val collectionPattern: Pattern = Pattern.compile("^\\/?([^\\s\\/]+)(\\/collections)\\/?$")
        val likedItemPattern: Pattern = Pattern.compile("^\\/?([^\\s\\/]+)(\\/likes/items)\\/?$")
        val likedCollectionPattern: Pattern = Pattern.compile("^\\/?([^\\s\\/]+)(\\/likes/collections)\\/?$")
        val coordinatesPattern: Pattern = Pattern.compile("^\\/?([^\\s\\/]+)(\\/coordinates)\\/?$")
        val likedCoordinatesPattern: Pattern = Pattern.compile("^\\/?([^\\s\\/]+)(\\/likes/coordinates)\\/?$")
        val uuidPattern: Pattern =
            Pattern.compile("([0-9a-fA-F]{8}\\-[0-9a-fA-F]{4}\\-[0-9a-fA-F]{4}\\-[0-9a-fA-F]{4}\\-[0-9a-fA-F]{12})")
        val coordinateUuidPattern: Pattern =
            Pattern.compile("^\\/?([^\\s\\/]+)(\\/coordinate\\/)([0-9a-fA-F]{8}\\-[0-9a-fA-F]{4}\\-[0-9a-fA-F]{4}\\-[0-9a-fA-F]{4}\\-[0-9a-fA-F]{12})")

        // Optional "items/" or "all/items/" prefix, then a 16-digit id in group 2.
        val itemIdPattern: Pattern =
            Pattern.compile("^\\/?(items\\/|all\\/items\\/)?+([0-9]{16}).?+$")
    }

    val isBannersPath: Boolean
        get() {
            val path = uri?.path ?: return false
            return path.startsWith("/banners")
        }

    val isCampaignPath: Boolean
        get() {
            val path = uri?.path ?: return false
            return path.startsWith("/campaign")
        }

    val hasUser1700Path: Boolean
        get() {
            val path = uri?.path ?: return false
            val matcher = UriPatterns.userPattern.matcher(path)
            if (matcher.find()) {
                // group(1) is safe to read only after find() succeeds.
                val group = matcher.group(1)
                // A prefix test on the digit string, so "/alice/170012" is true and "/alice/1800"
                // is false here.
                if (group.startsWith("1700")) {
                    return true
                }
            }
            return false
        }

    val hasUser1800Path: Boolean
        get() {
            val path = uri?.path ?: return false
            val matcher = UriPatterns.userPattern.matcher(path)
            if (matcher.find()) {
                val group = matcher.group(1)
                // Same trace as the 1700 check, with "1800" as the prefix.
                if (group.startsWith("1800")) {
                    return true
                }
            }
            return false
        }

    val hasCoordinateUuidPath: Boolean
        get() {
            val path = uri?.path ?: return false
            val matcher = UriPatterns.coordinateUuidPattern.matcher(path)
            // The uuid must directly follow "/coordinate/" after the first segment.
            return (matcher.find() && matcher.groupCount() > 0)
        }

    val isDiscoverAnyPath: Boolean
        get() = (isDiscoverPath || isDiscoverItemsPath || isDiscoverRankPath || isOfficialUsersPath)

    val isDiscoverItemsPath: Boolean
        get() {
            val path = uri?.path ?: return false
            // Three prefixes share this route, including "/discover/categoryCollection".
            return (path.startsWith("/discover/items") || path.startsWith("/discover/coordinates") || path.startsWith("/discover/categoryCollection"))
        }
}
