/*
 * Packs the arguments for a SearchFilterFragment into a Bundle and later unpacks them back into
 * the fragment's fields. A caller creates the builder with the required filter type, chains any of
 * the optional list setters, and calls build() to attach the Bundle to a new fragment. The
 * fragment then passes itself to injectArguments, which fills filterType and the four selected
 * lists. Each list is stored under its own key by one of three static bundler objects shared by
 * every builder. Next to each list goes a boolean marker key that records whether that list was
 * supplied.
 */
package com.valvilio.room.search.search_result.filter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvilio.room.model.FilterModel;
import com.valvilio.room.model.RoomCategoryModel;

import java.util.List;

import com.valvilio.room.utils.FilterModelListBundler;
import com.valvilio.room.utils.RoomCategoryModelListBundler;
import com.valvilio.room.utils.StringListBundler;

public final class SearchFilterFragmentBuilder {
	public static final StringListBundler rankListBundler = new StringListBundler();

	public static final FilterModelListBundler filterListBundler = new FilterModelListBundler();

	public static final RoomCategoryModelListBundler categoryListBundler = new RoomCategoryModelListBundler();

	/**
	 * The Bundle every setter writes into; build() hands this same object to the fragment.
	 */
	public final Bundle args;

	/**
	 * filterType is the only argument injectArguments requires; it is stored as a Serializable
	 * under "filterType".
	 */
	public SearchFilterFragmentBuilder(@NonNull SearchFilterFragment.FilterType filterType) {
		args = new Bundle();
		args.putSerializable("filterType", filterType);
	}

	/**
	 * Throws if the fragment has no arguments or lacks filterType. A list whose marker is false or
	 * absent leaves the matching field as it was. The list fields are assigned before the
	 * filterType check, so a Bundle without filterType can leave some lists already set when the
	 * exception is thrown.
	 */
	public static final void injectArguments(@NonNull SearchFilterFragment target) {
		Bundle args = target.getArguments();
		if (args == null) {
			throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
		}
		if (args.getBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.selectedItemFilter")) {
			target.selectedItemFilter = (List<FilterModel>) filterListBundler.get("selectedItemFilter", args);
		}
		if (args.getBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.selectedCategoryList")) {
			target.selectedCategoryList = (List<RoomCategoryModel>) categoryListBundler.get("selectedCategoryList", args);
		}
		if (args.getBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.selectedRankList")) {
			target.selectedRankList = (List<String>) rankListBundler.get("selectedRankList", args);
		}
		if (!args.containsKey("filterType")) {
			throw new IllegalStateException("required argument filterType is not set");
		}
		target.filterType = (SearchFilterFragment.FilterType) args.getSerializable("filterType");
		if (args.getBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.selectedUserFilter")) {
			target.selectedUserFilter = (List<FilterModel>) filterListBundler.get("selectedUserFilter", args);
		}
	}

	@NonNull
	public SearchFilterFragment build() {
		SearchFilterFragment fragment = new SearchFilterFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@NonNull
	public SearchFilterFragmentBuilder selectedCategoryList(@Nullable List<? extends RoomCategoryModel> selectedCategoryList) {
		// A null list writes nothing, not even the marker, so injectArguments skips that field
		// instead of storing null; the other setters follow the same rule.
		if (selectedCategoryList != null) {
			args.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.selectedCategoryList", true);
			categoryListBundler.put("selectedCategoryList", selectedCategoryList, args);
		}
		return this;
	}

	@NonNull
	public SearchFilterFragmentBuilder selectedItemFilter(@Nullable List<? extends FilterModel> selectedItemFilter) {
		if (selectedItemFilter != null) {
			args.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.selectedItemFilter", true);
			filterListBundler.put("selectedItemFilter", selectedItemFilter, args);
		}
		return this;
	}

	@NonNull
	public SearchFilterFragmentBuilder selectedRankList(@Nullable List<String> selectedRankList) {
		if (selectedRankList != null) {
			args.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.selectedRankList", true);
			rankListBundler.put("selectedRankList", selectedRankList, args);
		}
		return this;
	}

	@NonNull
	public SearchFilterFragmentBuilder selectedUserFilter(@Nullable List<? extends FilterModel> selectedUserFilter) {
		if (selectedUserFilter != null) {
			args.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.selectedUserFilter", true);
			filterListBundler.put("selectedUserFilter", selectedUserFilter, args);
		}
		return this;
	}
}
