/*
 * Lets the user pick categories from a list fetched from the interest API, and keeps the picks as
 * string ids in selectedCategoryIds, which arrives as a fragment argument. onCreate injects the
 * services and the arguments. onCreateView then sets up the toolbar and the padded list, and
 * enqueues the request, adding it to the shared pendingRequests set. A successful response builds
 * the adapter, which shows a check-all row before the categories; each click toggles ids and
 * redraws the list. The done button posts the selected categories in a CategoriesHolder on
 * EventBus and then navigates back.
 */
package com.valvilio.room.search;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.valvilio.room.R;
import com.valvilio.room.RoomApp;
import com.valvilio.room.common.FragmentWithProgressDialog;
import com.valvilio.room.services.api.ApiResponse;
import com.valvilio.room.services.api.InterestApi;
import com.valvilio.room.model.RoomCategoryModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import com.valvilio.room.utils.StringListBundler;
import com.annimon.stream.Optional;
import com.annimon.stream.Collectors;
import retrofit2.Response;
import unnamed.CategoriesHolder;
import retrofit2.Call;
import unnamed.ListStreams;
import retrofit2.Callback;
import unnamed.GenreIcons;
import unnamed.CategoryItemBinding;

@FragmentWithArgs
public class SearchInterestFragment extends FragmentWithProgressDialog {
	/**
	 * Ids are held as decimal strings so the list can be bundled, and are compared with category
	 * ids through Long.valueOf or toString.
	 */
	@Arg(bundler = StringListBundler.class) public List<String> selectedCategoryIds = new ArrayList<>();

	public Context context;

	@Inject public InterestApi categoryService;

	@Inject public Set<Call> pendingRequests;
	public final List<RoomCategoryModel> categories = new ArrayList<>();
	public ListView listView;
	public CategoryAdapter adapter;

	public SearchInterestFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Injection must run here because categoryService and pendingRequests are used in
		// onCreateView. The context captured next is used by the spacer views and the adapter's
		// inflater.
		RoomApp.netComponent.inject(this);
		context = getActivity();
		FragmentArgs.inject(this);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.done_button, menu);

		// Either the activity or its action bar may be null, so both are wrapped in Optional and
		// setup is skipped in that case. The up indicator is set to a close icon.
		Optional.ofNullable((AppCompatActivity) getActivity()).ifPresent(activity -> Optional.ofNullable(activity.getSupportActionBar()).ifPresent(actionBar -> {
			actionBar.setDisplayShowTitleEnabled(true);
			actionBar.setTitle(R.string.filter_title);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
			actionBar.setCustomView(null);
			actionBar.setDisplayShowCustomEnabled(false);
			actionBar.setHomeAsUpIndicator(R.drawable.ic_close_gray_24);
		}));

		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public View onCreateView(final @NonNull LayoutInflater inflater,
			final ViewGroup container,
			final Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_search_interest, container, false);
		Toolbar toolbar = view.findViewById(R.id.toolbar);
		((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
		// The toolbar was just made the support action bar, so the menu callback configures this
		// toolbar.
		setHasOptionsMenu(true);

		listView = view.findViewById(R.id.lv_category);

		// Blank header and footer views of margin_huge height pad the top and bottom of the list.
		View headerView = new View(context);
		View footerView = new View(context);
		int fillHeight = getResources().getDimensionPixelSize(R.dimen.margin_huge);

		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				fillHeight);
		headerView.setLayoutParams(layoutParams);
		footerView.setLayoutParams(layoutParams);
		listView.addFooterView(footerView);
		listView.addHeaderView(headerView);

		Call<ApiResponse<List<RoomCategoryModel>>> call = categoryService.getInterests();
		pendingRequests.add(call);
		call.enqueue(new Callback<ApiResponse<List<RoomCategoryModel>>>() {
			@Override
			public void onResponse(@NonNull Call<ApiResponse<List<RoomCategoryModel>>> call, @NonNull Response<ApiResponse<List<RoomCategoryModel>>> response) {
				// On an unsuccessful response no adapter is set, so the list shows only the
				// spacers.
				if (!response.isSuccessful())
					return;

				adapter = new CategoryAdapter();
				// The field is cleared first so a repeated response does not duplicate entries; it
				// feeds the done filter, while the adapter gets the response list itself.
				categories.clear();
				categories.addAll(response.body().data);
				adapter.setCategories(response.body().data);
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(@NonNull Call<ApiResponse<List<RoomCategoryModel>>> call, @NonNull Throwable throwable) {}
		});

		return view;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.btn_done) {
			if (getActivity() != null) {
				// Keeps server order. For example, with selected ids ["3"] and categories with ids
				// 1 and 3, only category 3 is posted.
				List<RoomCategoryModel> filteredCategories = ListStreams.of(categories)
						.filter(c -> isCategorySelected(c))
						.collect(Collectors.toList());
				EventBus.getDefault().post(new CategoriesHolder(filteredCategories));

				getActivity().onBackPressed();
			}
			return super.onOptionsItemSelected(item);
		}
		return super.onOptionsItemSelected(item);
	}

	public final boolean isCategorySelected(RoomCategoryModel category) {
		// Each stored string is parsed and compared with the category id, stopping at the first
		// match; "12" matches a category whose id is 12.
		return ListStreams.of(selectedCategoryIds)
				.anyMatch(id -> Long.valueOf(id).equals(category.getId()));
	}

	/**
	 * Cached in the row's default tag so recycled rows skip view lookups.
	 */
	public class CategoryViewHolder {
		public final RadioButton checkBox;
		public final ImageView icon;
		public final TextView label;

		public CategoryViewHolder(CategoryItemBinding binding) {
			icon = binding.categoryIcon;
			label = binding.categoryName;
			checkBox = binding.categoryCheck;
		}
	}

	public class CategoryAdapter extends BaseAdapter implements View.OnClickListener {
		public List<RoomCategoryModel> categories;

		public void setCategories(List<RoomCategoryModel> categories) {
			this.categories = categories;
		}

		// Position 0 is the "check all" row, categories follow it
		@Override
		public int getCount() {
			// Five categories give six rows; before data arrives there are zero rows.
			return categories != null ? (1 + categories.size()) : 0;
		}

		@Override
		public Object getItem(int position) {
			// The check-all row and any out-of-range position have no item.
			if (categories == null || position == 0 || (position - 1) >= categories.size())
				return null;
			else
				return categories.get(position-1);
		}

		@Override
		public long getItemId(int position) {
			if (categories == null || position == 0 || (position - 1) >= categories.size())
				return 0L;
			else
				return categories.get(position-1).getId();
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			CategoryViewHolder holder;
			if (view == null) {
				CategoryItemBinding categoryBinding = CategoryItemBinding.inflate(
						LayoutInflater.from(context), parent, false);
				holder = new CategoryViewHolder(categoryBinding);
				view = categoryBinding.getRoot();
				view.setTag(holder);
			} else {
				holder = (CategoryViewHolder) view.getTag();
			}

			// Rewritten on every bind because recycled views change position; onClick reads this
			// tag.
			view.setTag(R.id.tag_category_position, position);
			holder.checkBox.setVisibility(View.VISIBLE);

			if (position == 0) {
				holder.icon.setVisibility(View.GONE);
				holder.label.setText("すべてチェック");
				// Only the sizes are compared, so the check-all box is checked when as many ids
				// are selected as there are categories.
				if (selectedCategoryIds.size() == categories.size()) {
					holder.checkBox.setChecked(true);
				} else {
					holder.checkBox.setChecked(false);
				}
			} else {
				RoomCategoryModel category = categories.get(position-1);
				// Read back by onClick. The check-all row never sets it, but onClick checks
				// position 0 first.
				view.setTag(R.id.tag_category, category);
				holder.icon.setVisibility(View.VISIBLE);
				// The icon is looked up in the genre map by category id.
				holder.icon.setImageResource(GenreIcons.INSTANCE.getGenreIconMap().get(category.getId()));
				holder.label.setText(category.getName());
				if (selectedCategoryIds.contains(category.getId().toString())) {
					holder.checkBox.setChecked(true);
				} else {
					holder.checkBox.setChecked(false);
				}
			}

			view.setOnClickListener(this);

			return view;
		}

		@Override
		public void onClick(View view) {
			int pos = (int) view.getTag(R.id.tag_category_position);
			if (pos == 0) {
				// All selected clears everything; otherwise the list is replaced by every id. For
				// example, 2 of 5 selected becomes 5 of 5.
				if (selectedCategoryIds.size() == categories.size()) {
					selectedCategoryIds.clear();
				} else {
					selectedCategoryIds.clear();
					for (RoomCategoryModel c : categories) {
						selectedCategoryIds.add(c.getId().toString());
					}
				}
			} else {
				RoomCategoryModel category = (RoomCategoryModel) view.getTag(R.id.tag_category);
				String catId = category.getId().toString();
				if (selectedCategoryIds.contains(catId))
					selectedCategoryIds.remove(catId);
				else
					selectedCategoryIds.add(catId);
			}

			// Redraws through the fragment's adapter field, which refers to this adapter once
			// onResponse has run.
			adapter.notifyDataSetChanged();
		}

	}
}
