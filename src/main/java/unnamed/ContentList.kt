package unnamed

import com.valvilio.room.model.BaseModel

/**
 * The loaded items of one content tab of a room, with the state of their paging: whether a page is
 * on its way, whether the last request failed, whether any page has arrived, and whether the server
 * holds more after the last one.
 */
class ContentList : ArrayList<BaseModel>() {

    private var loading = false
    private var error: Throwable? = null
    private var loaded = false
    private var more = true

    fun isLoading(): Boolean = loading

    fun hasError(): Boolean = error != null

    fun isLoaded(): Boolean = loaded

    fun hasMore(): Boolean = more

    /** A new request clears the previous failure. */
    fun startLoading() {
        loading = true
        error = null
    }

    /**
     * A first page (append false) replaces what was shown; later pages are added after it.
     */
    fun onPageLoaded(page: List<BaseModel>, append: Boolean, hasMore: Boolean) {
        if (!append) clear()
        addAll(page)
        loading = false
        loaded = true
        more = hasMore
    }

    /** The items already shown stay, so a failed next page keeps the list on screen. */
    fun onLoadFailed(throwable: Throwable) {
        loading = false
        error = throwable
    }
}
