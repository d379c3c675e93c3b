/*
 * View contract for a search screen: setup plus keyword search, with activity error handling.
 */
package unnamed

interface SearchView2 : ActivityErrorHandler {
    fun init()
    fun search(keyword: String)
}
