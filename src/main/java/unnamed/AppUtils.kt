/*
 * Groups stateless helpers used across screens: first-launch detection and version lookup, price
 * and month-list formatting, setup of a banner for temporary users, and an item-status resolver
 * built on the nested code enums. The cache helpers share one pattern: build a CacheKey, proceed
 * only if the cache already contains it, then in the get callback find the first list entry
 * matching by fullname or id, mutate that entry in place and write the whole list back with
 * update. A list that is absent from the cache is never created here. The object holds no fields,
 * so every call depends only on its arguments.
 */
package unnamed

import com.valvilio.room.services.data.cache.AsyncCache
import com.valvilio.room.services.data.cache.CacheKey

import com.valvilio.room.common.view.NoticeViewHolder
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.text.SpannableString
import android.text.style.ImageSpan
import com.valvilio.room.R
import com.valvilio.room.login.signup.AccountCreateActivity
import com.valvilio.room.model.AffiliateDateModel
import com.valvilio.room.model.CollectionModel
import com.valvilio.room.model.IchibaCategoryModel
import com.valvilio.room.model.ItemModel
import com.valvilio.room.model.TempUserBannerModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.myroom.profile.ProfileEditActivity
import java.util.Calendar
import java.util.Date

object AppUtils {
    /**
     * A missing or "0" version entry counts as the first launch, and the current version name is
     * stored right away, so only the first call while the entry is absent returns true. If the
     * version lookup fails and stores an empty string, later calls still return false because that
     * value differs from "0".
     */
    fun isFirstLaunch(context: Context): Boolean {
        val sharedPref = context.getSharedPreferences("sc_setting", Context.MODE_PRIVATE)
        val isFirst = sharedPref.getString("version", "0") == "0"
        if (isFirst) {
            val editor = sharedPref.edit()
            editor.putString("version", getAppVersionName(context))
            editor.apply()
        }
        return isFirst
    }

    fun getAppVersionName(context: Context): String {
        val packageManager = context.packageManager
        return try {
            // API 33 and above require the PackageInfoFlags overload. Older levels take the plain
            // int overload with the same flag value.
            val packageInfo = if (Build.VERSION.SDK_INT >= 33) {
                packageManager.getPackageInfo(context.packageName, PackageManager.PackageInfoFlags.of(16384L))
            } else {
                packageManager.getPackageInfo(context.packageName, 16384)
            }
            // A null versionName becomes an empty string. A missing package also gives an empty
            // string, after the error is logged.
            packageInfo.versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            AppLogger.tree.error(e, "Error reading package info")
            ""
        }
    }

    @JvmStatic
    fun formatPrice(
        resources: Resources,
        price: Int,
        hasPriceRange: Boolean
    ): String {
        // Zero and negative prices give an empty string rather than a formatted zero. Otherwise
        // the format receives the price and a "~" suffix when a range applies: 1200 with a range
        // passes (1200, "~"), and without one it passes (1200, "").
        return if (price <= 0) {
            ""
        } else {
            String.format(resources.getString(R.string.item_price_sku_format), price, if (hasPriceRange) "~" else "")
        }
    }

    @JvmStatic
    fun buildAffiliateMonths(
        context: Context,
        userRegistrationDate: Date,
        endTime: Long
    ): List<AffiliateDateModel> {
        // Produces one entry per calendar month, from the end month back to the registration
        // month, newest first, with each label taken from the month-list string.
        val cursor = Calendar.getInstance()
        cursor.time = userRegistrationDate
        val months = ArrayList<AffiliateDateModel>()
        val today = Calendar.getInstance()
        today.timeInMillis = endTime

        // If the end time is before registration, only the end month is returned. Calendar.MONTH
        // is zero-based, hence the +1 on every displayed month.
        if (!today.after(cursor) && today.before(cursor)) {
            months.add(
                AffiliateDateModel(
                    today.get(Calendar.YEAR),
                    today.get(Calendar.MONTH) + 1,
                    context.resources.getString(
                        R.string.affiliate_title_month_list,
                        today.get(Calendar.YEAR),
                        today.get(Calendar.MONTH) + 1
                    )
                )
            )
            return months
        }

        // Both calendars move to the first day of their month at midnight, so the loop compares
        // whole months. Without this, a registration day later in its month than the end day could
        // drop the registration month.
        today[today.get(Calendar.YEAR), today.get(Calendar.MONTH), 1, 0, 0] = 0
        cursor[cursor.get(Calendar.YEAR), cursor.get(Calendar.MONTH), 1, 0, 0] = 0
        today.set(Calendar.MILLISECOND, 0)
        cursor.set(Calendar.MILLISECOND, 0)

        // The do-while always adds at least the end month and continues while today is not before
        // the cursor. Example: registration on 15 March and end on 10 May give May 1, April 1 and
        // March 1. The next step reaches February 1, which is before March 1, so the loop stops
        // with three entries.
        do {
            months.add(
                AffiliateDateModel(
                    today.get(Calendar.YEAR),
                    today.get(Calendar.MONTH) + 1,
                    context.resources.getString(
                        R.string.affiliate_title_month_list,
                        today.get(Calendar.YEAR),
                        today.get(Calendar.MONTH) + 1
                    )
                )
            )
            today.add(Calendar.MONTH, -1)
        } while (today.after(cursor) || !today.before(cursor))

        return months
    }

    @JvmStatic
    fun isRakutenAppInstalled(context: Context): Boolean {
        val pm = context.packageManager
        // Delegates to isPackageInstalled with a fixed package name.
        return isPackageInstalled("jp.co.valvilio.android", pm)
    }

    /**
     * Relies on getPackageInfo throwing NameNotFoundException when the package is absent. No flags
     * are requested, because only the package's existence matters.
     */
    fun isPackageInstalled(packageName: String, packageManager: PackageManager): Boolean {
        return try {
            if (Build.VERSION.SDK_INT >= 33) {
                packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0L))
            } else {
                packageManager.getPackageInfo(packageName, 0)
            }
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    @JvmStatic
    fun showTempUserBanner(
        context: Context,
        spanText: Boolean,
        noticeViewHolder: NoticeViewHolder,
        tempUserBannerModel: TempUserBannerModel?
    ) {
        // A null model falls back to a default TempUserBannerModel. Its null message or button is
        // then replaced by the string resources below.
        var model = tempUserBannerModel
        if (model == null) {
            model = TempUserBannerModel()
        }
        val info: SpannableString
        if (spanText) {
            // With spanText, two leading spaces are prepended and the first one is covered by the
            // red info icon through setSpan over range 0 to 1. This leaves one plain space between
            // the icon and the message text.
            val infoIcon = ImageSpan(context, R.drawable.ic_info_circle_red)
            info =
                if (model.message == null) SpannableString("  " + context.getString(R.string.temp_user_banner_message)) else SpannableString(
                    "  " + model.message
                )
            info.setSpan(infoIcon, 0, 1, 0)
        } else {
            // Without spanText, the message is shown as is, with no icon or padding.
            info = SpannableString(model.message ?: context.getString(R.string.temp_user_banner_message))
        }

        // The button label falls back to the default banner text when the model gives none.
        if (model.button != null) {
            noticeViewHolder.setSignUpText(model.button)
        } else {
            noticeViewHolder.setSignUpText(context.getString(R.string.temp_user_banner_button_text))
        }
        noticeViewHolder.noticeMessage.text = info
    }

    /**
     * Applies a block-state change to the cached ranking and suggestion lists keyed by userId. The
     * ranking entry receives only isBlocked. The suggestion entry also receives the follower count
     * taken from user.
     */
    fun blockUserInCaches(user: UserModel, cache: AsyncCache<Any>, userId: Long) {
        val fullname = user.fullname
        val followers = user.followers
        val isBlocked = user.isBlocked
        val rankingCacheKey = CacheKey.create(userId, "ranking", "user")
        if (cache.contains(rankingCacheKey)) {
            cache.get(rankingCacheKey) { list: MutableList<Any>? ->
                updateBlockedInList(isBlocked, cache, rankingCacheKey, fullname, list)
            }
        }
        val suggestCacheKey = CacheKey.create(userId, "suggest", "user")
        if (cache.contains(suggestCacheKey)) {
            cache.get(suggestCacheKey) { list: MutableList<Any>? ->
                updateBlockedFollowersInList(isBlocked, followers, cache, suggestCacheKey, fullname, list)
            }
        }
    }

    fun updateBlockedInList(
        status: Boolean,
        cache: AsyncCache<Any>,
        cacheKey: String,
        fullname: String?,
        rankings: MutableList<Any>?
    ) {
        // Finds the first entry whose fullname equals the given one, and a null fullname matches
        // an entry whose fullname is also null. Every entry visited is cast to UserModel, so the
        // list is expected to hold only that type.
        var index = -1
        rankings?.let { list ->
            for (i in list.indices) {
                val model = list[i] as UserModel
                if (model.fullname == fullname) {
                    index = i
                    break
                }
            }

            // A null list or no match writes nothing back. On a match, the cached object is
            // mutated in place and the whole list is passed to update.
            if (index != -1) {
                val userModel = list[index] as UserModel
                userModel.isBlocked = status
                list[index] = userModel
                cache.update(cacheKey, list)
            }
        }

    }

    /**
     * Same search as updateBlockedInList, but the matched entry also takes the supplied follower
     * count.
     */
    fun updateBlockedFollowersInList(
        status: Boolean,
        followers: Int,
        cache: AsyncCache<Any>,
        cacheKey: String,
        fullname: String?,
        rankings: MutableList<Any>?
    ) {
        var index = -1
        rankings?.let { list ->
            for (i in list.indices) {
                val model = list[i] as UserModel
                if (model.fullname == fullname) {
                    index = i
                    break
                }
            }

            if (index != -1) {
                val userModel = list[index] as UserModel
                userModel.isBlocked = status
                userModel.followers = followers
                list[index] = userModel
                cache.update(cacheKey, list)
            }
        }
    }

    fun updateCollectionCaches(
        cache: AsyncCache<Any>,
        loginUserId: Long,
        collectionModel: CollectionModel
    ) {
        // The category id, which may be null, is the third key part for both the user's own
        // collections list and the shared discover list. This lets one like change reach both
        // lists.
        val collectionId = collectionModel.category?.id
        val myCollections = "collections"
        val featured = "discover"
        val myCollectionsCacheKey = CacheKey.create(loginUserId, myCollections, collectionId)
        val featuredCollectionsCacheKey = CacheKey.create(featured, myCollections, collectionId)
        updateCollectionInCache(cache, myCollectionsCacheKey, collectionModel)
        updateCollectionInCache(cache, featuredCollectionsCacheKey, collectionModel)
    }

    fun updateCollectionInCache(
        cache: AsyncCache<Any>,
        collectionsCacheKey: String,
        collectionModel: CollectionModel
    ) {
        if (cache.contains(collectionsCacheKey)) {
            cache.get(collectionsCacheKey) { list: MutableList<Any>? ->
                updateCollectionLikesInList(collectionModel, cache, collectionsCacheKey, list)
            }
        }
    }

    private fun updateCollectionLikesInList(
        collectionModel: CollectionModel,
        cache: AsyncCache<Any>,
        cacheKey: String,
        collections: MutableList<Any>?
    ) {
        // Matches by collection id and copies only isLiked and likes from the incoming model, so
        // other fields of the cached entry keep their values. An empty or null list, or no match,
        // leaves the cache untouched.
        var index = -1
        collections?.let { list ->
            if (list.size > 0) {
                for (i in list.indices) {
                    if ((list[i] as CollectionModel).id == collectionModel.id){
                        index = i
                        break
                    }
                }

                if (index != -1) {
                    val collection = list[index] as CollectionModel
                    collection.isLiked = collectionModel.isLiked
                    collection.likes = collectionModel.likes
                    list[index] = collection
                    cache.update(cacheKey, list)
                }
            }
        }

    }

    /**
     * Expects user.isFollowing to already hold the new state, and adjusts the follower count by
     * one to match. For example, 10 followers with isFollowing true becomes 11, and with false
     * becomes 9. The user object itself is not changed.
     */
    fun updateFollowingInCaches(user: UserModel, cache: AsyncCache<Any>, userId: Long) {
        val fullname = user.fullname
        var followers = user.followers
        val follow = user.isFollowing
        followers = if (follow) ++followers else --followers

        val rankingCacheKey = CacheKey.create(userId, "ranking", "user")
        if (cache.contains(rankingCacheKey)) {
            // Copied into a val so the callback captures the adjusted count.
            val finalFollowers = followers
            cache.get(rankingCacheKey) { list: MutableList<Any>? ->
                updateFollowingInRankingList(follow, finalFollowers, cache, rankingCacheKey, fullname, list)
            }
        }
        val suggestCacheKey = CacheKey.create(userId, "suggest", "user")
        if (cache.contains(suggestCacheKey)) {
            val finalFollowers1 = followers
            cache.get(suggestCacheKey) { list: MutableList<Any>? ->
                updateFollowingInSuggestList(follow, finalFollowers1, cache, suggestCacheKey, fullname, list)
            }
        }
    }

    /**
     * The first entry with a matching fullname takes the new following flag and the adjusted
     * count, and the list is then written back.
     */
    private fun updateFollowingInRankingList(
        follow: Boolean,
        followers: Int,
        cache: AsyncCache<Any>,
        cacheKey: String,
        fullname: String?,
        rankings: MutableList<Any>?
    ) {
        var index = -1
        rankings?.let { list ->
            for (i in list.indices) {
                if ((list[i] as UserModel).fullname == fullname) {
                    index = i
                    break
                }
            }

            if (index != -1) {
                val userModel = list[index] as UserModel
                userModel.isFollowing = follow
                userModel.followers = followers
                list[index] = userModel
                cache.update(cacheKey, list)
            }
        }

    }

    /**
     * Same update as updateFollowingInRankingList, applied to the suggestion list's key.
     */
    private fun updateFollowingInSuggestList(
        follow: Boolean,
        followers: Int,
        cache: AsyncCache<Any>,
        cacheKey: String,
        fullname: String?,
        rankings: MutableList<Any>?
    ) {
        var index = -1
        rankings?.let { list ->
            for (i in list.indices) {
                if ((list[i] as UserModel).fullname == fullname) {
                    index = i
                    break
                }
            }

            if (index != -1) {

                val userModel = list[index] as UserModel
                userModel.isFollowing = follow
                userModel.followers = followers
                list[index] = userModel
                cache.update(cacheKey, list)
            }
        }

    }

    /**
     * All three tutorial flags must be set, and any missing key counts as not seen.
     */
    fun hasSeenTutorials(sharedPreferences: SharedPreferences): Boolean {
        return sharedPreferences.getBoolean("room_home_recommendation_tutorial_displayed", false) && sharedPreferences.getBoolean(
            "room_home_following_tutorial_displayed", false
        ) && sharedPreferences.getBoolean("room_plus_menu_tutorial_displayed", false)
    }

    fun createAccountCreateIntent(
        context: Context,
        userModel: UserModel,
        token: String?
    ): Intent {
        // The token is added as an extra even when it is null. The user model travels under
        // ProfileEditActivity's USER_EXTRA key.
        val accountCreate = Intent(context, AccountCreateActivity::class.java)
        accountCreate.putExtra("room_signupAccessToken", token)
        accountCreate.putExtra(ProfileEditActivity.Extras.USER_EXTRA, userModel)
        return accountCreate
    }

    /**
     * Builds a new list of ten fixed categories on every access, so a caller may modify the result
     * without affecting later reads. Each entry passes 1 as its third argument.
     */
    val ichibaCategories: MutableList<IchibaCategoryModel>
        get() {
            val categories = ArrayList<IchibaCategoryModel>(10)
            categories.add(IchibaCategoryModel(2800000100804388L, "インテリア・寝具・収納", 1))
            categories.add(IchibaCategoryModel(2800000100371939L, "レディースファッション", 1))
            categories.add(IchibaCategoryModel(2800000558944399L, "キッチン用品・食器・調理器具", 1))
            categories.add(IchibaCategoryModel(2800000216131238L, "バッグ・小物・ブランド雑貨", 1))
            categories.add(IchibaCategoryModel(2800000100533426L, "キッズ・ベビー・マタニティ", 1))
            categories.add(IchibaCategoryModel(2800000558885410L, "靴", 1))
            categories.add(IchibaCategoryModel(2800000215783421L, "日用品雑貨・文房具・手芸", 1))
            categories.add(IchibaCategoryModel(2800000551167181L, "スイーツ・お菓子", 1))
            categories.add(IchibaCategoryModel(2800000551177415L, "メンズファッション", 1))
            categories.add(IchibaCategoryModel(2800000100227282L, "食品", 1))
            return categories
        }

    /**
     * Checks run in priority order: deleted, then sold out, then reserve status for RESERVED
     * purchase types, and otherwise purchase status. A null item or an unknown status code yields
     * null. Example: an item that is neither deleted nor sold out, with purchaseType 3 and
     * reserveStatus 1, gives ReserveStatusNow.
     */
    fun getItemStatus(item: ItemModel?): ItemStatus? {
        var status: ItemStatus? = null
        if (item != null) {

            if (item.isFlgDeleted) {
                status = ItemStatus.ItemStatusDeleted
            } else if (item.isFlgSoldout) {
                status = ItemStatus.ItemStatusSoldOut
            } else if (PurchaseType.RESERVED == PurchaseType.getPurchaseType(item.purchaseType)) {
                val reserveStatus = ReserveStatus.getReserveStatus(item.reserveStatus)
                if (reserveStatus != null) {
                    when (reserveStatus) {
                        ReserveStatus.BEFORE -> status = ItemStatus.ReserveStatusBefore
                        ReserveStatus.NOW -> status = ItemStatus.ReserveStatusNow
                        ReserveStatus.AFTER -> status = ItemStatus.ReserveStatusAfter
                    }
                }
            } else {
                // Any purchase type other than RESERVED falls through to the purchase status,
                // including codes with no matching PurchaseType.
                val purchaseStatus = PurchaseStatus.getPurchaseStatus(item.purchaseStatus)
                if (purchaseStatus != null) {
                    when (purchaseStatus) {
                        PurchaseStatus.BEFORE -> status = ItemStatus.PurchaseStatusBefore
                        PurchaseStatus.NOW -> status = ItemStatus.PurchaseStatusNow
                        PurchaseStatus.AFTER -> status = ItemStatus.PurchaseStatusAfter
                    }
                }
            }
        }

        return status
    }


    /**
     * Maps the item's purchaseType code, and only 0 and 3 are recognised.
     */
    enum class PurchaseType private constructor(val status: Int) {
        NORMAL(0), RESERVED(3);

        companion object {

            /**
             * Linear search over all values, and an unmatched code returns null.
             */
            fun getPurchaseType(i: Int): PurchaseType? {
                for (type in PurchaseType.values()) {
                    if (type.status == i) {
                        return type
                    }
                }
                return null
            }
        }
    }

    enum class PurchaseStatus private constructor(val status: Int) {
        BEFORE(0), NOW(1), AFTER(2);

        companion object {

            /**
             * A null code never matches, so it returns null after the loop.
             */
            fun getPurchaseStatus(i: Int?): PurchaseStatus? {
                for (status in PurchaseStatus.values()) {
                    val s: Int = status.status
                    if (i != null) {
                        if (s == i) {
                            return status
                        }
                    }
                }
                return null
            }
        }
    }

    enum class ReserveStatus private constructor(val status: Int) {
        BEFORE(0), NOW(1), AFTER(2);

        companion object {

            /**
             * Same lookup as PurchaseStatus, but the code is non-null.
             */
            fun getReserveStatus(i: Int): ReserveStatus? {
                for (type in ReserveStatus.values()) {
                    if (type.status == i) {
                        return type
                    }
                }
                return null
            }
        }
    }

    /**
     * statusCode follows its own numbering, separate from the purchase and reserve codes above.
     * resourceId is the label string shown for each status.
     */
    enum class ItemStatus(var statusCode: Int, var resourceId: Int) {
        PurchaseStatusBefore(6, R.string.collect_item_status_sale_before),
        PurchaseStatusNow(1, R.string.collect_item_status_sale_now),
        PurchaseStatusAfter(7, R.string.collect_item_status_sale_after),
        ReserveStatusBefore(3, R.string.collect_item_status_reserve_before),
        ReserveStatusNow(4, R.string.collect_item_status_reserve_now),
        ReserveStatusAfter(5, R.string.collect_item_status_reserve_after),
        ItemStatusDeleted(90, R.string.collect_item_status_deleted),
        ItemStatusSoldOut(2, R.string.collect_item_status_soldout);

        companion object {

            /**
             * Reverse lookup by statusCode. The codes are distinct, so at most one entry matches,
             * and an unknown code gives null.
             */
            fun ofType(statusCode: Int): ItemStatus? {
                for (itemStatus in ItemStatus.values()) {
                    if (itemStatus.statusCode == statusCode) return itemStatus
                }
                return null
            }
        }
    }
}
