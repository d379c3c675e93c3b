/*
 * Binds the edit-profile layout to an EditProfileViewModel. It finds 40 views, sets the enabled
 * state of mboundView7 from the model's isEditable, and sends text edits from mboundView4 and
 * toggles from mboundView6 back into the model. setViewModel and onFieldChange set bits in
 * mDirtyFlags, invalidateAll sets 0x4, and executeBindings takes and clears the whole mask before
 * it touches any view. Listeners are attached only when 0x4 is set, so user input reaches the
 * model only after the first full pass has run.
 */
package com.valvilio.room.databinding;

import android.view.View;

import com.valvilio.room.R;

public class FragmentEditProfileBindingImpl extends FragmentEditProfileBinding implements com.valvilio.room.generated.callback.AfterTextChanged.Listener, com.valvilio.room.generated.callback.OnCheckedChangeListener.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view ID to its slot in the array that mapBindings fills. Slots 8 to 39 are found
     * by ID; slots 0 to 7 have no entry here.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.notice_temp_user, 8);
        sViewsWithIds.put(R.id.rl_profile_user_top, 9);
        sViewsWithIds.put(R.id.iv_profile_room_banner, 10);
        sViewsWithIds.put(R.id.fl_profile_container, 11);
        sViewsWithIds.put(R.id.iv_user_image, 12);
        sViewsWithIds.put(R.id.title_user_name, 13);
        sViewsWithIds.put(R.id.tv_user_name_limit_count, 14);
        sViewsWithIds.put(R.id.et_user_name, 15);
        sViewsWithIds.put(R.id.tv_account_edit_username_msg, 16);
        sViewsWithIds.put(R.id.tv_category, 17);
        sViewsWithIds.put(R.id.tv_category_list, 18);
        sViewsWithIds.put(R.id.category_list_container, 19);
        sViewsWithIds.put(R.id.category_list_view, 20);
        sViewsWithIds.put(R.id.select_category, 21);
        sViewsWithIds.put(R.id.tv_category_list_msg, 22);
        sViewsWithIds.put(R.id.tv_about_text_label, 23);
        sViewsWithIds.put(R.id.tv_about_text_limit_count, 24);
        sViewsWithIds.put(R.id.tv_profile_job_count, 25);
        sViewsWithIds.put(R.id.et_job, 26);
        sViewsWithIds.put(R.id.ll_profile_url, 27);
        sViewsWithIds.put(R.id.tv_profile_url_count, 28);
        sViewsWithIds.put(R.id.et_profile_url, 29);
        sViewsWithIds.put(R.id.ll_account_edit_url_label, 30);
        sViewsWithIds.put(R.id.tv_mandatory_field, 31);
        sViewsWithIds.put(R.id.rl_account_edit_url, 32);
        sViewsWithIds.put(R.id.tv_account_edit_url_hint, 33);
        sViewsWithIds.put(R.id.et_account_edit_url, 34);
        sViewsWithIds.put(R.id.img_copy_url, 35);
        sViewsWithIds.put(R.id.tv_account_edit_url_msg, 36);
        sViewsWithIds.put(R.id.ll_mail_subscription, 37);
        sViewsWithIds.put(R.id.tv_registration_terms, 38);
        sViewsWithIds.put(R.id.tv_skip_register, 39);
    }

    /**
     * Both callbacks are built once in the constructor, with this binding and a source number, and
     * the same objects are reattached on each full rebind.
     */
    private final android.widget.CompoundButton.OnCheckedChangeListener mCheckedChangeCallback;
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mAfterTextChangedCallback;
    /**
     * Bit mask of pending work: 0x1 for a new or wholly changed model, 0x2 for isEditable, and 0x4
     * for a full rebind. It starts at -1 (every bit set) until the constructor's invalidateAll
     * narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;

    // views
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.LinearLayout mboundView1;
    private final android.widget.LinearLayout mboundView2;

    public FragmentEditProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 40 is the array size, covering slots 0 through 39.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }

    private FragmentEditProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes the views to the superclass in its parameter order, then clears the tags of the
        // views used without an ID entry and records this binding on the root.
        super(bindingComponent, root, (android.widget.Button) bindings[7], (android.widget.RelativeLayout) bindings[19], (androidx.recyclerview.widget.RecyclerView) bindings[20], (android.widget.EditText) bindings[4], (android.widget.EditText) bindings[34], (android.widget.EditText) bindings[26], (android.widget.EditText) bindings[29], (android.widget.EditText) bindings[15], (android.widget.FrameLayout) bindings[11], (android.widget.ImageView) bindings[35], (android.widget.ImageView) bindings[10], (de.hdodenhof.circleimageview.CircleImageView) bindings[12], (android.widget.LinearLayout) bindings[30], (android.widget.LinearLayout) bindings[3], (android.widget.LinearLayout) bindings[37], (android.widget.LinearLayout) bindings[5], (android.widget.LinearLayout) bindings[27], (android.view.View) bindings[8], (android.widget.LinearLayout) bindings[32], (com.valvilio.room.common.view.AspectRationedLayout) bindings[9], (android.widget.ImageView) bindings[21], (android.widget.Switch) bindings[6], (android.widget.TextView) bindings[13], (android.widget.TextView) bindings[23], (android.widget.TextView) bindings[24], (android.widget.TextView) bindings[33], (android.widget.TextView) bindings[36], (android.widget.TextView) bindings[16], (android.widget.TextView) bindings[17], (android.widget.TextView) bindings[18], (android.widget.TextView) bindings[22], (android.widget.TextView) bindings[31], (android.widget.TextView) bindings[25], (android.widget.TextView) bindings[28], (android.widget.TextView) bindings[38], (android.widget.TextView) bindings[39], (android.widget.TextView) bindings[14]);
        this.mboundView7.setTag(null);
        this.mboundView4.setTag(null);
        this.mboundView3.setTag(null);
        this.mboundView5.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView6.setTag(null);
        setRootTag(root);
        // listeners
        mAfterTextChangedCallback = new com.valvilio.room.generated.callback.AfterTextChanged(this, 1);
        mCheckedChangeCallback = new com.valvilio.room.generated.callback.OnCheckedChangeListener(this, 2);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so pending 0x1 and 0x2 bits are replaced. isEditable
            // is still re-read, because the 0x7 mask in executeBindings includes 0x4.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // 66: id of the viewModel variable
        if (variableId == 66) {
            // Null is accepted. A value of another type under ID 66 throws ClassCastException.
            setViewModel((com.valvilio.room.common.profile.EditProfileViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(com.valvilio.room.common.profile.EditProfileViewModel viewModel) {
        // Registers the view model under local field 0, which is the only field onFieldChange(int, Object, int)
        // handles.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x1 makes the next pass re-read isEditable from the new model, or use false if
            // the model is null.
            mDirtyFlags |= 0x1L;
        }
        // 66: id of the viewModel variable
        notifyPropertyChanged(66);
        // Schedules a pass of executeBindings instead of running it here.
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the model registered in setViewModel; any other slot returns false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel(fieldId);
        }
        return false;
    }
    /**
     * Returns true when a rebind is needed: field 0 (any property) sets 0x1 and field 48
     * (isEditable) sets 0x2. Other fields return false and leave the flags as they are.
     */
    private boolean onChangeViewModel(int fieldId) {
        // 0: any property of the view model changed
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // 48: isEditable property of the view model
        else if (fieldId == 48) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // The mask is taken and cleared under the lock, so a change that arrives while the views
        // are updating sets fresh bits and gets its own pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valvilio.room.common.profile.EditProfileViewModel viewModel = mViewModel;
        boolean viewModelIsEditable = false;

        // 0x7 covers all three bits. For example, with flags 0x2 the model's isEditable is read,
        // and with a null model the value stays false.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isEditable
                    viewModelIsEditable = viewModel.isEditable;
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A null model therefore leaves this view disabled.
            this.mboundView7.setEnabled(viewModelIsEditable);
        }
        // listeners are set only on a full rebind
        if ((dirtyFlags & 0x4L) != 0) {

            // Only the after-text-changed hook is set; the before and on-change hooks are passed
            // as null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, null, null, mAfterTextChangedCallback, null);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView6, mCheckedChangeCallback, null);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId, android.text.Editable callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.valvilio.room.common.profile.EditProfileViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // Edits and toggles made while no model is set are dropped.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            // Hands over the Editable object itself, not a String made from it.
            viewModel.setAboutText(callbackArg_0);
        }
    }
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId, android.widget.CompoundButton callbackArg_1, boolean callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.valvilio.room.common.profile.EditProfileViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            // Stores the switch's new checked state; sourceId and the button argument are not
            // used.
            viewModel.isSubmitting = callbackArg_0;
        }
    }
}
