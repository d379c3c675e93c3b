package com.valvilio.gap.ads.mission_ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.valvilio.gap.ads.mission_ui.BR;
import com.valvilio.gap.ads.mission_ui.R;

public class RakutenrewardUiUnclaimInfoBindingImpl extends RakutenrewardUiUnclaimInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
            new String[] {"rakutenreward_ui_message", "rakutenreward_ui_message"},
            new int[] {1, 2},
            new int[] {R.layout.rakutenreward_ui_message,
                R.layout.rakutenreward_ui_message});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public RakutenrewardUiUnclaimInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RakutenrewardUiUnclaimInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (RakutenrewardUiMessageBinding) bindings[2]
            , (RakutenrewardUiMessageBinding) bindings[1]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.rakutenrewardErrorMessage);
        setContainedBinding(this.rakutenrewardInfoMessage);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        rakutenrewardInfoMessage.invalidateAll();
        rakutenrewardErrorMessage.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (rakutenrewardInfoMessage.hasPendingBindings()) {
            return true;
        }
        if (rakutenrewardErrorMessage.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.infoText == variableId) {
            setInfoText((String) variable);
        }
        else if (BR.errorText == variableId) {
            setErrorText((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setInfoText(@Nullable String InfoText) {
        this.mInfoText = InfoText;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.infoText);
        super.requestRebind();
    }
    public void setErrorText(@Nullable String ErrorText) {
        this.mErrorText = ErrorText;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.errorText);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        rakutenrewardInfoMessage.setLifecycleOwner(lifecycleOwner);
        rakutenrewardErrorMessage.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRakutenrewardInfoMessage((RakutenrewardUiMessageBinding) object, fieldId);
            case 1 :
                return onChangeRakutenrewardErrorMessage((RakutenrewardUiMessageBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRakutenrewardInfoMessage(RakutenrewardUiMessageBinding RakutenrewardInfoMessage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRakutenrewardErrorMessage(RakutenrewardUiMessageBinding RakutenrewardErrorMessage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String infoText = mInfoText;
        String errorText = mErrorText;
        // batch finished
        if ((dirtyFlags & 0x14L) != 0) {
            // api target 1

            this.rakutenrewardInfoMessage.setMessage(infoText);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // api target 1

            this.rakutenrewardErrorMessage.setMessage(errorText);
        }
        executeBindingsOn(rakutenrewardInfoMessage);
        executeBindingsOn(rakutenrewardErrorMessage);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): rakutenrewardInfoMessage
        flag 1 (0x2L): rakutenrewardErrorMessage
        flag 2 (0x3L): infoText
        flag 3 (0x4L): errorText
        flag 4 (0x5L): null
    flag mapping end*/
    //end
}
