/*
 * Hosts the detail screen for one coordinate. The launch intent carries the coordinate's id, and
 * initData turns that id into navigation arguments through CoordinateFragmentBuilder. setupView
 * then sets the navigation graph with those arguments, so initData must run before setupView or
 * the graph is never set. The toolbar menu depends on whether the view model reports the
 * coordinate as the user's own and on menuState, which setMenuState changes before rebuilding the
 * menu. Share taps are forwarded to the CoordinateFragment inside the host. The companion builds
 * the launch intent and holds one shared dispatcher that checks the DetailResult sent back in a
 * result intent.
 */
package com.valvilio.room.coordinate.detail.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.valvilio.room.R
import com.valvilio.room.common.mvp.core.CoreActivity
import com.valvilio.room.common.mvp.core.ElasticDragDismissFrameLayout
import com.valvilio.room.coordinate.detail.fragment.CoordinateFragment
import com.valvilio.room.coordinate.detail.fragment.CoordinateFragmentBuilder
import com.valvilio.room.utils.ViewUtils
import unnamed.ActivityResultDispatcher
import com.valvilio.room.databinding.ActivityCoordinateDetailBinding
import unnamed.CoordinateDetailPresenter
import com.valvilio.room.coordinate.detail.activity.CoordinateDetailViewModel
import unnamed.PresenterContract
import unnamed.ResultCallback

/**
 * CoordinateDetail View
 *
 */
class CoordinateDetailActivity : CoreActivity<PresenterContract, CoordinateDetailViewModel>(), CoordinateDetailView {

    /**
     * For the user's own coordinate, None shows no menu and Share shows the share button only. All
     * and AllDraft show the menu with blog sharing, whose item is drawn inactive under AllDraft.
     */
    enum class MenuState {
        None,
        Share,
        AllDraft,
        All
    }

    private lateinit var binding: ActivityCoordinateDetailBinding
    private var graphArguments: Bundle? = null
    private lateinit var navController: NavController
    private lateinit var hostFragment: NavHostFragment

    private var menuState = MenuState.None

    override fun createPresenter(): PresenterContract {
        return CoordinateDetailPresenter(this)
    }

    /**
     * Recolors the whole title by spanning it from 0 to its length, then sets the spanned text
     * back on the item.
     */
    private fun applyTitleColor(item: MenuItem, active: Boolean) {
        val s = SpannableString(item.title)
        s.setSpan(ForegroundColorSpan(
                if (active) this.getColor(R.color.menu_item_title) else this.getColor(R.color.menu_item_title_inactive)),
                0, s.length, 0);
        item.setTitle(s);
    }

    private fun applyIcon(item: MenuItem, active: Boolean) {
        item.setIcon(
            getDrawable(if (active) R.drawable.ic_copy_outline else R.drawable.ic_copy_outline_inactive)
        )
    }

    /**
     * invalidateOptionsMenu makes Android call onCreateOptionsMenu and onPrepareOptionsMenu again,
     * so the new state appears.
     */
    fun setMenuState(menu: MenuState) {
        this.menuState = menu
        this.invalidateOptionsMenu()
    }

    override fun contentViewCreated() {
        presenter.init()
    }

    override fun createContentView(): View {
        val inflater = LayoutInflater.from(this)
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_coordinate_detail, null, false)
        return binding.root
    }

    override fun getViewModelClass(): Class<CoordinateDetailViewModel> {
        return CoordinateDetailViewModel::class.java
    }

    override fun initData() {
        // A missing extra gives an empty id rather than null.
        val coordinateId = intent.getStringExtra("coordinate-id") ?: ""
        hostFragment = supportFragmentManager
            .findFragmentById(R.id.coordinate_detail_host_fragment) as NavHostFragment

        navController = hostFragment.navController
        graphArguments =
                CoordinateFragmentBuilder(
                    CoordinateFragment.ScreenType.DETAIL, coordinateId
                ).build().arguments
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Someone else's coordinate always gets the share button, whatever menuState says.
        if (!viewModel.isOwnCoordinate()) {
            menuInflater.inflate(R.menu.share_button, menu)
        } else {
            when (menuState) {
                MenuState.All, MenuState.AllDraft -> {
                    menuInflater.inflate(R.menu.share_menu, menu)
                }
                MenuState.Share -> {
                    menuInflater.inflate(R.menu.share_button, menu)
                }
                else -> {
                    // There is No State to be handled.
                }
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            item.getItemId() == R.id.abtn_share -> {
                // Takes the host's first child fragment; if it is not a CoordinateFragment, the
                // tap is still consumed but does nothing.
                val fragment = hostFragment.childFragmentManager.fragments[0] as? CoordinateFragment
                fragment?.onShareMenuClicked()
                return true
            }

            item.itemId == R.id.btn_blog_share -> {
                val fragment = hostFragment.childFragmentManager.fragments[0] as? CoordinateFragment
                fragment?.onBlogShareMenuClicked()
                return true
            }

            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.let {
            var item = it.findItem(R.id.abtn_share)

            // The share title always gets the active color. findItem returns null when the
            // inflated menu lacks an item, and let then skips it.
            item?.let {
                applyTitleColor(it, true)
            }

            when (menuState) {
                MenuState.All, MenuState.AllDraft -> {
                    item = it.findItem(R.id.btn_blog_share)
                    item?.let {
                        // Only All counts as active, so under AllDraft the blog item gets the
                        // inactive color and icon.
                        val state = menuState == MenuState.All
                        applyTitleColor(it, state)
                        applyIcon(it, state)
                    }

                }
                else -> {
                    // There is No State to be handled.
                }
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun setupView() {
        val title = resources.getString(R.string.coordinate_detail_activity_title)
        setSupportActionBar(binding.toolbar)
        // When the layout reports a drag dismiss, the activity finishes with its exit transition.
        binding.elasticDragLayout.addListener(object : ElasticDragDismissFrameLayout.Callback() {
            override fun onDragDismissed() {
                supportFinishAfterTransition()
            }
        })
        ViewUtils.setActionBarTitle(this, title)

        // Null while initData has not run, and the graph is then left unset.
        graphArguments?.run {
            navController.setGraph(R.navigation.coordinate_detail_navigation, this)
        }
    }

    companion object {
        fun createLaunchIntent(context: Context, id: String): Intent {
            val intent = Intent(context, CoordinateDetailActivity::class.java)
            // Same key that initData reads back.
            intent.putExtra("coordinate-id", id)
            return intent
        }

        enum class DetailResult {
            DATA_CHANGE,
            STATE_CHANGE
        }

        /**
         * Returns true only for request 9101 with RESULT_OK and a coordinate-result extra equal to
         * STATE_CHANGE, and then calls the callback with null. DATA_CHANGE, a missing extra or any
         * other code returns false.
         */
        private val resultHandler =
            object : ActivityResultDispatcher<Intent>() {
                override fun handleResult(
                    requestCode: Int,
                    resultCode: Int,
                    data: Intent?,
                    resultCallback: ResultCallback<Intent>?
                ): Boolean {
                    if (requestCode == 9101) {
                        if (resultCode == Activity.RESULT_OK) {
                            val cdResult = data?.extras?.get("coordinate-result") as DetailResult?

                            if (cdResult == DetailResult.STATE_CHANGE) {
                                resultCallback?.accept(null)
                                return true
                            }
                        }
                    }
                    return false
                }
            }

        /**
         * Exposes the single handler instance instead of making a new one on each access.
         */
        val HANDLER: ActivityResultDispatcher<Intent>
            get() = resultHandler
    }
}
