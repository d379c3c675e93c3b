// Stand-in (../shared/STANDINS.md): the app API's collects, collections, items, likes, comments and the marketplace calls of the plus menu (issue 28).
package standins

import okhttp3.mockwebserver.MockResponse

class Posts(private val store: Store) : Handler {
    override fun answer(call: Call): MockResponse? = null
}
