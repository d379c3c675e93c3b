package unnamed

import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.util.Patterns
import androidx.appcompat.app.AlertDialog
import com.valvilio.room.R
import com.valvilio.room.ui.RoomDialogBuilder
import java.util.Locale

/**
 * Checks on text that arrives from outside the app (a scanned QR code, a push's target URL) before
 * it is opened as a link.
 */
object TextValidator {

    /** Scanned text is only offered for opening when it is a web link. */
    @JvmStatic
    fun isValid(text: String?): Boolean = isValidUrl(text?.trim())

    /**
     * A link must have an http or https scheme and a host, and match the web URL pattern as a
     * whole, so text with a link inside it is rejected.
     */
    @JvmStatic
    fun isValidUrl(url: String?): Boolean {
        if (url.isNullOrBlank()) return false
        val uri = Uri.parse(url)
        val scheme = uri.scheme?.lowercase() ?: return false
        if (scheme != "http" && scheme != "https") return false
        if (uri.host.isNullOrEmpty()) return false
        return Patterns.WEB_URL.matcher(url).matches()
    }

    /** Checks on a picked image before it is uploaded as an avatar or banner. */
    object Checks {
        /** Both sides of the crop must reach the minimum, equality included; no crop fails. */
        @JvmStatic
        fun isCropSizeValid(crop: Rect?, minWidth: Int, minHeight: Int): Boolean =
            crop != null && crop.width() >= minWidth && crop.height() >= minHeight

        /** The encoded image must stay under the 10 MiB upload limit; no bytes fails. */
        @JvmStatic
        fun isImageSizeValid(imageData: ImageData): Boolean {
            val bytes = imageData.bytes ?: return false
            return bytes.size < 10 * 1024 * 1024
        }
    }

    /** The error dialogs that go with [Checks]; callers show them. */
    object Dialogs {
        @JvmStatic
        fun cropSizeError(context: Context, minWidth: Int, minHeight: Int): AlertDialog =
            RoomDialogBuilder(context)
                .setTitle(R.string.error)
                .setMessage(
                    String.format(
                        Locale.JAPAN,
                        context.getString(R.string.validation_invalid_crop_message_format),
                        minWidth,
                        minHeight
                    )
                )
                .setPositiveButton(R.string.ok, null)
                .create()

        @JvmStatic
        fun imageSizeError(context: Context): AlertDialog =
            RoomDialogBuilder(context)
                .setTitle(R.string.error)
                .setMessage(R.string.uploaded_image_size_too_big)
                .setPositiveButton(R.string.ok, null)
                .create()
    }
}
