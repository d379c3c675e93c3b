/*
 * Shows the image in a CropImageView with optional pick, delete and rotate buttons and a
 * dismissible warning box. Static helpers build launch intents and turn off features through
 * extras that the base class reads in onCreate. The base loaders feed in the source size through
 * onCropSizeAvailable and the displayed bitmap through showBitmap, and getCropRect combines both
 * to map the on-screen crop back to source pixels. Pressing back leaves with RESULT_CANCELED but
 * still carries the warning flag.
 */
package com.valvilio.room.common.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvilio.room.RoomApp;
import com.valvilio.room.common.BackButtonListener;
import com.valvilio.room.model.PictureModel;
import com.valvilio.room.model.UserModel;
import com.theartofdev.edmodo.cropper.CropImageView;

import javax.inject.Inject;

import unnamed.AnalyticsParams;
import unnamed.FreeCropImageBinding;
import unnamed.RoomRatTracker;

public class FreeCropImageActivity extends BaseCropImageActivity
        implements BackButtonListener {

    @Inject
    public RoomRatTracker tracker;

    public FreeCropImageBinding binding;
	public CropImageView cropImageView;
	public ImageView pickButton;
	public ImageView rotateButton;
	public ImageView deleteButton;
    public RelativeLayout warningLayout;
    public TextView warningText;
    public ImageView warningCloseButton;

    /**
     * Each disable helper writes false for its flag into the given intent and returns that same
     * intent, so the helpers chain. A null intent returns null.
     */
    public static Intent disableCropOverlay(Intent intent) {
        if (intent == null) return null;
        intent.putExtra(EXTRA_ENABLE_CROP_OVERLAY, false);
        return intent;
    }

    public static Intent disableDelete(Intent intent) {
        if (intent == null) return null;
        intent.putExtra(EXTRA_ENABLE_DELETE, false);
        return intent;
    }

    public static Intent disableReplace(Intent intent) {
        if (intent == null) return null;
        intent.putExtra(EXTRA_ENABLE_REPLACE, false);
        return intent;
    }

    public static Intent disableRotate(Intent intent) {
        if (intent == null) return null;
        intent.putExtra(EXTRA_ENABLE_ROTATE, false);
        return intent;
    }

    @Override
    public String getPgn() {
        return "colleedit_image";
    }

    @Override
    public String getSsc() {
        return "collect";
    }

    public static Intent createIntentForUri(Context context, Uri imageUri) {
        Intent result = new Intent(context, FreeCropImageActivity.class);
        result.putExtra(BaseCropImageActivity.EXTRA_IMAGE_URI, imageUri);
        return result;
    }

    /**
     * A picture with a parent is sent as that parent, but the user-uploaded marker follows
     * isOriginal of the picture passed in.
     */
    public static Intent createIntentForPicture(Context context, PictureModel picture) {
        Intent result = new Intent(context, FreeCropImageActivity.class);
        if (picture.getParent() != null) {
            result.putExtra(BaseCropImageActivity.EXTRA_PICTURE, picture.getParent());
        } else {
            result.putExtra(BaseCropImageActivity.EXTRA_PICTURE, picture);
        }
        if (picture.isOriginal()) {
            result.putExtra("is_image_user_uploaded", true);
        }
        return result;
    }

    @Override
	public void onCreate(Bundle saved) {
        // Injection has to come before super.onCreate, because the base onCreate may start loading
        // with the injected image processor and display metrics.
        RoomApp.netComponent.inject(this);

		super.onCreate(saved);
        // Inflated after the base onCreate, which has already read extras into minCropSize and the
        // flags used below.
        binding = FreeCropImageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

		cropImageView = binding.cropImageView;
		pickButton = binding.pickButton;
		rotateButton = binding.rotateButton;
		deleteButton = binding.deleteButton;

		warningLayout = binding.warningLayout;
		warningText = binding.warningText;
		warningCloseButton = binding.warningCloseButton;

		setBackButtonListener(this);

		pickButton.setOnClickListener(this::onPickClick);
		deleteButton.setOnClickListener(this::onDeleteClick);
		rotateButton.setOnClickListener(this::onRotateClick);

		final Intent intent = getIntent();
		final Bundle extras = intent.getExtras();
		if (extras != null) {

			boolean imageUserUploaded = extras.getBoolean("is_image_user_uploaded", false);
            rotateButton.setVisibility(imageUserUploaded? View.VISIBLE:View.GONE);

			String title = extras.getString("free_crop_image_title", null);
			if (title != null) {
				setTitle(title);
			}

			String warning = extras.getString("post_image_warning", null);
			if (warning != null) {
				warningText.setText(warning);
			}

            if (minCropSize != null) {
                // minCropSize was set by the base onCreate, and here it is also given to the view
                // as its minimum crop result size.
                cropImageView.setMinCropResultSize(minCropSize.x, minCropSize.y);
            }
		}

		warningCloseButton.setOnClickListener(this::onWarningCloseClick);

        cropImageView.setAutoZoomEnabled(false);
        cropImageView.setShowCropOverlay(cropOverlayEnabled);
        deleteButton.setVisibility((deleteEnabled) ? View.VISIBLE : View.GONE);
        pickButton.setVisibility((replaceEnabled) ? View.VISIBLE : View.GONE);
        // Applied after the extras block, so rotateEnabled, not the user-uploaded marker, sets the
        // final rotate button visibility here.
        rotateButton.setVisibility((rotateEnabled) ? View.VISIBLE : View.GONE);
        warningLayout.setVisibility((warningTextVisible) ? View.VISIBLE : View.GONE);

        trackLoginStatus();
	}

    private void trackLoginStatus() {
        AnalyticsParams params = tracker.createTrackParams(this);
        params.putStringProp("login_status", tracker.getLoginStatus());
        UserModel user = tracker.getAuthManager().getCurrentUser();
        // An empty string is sent when there is no current user or the user has no type.
        params.putStringProp("account_type", (user !=null && user.getType() != null) ? user.getType().name() : "");
        tracker.trackPageViewWithRef(params.build());
    }

	public final void onPickClick(View v) {
		pickImage();
	}

	public final void onDeleteClick(View v) {
		confirmDelete();
	}

	public final void onRotateClick(View v) {
		// Each tap turns the view by -90 degrees and counts one step, so four taps give a count of
		// 4, not 0.
		cropImageView.rotateImage(-90);
        rotationCount += 1;
	}

	public final void onWarningCloseClick(View v) {
		// Close the warning box
		warningLayout.setVisibility(View.GONE);
        // Cleared so that later results report the warning as hidden.
        warningTextVisible = false;
	}

	@Override
	public boolean handleBackButton() {
		final Intent intent = getIntent();
        intent.putExtra("warning_text_visibility", warningTextVisible);
		// Returns no CropResult, but still reports the warning flag.
		setResult(Activity.RESULT_CANCELED, intent);
		finish();
		return true;
	}

	/**
	 * Source image size from onCropSizeAvailable, taken before any screen scaling.
	 */
	public int imageWidth = 0;
	public int imageHeight = 0;
    /**
     * Width of the bitmap actually shown, set in showBitmap.
     */
    public int bitmapWidth = 0;
	@Override
	public void onCropSizeAvailable(int width, int height) {
		imageWidth = width;
		imageHeight = height;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// super handles the pick first and sets replacing, and this check relies on that order to
		// show the rotate button after a replacement.
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && replacing) {
			rotateButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void showBitmap(Bitmap bitmap) {
		cropImageView.setImageBitmap(bitmap);
		if (cropRect != null) {
			cropImageView.setCropRect(cropRect);
		} else {
			// Without a preset rect, the whole displayed bitmap is selected.
			cropImageView.setCropRect(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));
		}
        bitmapWidth = bitmap.getWidth();
	}

	@Override
	public RectF getCropRect() {
		final RectF result = new RectF(0, 0, 0, 0);
		if (cropImageView != null) {
			// Scale from the displayed bitmap back to the source image size
			final float displayScale = (float)imageWidth / bitmapWidth;
			final Rect imageCropRect = cropImageView.getCropRect();
			if (imageCropRect != null) {
				return new RectF(imageCropRect.left * displayScale,
						imageCropRect.top * displayScale,
						imageCropRect.right * displayScale,
						imageCropRect.bottom * displayScale);
			}
		}
		// An empty rectangle is returned when the view or its crop rect is null.
		return result;
	}

}
