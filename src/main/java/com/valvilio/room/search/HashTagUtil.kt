package com.valvilio.room.search

import android.net.Uri
import android.text.SpannableString
import android.text.SpannedString
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.util.Pair
import com.valvilio.room.common.view.setOnSingleTouchListener
import com.valvilio.room.utils.URLSpanNoUnderline
import com.valvilio.room.utils.UiUtils
import java.util.regex.Pattern

/**
 * HashTag util for parsing the text in user input
 */
object HashTagUtil {
    /**
     * A tag is '#' followed by one or more characters that are neither whitespace nor '#', so
     * "#a#b" yields "#a" and "#b".
     */
    val HASHTAG_PATTERN : Pattern = Pattern.compile("(#[^\\s\\#]+)")
    /**
     * Accepts every match, so a tag need not start a word: in "foo#bar", "#bar" is linked.
     */
    private val MATCH_ALL = Linkify.MatchFilter { _, _, _ -> true }

    private fun createChannelFilter(channel : String) : Linkify.TransformFilter {
        // Drops the leading '#', percent-encodes the rest and appends the channel. For example,
        // "#a&b" with the feed filter becomes "a%26b?channel=feed".
        return Linkify.TransformFilter { _, url ->
            Uri.encode(url.substring(1)) + "?channel=" + channel
        }
    }

    val DISCOVER_FILTER = createChannelFilter("discover")
    val FEED_FILTER = createChannelFilter("feed")
    val SEARCH_FILTER = createChannelFilter("search")

    // return pair with first component as hashtag value, second component as channel
    fun parseChannelLink(data: Uri): Pair<String, String?> {
        return Pair.create(data.authority, data.getQueryParameter("channel"))
    }

    fun insertHashTag(
        originText: String,
        hashTag: String,
        spacer: String,
        maxLength: Int,
        addOnCursor: Boolean,
        selectionStart: Int,
        selectionEnd: Int
    ): Pair<String, Int?> {

        // When the text is already at or over maxLength, it is returned unchanged with a null
        // cursor index.
        if (originText.length >= maxLength) {
            return Pair(originText, null)
        }

        var origin = originText
        var editIndex = selectionStart
        if (addOnCursor) {
            // A leading spacer is added only when the text is one non-empty word with no space or
            // newline and the cursor sits at its end.
            val firstSpace = if (origin.isNotEmpty() && !origin.contains(" ")
                && !origin.contains("\n") && editIndex == origin.length
            ) spacer else ""
            // The current selection is replaced by the tag. With "hello", cursor 5..5, tag "#x"
            // and spacer " ", the result is "hello #x " with index 5+2+1+1=9.
            val firstHalf = originText.substring(0, editIndex)
            val lastHalf = originText.substring(selectionEnd)

            origin = firstHalf + firstSpace + hashTag + spacer + lastHalf
            editIndex += hashTag.length + spacer.length + firstSpace.length
        } else {
            // Appending at the end leaves the returned index at selectionStart. "hello" becomes
            // "hello #x", while "a b" becomes "a b#x ".
            if (origin.isNotEmpty() && !origin.contains(" ") && !origin.contains("\n")) {
                origin = "$origin$spacer$hashTag"
            } else {
                origin = "$origin$hashTag$spacer"
            }
        }
        return Pair(origin, editIndex)
    }

    fun linkifyHashTags(
        view: TextView,
        filter: Linkify.TransformFilter?,
        listener: URLSpanNoUnderline.UrlSpanClickListener?
    ) {
        val valueSpan = SpannableString.valueOf(view.text)
        // Returns true only when at least one link was added. Otherwise the text and touch
        // handling are left unchanged.
        val changed = Linkify.addLinks(
            valueSpan,
            HASHTAG_PATTERN,
            "com.valvilio.room.search://",
            MATCH_ALL,
            filter
        )
        if (changed) {
            view.text = valueSpan
            UiUtils.replaceUrlSpans(view, listener)

            // On touch up over a text with hashtags, click the URL span under the touch point
            view.setOnSingleTouchListener(View.OnTouchListener { v, event ->
                val widget = v as TextView
                val text = widget.text
                // Acts only on touch-up, and only while the current text still contains a hashtag.
                if (event.action == MotionEvent.ACTION_UP && containsHashTag(text.toString())) {
                    var x = event.x.toInt()
                    var y = event.y.toInt()

                    // Converts view coordinates to layout coordinates by removing padding and
                    // adding scroll, so the offset lookup matches the laid-out text.
                    x -= widget.totalPaddingLeft
                    y -= widget.totalPaddingTop
                    x += widget.scrollX
                    y += widget.scrollY

                    val layout = widget.layout
                    val line = layout.getLineForVertical(y)
                    val off = layout.getOffsetForHorizontal(line, x.toFloat())
                    // Spans are looked up only when the text is a SpannedString. Any other text
                    // type gives null, and the touch is not consumed.
                    val link = (text as? SpannedString)?.getSpans(off, off, URLSpan::class.java)
                    if (link != null && link.isNotEmpty()) {
                        // The first span at the touched offset is clicked and the event is
                        // consumed. Touches elsewhere fall through as false.
                        link[0].onClick(widget)
                        return@OnTouchListener true
                    }
                }
                false
            })
        }
    }

    fun containsHashTag(text: String?): Boolean {
        // Null gives false. Otherwise it is true if any match exists anywhere in the text.
        return text != null && HASHTAG_PATTERN.matcher(text).find()
    }
}
