/*
 * Shares a collection's top image to Instagram. share first requests write-storage permission.
 * When permission is granted, startInstagram loads the image with Picasso, saves the bitmap into
 * MediaStore and sends it to the Instagram app with ACTION_SEND. Denials lead to dialogs.
 * rationaleShown is kept per instance, so the dialog with a working retry button appears at most
 * once.
 */
package com.valvilio.room.services.social

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import com.valvilio.room.R
import com.valvilio.room.model.CollectModel
import com.valvilio.room.ui.RoomDialogBuilder
import com.valvilio.room.utils.SharingUtil.ScreenType
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import timber.log.Timber

internal class InstagramShareService(private val packageManager: PackageManager,
                                     private val picasso: Picasso,
                                     private val rxPermissions: RxPermissions) : SnsShareService {
    /**
     * Set the first time the rationale branch runs and never reset. Any later denial on this
     * instance goes to the final branch, whose retry button does nothing.
     */
    private var rationaleShown: Boolean = false

    /** Holds the pending load's target, which Picasso only references weakly. */
    private var pendingTarget: Target? = null

    /**
     * screenType is not used, and no tracking tag is added to what Instagram receives.
     */
    override fun share(activity: AppCompatActivity, screenType: ScreenType, collect: CollectModel) {
        requestWriteStoragePermission(activity, collect)
    }

    /**
     * True only when the package manager can produce a launch intent for the Instagram app.
     */
    override fun isAvailable(): Boolean = packageManager.getLaunchIntentForPackage("com.instagram.android") != null

    @SuppressLint("CheckResult")
    private fun requestWriteStoragePermission(activity: AppCompatActivity, collectModel: CollectModel) {
        // the explanation message after deny once
        val explain = activity.getString(R.string.permission_denied_permanently_2_enable_at_app_settings_1) +
                activity.getString(R.string.permission_request_leave_write_access_5) +
                activity.getString(R.string.permission_request_leave_write_access_1)

        // One Permission is emitted for the single requested permission. The branches are checked
        // in order: granted starts the share; a denial that should show a rationale, when none has
        // been shown yet, offers a retry; every other denial falls through to the final branch.
        rxPermissions
                .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .doOnNext { permission: Permission ->
                    when {
                        permission.granted -> startInstagram(this@InstagramShareService, activity, collectModel)
                        permission.shouldShowRequestPermissionRationale && !rationaleShown -> {
                            rationaleShown = true
                            // Retry calls requestWriteStoragePermission again. Because
                            // rationaleShown is already true, a second denial there reaches the
                            // final branch.
                            RoomDialogBuilder(activity)
                                    .setMessage(explain)
                                    .setPositiveButton(R.string.alert_dialog_retry) { _, _ -> retryWriteStoragePermission(this@InstagramShareService, activity, collectModel) }
                                    .show()

                            Timber.d("should show rationale for WRITE_STORAGE")
                        }
                        else -> {
                            // Shows the same explanation, but its retry button has an empty
                            // listener and only closes the dialog.
                            RoomDialogBuilder(activity)
                                    .setMessage(explain)
                                    .setPositiveButton(R.string.alert_dialog_retry) { _, _ -> }
                                    .show()
                            Timber.d("never ask again")
                        }
                    }
                }
                .subscribe()

    }

    /**
     * Re-runs the permission request for the given service instance, keeping its rationaleShown
     * state.
     */
    private fun retryWriteStoragePermission(service: InstagramShareService, activity: AppCompatActivity, event: CollectModel) {
        service.requestWriteStoragePermission(activity, event)
    }

    /**
     * Does nothing when Instagram has no launch intent, which can happen if it was removed after
     * isAvailable was checked.
     */
    private fun startInstagram(service: InstagramShareService, activity: AppCompatActivity, collectModel: CollectModel) {
        val intent = service.packageManager.getLaunchIntentForPackage("com.instagram.android")
        if (intent != null) {
            val picassoTarget = object : Target {

                override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                    // Clears the strong reference once loading has finished, so the target can be
                    // collected.
                    service.pendingTarget = null
                    val instagramIntent = Intent(Intent.ACTION_SEND)
                    instagramIntent.`package` = "com.instagram.android"
                    //Convert the bitmap into a URI for sharing purposes
                    val bitmapPath = MediaStore.Images.Media.insertImage(activity.contentResolver, bitmap, "", "")
                    val uri = Uri.parse(bitmapPath)
                    instagramIntent.putExtra(Intent.EXTRA_STREAM, uri)
                    instagramIntent.type = "image/jpeg"
                    activity.startActivity(instagramIntent)
                }

                override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {
                    //Picasso error
                    service.pendingTarget = null
                }

                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {

                }
            }
            // Stored before load() because Picasso holds the target only weakly. Without this
            // field the target could be collected before either callback runs.
            service.pendingTarget = picassoTarget
            service.picasso.load(collectModel.imageTop?.url).into(picassoTarget)
        }
    }
}
