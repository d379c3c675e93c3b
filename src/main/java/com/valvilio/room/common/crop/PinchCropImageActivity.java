/*
 * An activity that shows an image in a pinch-zoom CropView and turns the visible viewport into a
 * rectangle in crop-size coordinates. Static helpers put the image URI or picture, a viewport
 * ratio and an overlay shape into the launching Intent, and onCreate reads the ratio and shape
 * back to configure the view. onCropSizeAvailable stores the crop size that getCropRect later uses
 * as its scale reference, and showBitmap hands the loaded image to the view.
 */
package com.valvilio.room.common.crop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lyft.android.scissors2.CropView;
import com.valvilio.room.RoomApp;
import com.valvilio.room.model.PictureModel;

import javax.inject.Inject;

import unnamed.PinchCropImageBinding;
import unnamed.RoomRatTracker;

public class PinchCropImageActivity extends BaseCropImageActivity {

    public PinchCropImageBinding binding;
    public CropView cropView;
    public Button cancelButton;
    public Button confirmButton;

    /**
     * Width-to-height ratio of the crop viewport, read from the "expected_ratio" extra; the
     * default 1.0 gives a square viewport.
     */
    public float expectedRatio = 1.0F;
    @Inject
    public RoomRatTracker presenter;

    /**
     * Target crop size set by onCropSizeAvailable; while cropWidth is still 0, getCropRect scales
     * every coordinate to 0.
     */
    public int cropWidth = 0;
    public int cropHeight = 0;

    private void attachPresenter() {
        presenter.trackPageViewWithStatus(this);
    }

    public static Intent createIntentForUri(Context context, Uri uri) {
        Intent intent = new Intent(context, PinchCropImageActivity.class);
        intent.putExtra(EXTRA_IMAGE_URI, uri);
        return intent;
    }

    /**
     * When the picture has a parent, the parent is sent in place of the given model.
     */
    public static Intent createIntentForPicture(Context context, PictureModel pictureModel) {
        Intent intent = new Intent(context, PinchCropImageActivity.class);

        if (pictureModel.getParent() != null) {
            intent.putExtra(EXTRA_PICTURE, pictureModel.getParent());
        } else {
            intent.putExtra(EXTRA_PICTURE, pictureModel);
        }
        return intent;
    }

    /**
     * This helper and the two below return null for a null intent and otherwise the same intent,
     * so calls can be chained on one intent.
     */
    public static Intent disableCropFlags(Intent intent) {
        if (intent == null) return null;
        intent.putExtra(EXTRA_ENABLE_DELETE, false);
        intent.putExtra(EXTRA_ENABLE_REPLACE, false);
        return intent;
    }

    public static Intent withExpectedRatio(Intent intent, float ratio) {
        if (intent == null) return null;
        intent.putExtra("expected_ratio", ratio);
        return intent;
    }

    public static Intent withOverlayShape(Intent intent, int shape) {
        if (intent == null) return null;
        intent.putExtra("overlay_shape", shape);
        return intent;
    }

    private void onConfirmClick(View v) {
        pickImage();
    }

    private void onCancelClick(View v) {
        confirmDelete();
    }

    @Override
    public String getSsc() {
        return "setting";
    }

    @Override
    public String getPgn() {
        return "profileedit_image";
    }

    @Override
    public void onCropSizeAvailable(int cropWidth, int cropHeight) {
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
    }

    @Override
    public RectF getCropRect() {
        RectF cropRectF = new RectF();
        Matrix matrix = new Matrix();
        // Inverting the view's transform maps viewport points from screen space back into bitmap
        // pixel space.
        cropView.getTransformMatrix().invert(matrix);

        // These offsets centre the viewport inside the view; for example, with a right edge of
        // 1080 and a viewport width of 900, xOffset is 90.
        int xOffset = (cropView.getRight() - cropView.getViewportWidth()) / 2;
        int yOffset = (cropView.getBottom() - cropView.getViewportHeight()) / 2;
        float[] bottomLeftFloat = new float[2];
        float[] bottomLeftPoints = {xOffset, yOffset};
        matrix.mapPoints(bottomLeftFloat, bottomLeftPoints);

        float[] topRightFloat = new float[2];
        float[] topRightPoints = {xOffset + cropView.getViewportWidth(), yOffset + cropView.getViewportHeight()};
        matrix.mapPoints(topRightFloat, topRightPoints);

        RectF cropRect = new RectF(bottomLeftFloat[0], bottomLeftFloat[1], topRightFloat[0], topRightFloat[1]);

        // The mapped rectangle is in displayed-bitmap pixels and is rescaled by cropWidth over the
        // bitmap width, used for both axes; a 1000 px bitmap with cropWidth 2000 gives factor 2,
        // so a left edge of 100 becomes 200.
        float factor = 1f;
        if (cropView.getImageBitmap() != null) {
            float actualWidth = cropView.getImageBitmap().getWidth();
            factor = (float) cropWidth / actualWidth;
        }

        cropRectF.set(cropRect.left * factor, cropRect.top * factor, cropRect.right * factor,
                cropRect.bottom * factor);
        return cropRectF;
    }

    @Override
    public void showBitmap(Bitmap bm) {
        cropView.setImageBitmap(bm);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the injected tracker is already set while the
        // base class's creation code runs.
        RoomApp.netComponent.inject(this);
        super.onCreate(savedInstanceState);

        setContentView((binding = PinchCropImageBinding.inflate(getLayoutInflater())).getRoot());
        cropView = binding.cropView;
        cancelButton = binding.cancelButton;
        confirmButton = binding.confirmButton;

        // set expected ratio
        Intent intent = getIntent();
        expectedRatio = intent.getFloatExtra("expected_ratio", 1.0f);
        cropView.setViewportRatio(expectedRatio);

        confirmButton.setOnClickListener(this::onConfirmClick);
        cancelButton.setOnClickListener(this::onCancelClick);
        // Confirm runs pickImage and cancel runs confirmDelete, so each button's visibility
        // follows the flag for the action it triggers.
        cancelButton.setVisibility(deleteEnabled ? View.VISIBLE : View.GONE);
        confirmButton.setVisibility(replaceEnabled ? View.VISIBLE : View.GONE);

        // Shape 0 is the default when no extra was given; only shape 1 also gets a white border.
        int shape = intent.getIntExtra("overlay_shape", 0);
        cropView.setCropViewShape(shape);
        if (shape == 1) {
            cropView.setBorderColor(Color.WHITE);
        }

        attachPresenter();
    }
}
