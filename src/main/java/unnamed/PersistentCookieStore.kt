/*
 * Wraps another CookieStore, passes every call through to it, and keeps the cookie named rp (any
 * letter case) in private shared preferences so it survives a restart. On creation the saved
 * cookie and its URI are read back, decoded with Gson and added to the wrapped store. If decoding
 * fails, the failure goes to the error callback instead of being thrown. add and remove write or
 * delete the saved copy before delegating, and removeAll clears the whole preferences file. get
 * drops the rp and rat_v cookies when the request host differs from the base URL's host.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import com.google.gson.Gson
import com.valvilio.tech.mobile.push.PushManager
import java.net.CookieStore
import java.net.HttpCookie
import java.net.URI

/**
 * CookieStore that wraps [cookieStore], persists the "rp" cookie in shared preferences and restores
 * it on creation. Depending on [filterEnabled], cookies requested for hosts other than the base URL's
 * host are returned without the analytics cookies.
 */
internal open class PersistentCookieStore(
  private val cookieStore: CookieStore,
  baseUrl: String,
  context: Context
) : CookieStore {

  private val prefs: SharedPreferences = context.getSharedPreferences(
    prefsName, Context.MODE_PRIVATE
  )

  private val gson: Gson = Gson()
  private val host = URI.create(baseUrl).host
  private var filterEnabled = true

  /**
   * The cookie is restored only when both its JSON and its URI were saved; if either is missing,
   * nothing is added.
   */
  init {
    val rpCookieStr = prefs.getString(KEY_RP_COOKIE, null)
    val rpCookieURLStr = prefs.getString(KEY_RP_COOKIE_URL, null)
    if (rpCookieStr != null && rpCookieURLStr != null) {
      try {
        // This branch must match the one in add, because the saved JSON has a different shape on
        // API 31 and up.
        val rpCookie = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
          // From API 31 the cookie is stored through a serializable wrapper
          gson.fromJson(rpCookieStr, InternalCookie::class.java).toHttpCookie()
        } else {
          gson.fromJson(rpCookieStr, HttpCookie::class.java)
        }
        cookieStore.add(URI.create(rpCookieURLStr), rpCookie)
      } catch (ex: Exception) {
        PushManager.errorCallback?.invoke(
          PushManager.PnpException("Failed to add HTTP Cookie $rpCookieStr to the store.", ex)
        )
      }
    }
  }

  fun withoutAnalyticsCookies(cookies: List<HttpCookie>): List<HttpCookie> =
    arrayListOf<HttpCookie>().apply {
      for (cookie in cookies) {
        val cookieName = cookie.name
        if (!RP_COOKIE_KEY.equals(cookieName, ignoreCase = true) &&
          !RAT_V_COOKIE_KEY.equals(cookieName, ignoreCase = true)
        ) {
          this.add(cookie)
        }
      }
    }

  override fun add(uri: URI, cookie: HttpCookie) {
    // Only rp is persisted; other cookies live only in the wrapped store, and apply() writes the
    // preferences asynchronously.
    if (cookie.name.equals(RP_COOKIE_KEY, ignoreCase = true)) {
      prefs.edit()
        .putString(KEY_RP_COOKIE_URL, uri.toString())
        .putString(
          KEY_RP_COOKIE, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From API 31 the cookie is stored through a serializable wrapper
            gson.toJson(InternalCookie(cookie))
          } else {
            gson.toJson(cookie)
          }
        )
        .apply()
    }

    cookieStore.add(uri, cookie)
  }

  override fun get(uri: URI): List<HttpCookie> =
    cookieStore.get(uri).let {
      // With a base URL host of a and a request host of b, the result drops rp and rat_v, while a
      // request to host a gets the full list.
      if (filterEnabled && uri.host != host) {
        withoutAnalyticsCookies(it)
      } else {
        it
      }
    }

  override fun getCookies(): MutableList<HttpCookie> = cookieStore.cookies

  override fun getURIs(): MutableList<URI> = cookieStore.urIs

  override fun remove(uri: URI, cookie: HttpCookie): Boolean {
    if (cookie.name.equals(RP_COOKIE_KEY, ignoreCase = true)) {
      prefs.edit().remove(KEY_RP_COOKIE).remove(KEY_RP_COOKIE_URL).apply()
    }

    return cookieStore.remove(uri, cookie)
  }

  override fun removeAll(): Boolean {
    // Clearing the whole file removes the saved rp cookie and its URI together.
    prefs.edit().clear().apply()
    return cookieStore.removeAll()
  }

  companion object {
    private const val RP_COOKIE_KEY = "rp"
    private const val RAT_V_COOKIE_KEY = "rat_v"
    private const val KEY_RP_COOKIE = "rp_cookie"
    private const val KEY_RP_COOKIE_URL = "rp_cookie_URL"
    private const val prefsName = "rakuten_analytics_cookie_store"
  }
}
