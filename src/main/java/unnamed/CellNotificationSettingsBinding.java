/*
 * Data-binding holder for the cell_notification_settings layout that exposes its root
 * ConstraintLayout, its Switch and its subtitle TextView. Callers get an instance through inflate,
 * which hands off to inflateWithComponent with the default binding component; the concrete
 * subclass comes from ViewDataBinding.inflateInternal.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvilio.room.R;

public abstract class CellNotificationSettingsBinding extends ViewDataBinding {
   @NonNull
   public final ConstraintLayout root;
   @NonNull
   public final Switch notificationSwitch;
   @NonNull
   public final TextView subtitle;

   /**
    * The views are passed in once and the fields are final, so they stay tied to this inflated
    * view for the binding's lifetime.
    */
   public CellNotificationSettingsBinding(Object component, View view, int localFieldCount, ConstraintLayout root, Switch switch1, TextView subtitle) {
      super(component, view, localFieldCount);
      this.root = root;
      this.notificationSwitch = switch1;
      this.subtitle = subtitle;
   }

   @NonNull
   public static CellNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
      return inflateWithComponent(inflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
   }

   @Deprecated
   @NonNull
   public static CellNotificationSettingsBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
      // The cast holds only if the binding generated for this layout extends this class; otherwise
      // it throws ClassCastException.
      return (CellNotificationSettingsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cell_notification_settings, viewGroup, attachToParent, component);
   }
}
