/*
 * Binds the interest selection layout and wires the check box to the view model. The constructor
 * maps seven slots, creates the checked-change callback with source id 1 and requests a full
 * rebind. On that rebind, executeBindings installs the callback on the check box. Each later check
 * change writes the new state into the current view model's checked field. setViewModel registers
 * the model in observable slot 0, so its field changes set 0x1. Only the full-rebind bit 0x2
 * touches a view.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import com.valvilio.room.R;
import com.valvilio.room.common.genre.SelectInterestViewModel;
import com.valvilio.room.generated.callback.OnCheckedChangeListener;

public class FragmentSelectInterestBindingImpl extends FragmentSelectInterestBinding implements com.valvilio.room.generated.callback.OnCheckedChangeListener.Listener {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIds;
    static {
        // No includes; slot 0 is the root frame, slot 1 the check box, and slots 2 to 6 come from
        // the id table.
        includedLayouts = null;
        viewIds = new SparseIntArray();
        viewIds.put(R.id.tv_header_label, 2);
        viewIds.put(R.id.tv_header_notice_msg, 3);
        viewIds.put(R.id.gv_interests, 4);
        viewIds.put(R.id.ll_footer, 5);
        viewIds.put(R.id.btn_complete, 6);
    }

    // views
    private final FrameLayout rootLayout;

    public FragmentSelectInterestBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewIds));
    }

    private FragmentSelectInterestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                 , (Button) bindings[6]
                 , (CheckBox) bindings[1]
                 , (GridView) bindings[4]
                 , (LinearLayout) bindings[5]
                 , (TextView) bindings[2]
                 , (TextView) bindings[3]
        );
        // The check box is the only view besides the root whose tag is cleared here, because it is
        // the only one the bindings touch.
        this.checkBox.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Created before invalidateAll so the field is set before any rebind can read it; the
        // listener passes source id 1 back to _internalCallbackOnCheckedChanged.
        mCallback2 = new com.valvilio.room.generated.callback.OnCheckedChangeListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                // 0x2 is the full-rebind bit; 0x1 marks a view model change.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        setViewModel((com.valvilio.room.common.genre.SelectInterestViewModel) variable);
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeViewModelField(fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelField(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(SelectInterestViewModel ViewModel) {
        // Registers the model in slot 0 so its field changes reach onFieldChange, then stores it,
        // marks 0x1 and notifies listeners before requesting a pass.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    // Stores the check box state in the view model when it changes
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId, CompoundButton callbackArg_0, boolean checked) {
        SelectInterestViewModel viewModel = this.mViewModel;
        // A check change made while no view model is set is dropped.
        if (viewModel != null) {
            viewModel.checked = checked;
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlagsLocal = 0;
        synchronized (this) {
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }
        // The listener is set only on a full rebind; a view model change (0x1 alone) needs no new
        // listener because the callback reads mViewModel at event time.
        if ((dirtyFlagsLocal & 0x2L) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.checkBox, mCallback2, null);
        }
    }
    // callbacks
    private final CompoundButton.OnCheckedChangeListener mCallback2;
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
