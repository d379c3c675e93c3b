package com.valvilio.room.collect.complete

import android.content.Context
import android.content.Intent
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager

import com.squareup.picasso.Picasso
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvp.common.LoadingDialogData
import com.valvilio.room.common.mvp.core.CoreActivity
import com.valvilio.room.common.mvp.core.CoreMvp
import com.valvilio.room.databinding.ActivityCollectCompleteBinding
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.CollectionModel
import com.valvilio.room.ui.RoomDialogBuilder

import org.greenrobot.eventbus.EventBus

import javax.inject.Inject

/**
 * Shown after a collect is posted or edited: offers the user's collections to add the collect to,
 * a new collection, and the share buttons. The presenter does the work; this screen binds the view
 * model's state to the layout.
 */
class CollectCompleteActivity : CoreActivity<CollectCompleteMvp.Presenter, CollectCompleteViewModel>(),
        CollectCompleteMvp.View, CollectionGridAdapter.CollectionClickListener {

    @Inject lateinit var displayMetrics: DisplayMetrics
    @Inject lateinit var picasso: Picasso
    @Inject lateinit var eventBus: EventBus

    private lateinit var binding: ActivityCollectCompleteBinding
    private lateinit var collectionAdapter: CollectionGridAdapter

    companion object {
        private const val EXTRA_COLLECT = "CollectCompleteActivity" + "collect"
        private const val EXTRA_IS_COLLECT = "CollectCompleteActivity" + "is-collect"
        // Two collections per row, as in the other collection grids.
        private const val GRID_SPAN = 2

        /**
         * isCollect is true for a newly posted collect and false after editing one.
         */
        @JvmStatic
        fun createIntent(context: Context, collect: CollectModel, isCollect: Boolean): Intent =
                Intent(context, CollectCompleteActivity::class.java)
                        .putExtra(EXTRA_COLLECT, collect)
                        .putExtra(EXTRA_IS_COLLECT, isCollect)
    }

    override fun getViewModelClass(): Class<CollectCompleteViewModel> = CollectCompleteViewModel::class.java

    // The screen is the top of its views: no CoreMvp parent takes its messages.
    override fun getParentCoreView(): CoreMvp.View? = null

    // The Java contract's getter for the view model BaseActivity holds.
    override fun getViewModel(): CollectCompleteViewModel = viewModel

    override fun createPresenter(): CollectCompleteMvp.Presenter = CollectCompletePresenter(this)

    override fun createContentView(): View {
        RoomApp.netComponent.inject(this)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_collect_complete, null, false)
        // The collect must be in the view model before the presenter's load reads it.
        viewModel.collect = intent.getParcelableExtra(EXTRA_COLLECT)
        viewModel.isCollect = intent.getBooleanExtra(EXTRA_IS_COLLECT, true)
        return binding.root
    }

    override fun contentViewCreated() {
        presenter.load()
    }

    /**
     * Runs from onCreate and again from the presenter's load; only the first run wires the views.
     */
    override fun initViews() {
        if (::collectionAdapter.isInitialized) return
        collectionAdapter = CollectionGridAdapter(this, this)
        binding.rvCollection.layoutManager = GridLayoutManager(this, GRID_SPAN)
        binding.rvCollection.adapter = collectionAdapter
        // The page gets one scroll, so the grid does not scroll on its own.
        binding.rvCollection.isNestedScrollingEnabled = false

        viewModel.collect?.imageTop?.url?.let { picasso.load(it).into(binding.ivCollectImage) }
        binding.tvCompleteMessage.visibility = if (viewModel.isCollect) View.VISIBLE else View.GONE

        binding.ivLine.setOnClickListener { presenter.onCollectClicked() }
        binding.ivTwitter.setOnClickListener { presenter.onCopyLink() }
        binding.ivFacebook.setOnClickListener { presenter.onShareToSns() }
        binding.ivViber.setOnClickListener { presenter.onCancel() }
        binding.ivInstagram.setOnClickListener { presenter.onCreateCollection() }
        binding.btnNewCollection.setOnClickListener { presenter.shareCollection(this) }
        binding.llExploreContainedCollection.setOnClickListener { presenter.openCollection(this) }

        viewModel.isLoading.observe(this, Observer {
            binding.pb.visibility = if (it == true) View.VISIBLE else View.GONE
        })
        // The whole list is shown once every page is in.
        viewModel.isLoaded.observe(this, Observer {
            if (it == true) {
                collectionAdapter.setItems(viewModel.collections.toMutableList())
                binding.tvAddToCollection.visibility =
                        if (viewModel.collections.isEmpty()) View.GONE else View.VISIBLE
            }
        })
        viewModel.hasCollections.observe(this, Observer {
            binding.llExploreContainedCollection.visibility = if (it == true) View.VISIBLE else View.GONE
        })
        // While a collect is being added, the grid takes no further taps.
        viewModel.isAdding.observe(this, Observer {
            binding.rvCollection.isEnabled = it != true
        })
        observeShareButton(viewModel.lineEnabled, binding.ivLine)
        observeShareButton(viewModel.twitterEnabled, binding.ivTwitter)
        observeShareButton(viewModel.facebookEnabled, binding.ivFacebook)
        observeShareButton(viewModel.viberEnabled, binding.ivViber)
        observeShareButton(viewModel.instagramEnabled, binding.ivInstagram)
        viewModel.updateHasCollections()
        presenter.onRetry()
    }

    /**
     * A disabled share button is dimmed but stays clickable, so the presenter can still tell the
     * user which app is missing.
     */
    private fun observeShareButton(enabled: androidx.lifecycle.LiveData<Boolean>, button: ImageView) {
        enabled.observe(this, Observer {
            button.alpha = if (it == true) 1f else 0.3f
        })
    }

    override fun onCollectionClick(collection: CollectionModel) {
        if (viewModel.isAdding.value != true) {
            presenter.shareCollectionItem(this, collection)
        }
    }

    override fun showLoading() {
        viewModel.isLoading.value = true
    }

    override fun hideProgress() {
        viewModel.isLoading.value = false
    }

    override fun showEmptyState() {
        binding.tvAddToCollection.visibility = View.GONE
        collectionAdapter.setItems(null)
    }

    override fun showCollection(collectionModel: CollectionModel) {
        collectionAdapter.addItems(listOf(collectionModel))
        binding.tvAddToCollection.visibility = View.VISIBLE
    }

    override fun showNotice(message: String) {
        viewModel.message.value = message
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun showCollectionResultMessage(message: String?) {
        message?.let { showNotice(it) }
    }

    override fun showConfirmDialog(message: String, callback: () -> Unit) {
        RoomDialogBuilder(this)
                .setMessage(message)
                .setPositiveButton(R.string.ok) { _, _ -> callback() }
                .setCancelable(false)
                .show()
    }

    override fun openActivity(intent: Intent) {
        startActivity(intent)
    }

    override fun openActivityForResult(intent: Intent, requestCode: Int) {
        startActivityForResult(intent, requestCode)
    }

    override fun startActivityForResult2(intent: Intent, requestCode: Int?) {
        if (requestCode == null) startActivity(intent) else startActivityForResult(intent, requestCode)
    }

    override fun showMessage(messageId: Int) {
        showMessage(messageId, Toast.LENGTH_SHORT)
    }

    override fun showMessage(messageId: Int, toastLength: Int) {
        showToast(getString(messageId), toastLength)
    }

    override fun showMessage(message: String) {
        showToast(message, Toast.LENGTH_SHORT)
    }

    override fun showToast(message: String, toastLength: Int) {
        Toast.makeText(this, message, toastLength).show()
    }

    override fun showLoading(loadingDialogData: LoadingDialogData) {
        showLoading()
    }

    override fun hideLoading() {
        hideProgress()
    }

    override fun showDialog(retryButtonText: Int, retryMessage: Int) {
        RoomDialogBuilder(this)
                .setMessage(retryMessage)
                .setPositiveButton(retryButtonText) { _, _ -> refresh() }
                .show()
    }

    /**
     * Loads the collections again from the first page.
     */
    override fun refresh() {
        viewModel.collections.clear()
        viewModel.lastCollectionId = null
        presenter.load()
    }

    override fun getPgn(): String = if (viewModel.isCollect) "collect_complete" else "edit_complete"

    override fun getSsc(): String = "collect"
}
