package com.valvilio.gap.ads.mission_ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;
import com.valvilio.gap.ads.mission_ui.BR;
import com.valvilio.gap.ads.mission_ui.R;
import com.valvilio.gap.ads.mission_ui.viewmodel.MissionViewModel;

public class RakutenrewardUiTabfragmentMissionlistBindingImpl extends RakutenrewardUiTabfragmentMissionlistBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rakutenreward_mission_description, 4);
        sViewsWithIds.put(R.id.rakutenreward_mission_list, 5);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final View mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public RakutenrewardUiTabfragmentMissionlistBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RakutenrewardUiTabfragmentMissionlistBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (TextView) bindings[4]
            , (RecyclerView) bindings[5]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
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
        if (BR.viewModel == variableId) {
            setViewModel((MissionViewModel) variable);
        }
        else if (BR.infoText == variableId) {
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

    public void setViewModel(@Nullable MissionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    public void setInfoText(@Nullable String InfoText) {
        this.mInfoText = InfoText;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.infoText);
        super.requestRebind();
    }
    public void setErrorText(@Nullable String ErrorText) {
        this.mErrorText = ErrorText;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.errorText);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMissionSuccess((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelMissionInfoVisible((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelDividerLineVisible((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMissionSuccess(ObservableBoolean ViewModelMissionSuccess, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMissionInfoVisible(ObservableBoolean ViewModelMissionInfoVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDividerLineVisible(ObservableBoolean ViewModelDividerLineVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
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
        MissionViewModel viewModel = mViewModel;
        String infoText = mInfoText;
        String errorText = mErrorText;
        ObservableBoolean viewModelMissionSuccess = null;
        ObservableBoolean viewModelMissionInfoVisible = null;
        ObservableBoolean viewModelDividerLineVisible = null;
        int viewModelMissionSuccessViewGONEViewVISIBLE = 0;
        int viewModelMissionInfoVisibleViewVISIBLEViewGONE = 0;
        int viewModelDividerLineVisibleViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x4fL) != 0) {

            if ((dirtyFlags & 0x49L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.missionSuccess
                        viewModelMissionSuccess = viewModel.getMissionSuccess();
                    }
                    updateRegistration(0, viewModelMissionSuccess);

                    // read viewModel.missionSuccess.get() ? View.GONE : View.VISIBLE
                    viewModelMissionSuccessViewGONEViewVISIBLE = (viewModelMissionSuccess != null && viewModelMissionSuccess.get()) ? (View.GONE) : (View.VISIBLE);
            }
            if ((dirtyFlags & 0x4aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.missionInfoVisible
                        viewModelMissionInfoVisible = viewModel.getMissionInfoVisible();
                    }
                    updateRegistration(1, viewModelMissionInfoVisible);

                    // read viewModel.missionInfoVisible.get() ? View.VISIBLE : View.GONE
                    viewModelMissionInfoVisibleViewVISIBLEViewGONE = (viewModelMissionInfoVisible != null && viewModelMissionInfoVisible.get()) ? (View.VISIBLE) : (View.GONE);
            }
            if ((dirtyFlags & 0x4cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.dividerLineVisible
                        viewModelDividerLineVisible = viewModel.getDividerLineVisible();
                    }
                    updateRegistration(2, viewModelDividerLineVisible);

                    // read viewModel.dividerLineVisible.get() ? View.VISIBLE : View.GONE
                    viewModelDividerLineVisibleViewVISIBLEViewGONE = (viewModelDividerLineVisible != null && viewModelDividerLineVisible.get()) ? (View.VISIBLE) : (View.GONE);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x4cL) != 0) {
            // api target 1

            this.mboundView1.setVisibility(viewModelDividerLineVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x4aL) != 0) {
            // api target 1

            this.mboundView2.setVisibility(viewModelMissionInfoVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.mboundView2, infoText);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            // api target 1

            this.mboundView3.setVisibility(viewModelMissionSuccessViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.mboundView3, errorText);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.missionSuccess
        flag 1 (0x2L): viewModel.missionInfoVisible
        flag 2 (0x3L): viewModel.dividerLineVisible
        flag 3 (0x4L): viewModel
        flag 4 (0x5L): infoText
        flag 5 (0x6L): errorText
        flag 6 (0x7L): null
    flag mapping end*/
    //end
}
