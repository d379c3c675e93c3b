/*
 * Shares a collect's top image with Instagram. If that package has a launch intent, the image
 * loader fetches the image as a Bitmap, and saveBitmapUri stores it as a JPEG in MediaStore's
 * Pictures folder. An ACTION_SEND intent aimed at that package then carries the new content URI.
 * The row is inserted with IS_PENDING set to 1 and switched to 0 only after compression succeeds,
 * so other apps do not see a half-written file.
 */
package unnamed

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred

import com.valvilio.room.model.CollectModel

@StabilityInferred(parameters = 0)
class ShareToInstagram(
    private val packageManager: PackageManager,
    private val imageLoader: ImageLoader3
) : ShareLauncher {
    override fun isInstagramInstalled(): Boolean {
        return packageManager.getLaunchIntentForPackage("com.instagram.android") != null
    }

    override fun shareCollect(activity: AppCompatActivity, collect: CollectModel) {
        // When Instagram is not installed, nothing is loaded and nothing is sent.
        if (packageManager.getLaunchIntentForPackage("com.instagram.android") != null) {
            imageLoader
                .load(activity)
                .load(collect.imageTop?.url)
                .into(object : ResourceTarget<Bitmap> {
                    override fun onResourceReady(resource: Bitmap) {
                        // A null URI from a failed save means no intent is started.
                        saveBitmapUri(activity.contentResolver, resource)?.let {

                            activity.startActivity(Intent(Intent.ACTION_SEND).apply {
                                setPackage("com.instagram.android")
                                putExtra(Intent.EXTRA_STREAM, it)
                                type = "image/*"
                            })
                        }
                    }

                    // A failed load ends the share without any intent or message.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                    }
                })
        }
    }


    /**
     * Inserts a pending entry, writes the JPEG at quality 100, then clears IS_PENDING. Returns
     * null when the insert fails or the image cannot be written.
     */
    private fun saveBitmapUri(contentResolver: ContentResolver, bitmap: Bitmap): Uri? {
        val filename = "IMG_${System.currentTimeMillis()}.jpg"
        val values = contentValues(filename)
        val uri =
            contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)

        uri?.let {
            val stream =
                contentResolver.openOutputStream(it)
            // use closes the stream even if compress throws. A null stream or a false result from
            // compress deletes the pending row, so no empty entry is left.
            if (stream == null || !stream.use { bitmap.compress(
                    Bitmap.CompressFormat.JPEG,
                    100,
                    stream
                ) }
            ) {
                contentResolver.delete(it, null, null)
                return null
            } else {
                // Reuses the insert values, so the update writes the same name, type and path
                // again along with the cleared pending flag.
                values.put(
                    MediaStore.Images.Media.IS_PENDING,
                    0
                )
                contentResolver.update(it, values, null, null)
            }
        }
        return uri
    }

}

/**
 * RELATIVE_PATH and IS_PENDING are MediaStore columns introduced in Android 10 (API 29).
 */
private fun contentValues(filename: String): ContentValues = ContentValues().apply {
    put(MediaStore.Images.Media.DISPLAY_NAME, filename)
    put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
    put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
    put(MediaStore.Images.Media.IS_PENDING, 1)
}
