// Stand-in (../shared/STANDINS.md): the app API's coordinates, mannequins, categories and coordinate pictures (issue 29).
package standins

import okhttp3.mockwebserver.MockResponse

class Coordinates(private val store: Store) : Handler {
    override fun answer(call: Call): MockResponse? = null
}
