package unnamed

import android.text.Spanned
import androidx.core.text.HtmlCompat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Null-safe text checks shared by forms, URLs and API parameters. Blank means null, empty or only
 * whitespace.
 */
object BlankUrlChecker {
    @JvmStatic
    fun isBlank(text: CharSequence?): Boolean = text.isNullOrBlank()

    @JvmStatic
    fun isNotBlank(text: CharSequence?): Boolean = !text.isNullOrBlank()

    @JvmStatic
    fun hasText(text: CharSequence?): Boolean = !text.isNullOrBlank()

    /** The text itself, or null when it is blank, so a blank value is sent as no value. */
    @JvmStatic
    fun nullIfBlank(text: String?): String? = if (text.isNullOrBlank()) null else text

    /** Joins the items' string forms with the separator; a null list gives "". */
    @JvmStatic
    fun join(items: Iterable<*>?, separator: String): String = items?.joinToString(separator) ?: ""

    /**
     * Parses a date written in the given pattern (English month and day names, as cookies and
     * the API write them); a null or unparsable value gives the fallback.
     */
    @JvmStatic
    fun parseDate(pattern: String, value: String?, fallback: Date?): Date? {
        if (value.isNullOrBlank()) return fallback
        return try {
            SimpleDateFormat(pattern, Locale.US).parse(value.trim()) ?: fallback
        } catch (e: ParseException) {
            fallback
        }
    }

    @JvmStatic
    fun fromHtml(html: String?): Spanned = HtmlCompat.fromHtml(html ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
}
