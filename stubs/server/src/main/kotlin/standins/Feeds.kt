// Stand-in (../shared/STANDINS.md): feeds, discover, rankings, search, notifications, news and the info JSON (issue 30).
package standins

import okhttp3.mockwebserver.MockResponse

class Feeds(private val store: Store) : Handler {
    override fun answer(call: Call): MockResponse? = null
}
