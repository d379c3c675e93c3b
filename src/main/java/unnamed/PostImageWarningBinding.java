/*
 * Data binding for a layout with a FrameLayout root and seven views found by the ids in viewIdMap.
 * The constructor maps views into an eight-slot array and hands them to CropActivityBinding. The
 * layout has no variables, so binding only tracks a dirty flag: invalidateAll sets it and
 * executeBindings clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.room.R;
import com.theartofdev.edmodo.cropper.CropImageView;

public class PostImageWarningBinding extends CropActivityBinding {
   @Nullable
   public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
   @Nullable
   public static final SparseIntArray viewIdMap = new SparseIntArray();
   public long dirtyFlags;
   @NonNull
   public final FrameLayout rootLayout;

   static {
      // Slot numbers index the views array from mapBindings; slot 0 holds the root, so 8 slots
      // cover the root and these seven.
      viewIdMap.put(R.id.rl_post_image_warning, 1);
      viewIdMap.put(R.id.tv_post_image_warning, 2);
      viewIdMap.put(R.id.iv_post_image_warning_close, 3);
      viewIdMap.put(R.id.crop_image_view, 4);
      viewIdMap.put(R.id.btn_replace_image, 5);
      viewIdMap.put(R.id.btn_rotate_image, 6);
      viewIdMap.put(R.id.btn_delete_image, 7);
   }

   public PostImageWarningBinding(@Nullable DataBindingComponent component, @NonNull View root) {
      this(component, root, mapBindings(component, root, 8, includedLayouts, viewIdMap));
   }

   public PostImageWarningBinding(DataBindingComponent component, View root, Object[] views) {
      // The argument order follows CropActivityBinding's constructor, not the slot order: 7, 5, 6,
      // 4, 3, 1, 2; each cast must match the layout's view type or a ClassCastException is thrown.
      super(component, root, 0, (ImageView)views[7], (ImageView)views[5], (ImageView)views[6], (CropImageView)views[4], (ImageView)views[3], (RelativeLayout)views[1], (TextView)views[2]);
      this.dirtyFlags = -1L;
      this.rootLayout = (FrameLayout)views[0];
      // The root's tag is cleared before setRootTag marks the root view with this binding.
      this.rootLayout.setTag((Object)null);
      this.setRootTag(root);
      // Sets dirtyFlags to 1 and requests a rebind, so a first pass is queued.
      this.invalidateAll();
   }

   @Override
   public void executeBindings() {
      synchronized (this) {
         // There are no expressions to evaluate, so a pass only marks the binding clean.
         this.dirtyFlags = 0L;
      }
   }

   @Override
   public boolean hasPendingBindings() {
      // dirtyFlags is guarded by this lock, which is shared with executeBindings and
      // invalidateAll.
      synchronized (this) {
         if (this.dirtyFlags == 0L) {
            return false;
         }
      }

      return true;
   }

   @Override
   public void invalidateAll() {
      synchronized (this) {
         this.dirtyFlags = 1L;
      }

      this.requestRebind();
   }

   @Override
   public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Nothing observable is bound, so field changes never trigger a rebind.
      return false;
   }

   @Override
   public boolean setVariable(int variableId, @Nullable Object variable) {
      return true;
   }
}
