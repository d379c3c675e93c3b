package com.valvilio.room.search.image

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.collect.detail.CollectDetailActivity
import com.valvilio.room.common.crop.search.SearchCropImageActivity
import com.valvilio.room.common.imagepicker.ImagePicker
import com.valvilio.room.common.imagepicker.ImagePickerFactory
import com.valvilio.room.common.mvp.core.CoreActivity
import com.valvilio.room.model.CollectModel
import com.valvilio.room.search.SearchActivity
import com.valvilio.room.search.image.collectitem.CollectItemAdapter
import com.valvilio.room.services.imagesearch.raltano.model.RaltanoImageSearchTrackingParams
import com.valvilio.room.utils.URLSpanNoUnderline
import javax.inject.Inject
import com.valvilio.room.common.imagesearch.collect.CombinedCollectImageSearchItem
import unnamed.CollectViewModel
import unnamed.EndlessScrollHelper
import unnamed.ImageLoader3
import com.valvilio.room.search.image.ImageSearchPresenter
import unnamed.ImageSearchView
import unnamed.ImageUploadView
import unnamed.SearchImageBinding
import unnamed.SharedElementTransition

class ImageSearchActivity : CoreActivity<ImageUploadView, CollectViewModel>(), ImageSearchView, ImagePicker.OnImagePickedListener {

    companion object {

        fun createLaunchIntent(context: Context,
                               searchImageUrl: String? = null,
                               scaleDownSearchImageUrl: String? = null,
                               collectModel: CollectModel? = null,
                               cropImageUri: Uri? = null,
                               cropRect: Rect? = null,
                               sourceScreen: String? = null,
                               isCropChange: Boolean = false)
                : Intent = Intent(context, ImageSearchActivity::class.java).apply {
            // Every extra key is prefixed with the class name, and readIntentExtras must read back
            // the same strings. Only isCropChange is always written; the others are added only
            // when non-null, so missing ones read back as null.
            putExtra("ImageSearchActivityis-crop-change", isCropChange)
            if (searchImageUrl != null) {
                putExtra("ImageSearchActivitysearch-image-url", searchImageUrl)
            }

            if (scaleDownSearchImageUrl != null) {
                putExtra("ImageSearchActivityscale-down-search-image-url", scaleDownSearchImageUrl)
            }

            if (collectModel != null) {
                putExtra("ImageSearchActivitycollect", collectModel)
            }

            if (cropImageUri != null) {
                putExtra("ImageSearchActivitycrop-image-url", cropImageUri)
            }

            if (cropRect != null) {
                putExtra("ImageSearchActivitycrop-rect", cropRect)
            }

            if (sourceScreen != null) {
                putExtra("ImageSearchActivitysource-screen", sourceScreen)
            }
        }
    }

    private lateinit var binding: SearchImageBinding

    private lateinit var positionHelper: EndlessScrollHelper
    private lateinit var collectItemAdapter: CollectItemAdapter
    private lateinit var searchSwipeRefreshLayout: SwipeRefreshLayout

    @Inject lateinit var imageLoader: ImageLoader3

    private var searchImageUrl: String? = null
    private var scaleDownSearchImageUrl: String? = null
    private var cropImageUri: Uri? = null
    private var isCropChange: Boolean = false

    private var cropRect: Rect? = null
    private var sourceScreen: String? = null
    private var collectModel: CollectModel? = null

    private lateinit var imagePicker: ImagePicker

    /**
     * Extras must be read first, because setUpRecyclerAndListeners branches on the fields they
     * fill.
     */
    override fun contentViewCreated() {
        readIntentExtras()
        setUpRecyclerAndListeners()
    }

    override fun createPresenter(): ImageUploadView = ImageSearchPresenter(this, this)

    override fun createContentView(): View {
        // Injection fills imageLoader, which bindProductImage reads when an image Uri arrives.
        RoomApp.netComponent.inject(this)
        binding = SearchImageBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getViewModelClass(): Class<CollectViewModel> = CollectViewModel::class.java

    override fun getPgn() = "searchresult_image"

    override fun getSsc() = "search"

    override fun showError() {
        binding.noResultMessage.visibility = View.GONE
    }

    override fun hideLoading() {
        binding.noResultMessage.visibility = View.VISIBLE
    }

    override fun showEmptyState() {
        binding.loadingSpinner.root.visibility = View.VISIBLE
    }

    override fun dismissDialog() {
        binding.loadingSpinner.root.visibility = View.GONE
    }

    fun openCropScreen() {
        // Request code 7777. The crop screen opens on the current image Uri with the rect last
        // kept by the view model.
        startActivityForResult(
            SearchCropImageActivity.getLaunchIntent(this,
                viewModel.imageUri.value, mode = 0, pgn = getPgn(), ssc = getSsc(), rect = viewModel.cropRect),
                7777
            )
    }

    override fun showRetry() {
        binding.appBar.setExpanded(true)
        binding.searchResultList.postDelayed({
            binding.searchResultList.smoothScrollToPosition(0)
        }, 500)
    }

    fun handleScrollPosition() {
        val lastVisiblePos = positionHelper.lastVisiblePosition
        presenter.onScrolled(lastVisiblePos)
        checkLoadMore(lastVisiblePos)
    }

    override fun openCropImageScreen(intent: Intent, requestCode: Int) {
        startActivityForResult(intent, requestCode)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.select_image -> {
                presenter.requestPermissions()
                // The pending image is cleared after the permission request has been started.
                imagePicker.clearPendingImage()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search_image,menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // The presenter handles the result first, and super runs only for request codes the
        // presenter does not claim.
        if (!presenter.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * A picked image goes through the same path as an activity result, as RESULT_OK with the Uri
     * as the intent data.
     */
    override fun onImagePicked(imageUri: Uri, legacyRequestCode: Int) {
        presenter.onActivityResult(legacyRequestCode, Activity.RESULT_OK, Intent().setData(imageUri))
    }

    private fun setUpRecyclerAndListeners() {
        val collectItemToAdd = CollectItemAdapter.ItemListener { presenter.addItem(it) }
        val collectItemToRemove = CollectItemAdapter.ItemListener { presenter.removeItem(it) }
        val urlSpanListener = URLSpanNoUnderline.UrlSpanClickListener {
            SearchActivity.launcher.startActionView(this@ImageSearchActivity, it) { intent, requestCode -> startActivityForResult(intent, requestCode) }
        }

        collectItemAdapter = CollectItemAdapter(this,
                collectItemToAdd, collectItemToRemove, urlSpanListener)

        binding.searchResultList.adapter = collectItemAdapter
        // Two vertical staggered columns.
        binding.searchResultList.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.searchResultList.setNestedScrollingEnabled(true)
        positionHelper = EndlessScrollHelper(binding.searchResultList)

        observeViewModel()
        viewModel.title = sourceScreen

        // This is set whichever branch follows, including null when no collect extra was passed.
        this.viewModel.setPendingCollect(collectModel)

        imagePicker = ImagePickerFactory.instance.forActivity(this)
        presenter.init()
        presenter.showImagePicker(imagePicker)

        when {
            // A crop image Uri takes precedence. When it is present, searchImageUrl and
            // collectModel are not shown or set here. The pending collect above is set in both
            // cases.
            cropImageUri != null -> {
                presenter.showCropper(cropImageUri!!, cropRect )
                presenter.enableCrop(isCropChange)
            }
            else -> {
                if (searchImageUrl != null) {
                    presenter.showImage(searchImageUrl!!)
                }

                if (collectModel != null) {
                    viewModel.setCollectModel(collectModel!!)
                }
            }
        }

        // This fires on every scroll callback, so checkLoadMore runs many times in a row and
        // relies on the loading flag to avoid repeat requests.
        binding.searchResultList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                handleScrollPosition()
            }
        })

        searchSwipeRefreshLayout = binding.refreshLayout

        searchSwipeRefreshLayout.setOnRefreshListener {
            this@ImageSearchActivity.presenter.showRetry()
        }

        searchSwipeRefreshLayout.setColorSchemeResources(R.color.swipeRefreshIndicator)

        // Shimmer runs from setup until enabledState delivers false.
        binding.shimmerContainer.startShimmer()

        binding.editSearchImageButton.setOnClickListener {
            openCropScreen()
        }
    }

    // Loads the next page once the list is scrolled close to its last item.
    fun checkLoadMore(lastVisibleItemPos: Int) {
        // Returns early while more than two items lie below the last visible one. With 20 items, a
        // last visible position of 17 gives 19 < 20 and stops here, while 18 gives 20 and goes on.
        if (lastVisibleItemPos + 2 < positionHelper.itemCount) {
            viewModel.setLoading(false)
            return
        }

        // If the list is at its top and has no items, the loading flag is cleared. The block below
        // then does nothing, because it needs a non-empty list.
        if (positionHelper.firstVisiblePosition < 1) {
            if (viewModel.items.value?.isEmpty() == true) {
                this.viewModel.setLoading(false)
            }
        }

        // A further page is requested only when the view model is not already loading and already
        // holds items. The flag is set before the presenter call.
        if (! viewModel.isLoading) {
            if (!viewModel.items.value.isNullOrEmpty()) {
                viewModel.setLoading(true)
                presenter.showError()
            }
        }
    }

    private fun readIntentExtras() {
        // With no extras at all, every field keeps its default: null, and false for isCropChange.
        intent.extras?.let {
            searchImageUrl = it.getString("ImageSearchActivitysearch-image-url")
            scaleDownSearchImageUrl = it.getString("ImageSearchActivityscale-down-search-image-url")
            collectModel = it.getParcelable("ImageSearchActivitycollect")
            cropImageUri = it.getParcelable("ImageSearchActivitycrop-image-url")
            cropRect = it.getParcelable("ImageSearchActivitycrop-rect")
            sourceScreen = it.getString("ImageSearchActivitysource-screen")
            isCropChange = it.getBoolean("ImageSearchActivityis-crop-change")
        }
    }

    override fun openCollection(id: Long,
                                name: String?,
                                myCollect: Boolean,
                                trackingParams: RaltanoImageSearchTrackingParams) {
        val intent = CollectDetailActivity.INTENT_BUILDER.createIntent(
                this, id, name, myCollect, tackingEventParam = trackingParams)

        // Uses the shared element of the tapped image for the transition when one is pending.
        SharedElementTransition.getInstance().pop(getString(R.string.transition_image_1))?.let {
            intent.putExtra("CollectDetailActivitytransition-image-url",
                    it.first?.getTag(R.id.transition_image_url) as String)

            // Request code 9125 is used with or without a transition. The scene animation bundle
            // is attached only when a shared element was returned.
            startActivityForResult(intent, 9125,
                    ActivityOptionsCompat.makeSceneTransitionAnimation(this, it).toBundle())
        } ?: startActivityForResult(intent, 9125)
    }

    private fun bindLoadingState(activity: ImageSearchActivity, loading: Boolean) {
        when {
            loading -> {
                // Shimmer is already started during setup, so it is restarted only if a previous
                // false state stopped it.
                if (!activity.binding.shimmerContainer.isShimmerStarted) {
                    activity.binding.shimmerContainer.startShimmer()
                }
                activity.binding.shimmerContainer.visibility = View.VISIBLE
            }
            else -> {
                activity.binding.shimmerContainer.stopShimmer()
                activity.binding.shimmerContainer.visibility = View.GONE
            }
        }
    }

    private fun bindProductImage(activity: ImageSearchActivity, value: Uri?) {
        // A bitmap already held by the view model wins over the Uri. With neither, the image view
        // is left as it is. The edit button is shown in every case.
        if (activity.viewModel.isReady()) {
            activity.binding.productMatch.setImageBitmap(activity.viewModel.bitmap)
        } else if (value != null) {
            val requestBuilder = activity.imageLoader.with(activity)
                    .load(value)
                    .placeholder(R.drawable.common_no_image)
                    .override(0, 400)

            requestBuilder.into(activity.binding.productMatch)
        }
        activity.binding.editSearchImageButton.visibility = View.VISIBLE
    }

    private fun bindCollectItems(activity: ImageSearchActivity, items: List<CombinedCollectImageSearchItem>?) {
        activity.collectItemAdapter.setItems(items)
    }

    private fun bindRefreshing(activity: ImageSearchActivity, refreshing: Boolean) {
        activity.binding.refreshLayout.isRefreshing = refreshing
    }

    fun observeViewModel() {
        // Each observer is tied to this activity's lifecycle, and the bind helpers reach views
        // through the activity passed in.
        viewModel.imageUri.observe(this) { bindProductImage(this, it) }
        viewModel.items.observe(this) { bindCollectItems(this, it) }
        viewModel.busyState.observe(this) { bindRefreshing(this, it) }
        viewModel.enabledState.observe(this) { bindLoadingState(this, it) }
    }
}
