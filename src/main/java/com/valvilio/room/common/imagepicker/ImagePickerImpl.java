/*
 * Lets the user take a photo or pick one from the gallery, handling the runtime permissions in
 * between and tracking the chosen image's URI. showOptionsDialog lists the option labels plus a
 * cancel entry, runOption runs the chosen handler, and pickImage either asks for missing
 * permissions or opens the camera or gallery directly. After a permission prompt,
 * onRequestPermissionsResult opens the matching source if everything was granted. pendingImageUri
 * is the shared state: openCamera sets it before launching the camera, handleActivityResult
 * replaces it with a gallery result, and saveInstanceState and restoreInstanceState carry it
 * across recreation. When a fragment is present, permission requests and activity launches go
 * through it, so the results arrive in that fragment.
 */
package com.valvilio.room.common.imagepicker;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.valvilio.room.R;
import com.valvilio.room.common.mvp.core.Action0;
import com.valvilio.room.ui.RoomDialogBuilder;
import com.valvilio.room.utils.UriUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ImagePickerImpl implements ImagePicker {
    public enum ImageSource {
        camera,
        gallery,
        none
    }

    private final FragmentActivity activity;
    private final Fragment fragment;
    /**
     * Label and handler pairs in dialog order; an item's index in the dialog equals its index
     * here.
     */
    private final List<Pair<String, Runnable>> options;
    /**
     * For the camera, this URI is both where the photo is written and what handleActivityResult
     * returns.
     */
    private Uri pendingImageUri;

    ImagePickerImpl(FragmentActivity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        this.options = new LinkedList<>();

        this.options.add(Pair.create(
                activity.getString(R.string.take_photo),
                this::selectCamera));
        this.options.add(Pair.create(
                activity.getString(R.string.select_photo),
                this::selectGallery));
    }

    private void runOption(DialogInterface dialog, int which) {
        // The cancel entry sits at index options.size(), so choosing it runs nothing and only
        // closes the dialog.
        if (which < options.size()) {
            options.get(which).second.run();
        }
    }

    private void requestPermissions(String[] missingPermissions,
                                    int requestId,
                                    DialogInterface dialogInterface,
                                    int which) {
        // Sending the request through the fragment makes the result arrive in the fragment rather
        // than the activity.
        if (fragment != null) {
            fragment.requestPermissions(missingPermissions, requestId);
        } else {
            ActivityCompat.requestPermissions(activity, missingPermissions, requestId);
        }
    }

    private boolean shouldShowPermissionRationale(List<String> permissionsToRequest,
                                                  String permission) {
        // Returns true when the permission is already granted; otherwise the permission is added
        // to the list to request, and the platform's rationale flag is returned.
        if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add(permission);
            return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        }
        return true;
    }

    private void showSettingsDialog() {
        // The positive button has no listener, so it only closes the dialog.
        new RoomDialogBuilder(activity)
                .setTitle(R.string.dialog_permission_title)
                .setMessage(R.string.dialog_photo_message)
                .setPositiveButton(R.string.settings_message, null)
                .show();
    }

    private void selectGallery() {
        pickImage(ImageSource.gallery);
    }

    private void selectCamera() {
        pickImage(ImageSource.camera);
    }

    @Override
    public final boolean isImageRequest(int requestCode) {
        // 7331 marks gallery results and 1337 camera results, matching openGallery and openCamera.
        return requestCode == 7331 ||
                requestCode == 1337;
    }

    @Override
    public final Uri handleActivityResult(int requestCode, Intent intent) {
        // Only a gallery result with data replaces the URI; a camera result returns the URI set
        // before launch, because the camera writes to that output location instead of returning
        // data.
        if (requestCode == 7331 &&
                intent != null && intent.getData() != null) {
            this.pendingImageUri = intent.getData();
        }

        return this.pendingImageUri;
    }

    @Override
    public final void showOptionsDialog() {
        // The dialog is skipped for a finishing activity, because the dialog would be shown on a
        // window that is going away.
        if (this.activity.isFinishing()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        // One extra slot holds cancel, so with the two default options the items are take photo,
        // select photo, cancel.
        String[] options = new String[this.options.size() + 1];
        for (int i = 0; i < this.options.size(); i++) {
            options[i] = this.options.get(i).first;
        }
        options[options.length - 1] = activity.getString(R.string.dialog_cancel);
        builder.setItems(options, this::runOption);
        builder.show();
    }

    @Override
    public final void saveInstanceState(Bundle outState) {
        if (this.pendingImageUri != null) {
            // Keeps the camera output URI across activity recreation while the camera app is open;
            // without it, the camera's result would come back to a null URI.
            outState.putParcelable("local-image-uri", this.pendingImageUri);
        }
    }

    @Override
    public final void pickImage(ImageSource source) {
        final List<String> permissionsToRequest = new ArrayList<>();
        final List<String> permissionRationale = new ArrayList<>();

        // Camera needs both camera and storage-write permissions, and the gallery needs
        // storage-read; source none adds nothing, so it falls through to the second switch and
        // does nothing.
        switch (source) {
            case camera:
                if (!shouldShowPermissionRationale(
                        permissionsToRequest,
                        Manifest.permission.CAMERA)) {
                    // Text is added when the permission is missing and the platform reports that
                    // no rationale should be shown.
                    permissionRationale.add(this.activity.getString(R.string.permission_camera));
                }

                if (!shouldShowPermissionRationale(
                        permissionsToRequest,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    permissionRationale.add(this.activity.getString(
                            R.string.permission_external_storage));
                }
                break;
            case gallery:
                if (!shouldShowPermissionRationale(
                        permissionsToRequest,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    permissionRationale.add(this.activity.getString(
                            R.string.permission_read_external_storage));
                }
                break;
        }

        if (permissionsToRequest.size() > 0) {
            String[] permissions = permissionsToRequest.toArray(
                    new String[permissionsToRequest.size()]);
            // These ids must match the ones checked in onRequestPermissionsResult.
            final int permissionRequestId =
                    source == ImageSource.camera
                            ? 133
                            : 134;

            if (permissionRationale.size() > 0) {
                // The message is built as the prefix, the first permission name, then the join
                // string before each further name, then the suffix.
                String rationale = this.activity.getString(R.string.permission_rationale_camera)
                        + permissionRationale.get(0);
                for (int i = 1; i < permissionRationale.size(); i++) {
                    rationale += this.activity.getString(R.string.permission_join_and) +
                            permissionRationale.get(i);
                }
                rationale += this.activity.getString(R.string.permission_rationale_camera_suffix);

                new AlertDialog.Builder(activity)
                        .setMessage(rationale)
                        .setPositiveButton(R.string.settings_message, (dialog, which) ->
                                requestPermissions(permissions, permissionRequestId, dialog, which))
                        .setNegativeButton(null, null)
                        .create().show();
            } else {
                if (fragment != null) {
                    fragment.requestPermissions(permissions, permissionRequestId);
                } else {
                    ActivityCompat.requestPermissions(activity, permissions, permissionRequestId);
                }
            }
        } else {
            switch (source) {
                case camera:
                    openCamera();
                    break;
                case gallery:
                    openGallery();
                    break;
            }
        }
    }

    @Override
    public final void removeOption(String option) {
        // Removes only the first option whose label matches and returns right away, so the index
        // shift after removal does no harm; option must be non-null.
        for (int i = 0; i < options.size(); i++) {
            if (option.equals(options.get(i).first)) {
                options.remove(i);
                return;
            }
        }
    }

    @Override
    public final void addOption(String option, Runnable handler) {
        // Appended options appear after the existing ones and before cancel.
        options.add(Pair.create(option, handler));
    }

    @Override
    public final boolean onRequestPermissionsResult(int requestCode, int[] grantResults) {
        // Any denial leaves the picker closed. An empty grantResults array counts as denied.
        if (requestCode == 133) {
            boolean allPermissionsGranted = grantResults.length > 0;
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    allPermissionsGranted = false;
                }
            }
            if (allPermissionsGranted) {
                openCamera();
            }
            // Returning true means the request code was handled here, even when permission was
            // denied.
            return true;
        } else if (requestCode == 134) {
            boolean allPermissionsGranted = grantResults.length > 0;
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    allPermissionsGranted = false;
                }
            }
            if (allPermissionsGranted) {
                openGallery();
            }
            return true;
        }
        return false;
    }

    @Override
    public final Uri getPendingImageUri() {
        return this.pendingImageUri;
    }

    @Override
    public final void restoreInstanceState(Bundle savedInstanceState) {
        // savedInstanceState must be non-null; when the key is absent, the current URI is kept.
        if (savedInstanceState.containsKey("local-image-uri")) {
            this.pendingImageUri = savedInstanceState.getParcelable("local-image-uri");
        }
    }

    @Override
    public final boolean hasOption(String option) {
        for (Pair<String, Runnable> pair : options) {
            if (option.equals(pair.first)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void clearPendingImageUri() {
        // Clearing after use stops a later gallery result without data from returning a stale URI.
        this.pendingImageUri = null;
    }

    @Override
    public final void openCamera() {
        Action0 handler = this::showSettingsDialog;
        // The settings dialog is passed as the handler; when no URI comes back, nothing is
        // launched.
        this.pendingImageUri = UriUtil.createPictureUri(handler);
        if (this.pendingImageUri != null) {
            Intent cameraRequest = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraRequest.putExtra(MediaStore.EXTRA_OUTPUT, this.pendingImageUri);
            try {
                if (this.fragment != null) {
                    // pendingImageUri is already set here and stays set even if no camera app can
                    // take the request.
                    this.fragment.startActivityForResult(cameraRequest, 1337);
                } else {
                    this.activity.startActivityForResult(cameraRequest, 1337);
                }
            } catch (ActivityNotFoundException ignored) {
                // When no app can handle image capture, the settings dialog is shown instead.
                handler.call();
            }
        }
    }

    @Override
    public final void openGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        if (this.fragment != null) {
            this.fragment.startActivityForResult(intent, 7331);
        } else {
            this.activity.startActivityForResult(intent, 7331);
        }
    }
}
