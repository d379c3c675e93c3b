/*
 * A category picker that loads top-level categories from CategoryApi, adds a synthetic "All" entry
 * (and, for signed-in feed_item users, an interest entry), and lists them through GenreAdapter.
 * The GenreType passed in the intent decides what a tap does: return a level-1 category at once,
 * drill into its children (feed_item), or mark a radio selection that the save menu item confirms
 * (edit_collection). Every chosen category leaves through finishWithResult as a GENRE extra
 * flagged DATA_CHANGE, which activityResultHandler turns into a callback for request code 3048.
 * Network calls are recorded in the injected pendingRequests set and cancelled in onDestroy.
 */
package com.valvilio.room.common.genre;

import retrofit2.Call;

import androidx.appcompat.app.AlertDialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.ImageViewCompat;

import com.valvilio.room.R;
import com.valvilio.room.RoomApp;
import com.valvilio.room.common.BackButtonListener;
import com.valvilio.room.common.UpButtonActivity;
import com.valvilio.room.common.UpButtonListener;
import com.valvilio.room.legacy.services.api.ApiError;
import com.valvilio.room.model.IchibaCategoryModel;
import com.valvilio.room.services.api.ApiResponse;
import com.valvilio.room.services.api.CategoryApi;

import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.inject.Inject;

import unnamed.ActionBarHelper;
import unnamed.ActivityResultDispatcher;
import com.valvilio.room.ui.RoomDialogBuilder;
import unnamed.GenreActivityBinding;
import unnamed.GenreItemBinding;
import unnamed.ImageLoader3;
import unnamed.ListStreams;
import unnamed.ResultCallback;
import unnamed.RoomApiCallback;
import unnamed.RoomRatTracker;
import unnamed.SessionManager;

public class GenreActivity extends UpButtonActivity implements UpButtonListener, BackButtonListener {
    public static final String TAG = "GenreActivity";

    public interface IntentExtras {

        /**
         * Each key is TAG followed by a suffix, so RESULT is "GenreActivityresult".
         */
        String RESULT = getTag() + "result";
        String CONTENT_TYPE = getTag() + "content-type";
        String CATEGORY_ID = getTag() + "category-id";
        String ITEM_RESET = getTag() + "item-reset";
        String GENRE = getTag() + "genre";
        String PREVIOUS_GENRE = getTag() + "previous-genre";
    }

    public enum ResultCode {
        DATA_CHANGE,
        NO_CHANGE,
    }

    @Inject
    public SessionManager userSession;

    @Inject
    public RoomRatTracker presenter;

    @Inject
    public ImageLoader3 imageLoader;

    /**
     * Every enqueued call is added here so that onDestroy can cancel it.
     */
    @Inject public Set<Call> pendingRequests;
    @Inject public CategoryApi genreApi;

    public enum GenreType {
        feed_item,
        feed_collection,
        discover_item,
        discover_collection,
        edit_collection;

        /**
         * A null array, or a call with no arguments, gives false.
         */
        public boolean isOneOf(GenreType... types) {
            if (types == null)
                return false;
            for (GenreType type : types) {
                if (type == this)
                    return true;
            }
            return false;
        }
    }

    public GenreActivityBinding binding;
    public ListView listView;

    public GenreAdapter adapter;

    public GenreType genreType;
    /**
     * -1 means nothing is selected and -2 is the id of the synthetic "All" entry.
     */
    public Long selectedCategoryId;
    public IchibaCategoryModel selectedCategory;
    public IchibaCategoryModel initialCategory;
    /**
     * Set only by a user selection in edit_collection; together with selectedCategoryId it enables
     * the save menu item.
     */
    public boolean hasChanged;
    /**
     * Starts from the ITEM_RESET extra and is set after a save; while true, choosing another genre
     * in edit_collection asks for confirmation first.
     */
    public boolean submitRequested;

    /**
     * 1 while root categories are shown and 2 while a parent's children are shown; getPgn builds
     * the page name from it, such as "genre_level2".
     */
    public int genreLevel;

    private void attachPresenter() {
        presenter.trackPageView(this);
    }

    @Override
    public String getSsc() {
        return "genre";
    }

    @Override
    public String getPgn() {
        return String.format("genre_level%d", genreLevel);
    }

    @Override
    public boolean handleBackButton() {
        // Until showRootCategories has set the adapter's items the list is null, so the back press
        // is left to other handlers.
        if (adapter.getItemList() != null) {
            onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    public boolean handleUpButton() {
        if (adapter.getItemList() != null) {
            onBackPressed();
        }
        // The up press is always consumed, even when nothing has loaded yet.
        return true;
    }

    public class GenreViewHolder {
        public final ImageView iconView;
        public final TextView nameView;
        public final ImageView arrowView;
        public final RadioButton radioButton;

        public GenreViewHolder(@NonNull GenreItemBinding itemView) {
            this.iconView = itemView.iconView;
            this.nameView = itemView.nameView;
            this.arrowView = itemView.arrowView;
            this.radioButton = itemView.radioButton;
        }
    }

    public final void showChangeGenreDialog(int position) {
        new RoomDialogBuilder(this)
                .setTitle(R.string.confirm)
                .setMessage(R.string.edit_collection_change_genre_message)
                .setPositiveButton(R.string.yes, (dialog, id) -> onGenreChangeConfirmed(position, dialog, id))
                .setNegativeButton(R.string.no, null)
                .show();
    }

    public final void onGenreChangeConfirmed(int position, DialogInterface dialog, int id) {
        IchibaCategoryModel ichibaCategoryModel = (IchibaCategoryModel) adapter.getItemList().get(position);
        // Position 0 is the "All" row, whose id is -2, so the id is set from the position and not
        // from the model.
        selectedCategoryId = position == 0 ? -2L : ichibaCategoryModel.getId();
        adapter.setSelectedPosition(position);
        hasChanged = true;
        // Rebuilding the menu lets onCreateOptionsMenu enable save now that hasChanged is true.
        invalidateOptionsMenu();
        adapter.notifyDataSetChanged();
    }

    public final void onCategoriesLoaded(ApiResponse<List<IchibaCategoryModel>> response) {
        if (isFinishing()) {
            return;
        }

        // setCategories inserts entries into this list, so the response list must be mutable.
        List<IchibaCategoryModel> result = response.data;
        adapter.setCategories(result);
        listView.setSelection(0);
        showRootCategories();
    }

    public final void onCategoriesError(ApiError error) {
        if (isFinishing()) {
            return;
        }

        new RoomDialogBuilder(GenreActivity.this)
                .setTitle(R.string.error)
                .setMessage(R.string.error_server_error)
                .setPositiveButton(R.string.ok, null)
                .create()
                .show();
    }

    public final void onParentLoaded(IchibaCategoryModel ichibaCategoryModel, ApiResponse<IchibaCategoryModel> response) {
        if (isFinishing()) {
            return;
        }
        // Closes the progress dialog that selectCategory opened before requesting the parent.
        dismissProgressDialog();
        // The fetched parent is attached so that the returned child carries it.
        ichibaCategoryModel.setParent(response.data);
        finishWithResult(ichibaCategoryModel);
    }

    public final void onParentError(ApiError error) {
        if (isFinishing()) {
            return;
        }
        dismissProgressDialog();

        new RoomDialogBuilder(GenreActivity.this)
                .setTitle(R.string.error)
                .setMessage(R.string.error_server_error)
                .setPositiveButton(R.string.ok, null)
                .create()
                .show();
    }

    public final void loadCategories() {
        Call<ApiResponse<List<IchibaCategoryModel>>> call = genreApi.getCategories(1, 0, 100);
        // The call is recorded before enqueue, so onDestroy can cancel it even while it is in
        // flight.
        pendingRequests.add(call);
        call.enqueue(RoomApiCallback.create(
                this::onCategoriesLoaded,
                this::onCategoriesError
        ));
    }

    @Override
    public void onBackPressed() {
        IchibaCategoryModel ichibaCategoryModel = adapter.getItem(0);
        // A child list begins with the synthetic "All" entry, which is level 2, so a level-2 first
        // item means children are shown and back returns to the root list; otherwise normal back
        // handling runs.
        if (ichibaCategoryModel == null || ichibaCategoryModel.getLevel() != 2) {
            callSuperOnBackPressed();
        } else {
            genreLevel = 1;
            showRootCategories();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RoomApp.netComponent.inject(this);

        setContentView((this.binding = GenreActivityBinding.inflate(getLayoutInflater())).getRoot());
        listView = binding.listView;
        // CONTENT_TYPE must be present, because the switch below dereferences genreType.
        genreType = (GenreType) getIntent().getSerializableExtra(IntentExtras.CONTENT_TYPE);
        // Without a CATEGORY_ID extra the default is -1, meaning no preselected category.
        selectedCategoryId = getIntent().getLongExtra(IntentExtras.CATEGORY_ID, -1L);
        submitRequested = getIntent().getBooleanExtra(IntentExtras.ITEM_RESET, false);
        initialCategory = getIntent().getParcelableExtra(IntentExtras.PREVIOUS_GENRE);
        adapter = new GenreAdapter(this);
        hasChanged = false;

        // edit_collection gets a text header row; every other type gets a blank spacer of
        // margin_huge height as its header.
        int headerPadding = getResources().getDimensionPixelSize(R.dimen.margin_huge);
        ListView.LayoutParams layoutParams = new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, headerPadding);

        if (genreType == GenreType.edit_collection) {
            View view = getLayoutInflater().inflate(R.layout.header_tag, listView, false);
            TextView textView = (TextView) view.findViewById(R.id.tv_tag_header);
            textView.setText(R.string.edit_collection_genre_header);
            listView.addHeaderView(view);
        } else {
            View view = new View(this);
            view.setLayoutParams(layoutParams);
            listView.addHeaderView(view);
        }

        listView.setAdapter(adapter);

        if (adapter.getItemList() != null) {
            adapter.getItemList().clear();
            adapter.notifyDataSetChanged();
        }

        genreLevel = 1;
        switch (genreType) {
            case feed_item:
            case feed_collection:
            case discover_item:
            case discover_collection:
                loadCategories();
                break;
            case edit_collection:
                // Only edit_collection uses single-choice mode, matching the radio buttons that
                // getView shows for it.
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                loadCategories();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (genreType == GenreType.edit_collection) {
            getMenuInflater().inflate(R.menu.edit_profile, menu);
            MenuItem item = menu.findItem(R.id.abtn_save_profile);
            // When opened with a category and nothing has changed, save stays disabled; otherwise
            // it is enabled once any id is selected. Opened with 5 it is disabled until a tap sets
            // hasChanged; opened with -1 it stays disabled until a row is chosen.
            if (selectedCategoryId != -1 && !hasChanged) {
                item.setEnabled(false);
            } else {
                item.setEnabled(selectedCategoryId != -1);
            }


            return true;
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (Call call : pendingRequests) {
            if (call != null) {
                call.cancel();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.abtn_save_profile) {
            // selectedCategory is filled only when getView binds the selected row, so save returns
            // nothing until that row has been drawn.
            if (selectedCategory != null) {
                finishWithResult(selectedCategory);
            }
            submitRequested = true;
             return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void finishWithResult(IchibaCategoryModel result) {
        // The launching intent is reused as the result, so its original extras are sent back
        // together with the new ones.
        Intent data = getIntent();
        data.putExtra(IntentExtras.GENRE, result);
        data.putExtra(IntentExtras.RESULT, ResultCode.DATA_CHANGE);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    public final void selectCategory(IchibaCategoryModel ichibaCategoryModel, int pos) {
        // Position 0 in a child list is the synthetic "All" entry; its parent is the level-1
        // category that is returned.
        if (pos == 0) {
            // set parent if they currently selected "All" option
            IchibaCategoryModel parent = ichibaCategoryModel.getParent();
            finishWithResult(parent);
        } else {
            // setCategories gives every child in a loaded list its parent, so this branch usually
            // returns at once; a model without one has its parent fetched by parentCategoryId
            // behind a progress dialog.
            if (ichibaCategoryModel.getParent() != null) {

                finishWithResult(ichibaCategoryModel);
            } else {
                showDefaultProgressDialog();

                Call<ApiResponse<IchibaCategoryModel>> call = genreApi.getCategory(ichibaCategoryModel.getParentCategoryId());
                pendingRequests.add(call);
                call.enqueue(RoomApiCallback.create(
                    response -> {
                        onParentLoaded(ichibaCategoryModel, response);
                    },
                    error -> {
                        onParentError(error);
                     }
                ));
            }
        }
    }

    public final void showRootCategories() {
        attachPresenter();
        // The root list is the full list built by setCategories, including the synthetic entries.
        adapter.setItems(adapter.getFilteredItems());
        ActionBarHelper.from(this).ifPresent(t -> t.setTitle(R.string.title_genre));
        listView.smoothScrollToPosition(0);
        adapter.notifyDataSetChanged();
    }

    public final void showChildCategories(IchibaCategoryModel parent) {
        attachPresenter();

        ActionBarHelper.from(this).ifPresent(t -> t.setTitle(parent.getName()));
        // The children list begins with the "All" entry that setCategories inserted.
        adapter.setItems(parent.getChildren());
        listView.smoothScrollToPosition(0);
        adapter.notifyDataSetChanged();
    }

    public class GenreAdapter extends BaseAdapter implements View.OnClickListener {
        public final LayoutInflater inflater;
        /**
         * filteredItems holds the full root list; items holds whatever is currently displayed,
         * either that root list or one parent's children.
         */
        public List<IchibaCategoryModel> filteredItems;
        public List<IchibaCategoryModel> items;
        /**
         * -1 means no row is selected; getView also recomputes it from selectedCategoryId while
         * binding rows.
         */
        public int selectedPosition = -1;
        public final String allLabel;

        public List<IchibaCategoryModel> getItemList() {
            return items;
        }

        @Override
        public IchibaCategoryModel getItem(int position) {
            // Returns null when nothing is loaded or the position is past the end.
            return items != null && position < items.size() ? items.get(position) : null;
        }

        public List<IchibaCategoryModel> getFilteredItems() {
            return filteredItems;
        }

        public void setItems(List<IchibaCategoryModel> items) {
            this.items = items;
        }

        public GenreAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
            allLabel = getResources().getString(R.string.category_all);
        }

        public void setCategories(List<IchibaCategoryModel> categories) {
            // Inserted at index 0 with id -2 and level 1, so the list always starts with "All".
            IchibaCategoryModel allCategory = new IchibaCategoryModel();
            allCategory.setId(-2L);
            allCategory.setName(allLabel);
            allCategory.setLevel(1);
            categories.add(0, allCategory);

            boolean signedIn;
            try {
                signedIn = userSession.isAuthenticated();
            } catch (Exception e) {
                // A session that cannot be read counts as signed out.
                signedIn = false;
            }
            if (signedIn && genreType.equals(GenreType.feed_item)) {
                // Inserted at index 1 with id -1, just after "All".
                IchibaCategoryModel interest = new IchibaCategoryModel(-1L, getString(R.string.genre_interest),1);
                categories.add(1, interest);
            }

            for (IchibaCategoryModel ichibaCategoryModel : categories) {
                if (ichibaCategoryModel.getChildren() != null && ichibaCategoryModel.getChildren().size() != 0) {
                    // set parent
                    ListStreams.of(ichibaCategoryModel.getChildren()).forEach(c -> c.setParent(ichibaCategoryModel));
                    // check if first category maps to 'All ...'
                    IchibaCategoryModel firstCategory = ichibaCategoryModel.getChildren().get(0);
                    // Skipped when the first child already has its parent's id and the "All"
                    // label, so the synthetic entry is never added twice.
                    if (ichibaCategoryModel.getId() == firstCategory.getId() && allLabel.equals(firstCategory.getName())) {
                        // already present, no need to insert again
                        continue;
                    }
                    // generate fake all category model as first
                    IchibaCategoryModel parent = ichibaCategoryModel;
                    IchibaCategoryModel ichibaCategoryModelAll = new IchibaCategoryModel();
                    ichibaCategoryModelAll.setParent(parent);
                    // The synthetic child takes the parent's id and a name built from the
                    // all_placeholder format with the parent's name.
                    ichibaCategoryModelAll.setName(String.format(getString(R.string.all_placeholder), parent.getName()));
                    ichibaCategoryModelAll.setId(ichibaCategoryModel.getId());
                    // all category = "level 2" because that is when we stop showing indicators pointing
                    // to a deeper level
                    ichibaCategoryModelAll.setLevel(2);
                    ichibaCategoryModel.getChildren().add(0, ichibaCategoryModelAll);
                }
            }
            this.filteredItems = categories;
        }

        public void setSelectedPosition(int position) {
            this.selectedPosition = position;
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public long getItemId(int position) {
            // Returns the position itself as the id, or 0 when nothing is loaded or the position
            // is past the end.
            return items != null && position < items.size() ? position : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GenreViewHolder genreViewHolder;
            if (convertView == null) {
                final GenreItemBinding binding = GenreItemBinding.inflate(inflater, parent, false);
                convertView = binding.getRoot();
                genreViewHolder = new GenreViewHolder(binding);
                convertView.setTag(genreViewHolder);
                // The tint is applied only to newly inflated rows; recycled rows keep the tint
                // they already have.
                ImageViewCompat.setImageTintList(genreViewHolder.iconView, ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.room_pink)));
            } else {
                genreViewHolder = (GenreViewHolder) convertView.getTag();
            }

            IchibaCategoryModel ichibaCategoryModel = items.get(position);
            // The row whose id matches selectedCategoryId becomes the selected position each time
            // it is bound, so the highlight follows the id across lists.
            if (selectedCategoryId != -1 && Objects.equals(selectedCategoryId, ichibaCategoryModel.getId())) {
                selectedPosition = position;
            }

            convertView.setSelected(selectedPosition == position);

            genreViewHolder.radioButton.setVisibility(genreType.equals(GenreType.edit_collection) ? View.VISIBLE : View.GONE);
            genreViewHolder.radioButton.setChecked(convertView.isSelected());

            // The arrow shows only in feed_item, and only for a level-1 category that has
            // children.
            boolean hideArrow = ichibaCategoryModel.getLevel() == 2 ||
                    genreType.isOneOf(
                            GenreType.feed_collection,
                            GenreType.discover_item,
                            GenreType.discover_collection,
                            GenreType.edit_collection
                    ) ||
                    ichibaCategoryModel.getChildren() == null;

            genreViewHolder.arrowView.setVisibility(hideArrow ? View.GONE : View.VISIBLE);
            if (selectedPosition == position) {
                // selectedCategory holds the model of the selected row as last bound, which the
                // save action returns.
                selectedCategory = ichibaCategoryModel;
            }
            if (ichibaCategoryModel.getIconPath() != null) {
                genreViewHolder.iconView.setVisibility(View.VISIBLE);
                GenreActivity.this
                    .imageLoader.with(binding.getRoot().getContext())
                    .load(ichibaCategoryModel.getIconPath())
                    .into(genreViewHolder.iconView);
            } else {
                genreViewHolder.iconView.setVisibility(View.GONE);
            }

            // The selected row's name is pink and every other row's is gray.
            @ColorInt int nameViewColor = ResourcesCompat.getColor(
                    getResources(),
                    selectedPosition != position ? R.color.gray_99 : R.color.room_pink,
                    null
            );

            genreViewHolder.nameView.setTextColor(nameViewColor);
            genreViewHolder.nameView.setText(ichibaCategoryModel.getName());

            // One listener serves all rows, so each row stores its model and adapter position in
            // view tags for onClick.
            convertView.setTag(R.id.tag_category, ichibaCategoryModel);
            convertView.setTag(R.id.tag_category_position, position);
            convertView.setOnClickListener(this);

            return convertView;
        }

        @Override
        public void onClick(View view) {
            IchibaCategoryModel ichibaCategoryModel = (IchibaCategoryModel) view.getTag(R.id.tag_category);
            int pos = (int) view.getTag(R.id.tag_category_position);

            if (ichibaCategoryModel == null) return;

            switch (genreType) {
                case feed_collection:
                    if (ichibaCategoryModel.getLevel() == 1) {
                        finishWithResult(ichibaCategoryModel);
                    }
                    break;
                case discover_item:
                case discover_collection:
                    // The result is set and finish is called first; the selection update
                    // afterwards only changes the views of the finishing activity.
                    if (ichibaCategoryModel.getLevel() == 1) {
                        finishWithResult(ichibaCategoryModel);
                        GenreActivity.this.adapter.setSelectedPosition(pos);
                        invalidateOptionsMenu();
                        GenreActivity.this.adapter.notifyDataSetChanged();
                    }
                    break;
                case edit_collection:
                    // A tap on the row that is already selected does nothing.
                    if (this.selectedPosition == pos) {
                        break;
                    }

                    if (submitRequested) {
                        showChangeGenreDialog(pos);
                    } else {
                        selectedCategoryId = pos == 0 ? -2L : items.get(pos).getId();
                        adapter.setSelectedPosition(pos);
                        hasChanged = true;
                        invalidateOptionsMenu();
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case feed_item:
                    // In feed_item, a childless level-1 category is returned, a level-1 category
                    // with children opens its child list, and a level-2 child goes through
                    // selectCategory.
                    if (ichibaCategoryModel.getChildren() == null && ichibaCategoryModel.getLevel() == 1) {
                        finishWithResult(ichibaCategoryModel);
                    } else if (ichibaCategoryModel.getChildren() != null && ichibaCategoryModel.getLevel() == 1) {
                        GenreActivity.this.genreLevel = 2;
                        showChildCategories(ichibaCategoryModel);
                    } else if (ichibaCategoryModel.getLevel() == 2) {
                        selectCategory(ichibaCategoryModel, pos);
                    }

                    break;
            }
        }
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * The helper pairs with the IntentExtras keys that onCreate reads back.
     */
    public static Intent createIntent(
            Context contextm,
            GenreType genreType,
            Long categoryId,
            boolean itemReset,
            IchibaCategoryModel previousGenre
    ) {
        Intent intent = new Intent(contextm, GenreActivity.class);
        intent.putExtra(IntentExtras.CONTENT_TYPE, genreType);
        intent.putExtra(IntentExtras.CATEGORY_ID, categoryId);
        intent.putExtra(IntentExtras.ITEM_RESET, itemReset);
        intent.putExtra(IntentExtras.PREVIOUS_GENRE, previousGenre);
        return intent;
    }

    public static final ActivityResultDispatcher activityResultHandler = new ActivityResultDispatcher() {
        @Override
        public boolean handleResult(int requestCode, int resultCode, Intent data, ResultCallback callback) {
            switch (requestCode) {
                case 3048:
                    switch (resultCode) {
                        case Activity.RESULT_OK:
                            // For request 3048 and RESULT_OK, the callback runs with null and true
                            // is returned only when RESULT is DATA_CHANGE; otherwise control falls
                            // through to default and returns false. data must be non-null here.
                            if (((ResultCode) data.getExtras().get(IntentExtras.RESULT)) == ResultCode.DATA_CHANGE) {
                                if (callback != null) {
                                    callback.accept(null);
                                }
                                return true;
                            }

                        default:
                            return false;
                    }
                default:
                    return false;
            }
        }
    };
}
