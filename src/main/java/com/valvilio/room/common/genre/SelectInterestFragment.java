/*
 * Drives the signup interest screen through a presenter and a view model. contentViewCreated
 * relies on the binding from createContentView. It pushes editMode and user into the view model,
 * builds a CategoryAdapter whose toggles set the view model's clickable flag, and wires the grid
 * and the next button. It then listens for property changes that refresh either the list or the
 * button and notice. Saving is left to the presenter. The InterestsView callbacks show a total
 * dialog whose close button calls the presenter's finish, and goToRoom hands the auto-follow
 * choice back to the calling activity.
 */
package com.valvilio.room.common.genre;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;

import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.valvilio.room.R;
import com.valvilio.room.RoomApp;
import com.valvilio.room.common.mvp.core.CoreFragment;
import com.valvilio.room.common.view.OnSingleClickListener;
import com.valvilio.room.databinding.FragmentSelectInterestBinding;
import com.valvilio.room.model.RoomCategoryModel;
import com.valvilio.room.model.UserModel;

import java.util.List;

import unnamed.ActionBarHelper;
import com.valvilio.room.ui.RoomDialogBuilder;
import unnamed.DialogCategoryTotalBinding;
import unnamed.InterestsContract;
import unnamed.InterestsPresenter;
import unnamed.InterestsView;
import unnamed.PendingChangeCallback;

@FragmentWithArgs
public class SelectInterestFragment
        extends CoreFragment<InterestsContract, SelectInterestViewModel>
        implements InterestsView {
    @Arg
    public UserModel user;
    @Arg
    public boolean editMode;
    @Arg(required = false)
    public boolean signupFlag;
    public CategoryAdapter adapter;
    public FragmentSelectInterestBinding binding;
    public Resources resources;
    public AlertDialog dialog;

    @Override
    public InterestsContract createPresenter() {
        return new InterestsPresenter(this);
    }

    /**
     * These are fixed tracking values; unlike SelectCategoryFragment, edit mode does not change
     * them.
     */
    @Override
    public String getPgn() {
        return "signup2";
    }

    @Override
    public String getSsc() {
        return "signup";
    }

    /**
     * Initialize data
     */
    private void initData() {
        // set edit mode
        getViewModel().setEditMode(editMode);

        // set user
        getViewModel().setUser(user);

        // Each toggle re-evaluates the 3 to 10 rule and stores the result in the view model's
        // clickable flag, which updateButtonState and updateNoticeMsg read.
        adapter = new CategoryAdapter(requireContext(), this::onSelectionChanged);
    }

    public final void onSelectionChanged() {
        getViewModel().setClickable(adapter.isSelectionValid());
    }

    private void initView() {
        // The action bar is only set up when the helper finds one.
        ActionBarHelper.from(this).ifPresent((actionBar) -> {
            setupActionBar(actionBar);
        });

        // set adapter
        binding.interestGrid.setAdapter(adapter);

        // setup click listeners
        binding.completeButton.setOnClickListener(new OnSingleClickListener((v) -> {
            onNextClicked(v);
        }));

        // auto follow checkbox
        getViewModel().setAutoFollow(binding.checkBox.isChecked());
    }

    public final void onNextClicked(View view) {
        getPresenter().saveSelectedInterests();
    }

    /**
     * setup actionbar
     *
     * @param actionBar
     */
    public final void setupActionBar(ActionBar actionBar) {
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        // Replaces the standard title with a centred custom view; home and up are hidden so the
        // action bar offers no way back from this step.
        View view = getLayoutInflater().inflate(R.layout.view_title, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.account_sign_up_title_2);
        actionBar.setCustomView(view, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER));
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
    }

    @Override
    public void contentViewCreated() {
        // Order matters: initData creates the adapter that initView attaches to the grid, and the
        // property callback is in place before the presenter's setupView runs.
        initData();

        initView();

        getViewModel().addOnPropertyChangedCallback(new PendingChangeCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Property ids other than the two checked here are ignored.
                if (i == 28) {
                    // Update category selected visibility
                    updateView();
                } else if (i == 54) {
                    // update next button state
                    updateButtonState();

                    // update notice message
                    updateNoticeMsg();
                }
            }
        });

        // perform action need to execute after ui created
        getPresenter().setupView();
    }

    @NonNull
    @Override
    public View createContentView() {
        // Inject
        RoomApp.netComponent.inject(this);

        // Inflate data binding
        binding = DataBindingUtil.inflate(LayoutInflater.from(requireActivity()),
                R.layout.fragment_select_interest, null, false);
        // The layout binds to the same view model instance that initData and the callbacks use.
        binding.setViewModel(getViewModel());

        return binding.getRoot();
    }

    @Override
    public void showLoadingDialog(boolean hideCloseButton) {
        // With hideCloseButton the loading dialog gets a null message; otherwise it gets the
        // loading text.
        if (hideCloseButton) {
            super.showLoadingDialog((String) null);
        } else {
            super.showLoadingDialog(getString(R.string.progressbar_text_loading));
        }
    }

    @NonNull
    @Override
    public Class<SelectInterestViewModel> getViewModelClass() {
        return SelectInterestViewModel.class;
    }

    @Override
    public SelectInterestViewModel getInterestsViewModel() {
        return getViewModel();
    }

    public void updateButtonState() {
        boolean status = getViewModel().isClickable();
        binding.completeButton.setEnabled(status);
    }

    public void updateNoticeMsg() {
        // When the view model reports clickable, the notice shows the normal hint; otherwise it
        // shows the error hint in a warning colour.
        if (getViewModel().isClickable()) {
            binding.headerNotice.setTextColor(resources.getColor(R.color.register_input_description_text_color, requireActivity().getTheme()));
            binding.headerNotice.setText(R.string.account_select_interest_notice_message);
        } else {
            binding.headerNotice.setTextColor(resources.getColor(R.color.rakuten_red, requireActivity().getTheme()));
            binding.headerNotice.setText(R.string.account_select_interest_error_notice_message);
        }
    }

    /**
     * Update the category list and its selection
     */
    public void updateView() {
        // A change can arrive while the activity is closing, and the list is then left alone.
        if (requireActivity().isFinishing())
            return;

        List<RoomCategoryModel> categories = getViewModel().getCategories();

        if (categories != null) {
            List<RoomCategoryModel> selectedCategories = null;
            if (getViewModel().getUser() != null) {
                selectedCategories = getViewModel().getUser().getInterests();
            }

            // No user, or no stored interests, selects the first three categories; otherwise the
            // stored selection is restored.
            if (selectedCategories != null) {
                if (selectedCategories.size() == 0) {
                    selectDefaultInterests(categories);
                } else {
                    restoreSelection(categories, selectedCategories);
                }
            } else {
                selectDefaultInterests(categories);
            }

            // The models are changed in place, and the same list is handed to the adapter.
            adapter.setItems(categories);
            adapter.notifyDataSetChanged();
        }
    }

    public final void selectDefaultInterests(@NonNull List<RoomCategoryModel> categories) {
        //get top 3 interests in the fresh list selected
        for (int index = 0; index < categories.size() && index < 3; index++) {
            categories.get(index).setSelected(true);
        }
    }

    public final void restoreSelection(
            @NonNull List<RoomCategoryModel> categories,
            @NonNull List<RoomCategoryModel> selectedCategories) {
        //restore previous user selected categories
        for (RoomCategoryModel selectedCategory : selectedCategories) {
            for (RoomCategoryModel category : categories) {
                if (category.getId().equals(selectedCategory.getId())) {
                    // Copies the stored flag onto the fetched category with the same id;
                    // categories not in the stored list keep their own flag.
                    category.setSelected(selectedCategory.isSelected());
                }
            }
        }
    }

    @Override
    public void displayAutoFollowSuccess() {
        final Context context = requireContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        final AlertDialog.Builder builder = new RoomDialogBuilder(context);
        final DialogCategoryTotalBinding binding = DialogCategoryTotalBinding.inflate(inflater);

        View button = binding.actionButton;
        GridView grid = binding.gridView;
        TextView headerText = binding.totalText;
        // Alpha is masked off for a #RRGGBB tag, so 0xFF3366CC gives "#3366CC". The @@ and ##
        // markers in the string become the font tags around the highlighted count.
        String highlightColor = String.format("#%06X", 0xFFFFFF & resources.getColor(R.color.core_text_highlight, requireActivity().getTheme()));
        String color = String.format("<font color='%s'>", highlightColor);
        // Flag 0 asks Html.fromHtml for legacy parsing.
        headerText.setText(Html.fromHtml(resources.getString(R.string.select_category_total_text_below_max,
                getViewModel().getTotalCount()).replace("@@", color).replace("##", "</font>"), 0));

        InterestListAdapter adapter = new InterestListAdapter(context);
        adapter.setCategories(getViewModel().getUser().getInterests());
        grid.setAdapter(adapter);
        button.setOnClickListener(this::onCloseClicked);

        dialog = builder.setView(binding.getRoot()).create();
        // Outside touches do not close it; the close button dismisses it and lets the presenter
        // finish.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public final void onCloseClicked(View view) {
        dialog.dismiss();
        getPresenter().finish();
    }

    @Override
    public void goToRoom() {
        // append the auto follow flag to the result intent
        requireActivity().getIntent().putExtra("register_auto_follow", getViewModel().isAutoFollow());
        requireActivity().setResult(Activity.RESULT_OK, requireActivity().getIntent());
        requireActivity().finish();
    }
}
