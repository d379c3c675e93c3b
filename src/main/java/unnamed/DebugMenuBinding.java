/*
 * Data binding for the debug settings layout: it observes a StagingViewModel and copies its
 * environment and build details into seven text views. setViewModel and property-change callbacks
 * set bits in mDirtyFlags and request a rebind, and executeBindings later takes and clears those
 * bits and rewrites only the text group each bit covers. Bit 0x1 marks the whole model, 0x2 the
 * environment group, 0x4 the build group and 0x8 a full refresh. The eight views found by ID are
 * only handed to the superclass and get no bound values.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valvilio.room.R;
import com.valvilio.room.common.mvp.core.CoreSpinner;

public class DebugMenuBinding extends SettingsBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Views listed here by ID fill slots 8 to 15 of the bindings array, after the root in slot
        // 0 and the bound text views in slots 1 to 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.room_logo, 8);
        sViewsWithIds.put(R.id.spinner_choose_staging, 9);
        sViewsWithIds.put(R.id.restart_button, 10);
        sViewsWithIds.put(R.id.ui_documentation, 11);
        sViewsWithIds.put(R.id.gumshoe_logger, 12);
        sViewsWithIds.put(R.id.btn_reset_tutorial_state, 13);
        sViewsWithIds.put(R.id.btn_custom_rakuten_cash_start_date, 14);
        sViewsWithIds.put(R.id.switch_leakcanary_config, 15);
    }
    @NonNull
    public final FrameLayout boundView0;
    @NonNull
    public final TextView mboundView1;
    @NonNull
    public final TextView mboundView2;
    @NonNull
    public final TextView mboundView3;
    @NonNull
    public final TextView mboundView4;
    @NonNull
    public final TextView mboundView5;
    @NonNull
    public final TextView mboundView6;
    @NonNull
    public final TextView mboundView7;

    public DebugMenuBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 16 slots, 0 through 15, which matches the highest index the other
        // constructor reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    public DebugMenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: only the view model, which setViewModel
        // registers as local field 0.
        super(bindingComponent, root, 1
            , (Button) bindings[14]
            , (Button) bindings[13]
            , (Button) bindings[12]
            , (Button) bindings[10]
            , (ImageView) bindings[8]
            , (CoreSpinner) bindings[9]
            , (Switch) bindings[15]
            , (Button) bindings[11]
            );
        this.boundView0 = (FrameLayout) bindings[0];
        // Clearing each tag removes the marker that mapBindings used to locate the view, so the
        // view's tag is free again.
        this.boundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        // Links this binding to the root view, so the binding can be looked up from that view
        // later.
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 appears in both masks used by executeBindings (0xb = 0x1|0x2|0x8 and 0xd =
                // 0x1|0x4|0x8), so a full invalidation rewrites all seven texts.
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
        // Only variable id 55 is accepted; any other id returns false and changes nothing.
        if (55 == variableId) {
            setViewModel((StagingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable StagingViewModel viewModel) {
        // Moves the observation in local field 0 to the new model, so that model's property
        // changes reach onFieldChange with localFieldId 0.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding with the same id 55 that setVariable accepts.
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The view model is the only observed field, so every other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((StagingViewModel) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModel(StagingViewModel ViewModel, int fieldId) {
        // fieldId 0 sets 0x1 and so refreshes both groups, 13 sets 0x2, which only the environment
        // mask 0xb contains, and 3 sets 0x4, which only the build mask 0xd contains; any other
        // field returns false and sets nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and reset under the lock, so a change that arrives while binding
        // runs sets new bits and asks for another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelEnvInfoEnvName = null;
        java.lang.String viewModelEnvInfoEnvType = null;
        java.lang.String viewModelBuildInfoAppCode = null;
        java.lang.String viewModelBuildInfoBuildDate = null;
        java.lang.String viewModelBuildInfoMessage = null;
        java.lang.String viewModelBuildInfoScmRevision = null;
        java.lang.String viewModelEnvInfoApiVersion = null;
        BuildInfo viewModelBuildInfo = null;
        StagingViewModel viewModel = this.viewModel;
        EnvironmentInfo viewModelEnvInfo = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // Example: a fieldId 13 change leaves dirtyFlags at 0x2; 0x2 & 0xb is non-zero and 0x2
            // & 0xd is zero, so only the environment getters run and only text views 1 to 3 are
            // rewritten.
            if ((dirtyFlags & 0xbL) != 0) {
                if (viewModel != null) {
                    // read viewModel.environmentInfo
                    viewModelEnvInfo = viewModel.getEnvironmentInfo();
                }
                // When the model or its environment info is null, the three strings stay null and
                // null is what gets passed to the text views.
                if (viewModelEnvInfo != null) {
                    // The local names do not match the getters: view 3 shows getDrgEnvironment,
                    // view 1 getSubRoomEnvironment and view 2 getBaseUrl.
                    viewModelEnvInfoEnvName = viewModelEnvInfo.getDrgEnvironment();
                    viewModelEnvInfoEnvType = viewModelEnvInfo.getSubRoomEnvironment();
                    viewModelEnvInfoApiVersion = viewModelEnvInfo.getBaseUrl();
                }
            }
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.buildInfo
                    viewModelBuildInfo = viewModel.getBuildInfo();
                }
                // As above, a null model or null build info leaves all four strings null.
                if (viewModelBuildInfo != null) {
                    // The mapping is view 6 to getVersion, view 7 to getBuildType, view 5 to
                    // getBranch and view 4 to getCommitHash.
                    viewModelBuildInfoAppCode = viewModelBuildInfo.getVersion();
                    viewModelBuildInfoBuildDate = viewModelBuildInfo.getBuildType();
                    viewModelBuildInfoMessage = viewModelBuildInfo.getBranch();
                    viewModelBuildInfoScmRevision = viewModelBuildInfo.getCommitHash();
                }
            }
        }
        // This mask is the same one used above, so text views are only written in a pass that also
        // read their values.
        if ((dirtyFlags & 0xbL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, viewModelEnvInfoEnvType);
            TextViewBindingAdapter.setText(this.mboundView2, viewModelEnvInfoApiVersion);
            TextViewBindingAdapter.setText(this.mboundView3, viewModelEnvInfoEnvName);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, viewModelBuildInfoScmRevision);
            TextViewBindingAdapter.setText(this.mboundView5, viewModelBuildInfoMessage);
            TextViewBindingAdapter.setText(this.mboundView6, viewModelBuildInfoAppCode);
            TextViewBindingAdapter.setText(this.mboundView7, viewModelBuildInfoBuildDate);
        }
    }
    /**
     * The constructor's invalidateAll replaces this all-ones start value with 0x8 before any
     * binding pass.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
