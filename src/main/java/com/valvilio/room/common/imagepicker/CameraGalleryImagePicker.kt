/*
 * Lets a user get an image either from the system photo picker or gallery, or from a camera app
 * that writes into a new MediaStore entry. Results reach the host through a listener or through
 * request codes that the host checks. Construction registers an activity-result launcher on the
 * fragment or activity. It also fills an ordered option list with two entries whose Runnables call
 * setImageSource. clearPendingImage shows those options as a dialog: the camera choice checks the
 * camera permission and starts capture, while the gallery choice opens the picker. The chosen or
 * captured URI lives in imageUri, which the host reads back and can persist in a Bundle under
 * "local-image-uri".
 */
package com.valvilio.room.common.imagepicker

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.valvilio.room.R
import com.valvilio.room.ui.RoomDialogBuilder
import unnamed.CrashReporter2
import unnamed.Logger2
import unnamed.MediaStoreUtils
import unnamed.VoidCallback
import java.util.LinkedList

/**
 * When fragment is non-null it takes precedence over activity for permission requests, activity
 * starts and launcher registration, so results arrive at the fragment's callbacks.
 */
class CameraGalleryImagePicker(
    private val activity: FragmentActivity,
    private val fragment: Fragment?,
    private val imagePickedListener: ImagePicker.OnImagePickedListener?,
) : ImagePicker {

    /**
     * These helpers take the picker explicitly, so lambdas and dialog listeners share one
     * implementation that reaches the picker's private members.
     */
    companion object {
        /**
         * The photo picker launcher calls this. A null uri (nothing picked) still overwrites
         * imageUri with null but skips the listener, which receives 7331, the same code used for
         * gallery results.
         */
        private fun onPhotoResult(picker: CameraGalleryImagePicker, uri: Uri?) {
            picker.imageUri = uri
            if (uri != null) {
                picker.imagePickedListener?.onImagePicked(uri, 7331)
            }
        }

        /**
         * The dialog lists options.size + 1 items. With the two default options, which 0 and 1 run
         * an option, and which 2 is the cancel row, so nothing runs.
         */
        private fun onOptionSelected(
            picker: CameraGalleryImagePicker,
            dialog: DialogInterface,
            which: Int,
        ) {
            // The last item is "cancel" and has no action
            if (which < picker.options.size) {
                picker.options[which].second.run()
            }
        }

        private fun startCameraOption(picker: CameraGalleryImagePicker) {
            picker.setImageSource(PickSource.CAMERA)
        }

        private fun startGalleryOption(picker: CameraGalleryImagePicker) {
            picker.setImageSource(PickSource.GALLERY)
        }

        /**
         * dialog and which are unused; they only match the positive-button listener signature.
         */
        private fun requestPermissionFromDialog(
            picker: CameraGalleryImagePicker,
            permissionsArray: Array<String>,
            requestCode: Int,
            dialog: DialogInterface,
            which: Int,
        ) {
            // Requesting through the fragment routes the result to the fragment's permission
            // callback rather than the activity's.
            val f = picker.fragment
            if (f != null) {
                Logger2.tag("Camera").log("checkPermission: Fragment")
                f.requestPermissions(permissionsArray, requestCode)
                return
            }
            Logger2.tag("Camera").log("checkPermission: Activity")
            ActivityCompat.requestPermissions(picker.activity, permissionsArray, requestCode)
        }

        /**
         * This dialog is the callback for a failed capture setup and is also shown when no app
         * handles the capture intent.
         */
        private fun showCameraNotFoundError(picker: CameraGalleryImagePicker) {
            val builder = RoomDialogBuilder(picker.activity)
            builder.setTitle(R.string.error)
                .setMessage(R.string.not_found_camera)
                .setPositiveButton(R.string.ok, null)
                .show()
        }

        /**
         * This is the fallback when the photo picker is absent or fails to start. Its result comes
         * back under request code 7331 and is read from the intent's data by getPickedImageUri.
         */
        private fun launchGalleryIntent(picker: CameraGalleryImagePicker) {
            val intent = Intent(Intent.ACTION_PICK).apply {
                type = "image/*"
                data = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }
            val f = picker.fragment
            if (f != null) {
                f.startActivityForResult(intent, 7331)
                return
            }
            picker.activity.startActivityForResult(intent, 7331)
        }
    }

    /**
     * Holds ordered label/action pairs, where dialog position i maps to options[i]. The label text
     * is the key that isActionAvailable and performAction match on.
     */
    private val options = LinkedList<Pair<String, Runnable>>()

    /**
     * Holds either the URI the camera app will write to, set before capture starts, or the picked
     * gallery URI.
     */
    private var imageUri: Uri? = null
    /**
     * Registration happens at construction because the activity-result API requires launchers to
     * be registered before the lifecycle owner is started.
     */
    private val pickerLauncher =
        registerPickerLauncher(ActivityResultContracts.PickVisualMedia()) { uri: Uri? -> onPhotoResult(this, uri) }

    /**
     * The two default entries come first, so entries added by registerAction appear after them in
     * the dialog.
     */
    init {
        options.add(
            Pair.create(
                activity.getString(R.string.image_picking_option_camera),
                Runnable {
                    startCameraOption(this)
                },
            ),
        )
        options.add(
            Pair.create(
                activity.getString(R.string.image_picking_option_photo_gallery),
                Runnable {
                    startGalleryOption(this)
                },
            ),
        )
    }

    /**
     * NONE makes setImageSource request nothing and launch nothing.
     */
    enum class PickSource {
        CAMERA, GALLERY, NONE
    }

    /**
     * Opens the system photo picker, limited to images, when it is available, and its result goes
     * to onPhotoResult. Otherwise it falls back to an ACTION_PICK gallery intent.
     */
    override fun launchCamera() {
        val context = fragment?.context ?: activity
        if (ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(context)) {
            try {
                pickerLauncher.launch(
                    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly),
                )
            } catch (e: ActivityNotFoundException) {
                // If the picker cannot start, the gallery intent is tried instead and the
                // exception is still sent to the crash reporter.
                Logger2.logError(e, "Photo picker is not available")

                launchGalleryIntent(
                    this,
                )
                CrashReporter2.getInstance().recordException(e)
            }
        } else {
            launchGalleryIntent(this)
        }
    }

    /**
     * Starts camera capture. A new image entry is created first and passed as EXTRA_OUTPUT, so the
     * capture URI is already stored before the 1337 result arrives.
     */
    override fun launchGallery() {
        val callback = VoidCallback {
            showCameraNotFoundError(this)
        }
        // The callback passed here shows the camera error dialog. If the returned URI is null, no
        // intent is started.
        imageUri = MediaStoreUtils.insertTimestampedImage(callback)
        if (imageUri != null) {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
            try {
                val f = fragment
                if (f != null) {
                    f.startActivityForResult(intent, 1337)
                } else {
                    activity.startActivityForResult(intent, 1337)
                }
            } catch (e: ActivityNotFoundException) {
                // With no app to handle capture, the same error dialog is shown, and imageUri
                // keeps the inserted entry.
                callback.call()
            }
        }
    }

    /**
     * For 7331, a non-null data URI replaces imageUri. For any other code, including 1337, the
     * stored capture URI is returned unchanged.
     */
    override fun getPickedImageUri(requestCode: Int, data: Intent?): Uri? {
        if (requestCode == 7331) {
            if (data != null && data.data != null) {
                imageUri = data.data
            }
        }

        return imageUri
    }

    /**
     * Reads the URI back from the bundle. When the key is absent, the current value is kept rather
     * than cleared.
     */
    override fun saveState(bundle: Bundle) {
        if (bundle.containsKey("local-image-uri")) {
            imageUri = bundle.getParcelable("local-image-uri")
        }
    }

    override fun getCapturedImageUri(): Uri? {
        return imageUri
    }

    /**
     * Matches by exact label text, including the two default camera and gallery labels.
     */
    override fun isActionAvailable(actionName: String): Boolean {
        for (pair in options) {
            if (actionName == pair.first) {
                return true
            }
        }

        return false
    }

    /**
     * Shows the option dialog with a trailing cancel row, and skips it entirely when the activity
     * is finishing.
     */
    override fun clearPendingImage() {
        if (activity.isFinishing) {
            return
        }
        val builder = AlertDialog.Builder(activity)
            .setItems(
                Array(options.size + 1) { i ->
                    if (i < options.size) {
                        options[i].first
                    } else {
                        activity.getString(R.string.cancel)
                    }
                },
            ) { dialog, which ->
                onOptionSelected(this, dialog, which)
            }
        builder.show()
    }

    /**
     * Removes only the first option whose label equals actionName. The loop breaks right after
     * removeAt, so the shifted indices are never read again.
     */
    override fun performAction(actionName: String) {
        val size = options.size
        for (i in 0 until size) {
            if (actionName == options[i].first) {
                options.removeAt(i)
                break
            }
        }
    }

    // 7331: gallery / photo picker, 1337: camera capture
    override fun isOwnRequestCode(requestCode: Int): Boolean {
        return requestCode == 7331 || requestCode == 1337
    }

    /**
     * Forgets only the stored URI; the launcher and option list stay as they are.
     */
    override fun release() {
        imageUri = null
    }

    /**
     * Appends the new action before the cancel row. Duplicate labels are kept, but performAction
     * removes only the first match.
     */
    override fun registerAction(actionName: String, onActionSelected: Runnable) {
        val actionList = options
        actionList.add(Pair.create(actionName, onActionSelected))
    }

    /**
     * Writes imageUri only when it is non-null, so a bundle without the key leaves the reader's
     * value untouched.
     */
    override fun restoreState(bundle: Bundle) {
        val uri = imageUri
        if (uri != null) {
            bundle.putParcelable("local-image-uri", uri)
        }
    }

    /**
     * CAMERA collects the camera permission if it is missing, while GALLERY and NONE collect
     * nothing. A gallery request therefore goes straight to the picker.
     */
    override fun setImageSource(source: PickSource) {
        Logger2.tag("Camera").log("checkPermission: $source")

        val permissions = ArrayList<String>()
        val rationales = ArrayList<String>()

        when (source) {
            // Rationale text is added only when collectMissingPermission returns false, that is,
            // when the permission is missing and shouldShowRequestPermissionRationale is false.
            PickSource.CAMERA ->
                if (!collectMissingPermission(permissions, Manifest.permission.CAMERA)) {
                    rationales.add(
                        activity.getString(R.string.permission_rationale_camera),
                    )
                }
            PickSource.GALLERY -> {
                // do nothing
            }
            PickSource.NONE -> {
            }
        }

        // A missing camera permission always leads to request code 133 here.
        if (permissions.isNotEmpty()) {
            val permissionsArray = permissions.toTypedArray()
            // 133: camera permission request, 134: any other source
            val requestCode = if (source == PickSource.CAMERA) {
                133
            } else {
                134
            }
            if (rationales.isNotEmpty()) {
                // Builds prefix, first rationale, then "and" plus each further rationale, then
                // suffix. With the single CAMERA rationale the result is prefix, text, suffix.
                val rationale = buildString {
                    append(activity.getString(R.string.permission_rationale_prefix))
                    append(rationales[0])
                    val size = rationales.size
                    for (i in 1 until size) {
                        append(
                            activity.getString(R.string.permission_rationale_and),
                        )
                        append(rationales[i])
                    }
                    append(activity.getString(R.string.permission_rationale_suffix))
                }
                // The request is sent only from the OK button, so dismissing the dialog sends no
                // request.
                AlertDialog.Builder(activity)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.ok) { dialog, which ->
                        requestPermissionFromDialog(
                            this,
                            permissionsArray,
                            requestCode,
                            dialog,
                            which,
                        )
                    }
                    .setNegativeButton(null, null)
                    .create()
                    .show()
            } else {
                // When no rationale text is needed, the permission is requested at once through
                // the fragment or activity.
                val f = fragment
                if (f != null) {
                    f.requestPermissions(permissionsArray, requestCode)
                } else {
                    ActivityCompat.requestPermissions(activity, permissionsArray, requestCode)
                }
            }
        } else {
            // When no permission is missing, CAMERA starts capture through launchGallery and
            // GALLERY opens the picker through launchCamera.
            when (source) {
                PickSource.CAMERA -> launchGallery()
                PickSource.GALLERY -> launchCamera()
                PickSource.NONE -> {
                    return
                }
            }
        }
    }

    /**
     * Returns true for 133 and 134 whether or not the permission was granted, marking the code as
     * consumed. Any other code returns false and is left to the host. A grant under 133 starts
     * capture.
     */
    override fun handlePermissionResult(requestCode: Int, grantResults: IntArray): Boolean {
        Logger2.tag("Camera").log("onRequestPermissionsResult: $requestCode")

        when (requestCode) {
            133 -> {
                // all() is true for an empty grantResults array, so an empty result is rejected
                // first and does not count as granted.
                val isGranted = grantResults.isNotEmpty() && grantResults.all { it != PackageManager.PERMISSION_DENIED }
                if (isGranted) {
                    launchGallery()
                }
            }
            134 -> {
                val isGranted = grantResults.all { it != PackageManager.PERMISSION_DENIED }
                if (isGranted) {
                    launchCamera()
                }
            }
            else -> {
                return false
            }
        }
        return true
    }

    /**
     * Adds permission to the list only when it is not granted, then returns
     * shouldShowRequestPermissionRationale. A permission that is already held adds nothing and
     * returns true.
     */
    fun collectMissingPermission(
        permissions: MutableList<String>,
        permission: String,
    ): Boolean {
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(permission)
            return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
        }

        return true
    }

    /**
     * Registers on the fragment when one is present, otherwise on the activity. The contract
     * passes null to the callback when nothing is picked.
     */
    fun registerPickerLauncher(
        contract: ActivityResultContracts.PickVisualMedia,
        callback: (Uri?) -> Unit,
    ): ActivityResultLauncher<PickVisualMediaRequest> {
        return fragment?.registerForActivityResult(
            contract,
            callback,
        ) ?: activity.registerForActivityResult(
            contract,
            callback,
        )
    }
}
