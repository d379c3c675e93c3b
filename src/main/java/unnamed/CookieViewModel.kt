/*
 * Exposes a URL's cookies from the repository and a single posted cookie, each as read-only
 * LiveData over a private mutable one.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valvilio.ecma.gumshoe.cookie.Cookie

class CookieViewModel(private val repository: CookieRepository) : ViewModel() {
    var currentUrl: String? = null

    private val mutableCookies = MutableLiveData<List<Cookie>>()

    val cookies: LiveData<List<Cookie>> = mutableCookies

    private val mutableCookie = MutableLiveData<Cookie>()

    val cookie: LiveData<Cookie> = mutableCookie

    fun loadCookies(url: String) {
        // Uses setValue, so calls must come from the main thread.
        mutableCookies.value = repository.getCookies(url)
    }

    fun postCookie(cookie: Cookie) {
        mutableCookie.value = cookie
    }
}
