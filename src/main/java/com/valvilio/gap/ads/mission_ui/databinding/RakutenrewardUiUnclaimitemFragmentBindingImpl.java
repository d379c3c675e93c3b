package com.valvilio.gap.ads.mission_ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.valvilio.gap.ads.mission_ui.BR;
import com.valvilio.gap.ads.mission_ui.R;
import com.valvilio.gap.ads.mission_ui.viewmodel.RewardSDKPortalViewModel;

public class RakutenrewardUiUnclaimitemFragmentBindingImpl extends RakutenrewardUiUnclaimitemFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rakutenreward_unclaimsheet, 3);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public RakutenrewardUiUnclaimitemFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RakutenrewardUiUnclaimitemFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (LinearLayout) bindings[3]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.portalViewModel == variableId) {
            setPortalViewModel((RewardSDKPortalViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPortalViewModel(@Nullable RewardSDKPortalViewModel PortalViewModel) {
        this.mPortalViewModel = PortalViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.portalViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePortalViewModelUnclaimItemNumber((ObservableInt) object, fieldId);
            case 1 :
                return onChangePortalViewModelUnclaimMessage((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePortalViewModelUnclaimItemNumber(ObservableInt PortalViewModelUnclaimItemNumber, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePortalViewModelUnclaimMessage(ObservableField<String> PortalViewModelUnclaimMessage, int fieldId) {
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
        RewardSDKPortalViewModel portalViewModel = mPortalViewModel;
        ObservableInt portalViewModelUnclaimItemNumber = null;
        ObservableField<String> portalViewModelUnclaimMessage = null;
        String stringValueOfPortalViewModelUnclaimItemNumberGet = null;
        String portalViewModelUnclaimMessageGet = null;

        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xdL) != 0) {

                    if (portalViewModel != null) {
                        // read portalViewModel.unclaimItemNumber
                        portalViewModelUnclaimItemNumber = portalViewModel.getUnclaimItemNumber();
                    }
                    updateRegistration(0, portalViewModelUnclaimItemNumber);

                    // read String.valueOf(portalViewModel.unclaimItemNumber.get())
                    stringValueOfPortalViewModelUnclaimItemNumberGet = String.valueOf(portalViewModelUnclaimItemNumber != null ? portalViewModelUnclaimItemNumber.get() : 0);
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (portalViewModel != null) {
                        // read portalViewModel.unclaimMessage
                        portalViewModelUnclaimMessage = portalViewModel.getUnclaimMessage();
                    }
                    updateRegistration(1, portalViewModelUnclaimMessage);

                    if (portalViewModelUnclaimMessage != null) {
                        // read portalViewModel.unclaimMessage.get()
                        portalViewModelUnclaimMessageGet = portalViewModelUnclaimMessage.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.mboundView1, stringValueOfPortalViewModelUnclaimItemNumberGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.mboundView2, portalViewModelUnclaimMessageGet);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): portalViewModel.unclaimItemNumber
        flag 1 (0x2L): portalViewModel.unclaimMessage
        flag 2 (0x3L): portalViewModel
        flag 3 (0x4L): null
    flag mapping end*/
    //end
}
