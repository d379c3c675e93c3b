package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valvilio.ecma.gumshoe.BR;
import com.valvilio.ecma.gumshoe.rat.RatPayload;

public class RatPayloadAdapterBindingImpl extends ItemRatPayloadBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  // views
  @NonNull
  private final LinearLayout mboundView0;

  public RatPayloadAdapterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private RatPayloadAdapterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        );
    this.ratPayloadEtype.setTag(null);
    this.ratPayloadPgn.setTag(null);
    this.ratPayloadRef.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.ratPayload == variableId) {
      setRatPayload((RatPayload) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setRatPayload(@Nullable RatPayload RatPayload) {
    this.mRatPayload = RatPayload;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.ratPayload);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are bound.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String ratPayloadEtype = null;
    String ratPayloadPgn = null;
    String ratPayloadRef = null;
    RatPayload ratPayload = mRatPayload;

    if ((dirtyFlags & 0x3L) != 0) {
      if (ratPayload != null) {
        ratPayloadEtype = ratPayload.getEtype();
        ratPayloadPgn = ratPayload.getPgn();
        ratPayloadRef = ratPayload.getRef();
      }
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.ratPayloadEtype, ratPayloadEtype);
      TextViewBindingAdapter.setText(this.ratPayloadPgn, ratPayloadPgn);
      TextViewBindingAdapter.setText(this.ratPayloadRef, ratPayloadRef);
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): ratPayload
      flag 1 (0x2L): null
  flag mapping end*/
}
