/*
 * Sends the user from an item to its shop page, either as a deep link into an installed app or as
 * a tracked page in the in-app web view. openItemPage picks the route. An item code plus an
 * installed package named by RAKUTEN_APP_PACKAGE gives a deep link from buildDeepLinkUrl. A
 * feature item without that route gets a dialog, and anything else gets buildTrackingUrl loaded
 * through ShowWebView. Both launch paths start the activity from the fragment while it is still
 * alive, else from the activity, and record the visit through AdjustROOM only after the start
 * succeeds. The companion object builds every campaign id from the user type and the member and
 * feature flags.
 */
package com.valvilio.room.services.deeplink

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.fragment.app.Fragment
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.web.ShowWebView
import com.valvilio.room.model.UserModel
import com.valvilio.room.services.analytics.AdjustROOM
import com.valvilio.room.services.sso.SSOManager
import com.valvilio.room.ui.RoomDialogBuilder
import java.lang.ref.WeakReference
import javax.inject.Inject
import timber.log.Timber

/**
 * Holds the activity and optional fragment weakly so a pending call never keeps a finished screen
 * alive; each call re-reads them and quietly skips whatever has been collected.
 */
class IchibaDeepLinkService(act: Activity, fragment: Fragment?) {

    @Inject
    lateinit var ssoManager: SSOManager
    private val activityRef: WeakReference<Activity>
    private val fragmentRef: WeakReference<Fragment?>
    /**
     * Read once from the activity at construction, so the installed-app check still works after
     * the activity reference is cleared.
     */
    private val packageManager: PackageManager?

    init {
        // Injection runs first so the lateinit field is set before any method can reach it.
        RoomApp.netComponent.inject(this)
        activityRef = WeakReference(act)
        fragmentRef = WeakReference(fragment)
        packageManager = act.packageManager
    }

    /**
     * The deep link wins whenever an item code is given and the app is present, even for feature
     * items; isFeature only chooses between the dialog and the web view when that route is
     * unavailable.
     */
    fun openItemPage(userType: UserModel.UserType,
                     affiliateLinkUrl: String?,
                     ichibaUrl: String?,
                     itemCode: String?,
                     isAttachedTag: Boolean,
                     isAffiliate: Boolean,
                     isMember: Boolean,
                     itemName: String?,
                     isFeature: Boolean,
                     isItemCodeSpecified: Boolean) {

        if (isItemCodeSpecified && isRakutenAppInstalled) {
            // A null itemCode becomes an empty item_code value rather than skipping the deep link.
            openUrlInBrowser(
                    buildDeepLinkUrl(isAttachedTag, affiliateLinkUrl, userType, itemCode ?: "", isAffiliate, isMember)
            )
        } else if (isFeature) {
            // If the activity has been collected, no dialog shows and the call ends without any
            // feedback.
            activityRef.get()?.let {
                RoomDialogBuilder(it)
                        .setTitle(R.string.dialog_title_missing_app)
                        .setMessage(R.string.dialog_message_missing_app_ichiba)
                        .setPositiveButton(R.string.button_ok, null)
                        .show()
            }
        } else {
            // A null itemName becomes an empty string, so the web view title is then just the
            // header text.
            openWebView(userType,
                    affiliateLinkUrl,
                    ichibaUrl,
                    isAffiliate,
                    isMember,
                    itemName ?: "")
        }
    }

    /**
     * getApplicationInfo throws NameNotFoundException when the package is absent, which maps to
     * false; a null packageManager compares null != null and also gives false.
     */
    private val isRakutenAppInstalled: Boolean
        get() {
            return try {
                packageManager?.getApplicationInfo(RAKUTEN_APP_PACKAGE, 0) != null
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }

    private fun openUrlInBrowser(deepLinkUrl: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(deepLinkUrl))
        // NEW_TASK together with MULTIPLE_TASK starts the target in a separate task rather than on
        // top of this screen's task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
        val activity: Activity? = activityRef.get()
        val fragment: Fragment? = fragmentRef.get()
        // The fragment is tried first so its own onActivityResult receives REQUEST_VIEW_EBRIDGE;
        // the activity is used only when no fragment was given or it was collected.
        if (fragment != null) {
            try {
                fragment.startActivityForResult(intent, REQUEST_VIEW_EBRIDGE)
                // Tracking follows the start call, so a launch that fails below records nothing;
                // the activity passed here may be null when only the fragment survived.
                AdjustROOM.trackGoToIchiba(activity)
            } catch (e: ActivityNotFoundException) {
                // A missing handler for the URL is only logged, and the user sees no message.
                Timber.i(e, e.message)
            }
        } else if (activity != null) {
            try {
                activity.startActivityForResult(intent, REQUEST_VIEW_EBRIDGE)
                AdjustROOM.trackGoToIchiba(activity)
            } catch (e: ActivityNotFoundException) {
                Timber.i(e, e.message)
            }

        }
    }

    private fun openWebView(userType: UserModel.UserType,
                            affiliateLinkUrl: String?,
                            ichibaUrl: String?,
                            isAttachedTag: Boolean,
                            isMember: Boolean,
                            itemName: String) {

        // Without a live activity there is no context for the intent or the title, so nothing
        // happens.
        val activity: Activity? = activityRef.get()
        activity?.let {
            val fragment: Fragment? = fragmentRef.get()
            val urlToLoad = buildTrackingUrl(userType, affiliateLinkUrl, ichibaUrl, isAttachedTag, isMember)
            // The item name is appended directly to the header text with no separator.
            val title = activity.getString(R.string.header_ichiba_title) + itemName

            val intent = ShowWebView(it, urlToLoad, title).createIntent()
            // Same fragment-first order as openUrlInBrowser, but with REQUEST_VIEW_WEBVIEW so the
            // results of the two launches can be told apart.
            if (fragment != null) {
                try {
                    fragment.startActivityForResult(intent, REQUEST_VIEW_WEBVIEW)
                    AdjustROOM.trackGoToIchiba(activity)
                } catch (e: ActivityNotFoundException) {
                    Timber.i(e, e.message)
                }
            } else {
                try {
                    activity.startActivityForResult(intent, REQUEST_VIEW_WEBVIEW)
                    AdjustROOM.trackGoToIchiba(activity)
                } catch (e: ActivityNotFoundException) {
                    Timber.i(e, e.message)
                }
            }
        }
    }

    companion object {

        /**
         * Request codes that let onActivityResult tell a web view return from a deep-link return.
         */
        private const val REQUEST_VIEW_WEBVIEW = 1101
        private const val REQUEST_VIEW_EBRIDGE = 1100


        private const val RAKUTEN_APP_PACKAGE = "jp.co.valvilio.android"
        /**
         * Used both as the "afl_" campaign prefix and inside the source value "afl_room".
         */
        private const val MOBILE_TAG = "afl"
        /**
         * Short codes that getUserTypeCode appends to campaign ids, one per user type.
         */
        private const val CAMPAIGN_REGISTERED = "reg"
        private const val CAMPAIGN_SHOP = "shop"
        private const val CAMPAIGN_OFFICIAL = "offi"
        private const val CAMPAIGN_EDITOR = "edit"
        private const val CAMPAIGN_ADMIN = "admin"
        private const val CAMPAIGN_TEMP = "temp"

        /**
         * True only for member and official; every other type, including temporary_member, gives
         * false.
         */
        @JvmStatic
        fun isMemberOrOfficial(userType: UserModel.UserType): Boolean {
            return userType == UserModel.UserType.member ||
                    userType == UserModel.UserType.official
        }

        /**
         * Adds a scid tracking parameter to whichever URL the web view will load. The isAffiliate
         * argument to buildAffiliateCampaignId is always false here, so this id never carries the
         * afl_ prefix. Example: with no affiliate link, ichibaUrl "a/item?x=1", a member,
         * isAttachedTag false and isMember true, the result is
         * "a/item?x=1&scid=room_androidapp_cd_reg".
         */
        private fun buildTrackingUrl(userType: UserModel.UserType?,
                                     affiliateLinkUrl: String?,
                                     ichibaUrl: String?,
                                     isAttachedTag: Boolean,
                                     isMember: Boolean): String {
            val urlToLoad: String
            if (affiliateLinkUrl.isNullOrEmpty()) {
                // A null ichibaUrl takes "?" and then becomes empty through orEmpty, so the result
                // starts with "?scid=".
                val op = when{
                    (ichibaUrl == null || !ichibaUrl.contains("?")) -> "?"
                    else -> "&"
                }
                urlToLoad = ichibaUrl.orEmpty() + op
            } else {
                val rakutenUri = Uri.parse(affiliateLinkUrl)
                // When the affiliate link carries a pc parameter, the scid goes inside that
                // parameter's value rather than onto the outer URL. The rebuilt URI is then
                // returned at once, skipping the final append.
                val pcUrlParam = rakutenUri.getQueryParameter("pc")
                val pcUrlParamValue = "?scid=" + buildAffiliateCampaignId(userType, false, isAttachedTag, isMember)
                if (pcUrlParam != null) {
                    // The pc value gains "?scid=..." at its end. The whole query is then rebuilt
                    // through the builder, so the other parameter values come back re-encoded.
                    val modifiedPcUrlValue = rakutenUri.replaceQueryParamValue("pc", pcUrlParamValue)
                    return modifiedPcUrlValue.toString()
                } else {
                    val op = "?"
                    urlToLoad = affiliateLinkUrl + op
                }
            }

            return urlToLoad + "scid=" + buildAffiliateCampaignId(userType, false, isAttachedTag, isMember)
        }

        /**
         * Builds "room_androidapp_<kind>_<code>", where kind is cd or cdr for members and id or
         * idr otherwise, with the r marking a feature. Example: member with isFeature true and
         * isMember true gives "room_androidapp_cdr_reg"; a null user type leaves the id ending in
         * "_".
         */
        private fun buildCampaignId(userType: UserModel.UserType?, isFeature: Boolean, isMember: Boolean): String {
            return "room_androidapp_${if (isMember) (if (isFeature) "cdr" else "cd") else (if (isFeature) "idr" else "id")}_${getUserTypeCode(userType)}"
        }

        /**
         * Only adds the prefix: a shop user with isAffiliate true and both other flags false gives
         * "afl_room_androidapp_id_shop".
         */
        private fun buildAffiliateCampaignId(userType: UserModel.UserType?, isAffiliate: Boolean, isFeature: Boolean, isMember: Boolean): String {
            return "${if (isAffiliate) "${MOBILE_TAG}_" else ""}${buildCampaignId(userType, isFeature, isMember)}"
        }

        private fun rewriteAffiliateUrl(affiliateLinkUrl: String, userType: UserModel.UserType?, isFeature: Boolean, isMember: Boolean): String {
            val campaignId = buildCampaignId(userType, isFeature, isMember)
            val rakutenUri = Uri.parse(affiliateLinkUrl)
            // replace changes every "http:" in the value, not only the leading scheme.
            val pcUrlParamValue = rakutenUri.getQueryParameter("pc")?.replace("http:", "https:")

            val modifiedUrl = pcUrlParamValue?.let {
                it + "?" +
                        "scid=$campaignId" + "&" +
                        "source=$MOBILE_TAG" + "_room"
            }

            if (modifiedUrl != null) {
                return rakutenUri.setQueryParam("pc", modifiedUrl).toString()
            }

            return rakutenUri.toString()
        }

        /**
         * Two forms are built. An affiliate link is wrapped whole after an affiliate/https path
         * under the app authority. Otherwise an item_detail URI carries the campaign id as source
         * and the item code as item_code. If isAffiliate is true but affiliateLink is null, the
         * second form is used and its source id gets the "afl_" prefix.
         */
        private fun buildDeepLinkUrl(isAffiliate: Boolean,
                                     affiliateLink: String?,
                                     userType: UserModel.UserType,
                                     itemCode: String,
                                     isFeature: Boolean,
                                     isMember: Boolean): String {
            val builder = Uri.Builder().scheme("rakuten-ichiba-app")

            if (isAffiliate && affiliateLink != null) {

                val target = rewriteAffiliateUrl(
                        affiliateLink, userType, isFeature, isMember
                )
                        .replace("hgc".toRegex(), "ichiba")
                        .removePrefix("//")
                val authority = "jp.co.valvilio.ichiba"
                val path = "affiliate"

                // The target is concatenated after build, so it is not encoded as a path segment;
                // the result is the built ".../affiliate/https" followed by "/" and the target
                // text.
                return "${builder.authority(authority).path(path).appendPath("https")
                        .build()}/$target"
            } else {
                val campaignId = buildAffiliateCampaignId(userType, isAffiliate, isFeature, isMember)
                val authority = "www.valvilio.co.jp"
                val path = "item_detail"

                return builder.authority(authority)
                        .path(path)
                        .appendQueryParameter("source", campaignId)
                        .appendQueryParameter("item_code", itemCode)
                        .build().toString()
            }
        }

        /**
         * Rebuilds the query in the order of queryParameterNames, which lists each name once.
         * getQueryParameter returns only the first value, so a repeated key keeps a single value.
         * A key not already present is not added.
         */
        private fun Uri.setQueryParam(key: String, value: String?) : Uri {
            val paramKeys = this.queryParameterNames
            val builder = this.buildUpon().clearQuery()

            paramKeys.forEach { queryKey ->
                val v = if (queryKey == key) value else this.getQueryParameter(queryKey)
                builder.appendQueryParameter(
                        queryKey, v
                )
            }

            return builder.build()
        }

        // Appends the value to the current value of the given parameter
        private fun Uri.replaceQueryParamValue(key: String, value: String?) : Uri {
            val paramKeys = this.queryParameterNames
            val builder = this.buildUpon().clearQuery()

            paramKeys.forEach { queryKey ->
                val v = if (queryKey == key) this.getQueryParameter(queryKey) + value else this.getQueryParameter(queryKey)
                builder.appendQueryParameter(
                        queryKey, v
                )
            }

            return builder.build()
        }

        /**
         * Types without a code, and a null userType, give an empty string.
         */
        private fun getUserTypeCode(userType: UserModel.UserType?): String {
            return userType?.let {
                when (it) {
                    UserModel.UserType.member -> CAMPAIGN_REGISTERED
                    UserModel.UserType.official -> CAMPAIGN_OFFICIAL
                    UserModel.UserType.editor -> CAMPAIGN_EDITOR
                    UserModel.UserType.admin -> CAMPAIGN_ADMIN
                    UserModel.UserType.shop -> CAMPAIGN_SHOP
                    UserModel.UserType.temporary_member -> CAMPAIGN_TEMP
                    else -> ""
                }
            } ?: ""
        }
    }
}
