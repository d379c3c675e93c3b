// Stand-in (../shared/STANDINS.md): the app API's member endpoints: users, profiles, follows, blocks, reports, settings (issue 27).
package standins

import okhttp3.mockwebserver.MockResponse

class Members(private val store: Store) : Handler {
    override fun answer(call: Call): MockResponse? = null
}
