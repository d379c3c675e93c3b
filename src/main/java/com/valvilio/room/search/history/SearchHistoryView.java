/*
 * Renders the search history panel: an optional title header, recent keyword chips and hot keyword
 * chips, all read from SearchHistoryViewModel, with clicks routed back to the owning
 * SearchFragment. createContentView inflates the binding, which the show methods and
 * contentViewCreated depend on. The delete button asks for confirmation before calling
 * onClearHistoryBtnClicked. Each chip passes its text and a source tag, "keywordhistory" or
 * "hotkeyword", to searchFromHistory.
 */
package com.valvilio.room.search.history;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.valvilio.room.R;
import com.valvilio.room.common.mvp.core.CoreView;
import com.valvilio.room.common.view.FlowLayout;
import com.valvilio.room.search.SearchFragment;

import java.util.List;

import unnamed.SearchHistoryViewContract;
import unnamed.SearchHistoryPresenter;
import unnamed.BlankUrlChecker;
import com.valvilio.room.ui.RoomDialogBuilder;
import unnamed.ListStreams;
import com.valvilio.room.databinding.SearchHistoryBinding;
import unnamed.SearchHistoryPresenterContract;

public class SearchHistoryView extends CoreView<SearchHistoryPresenterContract, SearchHistoryViewModel> implements SearchHistoryViewContract {
	public final SearchFragment searchFragment;
	public SearchHistoryBinding binding;

	public SearchHistoryView(@NonNull final SearchFragment fragment) {
		// requireActivity throws if the fragment is not attached.
		super(fragment.requireActivity());
		this.searchFragment = fragment;
	}

	private void onClearHistoryClicked(final View v) {
		new RoomDialogBuilder(searchFragment.getActivity())
				.setMessage(R.string.search_history_delete_confirm_message)
				.setPositiveButton(R.string.ok, this::onClearHistoryConfirmed)
				.setNegativeButton(R.string.cancel, null)
				.show();
	}

	/**
	 * Its signature matches DialogInterface.OnClickListener so it can serve as the positive
	 * button's method reference.
	 */
	public final void onClearHistoryConfirmed(DialogInterface dialog, int which) {
		searchFragment.onClearHistoryBtnClicked();
	}

	public final void onChipClicked(final String text, final String source, final View v) {
		searchFragment.searchFromHistory(text, source);
	}

	@Override
	public void showSearchTitle() {
		String searchTerm = getViewModel().getSearchTitle();
		// A blank title hides the header instead of showing empty text.
		if (BlankUrlChecker.isNotBlank(searchTerm)) {
			binding.hotHeader.setText(searchTerm);
			binding.hotHeader.setVisibility(View.VISIBLE);
		} else {
			binding.hotHeader.setVisibility(View.GONE);
		}
	}

	@Override
	public void showKeywordHistory() {
		List<String> keywordHistories = getViewModel().getKeywordHistories();

		if (keywordHistories == null || keywordHistories.isEmpty()) {
			// Fades out only when the container is currently visible, so repeated empty calls
			// start no new animation; it becomes GONE when the fade ends.
			if (binding.searchHistoryContainer.getVisibility() == View.VISIBLE)
				binding.searchHistoryContainer.animate().translationY(0).alpha(0)
					.setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							binding.searchHistoryContainer.setVisibility(GONE);
						}
					});
		} else {
			// Cancels a running fade and drops its listener, so the container is not set to GONE
			// after being reshown. Alpha is reset because the fade may have left it at zero.
			binding.searchHistoryContainer.animate().setListener(null).cancel();
			binding.searchHistoryContainer.setAlpha(1f);
			binding.searchHistoryContainer.setVisibility(View.VISIBLE);
			// Chips are rebuilt from scratch so repeated calls do not duplicate them.
			binding.historyKeywords.removeAllViews();
			ListStreams.of(keywordHistories).forEach(this::addKeywordHistoryChip);
		}
	}

	@Override
	public void showHotKeywords() {
		List<String> hotKeywords = getViewModel().getHotKeywords();

		if (hotKeywords != null && !hotKeywords.isEmpty()) {
			binding.hotKeywords.setVisibility(View.VISIBLE);
			binding.hotKeywords.removeAllViews();
			ListStreams.of(hotKeywords).forEach(this::addHotKeywordChip);
		} else {
			binding.hotKeywords.setVisibility(GONE);
		}
	}

	@NonNull
	@Override
	public View createContentView() {
		binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.search_history, null, false);
		binding.setViewModel(getViewModel());
		return binding.getRoot();
	}

	@Override
	public void contentViewCreated() {
		binding.deleteHistoryButton.setOnClickListener(this::onClearHistoryClicked);
	}

	@NonNull
	@Override
	public Class<SearchHistoryViewModel> getViewModelClass() {
		return SearchHistoryViewModel.class;
	}

	@Override
	public SearchHistoryPresenter createPresenter() {
		return new SearchHistoryPresenter(this);
	}

	public final void addKeywordHistoryChip(String keyword) {
		View chip = createChip(keyword, "keywordhistory");
		binding.historyKeywords.addView(chip);
	}

	public final void addHotKeywordChip(String hotKeyword) {
		View chip = createChip(hotKeyword, "hotkeyword");
		binding.hotKeywords.addView(chip);
	}

	public final View createChip(final String text, final String source) {
		// Inflated against this view without attaching it; the layout params are then replaced by
		// FlowLayout params with small margins.
		TextView chip = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.flow_layout_chip, this, false);
		chip.setText(text);

		FlowLayout.LayoutParams chipLp = new FlowLayout.LayoutParams(
				FlowLayout.LayoutParams.WRAP_CONTENT,
				FlowLayout.LayoutParams.WRAP_CONTENT);
		int chipMargin = getResources().getDimensionPixelSize(R.dimen.spacing_small);
		chipLp.setMargins(chipMargin, chipMargin, chipMargin, chipMargin);
		chip.setLayoutParams(chipLp);

		// The lambda captures text and source so each chip reports its own keyword and origin.
		chip.setOnClickListener(v -> onChipClicked(text, source, v));

		return chip;
	}
}
