/*
 * Search entry screen that shows history and hot keywords in a pager and hands a submitted query
 * to a results screen. contentViewCreated copies the arguments into SearchViewModel before the
 * presenter's init. initView and setupView then build the toolbar search box, the pager pages and
 * the tabs. Non-my-room searches get an item page at 0 and a user page at 1, tied to tabs. My-room
 * search gets one page and hidden tabs.
 */
package com.valvilio.room.search;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.valvilio.room.R;
import com.valvilio.room.RoomApp;
import com.valvilio.room.common.mvp.core.CoreFragment;
import com.valvilio.room.common.navigation.MainNaviActivity;
import com.valvilio.room.search.history.SearchHistoryView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;

import unnamed.ActivityExtKt;
import unnamed.BlankUrlChecker;
import unnamed.CrashReporter2;
import com.valvilio.room.databinding.FragmentSearchBinding;
import unnamed.ResourceProvider;
import unnamed.SearchFragmentView;
import unnamed.SearchHistoryPresenter;
import unnamed.SearchPagerAdapter;
import unnamed.SearchPresenter;
import com.valvilio.room.search.search_result.SearchResultFragmentBuilder;
import com.valvilio.room.search.SearchType;
import unnamed.SearchViewHelper;

@FragmentWithArgs
public class SearchFragment extends CoreFragment<SearchPresenter, SearchViewModel> implements SearchFragmentView {
    /**
     * A nonzero id switches the search type to item search within that user.
     */
    @Arg(required = false)
    public Long userId = 0L;

    @Arg(required = false)
    public String userName;

    @Arg
    public String channel;

    public SearchPagerAdapter pagerAdapter;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public SearchView searchView;
    public Menu menu;
    public FragmentSearchBinding binding;
    public TabLayout.OnTabSelectedListener tabListener;
    public ViewPager.OnPageChangeListener pageListener;

    /**
     * Injected in contentViewCreated and passed to setupStatusBar.
     */
    @Inject
    public ResourceProvider statusBarController;
    @Override
    public SearchFragmentPresenter createPresenter(){
        return new SearchFragmentPresenter(this);
    }
    @Override
    public void contentViewCreated() {
        RoomApp.netComponent.inject(this);
        // The status bar inset is applied only on API 35 and above, when not hosted in
        // SearchActivity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM
                && getActivity() != null
                && !(getActivity() instanceof SearchActivity)
                && binding.getRoot() != null) {
            ActivityExtKt.setupStatusBar(getActivity(), statusBarController, binding.getRoot(), getViewLifecycleOwner());
        }
        // Only a nonzero user id changes the search type, otherwise the view model keeps its
        // current type. The other values are copied every time, and source is reset to empty,
        // before init runs.
        if (userId != 0)
            getViewModel().setSearchType(SearchType.itemSearchInUser);
        getViewModel().setUserId(userId);
        getViewModel().setUserName(userName);
        getViewModel().setChannel(channel);
        getViewModel().setSource("");
        getPresenter().init();
    }

    @Override
    public View createContentView() {
        binding =
                DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.fragment_search, null, false);
        // Gives the layout's bindings access to the view model.
        binding.setViewModel(getViewModel());

        return binding.getRoot();
    }

    @Override
    public String getPgn() {
        // The page name comes from the current search type, so it follows any change of type.
        return getViewModel().getSearchType().getPageName();
    }

    @Override
    public String getSsc() {
        return "search";
    }

    @Override
    public Class<SearchViewModel> getViewModelClass() {
        return SearchViewModel.class;
    }

    @Override
    public void initView(SearchType searchType) {
        ((AppCompatActivity) getActivity()).setSupportActionBar(binding.toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The search view sits inside the toolbar layout and is looked up by id.
        searchView = binding.toolbar.findViewById(R.id.search_view);

        SearchViewHelper.setupSearchView(
                getResources(),
                searchView,
                this::onItemQueryChanged,
                this::onItemQuerySubmitted,
                true);

        searchView.setQueryHint(getResources().getString(R.string.search_view_general_hint));
        // A non-blank userName argument replaces the general hint with one that includes the name.
        if (userName != null && !BlankUrlChecker.isBlank(userName))
            searchView.setQueryHint(getResources().getString(R.string.search_view_item_search_in_user_hint, userName));
        // Restores the stored query without submitting it.
        searchView.setQuery(getViewModel().getQuery(), false);

        // Posted so it runs after layout. focusSearchView then either expands and focuses the
        // search box or clears its focus.
        searchView.post(this::focusSearchView);

        setHasOptionsMenu(true);

        tabLayout = binding.tablayoutSearch.tabLayout;
        // Starts from no tabs. setupWithViewPager later builds them from the pager titles.
        tabLayout.removeAllTabs();

        viewPager = binding.viewPager;
        pagerAdapter = new SearchPagerAdapter();
        pagerAdapter.attachTo(viewPager);

        if (!SearchType.isMyRoomSearch(searchType)) {
            final SearchHistoryView searchHistoryItem = new SearchHistoryView(this);
            final SearchHistoryView searchHistoryUser = new SearchHistoryView(this);

            // Fixed positions: the item display methods use page 0 and the user methods use page
            // 1.
            pagerAdapter.addPage(searchHistoryItem, 0);
            pagerAdapter.addPage(searchHistoryUser, 1);

            List<CharSequence> titles = new ArrayList<>();

            titles.add(getResources().getString(R.string.search_item));
            titles.add(getResources().getString(R.string.search_user));
            pagerAdapter.setTitles(titles);

            tabLayout.setupWithViewPager(viewPager);
            // Only built here. setupView adds it after clearing old listeners, and it animates the
            // pager to the tapped tab.
            tabListener = new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                     getViewPager(SearchFragment.this).setCurrentItem(tab.getPosition(), true);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            };
        } else {
            SearchHistoryView searchHistoryItem = new SearchHistoryView(this);
            // The single page sits at index 0, so the item display methods still find it there.
            pagerAdapter.setSinglePage(searchHistoryItem);
        }

        // Reports page changes to the presenter. It is registered in setupView.
        pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                getPresenter().onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };

    }

    public static ViewPager getViewPager(SearchFragment searchFragment) {
        return searchFragment.viewPager;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        this.menu = menu;
        // The menu is kept for onItemQuerySubmitted. The share item starts hidden and disabled,
        // and is enabled only when a query is submitted.
        inflater.inflate(R.menu.search_share_button, menu);
        MenuItem share = menu.findItem(R.id.abtn_share);
        share.setIcon(R.drawable.ic_share_outline);
        share.setEnabled(false);
        share.setVisible(false);

        if (getActivity() != null) {
            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.statusBar,null));
            getActivity().getWindow().setNavigationBarColor(getResources().getColor(R.color.navigationBar,null));
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The up button goes back. Every item is reported as handled.
        if (itemId == android.R.id.home) {
            getActivity().onBackPressed();
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof MainNaviActivity) {
            ((MainNaviActivity) getActivity()).hideBanner();
        }
        getPresenter().onResumed();
    }

    @Override
    public void openSearchResultScreen() {
        // A blank query or user name becomes "" before the handoff. The fragment path below passes
        // the view model's user name as it is.
        String query = BlankUrlChecker.isBlank(getViewModel().getQuery()) ? "" : getViewModel().getQuery();
        String userName = BlankUrlChecker.isBlank(getViewModel().getUserName()) ? "" : getViewModel().getUserName();

        if (getActivity() instanceof MainNaviActivity) {
            ((MainNaviActivity) getActivity())
                    .search(query, getViewModel().getSearchType(), getViewModel().getChannel(), getViewModel().getUserId(),
                getViewModel().getSource(), userName);
            return;
        }

        // Outside MainNaviActivity, the results fragment replaces fl_container and is put on the
        // back stack, so back returns here.
        if (getFragmentManager() != null) {
            Fragment searchResultFragment = new SearchResultFragmentBuilder(query)
                    .withSearchType(getViewModel().getSearchType())
                    .withChannel(getViewModel().getChannel())
                    .withUserId(getViewModel().getUserId())
                    .withInputType(getViewModel().getSource())
                    .withUserName(getViewModel().getUserName())
                    .build();

            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.fl_container, searchResultFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    @Override
    public void setupView(SearchType searchType) {
        // Any exception from the pager refresh is sent to the crash reporter and swallowed, so the
        // rest of the setup still runs.
        try {
            pagerAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            CrashReporter2.getInstance().recordException(e);
        }

        if (!SearchType.isMyRoomSearch(searchType)) {
            tabLayout.setVisibility(View.VISIBLE);
            // Old listeners are cleared before adding, so repeated setupView calls don't stack
            // duplicates.
            tabLayout.clearOnTabSelectedListeners();

            if (tabListener != null) {
                tabLayout.addOnTabSelectedListener(tabListener);
            }

            // userSearch starts on the user page at 1. Every other non-my-room type starts on the
            // item page at 0.
            if (searchType == SearchType.userSearch) {
                getPresenter().onPageSelected(1);
            } else {
                getPresenter().onPageSelected(0);
            }
        } else {
            viewPager.setCurrentItem(0, true);
            tabLayout.setVisibility(View.GONE);

            getPresenter().onMyRoomSearch();
        }

        // Same clear-then-add step for the page listener.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(pageListener);
    }


    /**
     * Records the query's origin in source, then sets the text with submit on, which reaches
     * onItemQuerySubmitted through the search view.
     */
    public void searchFromHistory(String text, String type) {
        getViewModel().setSource(type);
        searchView.setQuery(text, true);
    }


    @Override
    public void showItemHotKeywordsTitle(String title) {
        // Each item display first moves the pager to page 0 so the updated page is visible. The
        // user display moves it to page 1.
        if (viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0, true);
        }

        // The cast relies on page 0 being a SearchHistoryView, which every initView branch adds.
        SearchHistoryView view = (SearchHistoryView) pagerAdapter.getPage(0);
        view.getPresenter().setTitle(title);
    }

    @Override
    public void showItemHotKeywords(@Nullable List<String> keywords) {
        if (viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0, true);
        }

        SearchHistoryView view = (SearchHistoryView) pagerAdapter.getPage(0);
        ((SearchHistoryPresenter) view.getPresenter()).showHotKeywords(keywords);
    }

    @Override
    public void showItemSearchHistory(@Nullable List<String> history) {
        if (viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0, true);
        }

        SearchHistoryView view = (SearchHistoryView) pagerAdapter.getPage(0);
        ((SearchHistoryPresenter) view.getPresenter()).showHistory(history);
    }

    @Override
    public void showUserSearchHistory(@Nullable List<String> history) {
        if (viewPager.getCurrentItem() != 1) {
            viewPager.setCurrentItem(1, true);
        }

        // The user page shows only history, so its title and hot keywords are cleared with null.
        SearchHistoryView view = (SearchHistoryView) pagerAdapter.getPage(1);
        ((SearchHistoryPresenter) view.getPresenter()).showHistory(history);
        ((SearchHistoryPresenter) view.getPresenter()).setTitle(null);
        ((SearchHistoryPresenter) view.getPresenter()).showHotKeywords(null);
    }

    public final Unit onItemQueryChanged(String s) {
        getViewModel().setQuery(s);
        return null;
    }

    public void onClearHistoryBtnClicked() {
        // Item search types clear and empty the item page, and every other type clears and empties
        // the user page.
        boolean isSearchItemTypeSelected = SearchType.isItemSearch(getViewModel().getSearchType());

        getPresenter().clearHistory(isSearchItemTypeSelected);

        if (isSearchItemTypeSelected) {
            showItemSearchHistory(null);
        } else {
            showUserSearchHistory(null);
        }
    }

    public final Unit onItemQuerySubmitted(String s) {
        getPresenter().onQuerySubmitted(s);
        // Uses the menu stored by onCreateOptionsMenu, so the menu must exist before a query is
        // submitted.
        MenuItem share = menu.findItem(R.id.abtn_share);
        share.setIcon(R.drawable.ic_share_outline);
        share.setEnabled(true);

        return null;
    }

    @Override
    public void updateSelectedTab(SearchType searchType) {
        // Only userSearch and itemSearchInRoom select a tab. getTabAt returns null when the tabs
        // were never built, as in my-room mode.
        if (searchType == SearchType.userSearch) {
            TabLayout.Tab tab = tabLayout.getTabAt(1);
            if (tab != null) {
                tab.select();
            }
        } else if (searchType == SearchType.itemSearchInRoom) {
            TabLayout.Tab tab = tabLayout.getTabAt(0);
            if (tab != null) {
                tab.select();
            }
        }
    }

    public final void focusSearchView() {
        // A focus request is used once: clearing the flag means a later call clears focus instead.
        if (getViewModel().isFocusRequested()) {
            searchView.setIconified(false);
            getViewModel().setFocusRequested(false);
            searchView.requestFocus();
        } else {
            searchView.clearFocus();
        }
    }
}
