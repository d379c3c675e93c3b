/*
 * Data binding for the interests layout: it binds the views found in the inflated layout and wires
 * the select-all checkbox to an InterestsViewModel. Pending work is tracked as bits in
 * pendingFlags: 0x1 marks a new or changed view model, and 0x2 marks a full invalidation.
 * executeBindings takes and clears these bits under the object's lock and, when 0x2 is set,
 * attaches the checked-change listener. A checkbox toggle reaches
 * _internalCallbackOnCheckedChanged, which forwards the new state to the current view model if
 * there is one.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import com.valvilio.room.R;
import com.valvilio.room.generated.callback.OnCheckedChangeListener;

public class InterestsBindingImpl extends InterestsBinding implements OnCheckedChangeListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewIndexById;
    // views
    @NonNull
    public final FrameLayout rootLayout;
    @Nullable
    public final CompoundButton.OnCheckedChangeListener checkedChangeListener;
    /**
     * Starts at -1, with all bits set, so bindings count as pending until invalidateAll narrows
     * the flags to 0x2.
     */
    public long pendingFlags = -1;

    static {
        viewIndexById = new SparseIntArray();
        viewIndexById.put(R.id.tv_header_label, 2);
        viewIndexById.put(R.id.tv_header_notice_msg, 3);
        viewIndexById.put(R.id.gv_interests, 4);
        viewIndexById.put(R.id.ll_footer, 5);
        viewIndexById.put(R.id.btn_complete, 6);
    }

    public InterestsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // The 7 is the size of the view array, which holds slots 0 to 6.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, includedLayouts, viewIndexById));
    }

    public InterestsBindingImpl(DataBindingComponent bindingComponent, View view, Object[] data) {
        // The 1 passed up is the count of observed local fields, and slot 0 is the view model
        // registered in setViewModel.
        super(bindingComponent, view, 1
                , (Button) data[6]
                , (AppCompatCheckBox) data[1]
                , (GridView) data[4]
                , (LinearLayout) data[5]
                , (TextView) data[2]
                , (TextView) data[3]
        );
        selectAllCheckBox.setTag(null);
        this.rootLayout = (FrameLayout) data[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // listeners
        checkedChangeListener = new OnCheckedChangeListener(this, 1);
        // Sets flag 0x2 so that the first executeBindings attaches the listener.
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable InterestsViewModel model) {
        // Registers the model as local field 0, so its property changes arrive in onFieldChange
        // with localFieldId 0.
        updateRegistration(0, model);
        this.viewModel = model;
        synchronized (this) {
            pendingFlags |= 0x1L;
        }
        // 55 is the binding variable id for the view model and matches the check in setVariable.
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR, so invalidating replaces any pending bits with 0x2.
            pendingFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onViewModelChanged((InterestsViewModel) object, fieldId);
        }
        return false;
    }
    public final boolean onViewModelChanged(InterestsViewModel viewModel, int fieldId) {
        // Only field id 0 sets the dirty bit. Any other id returns false and leaves the flags
        // untouched.
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (55 == variableId) {
            setViewModel((InterestsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means changes that arrive during binding
        // set fresh bits for the next pass.
        synchronized (this) {
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }

        // Only a full invalidation attaches the listener. A view model change (0x1) alone does
        // nothing here, because the callback reads this.viewModel when the box is toggled.
        if ((dirtyFlags & 0x2L) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.selectAllCheckBox, checkedChangeListener, null);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , CompoundButton callbackArg_0, boolean callbackArg_1) {
        // Reading the field once into a local means a concurrent setViewModel cannot swap it
        // between the null check and the call.
        InterestsViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onSelectAllChecked(callbackArg_1);
        }
    }
}
