/*
 * Lets the user pick between three and ten interest categories, either in edit mode as an
 * AlertDialog with Set and Cancel or at signup as a screen with a done menu item. onCreate
 * requests the category list; on reply the loading placeholder gives way to the grid, and
 * updateCategories pre-selects defaults or restores the user's stored interests. Each toggle in
 * CategoryAdapter calls onInterestClicked, which re-enables the Set button or rebuilds the menu
 * from isSelectionValid. At signup, done stores the selection on user, sends its ids and then
 * shows a total dialog leading to the home screen; enqueued calls are kept for cancelling in
 * onDestroy.
 */
package com.valvilio.room.common.genre;

import retrofit2.Call;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.valvilio.room.R;
import com.valvilio.room.RoomApp;
import com.valvilio.room.common.navigation.MainNaviActivity;
import com.valvilio.room.legacy.services.api.ApiError;
import com.valvilio.room.model.RoomCategoryModel;
import com.valvilio.room.model.UserModel;
import com.valvilio.room.services.api.ApiResponse;
import com.valvilio.room.services.api.InterestApi;
import com.valvilio.room.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import unnamed.ActionBarHelper;
import com.valvilio.room.ui.RoomDialogBuilder;
import unnamed.BlankUrlChecker;
import unnamed.DialogCategoryTotalBinding;
import unnamed.FragmentSelectCategoryBinding;
import unnamed.RoomApiCallback;
import unnamed.RoomRatTracker;
import unnamed.Trackable;

@FragmentWithArgs
public class SelectCategoryFragment extends DialogFragment implements DialogInterface.OnClickListener,
        CategoryAdapter.InterestClickListener, Trackable {

    @Arg
    public UserModel user;
    @Arg
    public boolean editMode;
    @Inject
    public InterestApi interestService;
    @Inject
    public RoomRatTracker presenter;
    /**
     * Holds whichever AlertDialog was built last: the selection dialog from onCreateDialog or the
     * total dialog from showTotalDialog.
     */
    public AlertDialog dialog;
    public FragmentSelectCategoryBinding binding;
    public GridView gridView;
    public CategoryAdapter adapter;
    /**
     * Rebuilt by submitSelection on each valid submit; saveInterests reads the ids from here.
     */
    public List<Long> selectedIds;
    public List<String> selectedNames;
    public Set<Call> pendingRequests = new HashSet<>(); // store API calls to cancel them on destroy
    public CategorySelectionListener listener;
    public Button positiveButton; // used only in edit mode
    public Context context;
    public ProgressDialog progressDialog;
    public View placeholderView;
    public View contentView;
    public TextView headerText;


    /**
     * Passes this fragment, which answers getSsc and getPgn according to editMode, to the tracker
     * on each view creation.
     */
    private void attachPresenter() {
        presenter.trackPageViewWithStatus(this);
    }

    @Override
    public String getSsc() {
        String ssc;
        if (editMode) {
            ssc = "setting";
        } else {
            ssc = "signup";
        }

        return ssc;
    }

    @Override
    public String getPgn() {
        String pgn;
        if (editMode) {
            pgn = "profileedit_interestgenre";
        } else {
            pgn = "signup2";
        }

        return pgn;
    }

    /**
     * Sends the ids of the selected interests and shows the returned total in the next dialog.
     */
    private void saveInterests() {
        // Modal and not cancelable, so the user cannot act until showTotalDialog or
        // showErrorDialog dismisses it.
        progressDialog = ProgressDialog.show(
                context,
                null,
                context.getString(R.string.progressbar_text_please_wait),
                false,
                false);
        // The selected ids and a comma separator go through BlankUrlChecker.join, and its result
        // is the single request argument.
        Call<ApiResponse<List<String>>> totalCall = interestService.setUserInterests(BlankUrlChecker.join(selectedIds, ","));
        // Registered so that onDestroy can cancel it if the fragment goes away before the reply.
        pendingRequests.add(totalCall);
        totalCall.enqueue(RoomApiCallback.create(
                (response) -> showTotalDialog(response),
                (error) -> showErrorDialog(error)
        ));
    }

    private void showContent() {
        // The request from onCreate may finish before any view exists, so this waits for the grid;
        // nulling placeholderView afterwards makes later calls do nothing.
        if (gridView != null && placeholderView != null) {
            placeholderView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            placeholderView = null;
        }
    }

    public final void showTotalDialog(ApiResponse totalResponse) {
        // The reply can arrive after the host has gone; building a dialog on a finishing activity
        // is skipped.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // The total is the size of the returned list, else the meta total, else -1, plus the
        // user's followed-user count. For example, 5 returned names with 12 followed users give
        // 17, and no data or meta total with 12 followed users gives 11.
        int totalInterest = 0;
        if (totalResponse.data != null) {
            totalInterest = ((List<?>) totalResponse.data).size();
        } else if (totalResponse.meta.getTotal() != null) {
            totalInterest = totalResponse.meta.getTotal();
        } else {
            totalInterest = -1;
        }

        totalInterest += user.getFollowingUsers();

        progressDialog.dismiss();

        final LayoutInflater inflater = LayoutInflater.from(context);
        final AlertDialog.Builder builder = new RoomDialogBuilder(context);
        final DialogCategoryTotalBinding dbinding = DialogCategoryTotalBinding.inflate(getLayoutInflater());

        View button = dbinding.actionButton;
        GridView grid = dbinding.gridView;
        TextView headerText = dbinding.totalText;
        // Masking drops the alpha byte so the colour fits a #RRGGBB tag; for example, 0xFF3366CC
        // becomes "#3366CC".
        String color = String.format("#%06X", 0xFFFFFF & getResources().getColor(R.color.core_text_highlight));
        color = "<font color='" + color + "'>";
        // The string resource marks the highlighted span with @@ and ##, which are swapped for the
        // opening font tag and </font> before the HTML is parsed.
        headerText.setText(Html.fromHtml(context.getResources().getString(R.string.select_category_total_text_below_max, totalInterest)
                .replace("@@", color).replace("##", "</font>")));

        InterestListAdapter adapter = new InterestListAdapter(context);
        // Lists the interests that submitSelection has just stored on user.
        adapter.setCategories(user.getInterests());
        grid.setAdapter(adapter);
        button.setOnClickListener(this::onGoHomeClicked);

        dialog = builder.setView(dbinding.getRoot()).create();
        // Touches outside the dialog do not close it; the action button is the way on to the home
        // screen.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public final void showErrorDialog(ApiError error) {
        // The progress dialog may not exist when this runs, so it is only dismissed if it is
        // showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        final AlertDialog.Builder builder = new RoomDialogBuilder(context);
        builder.setTitle(R.string.error)
                .setMessage(R.string.error_server_error)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * Selects the categories whose names are in the default list.
     *
     * @param categories
     * @return categories
     */
    public final List<RoomCategoryModel> selectDefaultCategories(
            @NonNull List<RoomCategoryModel> categories) {
        //get default list of categories selected client side
        String[] defaultNames = getResources().getStringArray(R.array.default_list);

        List<RoomCategoryModel> defaultList = new ArrayList<>();
        // Matches go in default-array order, and a name listed twice in the array is added twice.
        // The second pass marks by id, so any other category sharing a matched id is selected too.
        for (String defaultName : defaultNames) {
            for (RoomCategoryModel category : categories) {
                if (defaultName.equals(category.getName())) {
                    defaultList.add(category);
                }
            }
        }

        //set some default categories as selected
        for (RoomCategoryModel defaultCategory : defaultList) {
            for (RoomCategoryModel category : categories) {
                if (defaultCategory.getId().equals(category.getId())) {
                    // Only sets flags: categories already selected stay selected, and the same
                    // list object is returned.
                    category.setSelected(true);
                }
            }
        }
        return categories;
    }

    /**
     * Restores the selection state of the given previously selected categories.
     *
     * @param categories
     * @return categories with the previous selection restored
     */
    public final List<RoomCategoryModel> restoreSelection(
            @NonNull List<RoomCategoryModel> categories,
            @NonNull List<RoomCategoryModel> selectedCategories) {
        //restore previous user selected categories
        for (RoomCategoryModel selectedCategory : selectedCategories) {
            for (RoomCategoryModel category : categories) {
                if (category.getId().equals(selectedCategory.getId())) {
                    // Copies the stored flag onto each fetched category with the same id;
                    // categories absent from the stored list keep the flag they arrived with.
                    category.setSelected(selectedCategory.isSelected());
                }
            }
        }
        return categories;
    }

    /**
     * Stores the selected categories on the user and sends them when the number of selected categories is valid
     */
    public final void submitSelection() {
        // With fewer than 3 or more than 10 selections, nothing is stored or sent.
        if (adapter.isSelectionValid()) {
            // Rebuilt on each valid submit so that a repeated tap does not append to an earlier
            // selection.
            selectedIds = new LinkedList<>();
            selectedNames = new ArrayList<>();
            if (this.user != null && adapter.getItems() != null) {
                List<RoomCategoryModel> selectedCategories = new ArrayList<>();
                List<RoomCategoryModel> items = adapter.getItems();
                for (RoomCategoryModel model : items) {
                    if (model.isSelected()) {
                        selectedCategories.add(model);
                        selectedNames.add(model.getName());
                        selectedIds.add(model.getId());
                    }
                }
                //store
                user.setInterests(selectedCategories);
                saveInterests();
            }
        }
    }

    public final void updateCategories(List<RoomCategoryModel> categories) {
        // A null list leaves the adapter untouched.
        if (getActivity().isFinishing() || categories == null) {
            return;
        }

        List<RoomCategoryModel> filteredCategories;
        // No user, or a user with an empty interest list, gets the defaults; otherwise the stored
        // selection is restored.
        List<RoomCategoryModel> selectedCategories = user != null ? user.getInterests() : null;
        if (selectedCategories != null) {
            if (selectedCategories.size() == 0) {
                filteredCategories = selectDefaultCategories(categories);
            } else {
                filteredCategories = restoreSelection(categories, selectedCategories);
            }
        } else {
            filteredCategories = selectDefaultCategories(categories);
        }

        adapter.setItems(filteredCategories);
        adapter.notifyDataSetChanged();
        // positiveButton is only set once the edit-mode dialog has started; without it, the
        // options menu is rebuilt so that onCreateOptionsMenu re-reads isSelectionValid.
        if (positiveButton != null) {
            positiveButton.setEnabled(adapter.isSelectionValid());
        } else {
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Custom callback for api call success
     *
     * @param response
     */
    public final void onCategoriesLoaded(ApiResponse response) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        showContent();
        // Unchecked cast: data is taken as the category list requested in onCreate.
        updateCategories((List<RoomCategoryModel>) response.data);
    }

    /**
     * Custom callback for api call failure
     *
     * @param error
     */
    public final void onCategoriesError(ApiError error) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        showContent();
        // On failure the selection dialog, if built, is closed instead of being left empty.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int button) {
        if (button == DialogInterface.BUTTON_POSITIVE) {
            // Hands over every item with its selected flag, not only the selected ones; Cancel
            // passes null.
            listener.onFinishSelection(adapter.getItems());
        } else { //Cancel pressed
            listener.onFinishSelection(null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection and argument binding must come first: interestService is used below, and the
        // callbacks later read user and editMode.
        RoomApp.netComponent.inject(this);
        FragmentArgs.inject(this);
        context = getActivity();

        adapter = new CategoryAdapter(context, this);
        // Fetching starts before any view exists. onCategoriesLoaded and onCreateDialog each call
        // showContent, so whichever runs second reveals the grid.
        Call<ApiResponse<List<RoomCategoryModel>>> listCategories = interestService.getInterests();
        pendingRequests.add(listCategories);
        listCategories.enqueue(RoomApiCallback.create(
                (response) -> onCategoriesLoaded(response),
                (error) -> onCategoriesError(error)
        ));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        binding = FragmentSelectCategoryBinding.inflate(getLayoutInflater());
        gridView = binding.gridView;
        placeholderView = binding.loadingLayout.loadingView;
        contentView = binding.description;
        headerText = binding.headerText;
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.RoomTheme_Base_Dialog_CategorySelect);
        builder.setTitle(R.string.interest)
                .setPositiveButton(R.string.set, this)
                .setNegativeButton(R.string.cancel, this);
        // If the categories already arrived, onCategoriesLoaded could not show them because
        // gridView was still null; this covers that order.
        if (adapter.getCount() > 0) {
            showContent();
        }
        gridView.setAdapter(adapter);

        dialog = builder.setView(binding.getRoot()).create();

        return dialog;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Only the signup screen has the done item; edit mode uses the dialog's Set button
        // instead.
        if (!editMode) {
            inflater.inflate(R.menu.done_button, menu);
            final MenuItem item = menu.findItem(R.id.btn_done);
            if (adapter != null) {
                item.setEnabled(adapter.isSelectionValid());
            } else {
                item.setEnabled(false);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        attachPresenter();

        // The signup screen lays itself out here and hides the loading placeholder at once instead
        // of waiting for showContent. Edit mode returns the default view and builds its layout in
        // onCreateDialog.
        if (!editMode) {
            binding = FragmentSelectCategoryBinding.inflate(getLayoutInflater());
            gridView = binding.gridView;
            placeholderView = binding.loadingLayout.loadingView;
            contentView = binding.description;
            headerText = binding.headerText;
            ActionBarHelper.from(this)
                    .ifPresent((ab) -> {
                        ab.setHomeButtonEnabled(false);
                        ab.setDisplayHomeAsUpEnabled(false);
                        ab.setDisplayShowHomeEnabled(false);
                        ab.setTitle(R.string.account_sign_up_title_2);
                    });

            headerText.setVisibility(View.VISIBLE);
            ((TextView) contentView).setTextColor(getResources().getColor(R.color.dark_gray));
            placeholderView.setVisibility(View.GONE);
            gridView.setAdapter(adapter);
            // Needed for onCreateOptionsMenu and onOptionsItemSelected to run.
            setHasOptionsMenu(true);
            return binding.getRoot();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // In edit mode the listener also receives null on destroy.
        if (editMode && listener != null) {
            listener.onFinishSelection(null);
        }

        for (Call call : pendingRequests) {
            if (call != null) {
                call.cancel();
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        FragmentActivity activity = getActivity();
        // Lets the host activity react to the dismissal when it implements OnDismissListener.
        if (activity instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) activity).onDismiss(dialog);
        }
    }

    @Override
    public void onInterestClicked() {
        if (editMode) {
            // A toggle can arrive before onStart has cached the button, so the button is fetched
            // from the dialog on demand.
            if (positiveButton == null) {
                positiveButton = dialog.getButton(Dialog.BUTTON_POSITIVE);
            }

            if (positiveButton != null) {
                positiveButton.setEnabled(adapter.isSelectionValid());
            }
        } else {
            // Outside edit mode, onCreateOptionsMenu enables the done item, so the menu is
            // rebuilt.
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.btn_done) {
            submitSelection();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog != null) {
            // getDialog is only non-null when the fragment is shown as a dialog. Replacing the
            // button's click handler stops AlertDialog from closing itself on Set, and the enabled
            // state keeps an invalid selection from being confirmed.
            positiveButton = dialog.getButton(Dialog.BUTTON_POSITIVE);
            positiveButton.setEnabled(adapter.isSelectionValid());
            positiveButton.setOnClickListener(this::onConfirmClicked);
        }
    }

    public void setInterestSelectionListener(CategorySelectionListener listener) {
        this.listener = listener;
    }

    public final void onConfirmClicked(View view) {
        listener.onFinishSelection(adapter.getItems());
        // Needed because the replaced button handler no longer dismisses the dialog.
        dismiss();
    }

    public final void onGoHomeClicked(View view) {
        // Reports the stored interests to the tracker, dismisses the total dialog and opens the
        // main navigation with its home content.
        presenter.trackSignupInterests(user.getInterests(), true);
        dialog.dismiss();
        context.startActivity(ViewUtils.createMainNaviIntent(context,
                MainNaviActivity.ContentFragmentType.HOME, false));
    }

    public interface CategorySelectionListener {
        void onFinishSelection(List<RoomCategoryModel> selectedCategories);
    }
}
