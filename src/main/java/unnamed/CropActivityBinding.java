/*
 * Data-binding base for the crop screen that exposes its rotate, flip, crop, toolbar and title
 * views as non-null fields.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * Abstract, so a concrete subclass supplies the binding logic and passes in the views.
 */
public abstract class CropActivityBinding extends ViewDataBinding {

    @NonNull
    public final ImageView rotateLeft;
    @NonNull
    public final ImageView rotateRight;
    @NonNull
    public final ImageView flipHorizontal;
    @NonNull
    public final CropImageView cropImage;
    @NonNull
    public final ImageView flipVertical;
    @NonNull
    public final RelativeLayout toolbar;
    @NonNull
    public final TextView titleText;



    /**
     * obj, root and localFieldCount go straight to ViewDataBinding, where localFieldCount is the
     * number of observable fields the binding tracks; the seven views are stored exactly as given,
     * with no null checks.
     */
    public CropActivityBinding(Object obj, View root, int localFieldCount, ImageView rotateLeft,
            ImageView rotateRight, ImageView flipHorizontal, CropImageView cropImage,
            ImageView flipVertical, RelativeLayout toolbar, TextView titleText) {
        super(obj, root, localFieldCount);
        this.rotateLeft = rotateLeft;
        this.rotateRight = rotateRight;
        this.flipHorizontal = flipHorizontal;
        this.cropImage = cropImage;
        this.flipVertical = flipVertical;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }

}
