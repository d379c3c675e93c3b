/*
 * Limits a TextView to a set number of lines and ends the last shown line with an ellipsis and a
 * clickable suffix. setCollapsedText sets the full text and then posts expandIfTruncated. That
 * function takes the last allowed line and trims it on a background dispatcher with
 * measureTrimmedText and findFittingLength. applyClickableSpan then rebuilds the text with a span
 * over the suffix. The completion callback runs at once, before the launched coroutine replaces
 * the text.
 */
package unnamed

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import com.valvilio.room.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun TextView.setCollapsedText(fullText: String, @StringRes seeMoreResId: Int, maxLines: Int = 3, onProcessCompleted: (() -> Unit)? = null, onSeeMoreCallback: () -> Unit) {
    text = fullText
    val seeMoreString = resources.getString(seeMoreResId)
    // Posting waits until the view has laid out fullText, so lineCount and layout are filled in
    // when expandIfTruncated reads them.
    post {
        expandIfTruncated(this, maxLines, onProcessCompleted, "...", seeMoreString, onSeeMoreCallback)
    }
}

// Binary search for the longest prefix of text that still fits with the ellipsis and suffix appended
private fun findFittingLength(ellipsis: String, suffix: String, textView: TextView, text: String, availableWidth: Int): Int {
    var low = 0
    var high = text.length
    while (low < high) {
        val mid = (low + high) / 2
        val substring = text.substring(0, mid)
        val fitText = "$substring$ellipsis$suffix"
        if (textView.paint.measureText(fitText) <= availableWidth) {
            low = mid + 1
        } else {
            high = mid
        }
    }
    // The loop ends at the first prefix length that no longer fits. If lengths 0 to 7 fit and 8
    // does not, low ends at 8 and 7 is returned.
    return low - 1
}

fun expandIfTruncated(textView: TextView, maxLines: Int, progressCompleted: (() -> Unit)?, ellipsisString: String, suffix: String, seeMoreCallback: () -> Unit) {
    if (textView.lineCount > maxLines) {
        val layout = textView.layout
        if (layout != null) {
            val lineStart = layout.getLineStart(maxLines - 1)
            val lineEnd = layout.getLineEnd(maxLines - 1)
            val lastLineText = textView.text.subSequence(lineStart, lineEnd).toString()

            CoroutineScope(Dispatchers.Main).launch {
                val finalText = measureTrimmedText(textView, ellipsisString, suffix, lastLineText)
                // The text of the first maxLines - 1 lines stays unchanged, and only the last line
                // is replaced by its trimmed form.
                val modifiedCollapseText = textView.text.subSequence(0, lineStart).toString() + finalText
                applyClickableSpan(ellipsisString, suffix, textView, seeMoreCallback, modifiedCollapseText)
            }
        }
    }
    progressCompleted?.invoke()
}

private fun applyClickableSpan(ellipsis: String, suffix: String, textView: TextView, seeMoreCallback: () -> Unit, modifiedCollapseText: String) {
    val clickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            seeMoreCallback.invoke()
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color =
                textView.resources.getColor(R.color.hyperlink_blue, textView.context.theme)
            ds.isUnderlineText = false
        }
    }
    val fullText = "$modifiedCollapseText$ellipsis$suffix"
    val spannableString = SpannableString(fullText)
    // lastIndexOf finds the appended suffix at the end, so only that copy is clickable even if the
    // same words appear earlier in the text.
    spannableString.setSpan(clickableSpan, fullText.lastIndexOf(suffix), (fullText.lastIndexOf(suffix) + suffix.length), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    // ClickableSpan only gets taps when LinkMovementMethod is set, and the transparent highlight
    // stops the tapped span from being tinted.
    textView.movementMethod = LinkMovementMethod.getInstance()
    textView.highlightColor = Color.TRANSPARENT
    textView.text = spannableString
    textView.requestLayout()
    textView.invalidate()
}

private suspend fun measureTrimmedText(
    textView: TextView,
    ellipsisString: String,
    suffix: String,
    lastLineText: String,
    dispatcher: CoroutineDispatcher = Dispatchers.Default
): String {
    return withContext(dispatcher) {
        val textWidth = textView.width - textView.paddingLeft - textView.paddingRight
        // Trailing newlines and spaces are dropped so they take no width ahead of the ellipsis.
        val trimmedLastLineText = lastLineText.trimEnd('\n', ' ')

        val totalTextWidth = textView.paint.measureText(trimmedLastLineText + ellipsisString + suffix)
        return@withContext if (totalTextWidth <= textWidth) {
            trimmedLastLineText
        } else {
            val fitLength = findFittingLength(ellipsisString, suffix, textView, trimmedLastLineText, textWidth)
            trimmedLastLineText.substring(0, fitLength)
        }
    }
}
