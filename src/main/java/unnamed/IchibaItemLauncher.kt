package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.Fragment
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.web.WebViewLauncher
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.ui.RoomDialogBuilder
import java.lang.ref.WeakReference
import javax.inject.Inject

/**
 * Builds Ichiba affiliate/standard URLs and opens them in the Ichiba app or the in-app WebView depending on installed apps and item state.
 */
class IchibaItemLauncher(act: Activity, fragment: Fragment?) {

  /**
   * Both lateinit trackers are set by the injection in init; reading either before that throws.
   */
  @Inject
  lateinit var analyticsTracker: SessionManager
  @Inject
  lateinit var adjustTracker: AdjustEventTracker

  /**
   * Weak references let the activity and fragment be collected while this launcher lives on; every
   * launch path then does nothing.
   */
  private val activityRef = WeakReference(act)
  private val fragmentRef = WeakReference(fragment)
  /**
   * Taken once at construction. If null, isIchibaAppInstalled always reports false.
   */
  private val packageManager: PackageManager? = act.packageManager

  init {
    RoomApp.netComponent.inject(this)
  }

  companion object {
    private const val EXTERNAL_SOURCE_TAG = "room_androidapp"
    private const val ADJUST_IDR = "idr"
    private const val ADJUST_ID = "id"
    private const val ADJUST_CDR = "cdr"
    private const val ADJUST_CD = "cd"
    private const val SCHEME_ICHIBA_APP = "market-app"
    private const val URI_AUTHORITY_ICHIBA = "app.market.example"
    private const val URI_PATH_AFFILIATE = "affiliate"
    private const val URI_SUBPATH_HTTPS = "https"
    private const val URI_AUTHORITY_ITEM = "www.market.example"
    private const val URI_PATH_ITEM = "item_detail"
    private const val REF_PARAM_KEY = "ref"
    private const val REF_PARAM_VALUE = "example.market.app"
    private const val REF_ACC_PARAM_KEY = "ref_acc"
    private const val REF_ACC_PARAM_VALUE = "1133"
    private const val REF_AID_PARAM_KEY = "ref_aid"
    private const val REF_AID_PARAM_VALUE = "1"
    private const val PACKAGE_NAME_ICHIBA_APP = "example.market.android"
    private const val REQUEST_CODE_ITEM_DETAIL_WEB = 1101
  }

  /**
   * Appends referral parameters (ref, ref_acc, ref_aid) to the given URI.
   *
   * @param uri the original Ichiba item URI.
   * @return a new URI with referral parameters appended.
   */
  fun addRefParams(uri: Uri): Uri {
    // appendQueryParameter never replaces, so calling this twice on one URI repeats ref, ref_acc
    // and ref_aid.
    val builder = uri.buildUpon()

    builder.appendQueryParameter(REF_PARAM_KEY, REF_PARAM_VALUE)
    builder.appendQueryParameter(REF_ACC_PARAM_KEY, REF_ACC_PARAM_VALUE)
    builder.appendQueryParameter(REF_AID_PARAM_KEY, REF_AID_PARAM_VALUE)

    return builder.build()
  }

  /**
   * Appends a string to the value of an existing query parameter without replacing it.
   *
   * @param uri the original URI.
   * @param paramName the name of the query parameter to modify.
   * @param paramAppend the string to append to the existing parameter value.
   * @return a new URI with the appended parameter value.
   */
  fun appendToQueryParam(uri: Uri, paramName: String, paramAppend: String): Uri {
    // Repeated keys collapse to their first value, since names come from a set and
    // getQueryParameter returns the first match. If paramName is absent, the URI comes back
    // unchanged apart from re-encoding.
    val queryParams = uri.queryParameterNames
    val builder = uri.buildUpon().clearQuery()
    queryParams.forEach {
      builder.appendQueryParameter(it, if (it == paramName) {
        uri.getQueryParameter(it) + paramAppend
      } else {
        uri.getQueryParameter(it)
      })
    }
    return builder.build()
  }

  /**
   * Checks whether the given user type is a member or official account.
   *
   * @param userType the user type to check.
   * @return true if the user type is member or official.
   */
  fun isMemberOrOfficial(userType: UserModel.UserType): Boolean {
    return userType == UserModel.UserType.member || userType == UserModel.UserType.official
  }

  /**
   * Builds a full affiliate URL with SCID tracking, source, and referral parameters.
   *
   * @param affiliateUrl the original affiliate URL.
   * @param userType the user type of the content creator.
   * @param isRecommend whether this was opened from a recommendation surface.
   * @param isFromCoordinate whether this was opened from a coordinate.
   * @return the fully built affiliate URL string.
   */
  @VisibleForTesting
  fun buildAffiliateUrl(affiliateUrl: String, userType: UserModel.UserType?, isRecommend: Boolean, isFromCoordinate: Boolean): String {
    val scid = buildSourceTag(userType, isRecommend, isFromCoordinate)
    var uri = Uri.parse(affiliateUrl)

    val pcKey = "pc"
    // Only the first "http:" is rewritten. Without a pc parameter, only the ref parameters are
    // added.
    uri.getQueryParameter(pcKey)
      ?.replaceFirst("http:", "https:") // pc must be https scheme
      ?.let {
        // For a plain member item the tag is "room_androidapp_id_reg", so pc becomes
        // "<pc>?scid=room_androidapp_id_reg&source=afl_room", encoded inside the pc value.
        uri = replaceQueryParam(uri, pcKey, it + "?scid=" + scid + "&source=afl_room")
      }

    uri = addRefParams(uri)
    return uri.toString()
  }

  /**
   * Builds the Ichiba item URL, using an affiliate URI when available or a standard item URL as fallback.
   *
   * @param isAffiliate whether the item has an affiliate link available.
   * @param affiliateUrl the affiliate URL, or null.
   * @param userType the user type of the content creator.
   * @param itemKey the item key, used when constructing a standard URL fallback.
   * @param isFromRecommend whether this was opened from a recommendation surface.
   * @param isFromCoordinate whether this was opened from a coordinate.
   * @return the fully built item URL string.
   */
  fun buildItemUrl(isAffiliate: Boolean, affiliateUrl: String?, userType: UserModel.UserType?, itemKey: String?, isFromRecommend: Boolean, isFromCoordinate: Boolean): String {
    val uriItemPart = Uri.Builder().scheme(SCHEME_ICHIBA_APP)
    var uri: Uri?
    val ichibaAppItemUrl: String
    if (isAffiliate && affiliateUrl != null) {
      // replace swaps every "hgc" in the whole URL, not only in the host. substringAfter returns
      // the whole string when there is no "//".
      ichibaAppItemUrl = affiliateUrl
        .let { buildAffiliateUrl(it, userType, isFromRecommend, isFromCoordinate) }
        .replace("hgc", "ichiba")
        .substringAfter("//") // get the url after scheme
        .let {
          uv ->
          uri = uriItemPart.authority(URI_AUTHORITY_ICHIBA).path(URI_PATH_AFFILIATE).appendPath(URI_SUBPATH_HTTPS).build()
          uri.toString() + "/" + uv
        }
    } else {
      // Also reached when isAffiliate is true but affiliateUrl is null; the source then carries
      // the "afl_" prefix.
      val scid = buildTrackingCode(userType, isAffiliate, isFromRecommend, isFromCoordinate)
      uri = uriItemPart.authority(URI_AUTHORITY_ITEM)
        .path(URI_PATH_ITEM)
        .appendQueryParameter("source", scid)
        .appendQueryParameter("item_code", itemKey)
        .build()

      // The cast is needed because uri is a var assigned inside the lambda above, which blocks a
      // smart cast.
      uri = addRefParams(uri as Uri)
      ichibaAppItemUrl = uri.toString()
    }
    return ichibaAppItemUrl
  }

  /**
   * Appends SCID tracking code to the affiliate or item URL.
   * If the affiliate URL already contains a 'pc' parameter, the SCID is appended to that parameter instead of the URL end.
   *
   * @param userType the user type of the content creator.
   * @param affiliateUrl the affiliate URL, or null.
   * @param itemUrl the standard item URL, or null.
   * @param isFromRecommend whether this was opened from a recommendation surface.
   * @param isFromCoordinate whether this was opened from a coordinate.
   * @return the modified URL with SCID appended.
   */
  @VisibleForTesting
  fun appendScid(
    userType: UserModel.UserType?,
    affiliateUrl: String?,
    itemUrl: String?,
    isFromRecommend: Boolean,
    isFromCoordinate: Boolean
  ): String {
    var urlAppendTo: String
    // Null and empty affiliate URLs both take the item URL.
    if (affiliateUrl == null || affiliateUrl.isEmpty()) {
      val appendCharAfterQuestionMark = if (itemUrl != null && itemUrl.contains("?")) {
        "&"
      } else {
        "?"
      }
      urlAppendTo = itemUrl.orEmpty() + appendCharAfterQuestionMark
    } else {
      val pcKey = "pc"
      val uri = Uri.parse(affiliateUrl)

      // With a pc parameter the method returns early, and the scid goes inside pc instead of onto
      // the end of the URL.
      uri.getQueryParameter(pcKey)?.let {
        // Here, and at the URL end below, the tracking code is always built with affiliate false,
        // so it never has the "afl_" prefix.
        val scid = "?scid=" + buildTrackingCode(userType, false, isFromRecommend, isFromCoordinate)
        return appendToQueryParam(uri, pcKey, scid).toString()
      }
      urlAppendTo = affiliateUrl + "?"
    }

    urlAppendTo += "scid="
    urlAppendTo += buildTrackingCode(userType, false, isFromRecommend, isFromCoordinate)

    return urlAppendTo
  }

  /**
   * Builds the source tracking tag for Ichiba URLs.
   *
   * @param userType the user type of the content creator.
   * @param isRecommended whether this was opened from a recommendation surface.
   * @param isFromCoordinate whether this was opened from a coordinate.
   * @return the source tag string, e.g. "room_androidapp_idr_reg".
   */
  fun buildSourceTag(userType: UserModel.UserType?, isRecommended: Boolean, isFromCoordinate: Boolean): String {
    val scid: StringBuilder
    scid = StringBuilder(EXTERNAL_SOURCE_TAG).append("_")

    val adjustTag: String
    // Example: from a coordinate, recommended, shop user gives "room_androidapp_cdr_shop". A null
    // type leaves a trailing "_".
    adjustTag = if (isFromCoordinate) {
      if (isRecommended) ADJUST_CDR else ADJUST_CD
    } else {
      if (isRecommended) ADJUST_IDR else ADJUST_ID
    }

    scid.append(adjustTag).append("_").append(userTypeCode(userType))
    return scid.toString()
  }

  /**
   * Builds a tracking code string by combining the 'afl_' prefix (if affiliate) with the result
   * of buildSourceTag, e.g. "afl_room_androidapp_idr_reg" or "room_androidapp_id_shop".
   *
   * @param userType the user type of the content creator.
   * @param affiliate whether this code is for an affiliate item.
   * @param isRecommended whether this was opened from a recommendation surface.
   * @param isFromCoordinate whether this was opened from a coordinate.
   * @return the combined tracking code string.
   */
  @VisibleForTesting
  fun buildTrackingCode(
    userType: UserModel.UserType?,
    affiliate: Boolean,
    isRecommended: Boolean,
    isFromCoordinate: Boolean
  ): String = (if (affiliate) "afl_" else "") + buildSourceTag(userType, isRecommended, isFromCoordinate)

  /**
   * Returns the tracking tag suffix for the given user type.
   *
   * @param type the user type.
   * @return the short tag string (e.g. "reg", "shop", "offi"), or an empty string for unknown types.
   */
  fun userTypeCode(type: UserModel.UserType?): String = when (type) {
    // The else branch covers null and any enum value not listed here.
    UserModel.UserType.member -> "reg"
    UserModel.UserType.shop -> "shop"
    UserModel.UserType.official -> "offi"
    UserModel.UserType.editor -> "edit"
    UserModel.UserType.admin -> "admin"
    UserModel.UserType.temporary_member -> "temp"
    else -> {
      ""
    }
  }

  /**
   * Checks whether the Ichiba app is currently installed on the device.
   *
   * @return true if the Ichiba app package is found.
   */
  @VisibleForTesting
  fun isIchibaAppInstalled(): Boolean {
    return try {
      // getApplicationInfo throws NameNotFoundException when the package is absent.
      packageManager?.getApplicationInfo(PACKAGE_NAME_ICHIBA_APP, 0) ?: return false
      true
    } catch (nfe: PackageManager.NameNotFoundException) {
      false
    }
  }

  /**
   * Opens a collect item using the collect's metadata and item data.
   *
   * @param collect the collect model containing item and user data.
   * @param isFromRecommend whether this was opened from a recommendation surface.
   * @param canDeepLink whether deep-linking to the Ichiba app is allowed.
   */
  fun openCollectItem(collect: CollectModel, isFromRecommend: Boolean, canDeepLink: Boolean) {
    val title = collect.name
    val itemKey = collect.item?.key
    // A missing user is treated as member, which makes the item affiliate.
    val userType = collect.user?.type ?: UserModel.UserType.member
    val itemIsDeleted = collect.item?.isFlgDeleted ?: false
    val isAffiliate = isMemberOrOfficial(userType)
    var itemUrl = ""

    // Each link type gets only its own URL: itemUrl stays "" for affiliates that have an affiliate
    // URL, and affUrl is "" for others, or possibly null for affiliates.
    collect.item?.url?.let {
      if (!isAffiliate || collect.item?.affiliateUrl.isNullOrEmpty()) {
        itemUrl = it
      }
    }
    val affUrl = if (isAffiliate) collect.item?.affiliateUrl else ""

    // Collect items are never treated as opened from a coordinate.
    openItem(userType, affUrl, itemUrl, itemKey, isAffiliate, isFromRecommend, false, title, itemIsDeleted, canDeepLink)
  }

  /**
   * Opens an item via the Ichiba app deep link, shows an error dialog for a deleted item, or opens the in-app WebView.
   *
   * @param userType the user type of the content creator.
   * @param affUrl the affiliate URL, or null or empty string.
   * @param itemUrl the standard item URL, or empty string.
   * @param itemKey the item key for deep-link construction.
   * @param isAffiliate whether the item has an affiliate link.
   * @param isFromRecommend whether this was opened from a recommendation surface.
   * @param isFromCoordinate whether this was opened from a coordinate.
   * @param webViewTitle the title to display in the WebView.
   * @param isItemDeleted whether the item has been deleted.
   * @param canDeepLink whether deep-linking to the Ichiba app is allowed.
   */
  fun openItem(
    userType: UserModel.UserType,
    affUrl: String?,
    itemUrl: String?,
    itemKey: String?,
    isAffiliate: Boolean,
    isFromRecommend: Boolean,
    isFromCoordinate: Boolean,
    webViewTitle: String?,
    isItemDeleted: Boolean,
    canDeepLink: Boolean
  ) {
    // The deep link is tried first, so a deleted item still opens in the app when it is installed.
    // The dialog appears only on the WebView path.
    if (canDeepLink && isIchibaAppInstalled()) {
      buildItemUrl(isAffiliate, affUrl, userType, itemKey ?: "", isFromRecommend, isFromCoordinate)
        .let { launchAppUrl(it) }
    } else if (isItemDeleted) {
      activityRef.get()?.let { activity ->
        RoomDialogBuilder(activity)
          .setTitle(R.string.error)
          .setMessage(R.string.error_deleted_ichiba)
          .setPositiveButton(R.string.ok, null)
          .show()
      }
    } else {
      openWebView(userType, affUrl, itemUrl, isFromRecommend, isFromCoordinate, webViewTitle ?: "")
    }
  }

  /**
   * Launches the Ichiba app by firing an implicit intent with the given app URL.
   *
   * @param appUrl the deep-link URL to launch.
   */
  @VisibleForTesting
  fun launchAppUrl(appUrl: String) {
    val uri = Uri.parse(appUrl)
    val intent = Intent(Intent.ACTION_VIEW, uri)
    // Request code 1100 is separate from REQUEST_CODE_ITEM_DETAIL_WEB, so result handlers can tell
    // an app launch from a WebView launch.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK

    val activity = activityRef.get()
    val fragment = fragmentRef.get()
    try {
      // The fragment is preferred so that its own result callback receives the result. The
      // activity is used only when no fragment is left.
      if (fragment != null) {
        fragment.startActivityForResult(intent, 1100)
        // Tracking runs only after startActivityForResult returns without throwing.
        adjustTracker.trackGoToIchiba()
        return
      }
      activity?.let {
        it.startActivityForResult(intent, 1100)
        adjustTracker.trackGoToIchiba()
      }
    } catch (e: ActivityNotFoundException) {
      // Reached when no installed app handles the market-app scheme. No tracking event is sent.
      CrashReporter2.getInstance().recordException(e)
    }
  }

  /**
   * Opens the item in the in-app WebView.
   *
   * @param userType the user type of the content creator.
   * @param affiliateUrl the affiliate URL, or empty string.
   * @param itemUrl the standard item URL, or empty string.
   * @param isFromRecommend whether this was opened from a recommendation surface.
   * @param isFromCoordinate whether this was opened from a coordinate.
   * @param name the product name, used for the WebView title.
   */
  @VisibleForTesting
  fun openWebView(userType: UserModel.UserType?, affiliateUrl: String?, itemUrl: String?, isFromRecommend: Boolean, isFromCoordinate: Boolean, name: String?) {
    val activity = activityRef.get()
    // If the activity has been collected, nothing opens and nothing is tracked.
    activity?.let {
      val fragment = fragmentRef.get()
      val url = appendScid(userType, affiliateUrl, itemUrl, isFromRecommend, isFromCoordinate)
      // A null name leaves just the title prefix.
      val title = it.getString(R.string.collect_detail_ichiba_webview_title_prefix) + (name ?: "")
      val intent = WebViewLauncher(it, url, title).intent

      try {
        if (fragment != null) {
          fragment.startActivityForResult(intent, REQUEST_CODE_ITEM_DETAIL_WEB)
          adjustTracker.trackGoToIchiba()
        } else {
          it.startActivityForResult(intent, REQUEST_CODE_ITEM_DETAIL_WEB)
          adjustTracker.trackGoToIchiba()
        }
      } catch (e: ActivityNotFoundException) {
        CrashReporter2.getInstance().recordException(e)
      }
    }
  }

  /**
   * Replaces the value of an existing query parameter with a new value.
   *
   * @param uri the original URI.
   * @param paramName the name of the query parameter to replace.
   * @param paramReplace the new value for the query parameter.
   * @return a new URI with the updated parameter value.
   */
  fun replaceQueryParam(uri: Uri, paramName: String, paramReplace: String): Uri {
    // Same rebuild rules as appendToQueryParam, except the named value is replaced instead of
    // extended.
    val queryParams = uri.queryParameterNames
    val builder = uri.buildUpon().clearQuery()
    queryParams.forEach {
      builder.appendQueryParameter(it, if (it == paramName) {
        paramReplace
      } else {
        uri.getQueryParameter(it)
      })
    }
    return builder.build()
  }
}
