package unnamed

/**
 * Reads the page title out of the HTML a web page hands to the app's JavaScript bridge.
 */
class HtmlCodeParser(private val html: String?) {

    /**
     * The text of the page's first title element, entities left as written; [fallback] when the
     * page has none or an empty one.
     */
    fun parse(fallback: String?): String? {
        val source = html ?: return fallback
        val match = TITLE.find(source) ?: return fallback
        val title = match.groupValues[1].trim()
        return title.ifEmpty { fallback }
    }

    private companion object {
        val TITLE = Regex("<title[^>]*>(.*?)</title>", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))
    }
}
