/*
 * SearchActivity hosts the search screens: onCreate builds a SearchDeepLink from the launching
 * intent and puts whichever fragment it creates into the container, and showInitialFragment later
 * stacks filter fragments on top of it. A top banner is fed by observeBanner from the navigator's
 * current screen and is hidden whenever a SearchFilterFragment is attached or showing. On back, a
 * root filter fragment returns the FilterViewModel's four filter lists as the activity result, and
 * the results screen clears search state first. onDestroy nulls those lists unless the activity is
 * only being recreated for a configuration change.
 */
package com.valvilio.room.search

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.UpButtonActivity
import com.valvilio.room.search.search_result.SearchResultFragment
import com.valvilio.room.search.search_result.filter.SearchFilterFragment
import java.util.ArrayList
import javax.inject.Inject
import kotlin.jvm.JvmStatic
import unnamed.AnalyticsLogger
import unnamed.CrashReporter2
import unnamed.FilterViewModel
import unnamed.ImageLoader3
import unnamed.LoginRequest
import unnamed.PitariBanner
import unnamed.ScreenNavigator
import unnamed.SearchBinding
import unnamed.SearchDeepLink
import unnamed.Trackable

class SearchActivity : UpButtonActivity() {

    lateinit var binding: SearchBinding
    private var searchFragmentProvider: SearchDeepLink? = null
    @Inject
    lateinit var pitariManager: ScreenNavigator
    @Inject
    lateinit var imageLoader: ImageLoader3

    @Suppress("UsePropertyAccessSyntax")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the injected fields are set before any restored
        // fragment can reach them.
        RoomApp.netComponent.inject(this)
        super.onCreate(savedInstanceState)
        binding = SearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // On recreation the fragment manager restores the fragments itself, so none is added here.
        // searchFragmentProvider stays null and the attach listener is not registered in that
        // case.
        if (savedInstanceState != null) {
            AnalyticsLogger.logEvent("SEARCH_INITIALIZATION_ERROR")
            return
        }
        val intent = intent

        // create the fragment from the launching intent
        val searchFragmentProvider = SearchDeepLink(intent)
        this.searchFragmentProvider = searchFragmentProvider
        val fragment = searchFragmentProvider.createFragment()

        // add the created fragment to the container
        val ft = supportFragmentManager.beginTransaction()
        // A results fragment replaces whatever is in the container, while search and filter
        // fragments are added. Any other type commits nothing and registers no attach listener.
        if (fragment is SearchResultFragment) {
            ft.replace(binding.fragmentContainer.id, fragment).commit()
        } else if (fragment is SearchFragment || fragment is SearchFilterFragment) {
            ft.add(binding.fragmentContainer.id, fragment).commit()
        } else {
            return
        }
        // commit() only schedules the transaction, so this listener still sees the fragment
        // committed above attach. It also fires for filter fragments pushed later by
        // showInitialFragment.
        supportFragmentManager.addFragmentOnAttachListener { _: FragmentManager, fragment: Fragment ->
            if (fragment is SearchFilterFragment) hideBanner()
        }
    }

    fun observeBanner() {
        // The observer is tied to this activity's lifecycle, and each emitted screen rebinds the
        // banner. A null screen hides it.
        pitariManager.getCurrentScreen().observe(this) {
            bindBanner(it)
        }
    }

    private fun bindBanner(screen: PitariBanner?) {
        // Drops the previous screen's click handler, so a null screen cannot leave an old link
        // clickable.
        binding.banner.root.setOnClickListener(null)
        if (screen != null) {
            imageLoader.with(this@SearchActivity)
                .load(screen.imageUrl)
                .into(binding.banner.bannerImage)
            binding.banner.root.visibility = View.VISIBLE
            binding.banner.root.setOnClickListener {
                // A click on a screen without openUrl does nothing. Otherwise the link is opened
                // and then the navigator's release is called.
                screen.openUrl?.let {
                    openUrl(it)
                    pitariManager.release()
                }
            }
            // Even with a screen to show, the banner stays hidden while a filter fragment is in
            // the container.
            updateBannerVisibility()
        } else {
            hideBanner()
        }
    }

    fun showInitialFragment(bundle: Bundle?) {
        // Does nothing if the provider is null (as after recreation) or if it creates no fragment.
        // The back-stack entry lets back return to the previous fragment.
        val fragment = searchFragmentProvider?.createFilterFragment(bundle) ?: return
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fl_container, fragment)
            .addToBackStack(null)
            .commit()
    }

    /**
     * Uses the current fragment's page name when it is Trackable. Otherwise it falls back to the
     * superclass value, and the !! throws if that value is null.
     */
    override fun getPgn() = when (val fragment = supportFragmentManager.findFragmentById(R.id.fl_container)) {
        is Trackable -> fragment.getPgn()
        else -> super.getPgn()!!
    }

    @Suppress("UsePropertyAccessSyntax")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (val fragment = supportFragmentManager.findFragmentById(binding.fragmentContainer.id)) {
            is SearchResultFragment -> {
                // Only collect and like login results are forwarded to the results fragment. super
                // is called on every path.
                when (LoginRequest.getType(data)) {
                    LoginRequest.LoginType.collect, LoginRequest.LoginType.like -> {
                        fragment.onActivityResult(requestCode, resultCode, data)
                        super.onActivityResult(requestCode, resultCode, data)
                    }
                    else -> {
                        super.onActivityResult(requestCode, resultCode, data)
                    }
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    @Suppress("UsePropertyAccessSyntax")
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(binding.fragmentContainer.id)

        // An empty back stack means the filter fragment was the deep link's starting screen, so
        // back hands the selections to the caller instead of popping.
        if (fragment is SearchFilterFragment && supportFragmentManager.backStackEntryCount == 0) {
            // should return selected filter values
            val viewModel = ViewModelProvider(this).get(FilterViewModel::class.java)

            val bundle = Bundle()
            // Each list must be an ArrayList or null, or the cast throws.
            bundle.putSerializable("item_filter", viewModel.popularFilters as ArrayList<*>?)
            bundle.putSerializable("user_filter", viewModel.sizeFilters as ArrayList<*>?)
            bundle.putSerializable("rank_filter", viewModel.selectedTags as ArrayList<*>?)
            bundle.putSerializable("category_filter", viewModel.rootCategories as ArrayList<*>?)

            val intent = this.intent
            // Returns the launching intent, with the filter extras added, as the result data.
            intent.putExtras(bundle)
            setResult(RESULT_OK, intent)
            finish()
            return
        }

        if (fragment is SearchResultFragment) {
            // Any exception is logged, including the one thrown when searchFragmentProvider is
            // null, and finally still performs the back navigation.
            try {
                // clear the search filter state before going back
                searchFragmentProvider!!.clearSearchState(this)
            } catch (e: Exception) {
                AnalyticsLogger.logErrorEvent("CLEAR_SEARCH_FILTER_ERROR", e)
            } finally {
                super.onBackPressed()
            }
            return
        }
        super.onBackPressed()
    }

    companion object {
        private val TAG = SearchActivity::class.java.simpleName

        @JvmStatic
        fun createIntent(context: Context, channel: String): Intent {
            val intent = Intent(context, SearchActivity::class.java)
            // The key is the simple class name plus "-channel".
            intent.putExtra(ChannelKey.getKey(), channel)
            return intent
        }

        @JvmStatic
        fun startActionView(context: Context, uri: Uri, startActivityForResult: (Intent, Int) -> Unit) {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // Restricting the package makes only this app's activities handle the uri. If none
            // matches, the exception is recorded instead of crashing, and the request code is 201.
            intent.setPackage(context.packageName)
            try {
                startActivityForResult(intent, 201)
            } catch (e: ActivityNotFoundException) {
                CrashReporter2.getInstance().recordException(e)
            }
        }
    }

    object ChannelKey {
        private val CHANNEL_KEY = TAG + "-channel"
        fun getKey(): String = CHANNEL_KEY
    }

    private fun hideBanner() {
        binding.banner.root.visibility = View.GONE
    }

    private fun updateBannerVisibility() {
        val fragment = supportFragmentManager.findFragmentById(R.id.fl_container)
        if (fragment is SearchFilterFragment) {
            hideBanner()
        } else {
            binding.banner.root.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        // This runs on every destroy except a configuration change, so the shared filter lists
        // are cleared along with this activity.
        if (!isChangingConfigurations) {
            // Within this activity, ViewModelProvider(this) yields the same FilterViewModel
            // instance that onBackPressed reads.
            val viewModel = ViewModelProvider(this).get(FilterViewModel::class.java)
            viewModel.rootCategories = null
            viewModel.selectedTags = null
            viewModel.sizeFilters = null
            viewModel.popularFilters = null
        }
        super.onDestroy()
    }

    fun setBottomBarVisible(isVisible: Boolean) {
        val params = binding.bottomBar.layoutParams as CoordinatorLayout.LayoutParams
        // Assumes the bottom bar's layout params carry a HideBottomViewOnScrollBehavior. Anything
        // else makes this cast throw.
        val behavior = params.behavior as HideBottomViewOnScrollBehavior<View>
        if (isVisible) {
            behavior.slideUp(binding.bottomBar)
        } else {
            behavior.slideDown(binding.bottomBar)
        }
    }

    fun getBannerHeight(): Int {
        // A GONE or INVISIBLE banner reports 0, so callers offset nothing for it.
        return if (binding.banner.root.visibility == View.VISIBLE) {
            binding.banner.root.height
        } else {
            0
        }
    }
}
