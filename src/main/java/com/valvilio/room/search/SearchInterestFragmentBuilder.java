package com.valvilio.room.search;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.List;

import com.valvilio.room.utils.StringListBundler;

/**
 * Builds a SearchInterestFragment with its arguments in a Bundle. selectedCategoryIds is
 * required and goes through StringListBundler with its marker flag.
 */
public final class SearchInterestFragmentBuilder {
	public static final StringListBundler bundler1 = new StringListBundler();

	public final Bundle args;

	public SearchInterestFragmentBuilder(@NonNull List<String> selectedCategoryIds) {
		args = new Bundle();
		args.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.selectedCategoryIds", true);
		bundler1.put("selectedCategoryIds", selectedCategoryIds, args);
	}

	/**
	 * Fills the fragment's field from its arguments; throws when there are no arguments or the
	 * required list is missing.
	 */
	public static final void injectArguments(@NonNull SearchInterestFragment target) {
		Bundle args = target.getArguments();
		if (args == null) {
			throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
		}
		if (!args.getBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.selectedCategoryIds")) {
			throw new IllegalStateException("required argument selectedCategoryIds is not set");
		}
		target.selectedCategoryIds = (List<String>) bundler1.get("selectedCategoryIds", args);
	}

	@NonNull
	public SearchInterestFragment build() {
		SearchInterestFragment fragment = new SearchInterestFragment();
		fragment.setArguments(args);
		return fragment;
	}
}
