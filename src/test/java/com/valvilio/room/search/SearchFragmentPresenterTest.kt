package com.valvilio.room.search

import android.content.Intent
import com.valvilio.baas.sdk.rae.AccessToken
import com.valvilio.room.AppTestRunner
import com.valvilio.room.model.SearchHotKeywordsModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.services.sso.Session
import com.valvilio.room.services.sso.SessionBuilder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import jp.co.valvilio.sdtd.user.LoginManager
import org.junit.runner.RunWith
import unnamed.CoreView2
import unnamed.SearchFragmentView

/**
 * The keyword search screen's presenter over the app's graph: the item page shows the hot keywords and
 * the signed-in user's item history, the user page the user history; a submitted query is normalised
 * and opens the results.
 */
@RunWith(AppTestRunner::class)
class SearchFragmentPresenterTest {

    private class FakeView : SearchFragmentView {
        override val viewModel = SearchViewModel()
        val shown = HashMap<String, Any?>()
        var resultsOpened = 0
        override val parentCoreView: CoreView2? = null
        override fun initView(searchType: SearchType) { shown["init"] = searchType }
        override fun setupView(searchType: SearchType) { shown["setup"] = searchType }
        override fun openSearchResultScreen() { resultsOpened++ }
        override fun showItemHotKeywordsTitle(title: String?) { shown["title"] = title }
        override fun showItemHotKeywords(keywords: List<String>?) { shown["hot"] = keywords }
        override fun showItemSearchHistory(history: List<String>?) { shown["items"] = history }
        override fun showUserSearchHistory(history: List<String>?) { shown["users"] = history }
        override fun updateSelectedTab(searchType: SearchType) { shown["tab"] = searchType }
        override fun launchActivity(intent: Intent, requestCode: Int?) {}
        override fun close() {}
        override fun showErrorDialog(message: String) {}
        override fun showErrorDialog(message: Int) {}
        override fun showErrorDialog(message: String, errorCode: Int) {}
        override fun showErrorDialog(message: Int, errorCode: Int) {}
        override fun showSnackBarError(message: String, errorCode: Int) {}
        override fun showSnackBarError(message: Int, errorCode: Int) {}
        override fun showLoadingDialog(message: String?) {}
        override fun hideLoadingDialog() {}
        override fun showLoginDialog() {}
        override fun getPgn() = viewModel.searchType.pageName
        override fun getSsc() = "search"
    }

    private val view = FakeView()
    private lateinit var presenter: SearchFragmentPresenter

    @Before
    fun setUp() {
        presenter = SearchFragmentPresenter(view)
    }

    private fun signIn(userId: Long) {
        val builder = SessionBuilder.create()
        builder.user = UserModel().apply { id = userId }
        builder.accessToken = AccessToken()
        presenter.sessionService.emit(builder.build())
    }

    @After
    fun signOut() = presenter.sessionService.emit(Session.EMPTY)

    @Test
    fun pagesShowTheirHistoryAndHotKeywords() {
        signIn(7L)
        val prefs = presenter.sharedPreferenceRepository
        prefs.putObject(SearchFragmentPresenter.ITEM_HISTORY, "7", listOf("bag", "shoes"))
        prefs.putObject(SearchFragmentPresenter.USER_HISTORY, "7", listOf("alice"))
        prefs.putObject("search_hot_keywords", "keywords",
                SearchHotKeywordsModel().apply { title = "Hot"; hotkeyword = listOf("a", "b", "c") })

        presenter.onPageSelected(1)
        assertEquals(SearchType.userSearch, view.viewModel.searchType)
        assertEquals(listOf("alice"), view.shown["users"])

        presenter.onPageSelected(0)
        assertEquals(SearchType.itemSearchInRoom, view.viewModel.searchType)
        assertEquals(listOf("bag", "shoes"), view.shown["items"])
        assertEquals("Hot", view.shown["title"])
        assertEquals(setOf("a", "b", "c"), (view.shown["hot"] as List<*>).toSet())

        // Back from the results the screen reopens the page of its search type.
        view.viewModel.searchType = SearchType.userSearch
        view.shown.clear()
        presenter.onResumed()
        assertEquals(SearchType.userSearch, view.shown["tab"])
        assertEquals(listOf("alice"), view.shown["users"])
    }

    @Test
    fun historyIsPerSignedInUserAndClears() {
        val prefs = presenter.sharedPreferenceRepository
        prefs.putObject(SearchFragmentPresenter.ITEM_HISTORY, "7", listOf("bag"))
        prefs.putObject(SearchFragmentPresenter.USER_HISTORY, "7", listOf("alice"))

        // Nobody signed in has no history.
        presenter.onPageSelected(0)
        assertNull(view.shown["items"])

        signIn(8L)
        presenter.onPageSelected(0)
        assertNull(view.shown["items"])

        signIn(7L)
        presenter.clearHistory(true)
        presenter.onPageSelected(0)
        assertNull(view.shown["items"])
        presenter.onPageSelected(1)
        assertEquals(listOf("alice"), view.shown["users"])
    }

    @Test
    fun submittedQueryIsNormalisedAndOpensResults() {
        presenter.onQuerySubmitted("  red   bag ")
        assertEquals("red bag", view.viewModel.query)
        assertEquals(1, view.resultsOpened)
        assertTrue(view.shown.isEmpty())
    }
}
