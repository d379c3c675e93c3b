/*
 * Loads, crops, scales, rotates and PNG-encodes Android bitmaps. Loading goes through the injected
 * Picasso instance inside a deferred Observable: fetchBitmap fetches synchronously, crops to an
 * optional region, then fits the result into an optional Dimension before emitting it. Encoding
 * wraps compressToPng output in an ApiUploadImage or ImageData under a random UUID file name. The
 * static rotation helpers recycle the bitmap they are given whenever they return a new one, so
 * callers must switch to the returned instance. scaleRect multiplies a rectangle by the sample
 * size held in the shared ImageSamplingConfiguration singleton.
 */
package com.valvilio.room.common.image;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import com.valvilio.room.services.api.ApiUploadImage;
import com.valvilio.room.utils.ImageSamplingConfiguration;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import unnamed.ImageData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.UUID;

import timber.log.Timber;

public class ImageProcessingRepository {
    /**
     * Quarter-turn rotations accepted by rotateBitmap; ROTATE_0 leaves the bitmap untouched.
     */
    public enum Rotation {
        ROTATE_0, ROTATE_90, ROTATE_180, ROTATE_270
    }

    /**
     * Used only by fetchBitmap, for synchronous loads.
     */
    Picasso picasso;

    public ImageProcessingRepository(Picasso picasso) {
        this.picasso = picasso;
    }

    /**
     * Reads the orientation tag from the file at the uri's path, so only a uri whose getPath names
     * a readable local file can be rotated; when the file cannot be read the input bitmap is
     * returned as is.
     */
    public static Bitmap rotateByExif(Bitmap bm, Uri imageUri) {
        try {
            ExifInterface exif = new ExifInterface(imageUri.getPath());
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            // Only these three orientation values map to rotations; any other value, including the
            // normal default, leaves the bitmap unchanged.
            switch (orientation) {
                case 3:
                    bm = rotateBitmapDegrees(bm, 180);
                    break;

                case 6:
                    bm = rotateBitmapDegrees(bm, 90);
                    break;

                case 8:
                    bm = rotateBitmapDegrees(bm, 270);
                    break;
            }

        } catch (IOException e) {
        }
        return bm;
    }

    /**
     * createBitmap shifts the rotated result back to start at zero, and a 90 or 270 turn swaps the
     * sides, so a 400x200 bitmap becomes 200x400.
     */
    private static Bitmap rotateBitmapDegrees(Bitmap bm, int deg) {
        Matrix matrix = new Matrix();
        matrix.postRotate(deg);
        Bitmap rotatedBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        // The source is recycled after the copy, so callers must not draw or reuse it afterwards.
        bm.recycle();
        return rotatedBm;
    }

    public static Bitmap scaleBitmap(Bitmap fromBitmap, Dimension dimension) {
        float ratio = ((float) fromBitmap.getWidth()) / fromBitmap.getHeight();
        int width = dimension.width;
        int height = dimension.height;

        // A zero side is derived from the other one and the source ratio: for a 400x200 source
        // (ratio 2.0), Dimension(100, 0) gives 100x50 and Dimension(0, 60) gives 120x60.
        if (width == 0) {
            width = (int) (ratio * height);
        } else if (height == 0) {
            height = (int) (width / ratio);
        } else {
            // With both sides set, the target fits inside the box at the source ratio: for 400x200
            // into 100x100, scaleHeight is 200, which is not below 100, so height becomes 50 and
            // the target is 100x50.
            int scaleHeight = (int) (height * ratio);
            int scaleWidth = (int) (width / ratio);
            if (scaleHeight < width) {
                width = scaleHeight;
            } else {
                height = scaleWidth;
            }
        }

        // Only downscales, and only when the source is larger on both sides; otherwise the
        // original instance comes back, and the source is never recycled here.
        if (fromBitmap.getWidth() > width && fromBitmap.getHeight() > height) {
            return Bitmap.createScaledBitmap(fromBitmap, width, height, false);
        } else {
            return fromBitmap;
        }
    }

    public static Bitmap rotateBitmap(Bitmap bmp, Rotation rotation) {
        int rotationDeg;
        switch (rotation) {
            case ROTATE_90:
                rotationDeg = 90;
                break;
            case ROTATE_180:
                rotationDeg = 180;
                break;
            case ROTATE_270:
                rotationDeg = 270;
                break;
            default:
                // ROTATE_0 returns bmp itself, with no copy and no recycle.
                return bmp;
        }
        return rotateBitmapDegrees(bmp, rotationDeg);
    }


    public static RectF scaleRect(RectF rect) {
        // A sample size of -1 means none is set, so the factor falls back to 1.
        int sampleRate = ImageSamplingConfiguration.getInstance().sampleSize != -1 ? ImageSamplingConfiguration.getInstance().sampleSize : 1;
        float left = rect.left * sampleRate;
        float top = rect.top * sampleRate;

        // Right and bottom come from the scaled left and top plus the scaled width and height,
        // then all are rounded: with sample size 4, (10, 20, 30, 50) becomes (40, 80, 120, 200).
        return new RectF(Math.round(left),
                Math.round(top),
                Math.round(left + rect.width() * sampleRate),
                Math.round(top + rect.height() * sampleRate));
    }

    /**
     * Emits exactly one ApiUploadImage, then completes; the bytes are always PNG, and imageType
     * only sets the extension of the name and the MIME subtype.
     */
    private void uploadBitmap(Bitmap bitmap, String imageType,
                              ObservableEmitter emitter) throws Exception {
        byte[] bitmapBytes = compressToPng(bitmap);
        emitter.onNext(new ApiUploadImage(UUID.randomUUID() + "." + imageType,
                bitmapBytes, "image/" + imageType));
        emitter.onComplete();
    }

    private void fetchBitmap(String path, Rect region, Dimension dimension,
                             ObservableEmitter<Bitmap> emitter) throws Exception {
        // synchronous load: RequestCreator.get() fails on the main thread and gives null when
        // there is nothing to load
        Bitmap bmnp = picasso.load(path).get();
        if (bmnp != null && region != null) {
            try {
                // An out-of-bounds region makes createBitmap throw IllegalArgumentException; it is
                // only logged and the uncropped bitmap is kept, so a bad region does not reach the
                // subscriber as an error.
                bmnp = Bitmap.createBitmap(bmnp, region.left, region.top, region.width(), region.height());
            } catch (IllegalArgumentException e) {
                Timber.d("Error creating bitmap", e.getMessage());
            }
        }

        if (dimension != null && bmnp != null) {
            bmnp = scaleBitmap(bmnp, dimension);
        }

        // A null load completes without an item, so subscribers see an empty stream; exceptions
        // thrown by get() reach onError through Observable.create.
        if (bmnp != null) {
            emitter.onNext(bmnp);
        }
        emitter.onComplete();
    }

    /**
     * Compress a Bitmap into a byte array
     *
     * @param bitmap the image
     * @return the compressed bitmap data, in the form of a byte array
     */
    public static byte[] compressToPng(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 50, baos);
        return baos.toByteArray();
    }

    public final Observable<ApiUploadImage> encodeBitmap(Bitmap bitmap) {
        return encodeBitmapAs(bitmap, "png");
    }

    public final Observable<ApiUploadImage> encodeBitmapAs(Bitmap bitmap, String imageType) {
        // Nothing is encoded until subscription, and compression then runs on the subscribing
        // thread, so the caller picks the scheduler.
        return Observable.create((ObservableEmitter<ApiUploadImage> observableEmitter) -> {
            uploadBitmap(bitmap, imageType, observableEmitter);
        });
    }

    public final Observable<Bitmap> loadBitmapFromUri(Uri uri) {
        return loadBitmapFromUriRegion(uri, null, null);
    }

    public final Observable<Bitmap> loadBitmapFromUriRegion(Uri uri, Rect region, Dimension dimension) {
        // A null uri is passed on as a null path instead of failing here.
        return loadBitmapFromPath(uri != null ? uri.toString() : null, region, dimension);
    }

    /**
     * The bitmap encoded for upload, as the profile screens carry it.
     */
    public final Observable<ImageData> toImageData(Bitmap bitmap) {
        // Encoded the way encodeBitmap encodes an upload: a PNG under a random name.
        return Observable.fromCallable(() -> new ImageData(UUID.randomUUID() + ".png",
                compressToPng(bitmap), "image/png"));
    }

    public final Observable<Bitmap> loadBitmapFromPath(String path,
                                                       Rect region,
                                                       Dimension dimension) {
        // Each subscription starts a fresh Picasso load on the subscribing thread, which must not
        // be the main thread.
        return Observable.create((ObservableEmitter<Bitmap> emitter) -> {
            fetchBitmap(path, region, dimension, emitter);
        });
    }
}
