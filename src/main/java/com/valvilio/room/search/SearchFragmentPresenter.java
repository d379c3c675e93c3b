package com.valvilio.room.search;

import com.valvilio.room.RoomApp;
import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository;
import com.valvilio.room.model.SearchHotKeywordsModel;
import com.valvilio.room.services.sso.AppUser;
import com.valvilio.room.services.sso.SessionService;
import com.valvilio.room.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import javax.inject.Inject;

import unnamed.ApiPresenter;
import unnamed.RoomRatTracker;
import unnamed.SearchFragmentView;
import unnamed.SearchPresenter;

/**
 * The keyword search screen: the item page shows the hot keywords and the item history, the user
 * page the user history. Histories are kept per signed-in user (the results screen saves them);
 * the hot keywords are the ones the main navigation stored at start.
 */
public class SearchFragmentPresenter extends ApiPresenter<SearchFragmentView> implements SearchPresenter {
    static final String ITEM_HISTORY = "item_search_history";
    static final String USER_HISTORY = "user_search_history";

    @Inject
    public RoomRatTracker ratTracker;
    @Inject
    public SessionService sessionService;
    @Inject
    public SharedPreferenceRepository sharedPreferenceRepository;
    @Inject
    public Random random;

    public SearchFragmentPresenter(SearchFragmentView view) {
        super(view);
        RoomApp.getNetComponent().inject(this);
    }

    @Override
    public void init() {
        SearchType searchType = getView2().getViewModel().getSearchType();
        getView2().initView(searchType);
        getView2().setupView(searchType);
    }

    @Override
    public void onResumed() {
        // Back from the results the history may have grown.
        SearchType searchType = getView2().getViewModel().getSearchType();
        getView2().updateSelectedTab(searchType);
        if (SearchType.isMyRoomSearch(searchType)) {
            onMyRoomSearch();
        } else {
            onPageSelected(searchType == SearchType.userSearch ? 1 : 0);
        }
    }

    @Override
    public void onPageSelected(int position) {
        SearchViewModel viewModel = getView2().getViewModel();
        if (position == 1) {
            viewModel.setSearchType(SearchType.userSearch);
            getView2().showUserSearchHistory(loadHistory(false));
        } else {
            viewModel.setSearchType(SearchType.itemSearchInRoom);
            SearchHotKeywordsModel hotKeywords =
                    sharedPreferenceRepository.getObject("search_hot_keywords", "keywords", SearchHotKeywordsModel.class);
            List<String> keywords = null;
            if (hotKeywords != null && hotKeywords.getHotkeyword() != null) {
                // Shuffled so each visit leads with other keywords.
                keywords = new ArrayList<>(hotKeywords.getHotkeyword());
                Collections.shuffle(keywords, random);
            }
            getView2().showItemHotKeywordsTitle(hotKeywords == null ? null : hotKeywords.getTitle());
            getView2().showItemHotKeywords(keywords);
            getView2().showItemSearchHistory(loadHistory(true));
        }
        ratTracker.trackPageView(getView2());
    }

    @Override
    public void onMyRoomSearch() {
        getView2().showItemSearchHistory(loadHistory(true));
        ratTracker.trackPageView(getView2());
    }

    @Override
    public void clearHistory(boolean isItemSearch) {
        AppUser appUser = sessionService.getAppUser();
        if (appUser != null && appUser.isLoggedIn()) {
            sharedPreferenceRepository.remove(isItemSearch ? ITEM_HISTORY : USER_HISTORY, appUser.getId().toString());
        }
    }

    @Override
    public void onQuerySubmitted(String query) {
        String keyword = StringUtils.normalizeSpaces(query);
        getView2().getViewModel().setQuery(keyword);
        getView2().openSearchResultScreen();
    }

    /** The signed-in user's history, newest first; nobody signed in has none. */
    List<String> loadHistory(boolean isItemSearch) {
        AppUser appUser = sessionService.getAppUser();
        if (appUser == null || !appUser.isLoggedIn()) {
            return null;
        }
        return sharedPreferenceRepository.getList(isItemSearch ? ITEM_HISTORY : USER_HISTORY,
                appUser.getId().toString(), String.class);
    }
}
