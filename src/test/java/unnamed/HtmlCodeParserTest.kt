package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * A web page opened without a title is named by its own title element, which the page hands to
 * the app's JavaScript bridge as HTML; the title it was opened with stays when the page has none.
 */
class HtmlCodeParserTest {

    @Test
    fun pageTitleComesFromItsTitleElementElseTheTitleItWasOpenedWith() {
        val page = "<head><meta charset=\"utf-8\"><TITLE lang=\"en\">\n  Spring sale  </TITLE></head><body><title>not this</title></body>"
        assertEquals("Spring sale", HtmlCodeParser(page).parse("Campaign"))

        assertEquals("Campaign", HtmlCodeParser("<head><title> </title></head>").parse("Campaign"))
        assertEquals("Campaign", HtmlCodeParser(null).parse("Campaign"))
    }
}
