package com.valvilio.room.common.imagepicker

import android.content.Intent
import android.net.Uri
import android.os.Bundle

/**
 * Picks an image and reports it to an [ImagePicker.OnImagePickedListener].
 */
public interface ImagePicker {

    public fun clearPendingImage()

    public fun launchCamera()

    /** Resolves the picked image from an activity result. */
    public fun getPickedImageUri(requestCode: Int, data: Intent?): Uri?

    public fun saveState(bundle: Bundle)

    /**
     * Nullable, so callers must handle the case where no image is held.
     */
    public fun getCapturedImageUri(): Uri?

    public fun isActionAvailable(actionName: String): Boolean

    public fun launchGallery()

    /**
     * actionName is the name given to registerAction for that Runnable.
     */
    public fun performAction(actionName: String)

    /** Returns true if this ImagePicker was responsible for the requestCode. */
    public fun isOwnRequestCode(requestCode: Int): Boolean

    public fun release()

    /** Registers an action that runs [onActionSelected] when it is chosen. */
    public fun registerAction(actionName: String, onActionSelected: Runnable)

    public fun restoreState(bundle: Bundle)

    /**
     * The source type belongs to CameraGalleryImagePicker, so this interface depends on that
     * class.
     */
    public fun setImageSource(source: CameraGalleryImagePicker.PickSource)

    public fun handlePermissionResult(requestCode: Int, grantResults: IntArray): Boolean

    /** Receives the picked image. */
    public interface OnImagePickedListener {
        /** Called when an image has been picked. */
        public fun onImagePicked(imageUri: Uri, legacyRequestCode: Int)
    }
}
