/*
 * Binds a DebugViewModel to the debug settings screen. Two checkboxes take the model's
 * couponApiV3Scope and rzActivated flags, and four text views take fields of its buildInfo.
 * Property changes and setViewModel OR bits into dirtyFlags. executeBindings snapshots and clears
 * them, reads only the values whose mask is dirty and writes only to those views. Each mask holds
 * one property bit plus 0x1 (model replaced) and 0x10 (invalidateAll).
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valvilio.room.R;
import com.valvilio.room.common.mvp.core.CoreCheckbox;
import com.valvilio.room.common.mvp.core.CoreSpinner;
import com.valvilio.room.settings.debug.DebugViewModel;
import com.valvilio.room.settings.debug.data.BuildInfo;

public class DebugSettingActivityBindingImpl extends DebugSettingActivityBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Indices 7 to 10 are found by id and get no binding; indices 1 to 6 are bound views whose
        // tags the constructor clears.
        sViewsWithIds.put(R.id.spinner_choose_staging, 7);
        sViewsWithIds.put(R.id.btn_custom_rakuten_cash_start_date, 8);
        sViewsWithIds.put(R.id.restart_button, 9);
        sViewsWithIds.put(R.id.ui_documentation, 10);
    }
    /**
     * The four build-info TextViews, indices 3 to 6, have no public field and are set only in
     * executeBindings.
     */
    private final NestedScrollView rootScrollView;
    private final TextView textBuildInfo1;
    private final TextView textBuildInfo2;
    private final TextView textBuildInfo3;
    private final TextView textBuildInfo4;

    public DebugSettingActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private DebugSettingActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // checkboxFirst is index 2 and checkboxSecond is index 1, so the positional order does not
        // match the index order.
        super(bindingComponent, root, (Button) bindings[8]
            , (CoreCheckbox) bindings[2]
            , (CoreCheckbox) bindings[1]
            , (AppCompatButton) bindings[9]
            , (CoreSpinner) bindings[7]
            , (Button) bindings[10]
            );
        this.checkboxFirst.setTag(null);
        this.checkboxSecond.setTag(null);
        this.rootScrollView = (NestedScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        this.textBuildInfo1 = (TextView) bindings[3];
        this.textBuildInfo1.setTag(null);
        this.textBuildInfo2 = (TextView) bindings[4];
        this.textBuildInfo2.setTag(null);
        this.textBuildInfo3 = (TextView) bindings[5];
        this.textBuildInfo3.setTag(null);
        this.textBuildInfo4 = (TextView) bindings[6];
        this.textBuildInfo4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Assigned, not ORed: 0x10 is in all three masks, so the next pass rewrites both
            // checkboxes and all four texts.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, where setViewModel registers the model, is handled.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModelFields(fieldId);
    }
    // maps each changed view model property id to its dirty bit
    private boolean onChangeViewModelFields(int fieldId) {
        // Property 0 sets 0x1, as a new model does. 21 sets 0x2 (rzActivated, mask 0x13), 20 sets
        // 0x4 (couponApiV3Scope, mask 0x15) and 3 sets 0x8 (buildInfo, mask 0x19). Any other id
        // returns false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
            case 21: {
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
            case 20: {
                synchronized(this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
            case 3: {
                synchronized(this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setViewModel(DebugViewModel viewModel) {
        // Registers the model on slot 0 so its changes reach onChangeViewModelFields.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x1 is in every mask, so a new or null model refreshes all six bound views.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Any variableId is treated as the view model; the value must be a DebugViewModel or null,
        // or the cast throws ClassCastException.
        setViewModel((DebugViewModel) variable);
        return true;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so a change during the pass schedules a
            // new one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        java.lang.String textBuildInfo3ViewModelBuildInfoCommitHash = null;
        boolean viewModelCouponApiV3Scope = false;
        java.lang.String textBuildInfo1ViewModelBuildInfoVersion = null;
        java.lang.String textBuildInfo4ViewModelBuildInfoBuildType = null;
        java.lang.String textBuildInfo2ViewModelBuildInfoBranch = null;
        boolean viewModelRzActivated = false;
        BuildInfo viewModelBuildInfo = null;
        DebugViewModel viewModel = this.viewModel;

        // 0x1f covers all five bits; each inner block reads one field directly from the model and
        // leaves the false or null default when the model is null.
        if ((dirtyFlags & 0x1fL) != 0) {
                if ((dirtyFlags & 0x15L) != 0) {
                        if (viewModel != null) {
                            // Example: property 20 sets 0x4. 0x4 & 0x15 is nonzero, while 0x4 &
                            // 0x13 and 0x4 & 0x19 are zero, so only checkboxFirst is rewritten.
                            viewModelCouponApiV3Scope = viewModel.couponApiV3Scope;
                        }
                }
                if ((dirtyFlags & 0x13L) != 0) {
                        if (viewModel != null) {
                            viewModelRzActivated = viewModel.rzActivated;
                        }
                }
                if ((dirtyFlags & 0x19L) != 0) {
                        if (viewModel != null) {
                            viewModelBuildInfo = viewModel.buildInfo;
                        }
                        // A null buildInfo or a null model leaves all four texts null, and they
                        // are written as null.
                        if (viewModelBuildInfo != null) {
                            textBuildInfo3ViewModelBuildInfoCommitHash = viewModelBuildInfo.commitHash;
                            textBuildInfo4ViewModelBuildInfoBuildType = viewModelBuildInfo.buildType;
                            textBuildInfo2ViewModelBuildInfoBranch = viewModelBuildInfo.branch;
                            textBuildInfo1ViewModelBuildInfoVersion = viewModelBuildInfo.version;
                        }
                }
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // checkboxFirst shows couponApiV3Scope and checkboxSecond shows rzActivated; with no
            // model, both become false.
            this.checkboxFirst.setCheckedWithoutNotify(viewModelCouponApiV3Scope);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            this.checkboxSecond.setCheckedWithoutNotify(viewModelRzActivated);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // All four texts share mask 0x19, so any buildInfo change rewrites every one of them.
            TextViewBindingAdapter.setText(this.textBuildInfo1, textBuildInfo1ViewModelBuildInfoVersion);
            TextViewBindingAdapter.setText(this.textBuildInfo2, textBuildInfo2ViewModelBuildInfoBranch);
            TextViewBindingAdapter.setText(this.textBuildInfo3, textBuildInfo3ViewModelBuildInfoCommitHash);
            TextViewBindingAdapter.setText(this.textBuildInfo4, textBuildInfo4ViewModelBuildInfoBuildType);
        }
    }
    // pending-binding bits; -1 until the first invalidateAll()
    private  long dirtyFlags = 0xffffffffffffffffL;
}
