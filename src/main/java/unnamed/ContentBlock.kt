/*
 * A closed set of body block kinds: an editable text line, a header, or a bitmap image with an
 * optional luminance value.
 */
package unnamed

import android.graphics.Bitmap
import android.text.SpannableStringBuilder
import android.text.Spanned

sealed class ContentBlock {
    class LineBlock(var line: SpannableStringBuilder) : ContentBlock()
    class HeaderBlock(val headers: Spanned) : ContentBlock()
    class ImageBlock(val image: Bitmap , val luminance: Double?) : ContentBlock()
}
