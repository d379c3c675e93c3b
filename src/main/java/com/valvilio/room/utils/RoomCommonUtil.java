/*
 * Shared static helpers: they turn item flags and numeric status codes into a display status,
 * format counts, list months for affiliate history, bind notice and guest-banner views, and keep
 * cached lists in an AsyncCache in step after a collect, collection, follow or block changes. The
 * cache updaters follow one pattern: skip keys the cache lacks, read the entry through a get
 * callback, find the first matching index with an RxJava range, filter and first(-1) run
 * synchronously by blockingGet, change that element in place, and write the whole list back with
 * update. Collects and collections match by id, users by full name.
 */
package com.valvilio.room.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.valvilio.room.R;
import com.valvilio.room.common.view.GuestUserBannerViewHolder;
import com.valvilio.room.common.view.NoticeViewHolder;
import com.valvilio.room.login.LoginRequest;
import com.valvilio.room.login.LoginRequestBuilder;
import com.valvilio.room.login.signup.AccountCreateActivity;
import com.valvilio.room.model.AffiliateDateModel;
import com.valvilio.room.model.CollectModel;
import com.valvilio.room.model.CollectionModel;
import com.valvilio.room.model.GuestUserBannerModel;
import com.valvilio.room.model.IchibaCategoryModel;
import com.valvilio.room.model.ItemModel;
import com.valvilio.room.model.TempUserInfoModel;
import com.valvilio.room.model.UserModel;
import com.valvilio.room.myroom.profile.ProfileEditActivity;
import com.valvilio.room.services.data.cache.AsyncCache;
import com.valvilio.room.services.data.cache.CacheKey;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import timber.log.Timber;

public class RoomCommonUtil {
    /**
     * Display status of an item: each constant pairs a numeric code with the string resource shown
     * for it, and the codes don't follow declaration order, e.g. PurchaseStatusBefore is 6 and
     * ItemStatusDeleted is 90.
     */
    public enum ItemStatus {
        PurchaseStatusBefore(6, R.string.item_before),
        PurchaseStatusNow(1, R.string.item_now),
        PurchaseStatusAfter(7, R.string.item_after),

        ReserveStatusBefore(3, R.string.item_reserve_before),
        ReserveStatusNow(4, R.string.item_reserve_now),
        ReserveStatusAfter(5, R.string.item_reserve_after),

        ItemStatusDeleted(90, R.string.item_status_deleted),
        ItemStatusSoldOut(2, R.string.item_status_sold_out);

        int code;
        int stringResId;
        ItemStatus(int code, int stringResId) {
            this.code = code;
            this.stringResId = stringResId;
        }

        public final int getStringResId() {
            return stringResId;
        }

        public final int getCode() {
            return code;
        }
    }

    public enum PurchaseStatus {
        BEFORE(0), NOW(1), AFTER(2);
        final int code;
        PurchaseStatus(int code) {
            this.code = code;
        }
        /**
         * Linear scan over the three constants; a code outside 0 to 2 returns null, which
         * getItemStatus treats as no match.
         */
        public static PurchaseStatus fromCode(int code) {
            for (PurchaseStatus status : PurchaseStatus.values()) {
                if (status.code == code) {
                    return status;
                }
            }
            return null;
        }
    }

    public enum ReserveStatus {
        BEFORE(0), NOW(1), AFTER(2);
        final int code;
        ReserveStatus(int code) {
            this.code = code;
        }
        /**
         * Same lookup as PurchaseStatus; a null result here makes getItemStatus fall through to
         * the purchase status.
         */
        public static ReserveStatus fromCode(int code) {
            for (ReserveStatus status : ReserveStatus.values()) {
                if (status.code == code) {
                    return status;
                }
            }
            return null;
        }
    }
    public enum PurchaseType {
        NORMAL(0), RESERVED(3);
        final int code;
        PurchaseType(int code) {
            this.code = code;
        }
        /**
         * Only 0 and 3 are known; any other code, such as 1, yields null, so the item is not
         * treated as reserved.
         */
        public static PurchaseType fromCode(int code) {
            for (PurchaseType status : PurchaseType.values()) {
                if (status.code == code) {
                    return status;
                }
            }
            return null;
        }
    }

    /**
     * Builds the intent for AccountCreateActivity carrying the signup token under
     * "room_signupAccessToken" and the user under ProfileEditActivity's user extra key.
     */
    public static Intent createAccountIntent(Context context, UserModel user, String signupAccessToken) {
        Intent intent = new Intent(context, AccountCreateActivity.class);
        intent.putExtra("room_signupAccessToken", signupAccessToken);
        intent.putExtra(ProfileEditActivity.Extras.USER_EXTRA, user);
        return intent;
    }

    /**
     * Checks in a fixed order of precedence: deleted, then sold out, then the reserve status when
     * the purchase type is RESERVED, then the purchase status; a null item or no matching code
     * gives null. For example purchaseType 3 with reserveStatus 1 gives ReserveStatusNow, while
     * purchaseType 0 with purchaseStatus 2 gives PurchaseStatusAfter.
     */
    public static ItemStatus getItemStatus(ItemModel item) {
        if (item == null) {
            return null;
        }
        if (item.isFlgDeleted()) {
            return ItemStatus.ItemStatusDeleted;
        }

        if (item.isFlgSoldout()) {
            return ItemStatus.ItemStatusSoldOut;
        }

        // A reserved item whose reserve code is unknown does not return here but falls through to
        // the purchase status check below.
        if (PurchaseType.RESERVED == PurchaseType.fromCode(item.getPurchaseType())) {
            ReserveStatus reserveStatus = ReserveStatus.fromCode(item.getReserveStatus());
            if (reserveStatus == ReserveStatus.BEFORE) {
                return ItemStatus.ReserveStatusBefore;
            } else if (reserveStatus == ReserveStatus.NOW) {
                return ItemStatus.ReserveStatusNow;
            } else if (reserveStatus == ReserveStatus.AFTER) {
                return ItemStatus.ReserveStatusAfter;
            }
        }
        PurchaseStatus purchaseStatus = PurchaseStatus.fromCode(item.getPurchaseStatus());
        if (purchaseStatus == PurchaseStatus.BEFORE) {
            return ItemStatus.PurchaseStatusBefore;
        } else if (purchaseStatus == PurchaseStatus.NOW) {
            return ItemStatus.PurchaseStatusNow;
        } else if (purchaseStatus == PurchaseStatus.AFTER) {
            return ItemStatus.PurchaseStatusAfter;
        }
        return null;
    }

    /**
     * Three bands: under 1000 prints plainly, so 999 and any negative stay as they are; under
     * 10000 adds grouping, 1234 becoming "1,234" with comma grouping; from 10000 on it divides by
     * 1000 and keeps at most one decimal before the literal K, so 10000 becomes "10K", 12345
     * becomes "12.3K" and 1234567 becomes "1,234.6K". Separators follow the default locale.
     */
    public static String formatCount(int count) {
        String output;
        if (count < 1000) {
            output = String.valueOf(count);
        } else if (count < 10000) {
            DecimalFormat df = new DecimalFormat("#,###");
            output = df.format(count);
        } else {
            DecimalFormat df = new DecimalFormat("#,###.#K");
            output = df.format((double) count / 1000);
        }
        return output;
    }

    /**
     * Returns month entries, newest first, each holding the year, the one-based month
     * (Calendar.MONTH is zero-based, hence the +1) and the text from
     * R.string.affiliate_date_format.
     */
    public static List<AffiliateDateModel> getAffiliateDates(Context context, Date loginDate, long cursorTime) {
        Calendar loginCalendar = Calendar.getInstance();
        loginCalendar.setTime(loginDate);

        List<AffiliateDateModel> dates = new ArrayList<>();
        Calendar cursorCalendar = Calendar.getInstance();
        cursorCalendar.setTimeInMillis(cursorTime);

        // The two tests reduce to the cursor being strictly before the login time, and in that
        // case only the cursor's own month is returned.
        if (!cursorCalendar.after(loginCalendar) && cursorCalendar.before(loginCalendar)){
            String date = context.getResources().getString(R.string.affiliate_date_format, cursorCalendar.get(Calendar.YEAR),
                    cursorCalendar.get(Calendar.MONTH) + 1);
            AffiliateDateModel dateModel = new AffiliateDateModel(cursorCalendar.get(Calendar.YEAR),
                    cursorCalendar.get(Calendar.MONTH) + 1, date);
            dates.add(dateModel);
        } else {
            // Both calendars are moved to the first day of their month at 00:00:00 so the loop
            // below compares months rather than times of day.
            cursorCalendar.set(cursorCalendar.get(Calendar.YEAR),
                    cursorCalendar.get(Calendar.MONTH),
                    1, 0, 0, 0);

            loginCalendar.set(loginCalendar.get(Calendar.YEAR),
                    loginCalendar.get(Calendar.MONTH),
                    1, 0, 0, 0);

            // walk back month by month until the month before the login month
            do {
                String date = context.getResources().getString(R.string.affiliate_date_format, cursorCalendar.get(Calendar.YEAR),
                        cursorCalendar.get(Calendar.MONTH) + 1);
                AffiliateDateModel dateModel = new AffiliateDateModel(cursorCalendar.get(Calendar.YEAR),
                        cursorCalendar.get(Calendar.MONTH) + 1, date);
                dates.add(dateModel);
                // Calendar rolls the year as needed, so stepping back from January gives December
                // of the year before; as a do-while, the cursor's month is always added at least
                // once.
                cursorCalendar.add(Calendar.MONTH, -1);
            } while (cursorCalendar.after(loginCalendar) || !cursorCalendar.before(loginCalendar));
        }
        return dates;
    }

    /**
     * Fills the notice message and sign-up button, using R.string.temporary_tip and
     * R.string.sign_up whenever the model's message or button is null.
     */
    public static void bindNoticeViewHolder(Context context, boolean addImage, NoticeViewHolder viewHolder, TempUserInfoModel noticeInfo) {

        if (noticeInfo == null) {
            // A null model is replaced by an empty one so the getters below can be called.
            noticeInfo = new TempUserInfoModel();
        }

        SpannableString messageText;
        if (addImage) {
            ImageSpan imageSpan = new ImageSpan(context, R.drawable.room_ic_tips);
            if (noticeInfo.getMessage() == null) {
                // The two leading spaces leave room for the icon: the span over index 0 to 1 draws
                // the image in place of the first space, and the second space keeps it apart from
                // the text.
                messageText = new SpannableString("  " + context.getString(R.string.temporary_tip));
            } else {
                messageText = new SpannableString("  " + noticeInfo.getMessage());
            }
            messageText.setSpan(imageSpan, 0, 1, 0);
        } else {
            if (noticeInfo.getMessage() == null) {
                messageText = new SpannableString(context.getString(R.string.temporary_tip));
            } else {
                messageText = new SpannableString(noticeInfo.getMessage());
            }
        }

        String buttonText = noticeInfo.getButton() != null ? noticeInfo.getButton() : context.getString(R.string.sign_up);
        viewHolder.setSignUpText(buttonText);
        // The message view may be absent from the holder, in which case only the button text is
        // set.
        if (viewHolder.noticeMessage != null) {
            viewHolder.noticeMessage.setText(messageText);
        }
    }

    /**
     * Wires both the message and the button to the same login launch, renders the message as HTML
     * through StringUtils.fromHtml, and sets the button text as given; noticeInfo must not be
     * null.
     */
    public static void bindGuestUserBanner(Fragment fragment, GuestUserBannerModel noticeInfo, View view) {
        GuestUserBannerViewHolder viewHolder = new GuestUserBannerViewHolder(view);
        View.OnClickListener loginCallback = clickedView -> onGuestBannerLoginClick(fragment, clickedView);

        viewHolder.guestMessage.setOnClickListener(loginCallback);
        viewHolder.toSso.setOnClickListener(loginCallback);

        String messageText = noticeInfo.getMessage();
        viewHolder.guestMessage.setText(StringUtils.fromHtml(messageText));

        String buttonText = noticeInfo.getButton();
        viewHolder.toSso.setText(buttonText);
    }

    /**
     * Builds a login request tied to the fragment with forResult set, then tags the built request
     * "guest_banner" before launching it.
     */
    private static void onGuestBannerLoginClick(Fragment fragment, View view) {
        LoginRequestBuilder builder = LoginRequestBuilder.create();
        builder.fragment = fragment;
        builder.forResult = true;
        LoginRequest loginRequest = builder.build();
        loginRequest.tag = "guest_banner";
        loginRequest.launch();
    }

    /**
     * Both collect feed keys for the user are handled, the "interest" one and the plain one; in
     * each, the cached copy of the collect gets its collected, liked and like-count state copied
     * over, and nothing is removed from either list.
     */
    public static void removeCollectFromCaches(AsyncCache<Object> cache, Long userId, CollectModel collect) {
        String keyForFollow = CacheKey.create(userId, "collect_feeds", "interest");
        String keyForOthers = CacheKey.create(userId, "collect_feeds");

        updateCollectCacheEntry(cache, keyForFollow, collect);
        updateCollectCacheEntry(cache, keyForOthers, collect);
    }

    /**
     * Checks one fixed package name through isPackageInstalled.
     */
    public static boolean isRakutenAppInstalled(Activity activity) {

        PackageManager packageManager = activity.getPackageManager();
        String package_name = "jp.co.valvilio.android";

        return isPackageInstalled(package_name, packageManager);
    }

    /**
     * Works as a first-run check: with no stored version the default "0" is read, the current
     * version name is saved, and true is returned; once a name other than "0" is stored, later
     * calls return false, and the stored value is never compared with the current version.
     */
    public static boolean checkAndStoreVersion(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("sc_setting", Context.MODE_PRIVATE);
        String version = prefs.getString("version", "0");

        boolean isEqual = version.equals("0");

        if (isEqual) {
            SharedPreferences.Editor editor = prefs.edit();
            version = getAppVersionName(context);
            editor.putString("version", version);
            editor.apply();
        }

        return isEqual;
    }

    /**
     * Uses getPackageInfo as a probe: a found package returns true, NameNotFoundException returns
     * false.
     */
    public static boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Index-based predicates for the Observable filters below; each casts the list element, so an
     * element of another type raises ClassCastException, and the throws clause matches RxJava's
     * Predicate.test.
     */
    private static boolean containsCollect(List collectList, CollectModel collectModel, Integer t) throws Exception {
        return ((CollectModel) collectList.get(t)).getId().equals(collectModel.getId());
    }

    private static boolean containsCollection(List collectList, CollectionModel collectionModel, Integer t) throws Exception {
        return ((CollectionModel) collectList.get(t)).getId().equals(collectionModel.getId());
    }

    /**
     * Users are matched by full name, so when two share a name only the first in the list is
     * updated.
     */
    private static boolean containsUserByName(List users, String name, Integer t) throws Exception {
        return ((UserModel) users.get(t)).getFullname().equals(name);
    }

    /**
     * Returns a new array of ten fixed categories on each call, each built with a numeric id, a
     * display name and the value 1.
     */
    public static IchibaCategoryModel[] getIchibaCategories() {
        final String ichiba_category_furniture = "インテリア・寝具・収納";
        final String ichiba_category_ladies_fashion = "レディースファッション";
        final String ichiba_category_food_utensils = "キッチン用品・食器・調理器具";
        final String ichiba_category_bags = "バッグ・小物・ブランド雑貨";
        final String ichiba_category_kids = "キッズ・ベビー・マタニティ";
        final String ichiba_category_shoes = "靴";
        final String ichiba_category_daily_goods = "日用品雑貨・文房具・手芸";
        final String ichiba_category_confectionery = "スイーツ・お菓子";
        final String ichiba_category_mens_fashion = "メンズファッション";
        final String ichiba_category_food = "食品";

        IchibaCategoryModel[] ichibaCategories = new IchibaCategoryModel[]{
                new IchibaCategoryModel(2800000100804388L, ichiba_category_furniture, 1),
                new IchibaCategoryModel(2800000100371939L, ichiba_category_ladies_fashion, 1),
                new IchibaCategoryModel(2800000558944399L, ichiba_category_food_utensils, 1),
                new IchibaCategoryModel(2800000216131238L, ichiba_category_bags, 1),
                new IchibaCategoryModel(2800000100533426L, ichiba_category_kids, 1),
                new IchibaCategoryModel(2800000558885410L, ichiba_category_shoes, 1),
                new IchibaCategoryModel(2800000215783421L, ichiba_category_daily_goods, 1),
                new IchibaCategoryModel(2800000551167181L, ichiba_category_confectionery, 1),
                new IchibaCategoryModel(2800000551177415L, ichiba_category_mens_fashion, 1),
                new IchibaCategoryModel(2800000100227282L, ichiba_category_food, 1)
        };
        return ichibaCategories;
    }

    /**
     * Reads versionName of this app's own package; on NameNotFoundException it logs through Timber
     * and returns the empty string.
     */
    public static String getAppVersionName(Context context) {
        PackageManager manager = context.getPackageManager();
        String version = "";
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Timber.e(e, "Error reading package info");
        }
        return version;
    }

    /**
     * Only the first cached collect with a matching id is changed, and the list is written back
     * only when one is found; null or empty lists are skipped. Both models need a non-null item,
     * since the item's collected flag is copied too.
     */
    private static void copyCollectStateToList(CollectModel collectModel, AsyncCache cache, String keyToCache, List collectList) {
        if (collectList != null && collectList.size() > 0) {
            // range emits every index, filter keeps the matches, first(-1) supplies -1 when none
            // match, and blockingGet returns straight away because the source is synchronous.
            Integer collectPosition = Observable.range(0, collectList.size())
                    .filter((Predicate<Integer>) i -> containsCollectById(collectList, collectModel, i))
                    .first(-1)
                    .blockingGet();
            if (collectPosition != -1) {
                CollectModel cachedCollect;
                cachedCollect = (CollectModel) collectList.get(collectPosition);
                cachedCollect.setCollected(collectModel.isCollected());
                cachedCollect.setLiked(collectModel.isLiked());
                cachedCollect.setLikes(collectModel.getLikes());
                cachedCollect.getItem().setCollected(collectModel.getItem().isCollected());
                cachedCollect.setUser(cachedCollect.getUser());
                // The element was changed in place, so set stores the same object; update then
                // pushes the whole list back into the cache under the same key.
                collectList.set(collectPosition, cachedCollect);
                cache.update(keyToCache, collectList);
            }
        }
    }

    private static boolean containsCollectById(List collectList, CollectModel collectModel, Integer t) throws Exception {
        return ((CollectModel) collectList.get(t)).getId().equals(collectModel.getId());
    }

    private static boolean containsUserByNameForBlock(List users, String name, Integer t) throws Exception {
        return ((UserModel) users.get(t)).getFullname().equals(name);
    }

    /**
     * Name, follower count and blocked flag are read into finals before the callbacks, which may
     * run later; the ranking list gets only the blocked flag, while the suggest list also takes
     * the follower count as given, unlike the follow path, which adds or subtracts one.
     */
    public static void updateBlockedUserCaches(UserModel userModel, AsyncCache<Object> cache, Long userId) {
        final String userName = userModel.getFullname();
        final int followers = userModel.getFollowers();
        final boolean isBlocked = userModel.isBlocked();

        String keyForRanking = CacheKey.create(userId, "ranking", "user");
        String keyForSuggestUsers = CacheKey.create(userId, "suggest", "user");

        if (cache.contains(keyForRanking)) {
            cache.get(keyForRanking, users -> {
                updateBlockInList(userName, isBlocked, cache, keyForRanking, (List) users);
            });
        }
        if (cache.contains(keyForSuggestUsers)) {
            cache.get(keyForSuggestUsers, users -> {
                updateBlockAndFollowersInList(userName, isBlocked, followers, cache, keyForSuggestUsers, (List) users);
            });
        }
    }

    /**
     * Finds the user by full name; a user missing from the list leaves the cache untouched.
     */
    private static void updateBlockInList(String name, boolean isBlocked, AsyncCache cache, String cacheKey, List rankUsers) {
        if (rankUsers != null) {
            Integer index = Observable.range(0, rankUsers.size())
                    .filter((Predicate<Integer>) i -> containsUserByNameForUnblock(rankUsers, name, i))
                    .first(-1)
                    .blockingGet();
            if (index != -1) {
                UserModel styleBlogEntity = (UserModel) rankUsers.get(index);
                styleBlogEntity.setBlocked(isBlocked);
                rankUsers.set(index, styleBlogEntity);
                cache.update(cacheKey, rankUsers);
            }
        }
    }

    private static void updateBlockAndFollowersInList(String name, boolean isBlocked, int followers, AsyncCache cache, String cacheKey, List suggestUsers) {
        if (suggestUsers != null) {
            Integer suggestUserIndex = Observable.range(0, suggestUsers.size())
                    .filter((Predicate<Integer>) i -> containsUserByNameForBlock(suggestUsers, name, i))
                    .first(-1)
                    .blockingGet();
            if (suggestUserIndex != -1) {
                UserModel styleBlogEntity = (UserModel) suggestUsers.get(suggestUserIndex);
                styleBlogEntity.setBlocked(isBlocked);
                styleBlogEntity.setFollowers(followers);
                suggestUsers.set(suggestUserIndex, styleBlogEntity);
                cache.update(cacheKey, suggestUsers);
            }
        }
    }


    private static boolean containsUserByNameForUnblock(List users, String name, Integer t) throws Exception {
        return ((UserModel) users.get(t)).getFullname().equals(name);
    }

    /**
     * For both collect feed keys this removes the given collect from the cached list and, if the
     * collect's root is in the same list, marks the root as not collected and lowers its recollect
     * count by one.
     */
    public static void updateCollectCaches(AsyncCache<Object> cache, Long userId, CollectModel collect) {
        String keyForFollow = CacheKey.create(userId, "collect_feeds", "interest");
        String keyForOthers = CacheKey.create(userId, "collect_feeds");

        updateCollectFeedEntry(cache, keyForFollow, collect);
        updateCollectFeedEntry(cache, keyForOthers, collect);
    }

    public static void updateCollectionCaches(AsyncCache<Object> cache, Long userId, CollectionModel collection) {
        // A collection without a category gives a null category id in both keys; the discover key
        // uses "discover" where the user key uses the user id.
        Long categoryId = collection.getCategory() == null ? null : collection.getCategory().getId();
        String keyForUser = CacheKey.create(userId, "collections", categoryId);
        String keyForDiscover = CacheKey.create("discover", "collections", categoryId);

        updateCollectionCacheEntry(cache, keyForUser, collection);
        updateCollectionCacheEntry(cache, keyForDiscover, collection);
    }

    public static void updateFollowedUserCaches(UserModel userModel, AsyncCache<Object> cache, Long userId) {
        final String userName = userModel.getFullname();
        final int followers = userModel.getFollowers();
        final boolean follow = userModel.isFollowing();
        // The count moves by one with the new follow state, e.g. 10 followers with following true
        // becomes 11, and with following false becomes 9.
        final int newFollowers = follow ? followers + 1 : followers - 1;

        String keyForRanking = CacheKey.create(userId, "ranking", "user");
        String keyForSuggestUsers = CacheKey.create(userId, "suggest", "user");

        // Ranking and suggest lists get the same follow flag and count, each through its own
        // matcher.
        if (cache.contains(keyForRanking)) {
            cache.get(keyForRanking, users -> {
                updateFollowingInList(userName, follow, newFollowers, cache, keyForRanking, (List) users);
            });
        }
        if (cache.contains(keyForSuggestUsers)) {
            cache.get(keyForSuggestUsers, users -> {
                updateFollowInList(userName, follow, newFollowers, cache, keyForSuggestUsers, (List) users);
            });
        }
    }

    private static void updateFollowingInList(String name, boolean follow, int newFollowers, AsyncCache cache, String cacheKey, List rankUsers) {
        if (rankUsers != null) {
            Integer isFollowingIndex = Observable.range(0, rankUsers.size())
                    .filter((Predicate<Integer>) i -> containsUserByNameForFollow(rankUsers, name, i))
                    .first(-1)
                    .blockingGet();
            if (isFollowingIndex != -1) {
                UserModel styleBlogEntity = (UserModel) rankUsers.get(isFollowingIndex);
                styleBlogEntity.setFollowing(follow);
                styleBlogEntity.setFollowers(newFollowers);
                rankUsers.set(isFollowingIndex, styleBlogEntity);
                cache.update(cacheKey, rankUsers);
            }
        }
    }

    private static boolean containsUserByNameForFollow(List users, String name, Integer t) throws Exception {
        return ((UserModel) users.get(t)).getFullname().equals(name);
    }

    private static void updateFollowInList(String name, boolean follow, int newFollowers, AsyncCache cache, String cacheKey, List suggestUsers) {
        if (suggestUsers != null) {
            Integer isFollowingIndex = Observable.range(0, suggestUsers.size())
                    .filter((Predicate<Integer>) i -> containsUserByName(suggestUsers, name, i))
                    .first(-1)
                    .blockingGet();
            if (isFollowingIndex != -1) {
                UserModel styleBlogEntity = (UserModel) suggestUsers.get(isFollowingIndex);
                styleBlogEntity.setFollowing(follow);
                styleBlogEntity.setFollowers(newFollowers);
                suggestUsers.set(isFollowingIndex, styleBlogEntity);
                cache.update(cacheKey, suggestUsers);
            }
        }
    }

    /**
     * The contains check skips keys with no entry, so get is only called for data that exists.
     */
    private static void updateCollectCacheEntry(AsyncCache<Object> cache, String keyToUpdate, CollectModel collect) {
        if (!cache.contains(keyToUpdate)) {
            return;
        }
        cache.get(keyToUpdate, entity -> {
            copyCollectStateToList(collect, cache, keyToUpdate, (List) entity);
        });
    }

    private static void updateCollectFeedEntry(AsyncCache<Object> cache, String cacheKey, CollectModel updateCollect) {
        if (cache.contains(cacheKey)) {
            cache.get(cacheKey, cachedEntry -> {
                removeCollectFromList(updateCollect, cache, cacheKey, (List) cachedEntry);
            });
        }
    }

    private static void updateCollectionCacheEntry(AsyncCache<Object> cache, String cacheKey, CollectionModel updateCollection) {
        if (cache.contains(cacheKey)) {
            cache.get(cacheKey, cachedEntry -> {
                updateCollectionInList(updateCollection, cache, cacheKey, (List) cachedEntry);
            });
        }
    }

    /**
     * Searches the same list twice: first for the root collect, whose id equals the collect's root
     * id, then for the collect itself. The root is updated before anything is removed so both
     * indices refer to the unchanged list.
     */
    private static void removeCollectFromList(CollectModel updateCollect, AsyncCache cache, String cacheKey, List collectList) {
        if (collectList != null && collectList.size() > 0) {
            Integer rootCollectPosition = Observable.range(0, collectList.size())
                    .filter((Predicate<Integer>) i -> containsRootCollect(collectList, updateCollect, i))
                    .first(-1)
                    .blockingGet();
            if (rootCollectPosition != -1) {
                CollectModel rootCollect = (CollectModel) collectList.get(rootCollectPosition);
                rootCollect.setCollected(false);
                rootCollect.setRecollects(rootCollect.getRecollects() - 1);
                collectList.set(rootCollectPosition, rootCollect);
            }
            Integer collectPosition = Observable.range(0, collectList.size())
                    .filter((Predicate<Integer>) i -> containsCollect(collectList, updateCollect, i))
                    .first(-1)
                    .blockingGet();
            if (collectPosition != -1) {
                // intValue() selects remove(int); passing the Integer would call remove(Object)
                // and look for an element equal to the number instead.
                collectList.remove(collectPosition.intValue());
            }
            // The cache is written once, when either the root or the collect was found.
            if (collectPosition != -1 || rootCollectPosition != -1) {
                cache.update(cacheKey, collectList);
            }
        }
    }

    /**
     * Copies the liked flag and like count onto the first cached collection with the same id.
     */
    private static void updateCollectionInList(CollectionModel updateCollection, AsyncCache cache, String cacheKey, List collectList) {
        if (collectList != null && collectList.size() > 0) {
            Integer collectionPosition = Observable.range(0, collectList.size())
                    .filter((Predicate<Integer>) i -> containsCollection(collectList, updateCollection, i))
                    .first(-1)
                    .blockingGet();
            if (collectionPosition != -1) {
                CollectionModel cachedCollection;
                cachedCollection = (CollectionModel) collectList.get(collectionPosition);
                cachedCollection.setLiked(updateCollection.isLiked());
                cachedCollection.setLikes(updateCollection.getLikes());
                collectList.set(collectionPosition, cachedCollection);
                cache.update(cacheKey, collectList);
            }
        }
    }

    /**
     * Matches the element whose own id equals the given collect's root id.
     */
    private static boolean containsRootCollect(List collectList, CollectModel collectModel, Integer t) throws Exception {
        return ((CollectModel) collectList.get(t)).getId().equals(collectModel.getRootCollectId());
    }
}
