/*
 * Runs the shared flow for loading, validating and returning an image crop, and leaves the crop
 * view to subclasses through getCropRect, showBitmap and onCropSizeAvailable. onCreate reads the
 * launching intent for either an existing picture or an image URI, plus optional size limits and
 * feature flags. It then decodes the bitmap off the main thread with RxJava and delivers it on the
 * main thread. Loading sets imageReady, which gates the save menu item. Saving checks the scaled
 * crop against minCropSize, and every exit reuses getIntent() as the result with a CropResult and
 * the warning visibility flag.
 */
package com.valvilio.room.common.crop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.valvilio.room.R;
import com.valvilio.room.common.UpButtonActivity;
import com.valvilio.room.common.imagepicker.ImagePicker;
import com.valvilio.room.common.imagepicker.ImagePickerFactory;
import com.valvilio.room.model.PictureModel;

import java.util.Locale;

import javax.inject.Inject;

import unnamed.ActivityResultDispatcher;
import com.valvilio.room.common.image.ImageProcessingRepository;
import com.valvilio.room.common.image.Dimension;
import unnamed.ImageUploadUtils;
import unnamed.Logger2;
import com.valvilio.room.ui.RoomDialogBuilder;
import unnamed.ResultCallback;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public abstract class BaseCropImageActivity extends UpButtonActivity implements ImagePicker.OnImagePickedListener {

	/**
	 * Each key is this base class's simple name followed by a suffix with no separator, so every
	 * subclass reads and writes the same keys.
	 */
	public static final String EXTRA_IMAGE_URI = BaseCropImageActivity.class.getSimpleName() + "image-uri";
	public static final String EXTRA_NEW_IMAGE = BaseCropImageActivity.class.getSimpleName() + "new_image";
    public static final String EXTRA_ROTATION_COUNT = BaseCropImageActivity.class.getSimpleName() + "image_rotation_count";
	public static final String EXTRA_PICTURE = BaseCropImageActivity.class.getSimpleName() + "picture";
	public static final String EXTRA_RECT = BaseCropImageActivity.class.getSimpleName() + "rect";
	public static final String EXTRA_RESULT = BaseCropImageActivity.class.getSimpleName() + "result";
    public static final String EXTRA_ENABLE_DELETE = BaseCropImageActivity.class.getSimpleName() + "enable-delete";
    public static final String EXTRA_ENABLE_REPLACE = BaseCropImageActivity.class.getSimpleName() + "enable-replace";
    public static final String EXTRA_ENABLE_ROTATE = BaseCropImageActivity.class.getSimpleName() + "enable-rotate";
    public static final String EXTRA_ENABLE_CROP_OVERLAY = BaseCropImageActivity.class.getSimpleName() + "enable-crop-overlay";
	public static final String EXTRA_CROP_BOUNDS_LIMIT = BaseCropImageActivity.class.getSimpleName() + "crop-bounds-limit";
    public static final String EXTRA_CROP_RECT_DEFAULT = BaseCropImageActivity.class.getSimpleName() + "crop-rect-default";

	/**
	 * Matches only request code 7777 with RESULT_OK. On a match it invokes the callback with null
	 * and returns true; any other result returns false.
	 */
	public static final ActivityResultDispatcher cropRequestHandler = new ActivityResultDispatcher() {
		@Override
		public boolean handleResult(int requestCode, int resultCode, Intent data, ResultCallback callback) {
			if (requestCode != 7777) {
				return false;
			} else if (resultCode != Activity.RESULT_OK) {
				return false;
			}

			if (callback != null) {
				callback.accept(null);
			}
			return true;
		}
	};

	/**
	 * Uses the same matching rule as cropRequestHandler, but for request code 8888.
	 */
	public static final ActivityResultDispatcher replaceRequestHandler = new ActivityResultDispatcher() {
		@Override
		public boolean handleResult(int requestCode, int resultCode, Intent data, ResultCallback callback) {
			if (requestCode != 8888) {
				return false;
			} else if (resultCode != Activity.RESULT_OK) {
				return false;
			}

			if (callback != null) {
				callback.accept(null);
			}
			return true;
		}
	};

    /**
     * Stored under EXTRA_RESULT. Every outcome set in this class uses RESULT_OK, so callers must
     * read this extra to tell a delete, replace or failure apart from a successful crop.
     */
    public enum CropResult {
        CROP_SUCCESS,
        DELETE,
        REPLACE,
        CROP_FAILED
    }

	@Inject
	public ImageProcessingRepository imageProcessor;
	public ImagePicker imagePicker;

	/**
	 * Set to true only once a bitmap has finished loading, and cleared on decode errors. While it
	 * is false, the save item is disabled and selecting save is ignored.
	 */
	public boolean imageReady = false;
	/**
	 * Becomes true once a newly picked image is accepted, so a later save reports REPLACE instead
	 * of CROP_SUCCESS.
	 */
	public boolean replacing = false;
    public boolean deleteEnabled = true;
    public boolean replaceEnabled = true;
    public boolean rotateEnabled = true;
    public boolean cropOverlayEnabled = true;
    /**
     * The subclass increments this once per rotation, and it is returned as EXTRA_ROTATION_COUNT
     * without being reduced modulo four.
     */
    public int rotationCount = 0;
    /**
     * Minimum crop size, with x compared against width and y against height. Null means there is
     * no limit.
     */
    public Point minCropSize;
    /**
     * Initial crop rectangle used by showBitmap. It is cleared when the image is replaced.
     */
    public Rect cropRect;
    public Uri imageUri;
    public PictureModel picture;
    @Inject
    public DisplayMetrics displayMetrics;

	public abstract RectF getCropRect();

	public abstract void showBitmap(Bitmap bitmap);
    public abstract void onCropSizeAvailable(int width, int height);

	public void setImageReady(boolean ready) {
		imageReady = ready;
	}

	public void pickImage() {
        imagePicker.clearPendingImage();
	}

	/**
	 * Asks for confirmation first. Cancel just closes the dialog, and OK finishes through
	 * finishWithDelete.
	 */
	public void confirmDelete() {
		new RoomDialogBuilder(this)
				.setTitle(R.string.confirm)
				.setMessage(R.string.dialog_delete_image_message)

				.setPositiveButton(R.string.ok, (dialogInterface, i) -> finishWithDelete(dialogInterface, i))

				.setNegativeButton(R.string.cancel, null)
				.show();
	}

    /**
     * The parameters match the dialog click signature so this can serve as the button listener.
     * Neither one is read.
     */
    public final void finishWithDelete(DialogInterface dialogInterface, int i) {
	    Intent intent = getIntent();
	    intent.putExtra(EXTRA_RESULT, CropResult.DELETE);
        intent.putExtra("warning_text_visibility", warningTextVisible);
	    setResult(Activity.RESULT_OK, intent);
	    finish();
    }

	@Override
	@SuppressLint("SourceLockedOrientationActivity")
	public void onPause() {
		// Requests portrait orientation on every pause.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onPause();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Created before the branch below, because the restore path calls restoreState on it.
		imagePicker = ImagePickerFactory.INSTANCE.forActivity(this);

		// Check for image URI / existing picture
		if (savedInstanceState == null) {
			// Intent extras are read only on a fresh start. After recreation only the picker state
			// is restored, and the fields set from extras keep their defaults.
			Intent intent = getIntent();
			// An existing picture wins when both the picture and URI extras are present.
			if (intent.hasExtra(EXTRA_PICTURE)) {
				// Existing picture was provided
				picture = intent.getParcelableExtra(EXTRA_PICTURE);
			} else if (intent.hasExtra(EXTRA_IMAGE_URI)) {
				imageUri = intent.getParcelableExtra(EXTRA_IMAGE_URI);
                // An unsupported type shows an error whose OK finishes the activity, and the
                // return skips the limits, flags and loading below. A null URI passes this check
                // and leads to no load.
                if (imageUri != null && !ImageUploadUtils.Companion.isUploadableImage(this, imageUri)) {
                    // Image type not supported
                    if (!isFinishing()) {
                        RoomDialogBuilder dialogBuilder = new RoomDialogBuilder(this);
                        dialogBuilder.setTitle(R.string.error)
                                .setMessage(R.string.error_api_image_type_limit)
                                .setPositiveButton(R.string.ok,
                                        (dialogInterface, i) -> finishOnDismiss(dialogInterface, i))
                                .show();
                    }
                    return;
                }
			} else {
				// Neither image URI nor existing picture was provided
				finish();
				return;
			}

			if (intent.hasExtra(EXTRA_CROP_BOUNDS_LIMIT)) {
                // Min size was provided
			    Point cropBoundsLimit = intent.getParcelableExtra(EXTRA_CROP_BOUNDS_LIMIT);
                if (cropBoundsLimit != null) {
                    minCropSize = cropBoundsLimit;
                }
            }

            if (intent.hasExtra(EXTRA_CROP_RECT_DEFAULT)) {
                // Default crop rect region is provided
                Rect cropRectDefault = intent.getParcelableExtra(EXTRA_CROP_RECT_DEFAULT);
                if (cropRectDefault != null) {
                    cropRect = cropRectDefault;
                }
            }

            // Each feature defaults to on unless the intent carries false, as the subclass's
            // disable helpers write.
            deleteEnabled = intent.getBooleanExtra(EXTRA_ENABLE_DELETE, true);
            replaceEnabled = intent.getBooleanExtra(EXTRA_ENABLE_REPLACE, true);
            rotateEnabled = intent.getBooleanExtra(EXTRA_ENABLE_ROTATE, true);
            cropOverlayEnabled = intent.getBooleanExtra(EXTRA_ENABLE_CROP_OVERLAY, true);
		} else {
			// Restore for savedInstanceState
			imagePicker.restoreState(savedInstanceState);
		}

        // Read on every creation, including recreation, and defaults to hidden.
        if(getIntent().getExtras() != null) {
            warningTextVisible = getIntent().getExtras().getBoolean("warning_text_visibility", false);
        }
		// A picture with a URL takes precedence over imageUri. When neither is present, no load
		// starts.
		if (picture != null && picture.getUrl() != null) {
			// Do load of existing picture
			imageReady = false;

			// Prefer the parent picture when there is one
			if (picture.getParent() != null && (minCropSize == null || isCropSizeValid())) {
				// The size check reads the child picture's dimensions even when the parent's URL
				// is the one loaded.
				loadUrl(picture.getParent().getUrl());
			} else if (minCropSize == null || isCropSizeValid()) {
				loadUrl(picture.getUrl());
			} else {
				dismissProgressDialog();
                // The height (y) is formatted into the message before the width (x).
                showErrorDialog(String.format(Locale.JAPAN,
                        getString(R.string.validation_invalid_crop_message_format),
                        minCropSize.y, minCropSize.x));
            }
		} else if (imageUri != null) {
			// Load the image from the given Uri
			imageReady = false;
			loadUri(imageUri);
		}
	}

	/**
	 * Requires both picture and minCropSize to be non-null, and pictures that are not originals
	 * always pass. Example: with a limit of 800x600, an original 640x480 picture fails because 640
	 * < 800.
	 */
	public final boolean isCropSizeValid() {
		if (!picture.isOriginal()) {
			return true;
		}
		return picture.getWidth() >= minCropSize.x && picture.getHeight() >= minCropSize.y;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the picker's state is saved; the crop, rotation and image fields are not.
		imagePicker.saveState(outState);
	}

    /**
     * Whether the warning box is shown. Every result intent in these activities carries it, so the
     * launcher receives the latest value.
     */
    public boolean warningTextVisible = false;
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.crop_image, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// This runs again after invalidateOptionsMenu in the load callbacks, which is how the save
		// item becomes enabled once imageReady turns true.
		final MenuItem saveItem = menu.findItem(R.id.abtn_save_image);
		if (saveItem != null) {
            saveItem.setVisible(cropOverlayEnabled);
            saveItem.setEnabled(imageReady);
        }
		return true;
	}

    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// Respond to save button action bar selection
		if (id == R.id.abtn_save_image && imageReady) {

            showDefaultProgressDialog();

            // The subclass rectangle is scaled by imageProcessor before the check, so minCropSize
            // is compared against the scaled size.
            RectF rect = imageProcessor.scaleRect(getCropRect());

            // Example: with a limit of (300, 200), a 250x400 rectangle fails on width. The error
            // dialog only closes itself, and the activity stays open for another try.
            if (minCropSize != null && (rect.width() < minCropSize.x || rect.height() < minCropSize.y)) {
                dismissProgressDialog();
                String message = String.format(Locale.JAPAN,
                        getString(R.string.validation_invalid_crop_message_format),
                        minCropSize.y, minCropSize.x);
                new RoomDialogBuilder(this)
                        .setTitle(R.string.error)
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {})
                        .show();
                return false;
            }

			// The launching intent is reused, so its original extras travel back with the result.
			Intent result = getIntent();

			Rect r = new Rect();
			// round() rounds each edge to the nearest integer, so a left edge of 10.6 becomes 11.
			rect.round(r);
			result.putExtra(EXTRA_RECT, r);
			// This is null when the crop came from an existing picture that was never replaced.
			result.putExtra(EXTRA_NEW_IMAGE, imageUri);
			result.putExtra(EXTRA_ROTATION_COUNT, rotationCount);
			result.putExtra(EXTRA_RESULT, replacing ? CropResult.REPLACE : CropResult.CROP_SUCCESS);
            result.putExtra("warning_text_visibility", warningTextVisible);
			setResult(Activity.RESULT_OK, result);

			finish();
            dismissProgressDialog();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * The guard keeps a dialog dismissal from calling finish again while the activity is already
	 * finishing.
	 */
	public final void finishOnDismiss(DialogInterface dialogInterface, int i) {
		if (!isFinishing()) {
			finish();
		}
	}

	@SuppressLint("CheckResult")
	public final void loadUrl(String url) {
		if (url != null) {
			// Decoding runs on the computation scheduler. Both callbacks run on the main thread,
			// with the size check before the ready callback.
			Disposable d = imageProcessor.loadBitmapFromPath(url, null, null)
					.subscribeOn(Schedulers.computation())
					.observeOn(AndroidSchedulers.mainThread())
					.doOnNext(this::onUrlBitmapLoaded)
					.subscribe(this::onUrlBitmapReady, this::onUrlDecodeError);
            // The subscription is added to disposables only when that container is non-null.
            if(this.disposables != null) {
                this.disposables.add(d);
            }
		}
	}

	public final void onUrlBitmapLoaded(Bitmap bitmap) throws Exception {
		// A bitmap that is too small opens a non-cancelable error that ends with CROP_FAILED on
		// OK. Otherwise the subclass receives the full decoded size.
		if (minCropSize != null && (bitmap.getWidth() < minCropSize.x || bitmap.getHeight() < minCropSize.y)) {
            showErrorDialog(String.format(Locale.JAPAN,
                    getString(R.string.validation_invalid_crop_message_format),
                    minCropSize.y, minCropSize.x));
        } else {
			onCropSizeAvailable(bitmap.getWidth(), bitmap.getHeight());
        }
	}

	/**
	 * Enables save and refreshes the menu before handing the bitmap to the subclass.
	 */
	public final void onUrlBitmapReady(Bitmap bitmap) throws Exception {
		dismissProgressDialog();
		setImageReady(true);
		invalidateOptionsMenu();
		showBitmap(bitmap);
	}

	@SuppressWarnings("unused")
	public final void onUrlDecodeError(Throwable error) throws Exception {
		dismissProgressDialog();
		setImageReady(false);
        Logger2.logError("Error decoding bitmap from Url");
	}

	@SuppressLint("CheckResult")
	public final void loadUri(Uri uri) {
		if (uri != null) {
			// The size check sees the decoded bitmap before screen scaling, so onCropSizeAvailable
			// receives source dimensions while showBitmap later gets the scaled copy. Scaling hops
			// back to the computation scheduler, and the result returns to the main thread.
			Disposable d = imageProcessor.loadBitmapFromUri(uri)
					.subscribeOn(Schedulers.computation())
					.observeOn(AndroidSchedulers.mainThread())
					.doOnNext(this::onUriBitmapSizeCheck)
					.observeOn(Schedulers.computation())
					.map(this::scaleToScreen)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(bitmap -> onUriBitmapReady(uri, bitmap), this::onUriDecodeError);

            if(this.disposables != null) {
                this.disposables.add(d);
            }
		}
	}

	public final void onUriBitmapSizeCheck(Bitmap bitmap) throws Exception {
		if (minCropSize != null && (bitmap.getWidth() < minCropSize.x || bitmap.getHeight() < minCropSize.y)) {
            showErrorDialog(String.format(Locale.JAPAN,
                    getString(R.string.validation_invalid_crop_message_format),
                    minCropSize.y, minCropSize.x));
        } else {
			onCropSizeAvailable(bitmap.getWidth(), bitmap.getHeight());
        }
	}

	/**
	 * The target size is the display's width and height in pixels from the injected
	 * DisplayMetrics.
	 */
	public final Bitmap scaleToScreen(Bitmap bitmap) throws Exception {
		final Dimension screenSize = new Dimension(
				displayMetrics.widthPixels, displayMetrics.heightPixels);
		return imageProcessor.scaleBitmap(bitmap, screenSize);
	}

	public final void onUriBitmapReady(Uri uri, Bitmap bitmap) throws Exception {
		dismissProgressDialog();
		setImageReady(true);
		invalidateOptionsMenu();

		// EXIF rotation is applied after scaling, on the main thread, using the original URI.
		showBitmap(imageProcessor.rotateByExif(bitmap, uri));
	}

	@SuppressWarnings("unused")
	public final void onUriDecodeError(Throwable error) throws Exception {
		dismissProgressDialog();
		setImageReady(false);
        Logger2.logError("Error decoding bitmap from Uri");
	}

    /**
     * The dialog is not cancelable, so the only way out is OK, which finishes with CROP_FAILED.
     */
    public final void showErrorDialog(String errorMessage) {
        new RoomDialogBuilder(this)
                .setTitle(R.string.error)
                .setMessage(errorMessage)
                .setCancelable(false)
                .setPositiveButton(R.string.ok,
                        (dialogInterface, i) -> finishWithCropFailed(dialogInterface, i))
                .show();
    }

    public final void finishWithCropFailed(DialogInterface dialogInterface, int i) {
        Intent intent = getIntent();
        intent.putExtra(EXTRA_RESULT, CropResult.CROP_FAILED);
        intent.putExtra("warning_text_visibility", warningTextVisible);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The picker gets the first chance at permission results, and only results it does not
        // claim reach the framework.
        if (!imagePicker.handlePermissionResult(requestCode, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Callback for ImagePicker
     */
    @Override
    public void onImagePicked(@NonNull Uri uri, int requestCode) {
        // Convert the Uri into ActivityResult once again
        onActivityResult(requestCode, Activity.RESULT_OK, new Intent().setData(uri));
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results for the picker's own request codes are handled here. All results
		// still reach super at the end.
		if (resultCode == Activity.RESULT_OK && imagePicker.isOwnRequestCode(requestCode)) {
			imageUri = imagePicker.getPickedImageUri(requestCode, data);
            // A missing or unsupported picked image ends the activity through showErrorDialog with
            // CROP_FAILED.
            if (imageUri != null && ImageUploadUtils.Companion.isUploadableImage(this, imageUri)) {
                // Marks the flow as a replacement and drops the old crop rect, so showBitmap
                // selects the whole new image.
                replacing = true;
                // The image was replaced, so the previous crop rect no longer applies
			    cropRect = null;
                loadUri(imageUri);
            } else {
                // Image type not supported
                showErrorDialog(getString(R.string.error_api_image_type_limit));
            }
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
