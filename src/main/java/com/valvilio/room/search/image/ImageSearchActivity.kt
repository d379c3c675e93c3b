/*
 * Shows image-search results for a search image, a cropped region or a collect passed in through
 * intent extras, in a two-column staggered list. contentViewCreated reads the extras and then
 * wires the adapter, the scroll helper, the view-model observer, the image picker and the
 * presenter. When a crop URI arrived, the presenter gets the cropped image; otherwise it gets the
 * URL query. Property changes on the view model reach the views through the bind helpers, while
 * taps, menu items, permissions and pull-to-refresh go to the presenter. Scrolling near the list's
 * end sets the view model's searching flag and asks the presenter for more, and the property
 * callback is removed in onDestroy.
 */
package com.valvilio.room.search.image

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityOptionsCompat
import androidx.databinding.Observable
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.collect.detail.CollectDetailActivity
import com.valvilio.room.common.crop.search.SearchCropImageActivity
import com.valvilio.room.common.imagepicker.ImagePicker
import com.valvilio.room.common.imagepicker.ImagePickerFactory
import com.valvilio.room.common.mvp.common.LoadingDialogData
import com.valvilio.room.common.mvp.core.CoreActivity
import com.valvilio.room.common.mvp.core.CoreMvp
import com.valvilio.room.model.CollectModel
import com.valvilio.room.search.SearchActivity
import com.valvilio.room.search.image.collectitem.CollectItemAdapter
import com.valvilio.room.ui.RoomDialogBuilder
import com.valvilio.room.utils.URLSpanNoUnderline
import javax.inject.Inject
import com.valvilio.room.common.imagesearch.collect.CombinedCollectImageSearchItem
import unnamed.EndlessScrollHelper
import unnamed.ImageLoader3
import com.valvilio.room.search.image.ImageSearchPresenter
import unnamed.SearchImageBinding
import unnamed.SharedElementTransition

class ImageSearchActivity : CoreActivity<ImageSearchMvp.Presenter, ImageSearchViewModel>(), ImageSearchMvp.View, ImagePicker.OnImagePickedListener {

    companion object {

        /**
         * Each non-null argument becomes an extra under a key prefixed with "ImageSearchActivity",
         * and readIntentExtras reads the same keys back, so a key renamed here must be renamed
         * there too. isCropChange is always written, so a caller who omits it gets false on the
         * other side.
         */
        fun createLaunchIntent(context: Context,
                               searchImageUrl: String? = null,
                               scaleDownSearchImageUrl: String? = null,
                               collectModel: CollectModel? = null,
                               cropImageUri: Uri? = null,
                               cropRect: Rect? = null,
                               sourceScreen: String? = null,
                               isCropChange: Boolean = false)
                : Intent = Intent(context, ImageSearchActivity::class.java).apply {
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

    /**
     * Supplies the first and last visible positions and the item count that checkLoadMore
     * compares.
     */
    private lateinit var positionHelper: EndlessScrollHelper
    private lateinit var collectItemAdapter: CollectItemAdapter
    private lateinit var searchSwipeRefreshLayout: SwipeRefreshLayout

    @Inject lateinit var imageLoader: ImageLoader3

    /**
     * These fields are filled by readIntentExtras before setUpRecyclerAndListeners uses them; with
     * no extras they keep null and false.
     */
    private var searchImageUrl: String? = null
    private var scaleDownSearchImageUrl: String? = null
    private var cropImageUri: Uri? = null
    private var isCropChange: Boolean = false

    private var cropRect: Rect? = null
    private var sourceScreen: String? = null
    private var collectModel: CollectModel? = null

    private lateinit var imagePicker: ImagePicker

    // Taken off the view model at destroy: the view model outlives a recreated activity.
    private var viewModelCallback: Observable.OnPropertyChangedCallback? = null

    /**
     * Order matters: setUpRecyclerAndListeners chooses between the crop path and the URL query
     * from the fields readIntentExtras fills.
     */
    override fun contentViewCreated() {
        readIntentExtras()
        setUpRecyclerAndListeners()
    }

    override fun createPresenter(): ImageSearchMvp.Presenter = ImageSearchPresenter(this, this)

    /**
     * Injects imageLoader, which bindProductImage needs, and inflates the binding that every view
     * method here reads.
     */
    override fun createContentView(): View {
        RoomApp.netComponent.inject(this)
        binding = SearchImageBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getViewModelClass(): Class<ImageSearchViewModel> = ImageSearchViewModel::class.java

    // The screen is the top of its views: no CoreMvp parent takes its messages.
    override fun getParentCoreView(): CoreMvp.View? = null

    // The Java contract's getter for the view model BaseActivity holds.
    override fun getViewModel(): ImageSearchViewModel = viewModel

    /**
     * Also handed to the crop screen in openCropScreen as the source screen's values, together
     * with getSsc.
     */
    override fun getPgn() = "searchresult_image"

    override fun getSsc() = "search"

    override fun showError() {
        binding.noResultMessage.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        binding.loadingSpinner.root.visibility = View.GONE
    }

    override fun showLoading() {
        binding.loadingSpinner.root.visibility = View.VISIBLE
    }

    fun dismissDialog() {
        binding.loadingSpinner.root.visibility = View.GONE
    }

    /**
     * Starts the crop screen from the view model's current image and bounds; it uses request code
     * 7777, the same code as launchIntent.
     */
    fun openCropScreen() {
        startActivityForResult(
            SearchCropImageActivity.getLaunchIntent(this,
                searchImageUri = viewModel.imageUri, sourceScreenPgn = getPgn(), sourceScreenSsc = getSsc(), imageRect = viewModel.bounds),
                7777
            )
    }

    /**
     * The scroll back to position 0 is posted on the list and runs 500 ms after the app bar is
     * expanded.
     */
    override fun onExploreSearchCompleted() {
        binding.appBar.setExpanded(true)
        binding.searchResultList.postDelayed({
            binding.searchResultList.smoothScrollToPosition(0)
        }, 500)
    }

    /**
     * Called on every scroll event by the listener added in setUpRecyclerAndListeners.
     */
    fun handleScrollPosition() {
        val lastVisiblePos = positionHelper.lastVisiblePosition
        checkLoadMore(lastVisiblePos)
    }

    // The presenter launches the crop screen, which answers 7777 with the cropped region.
    override fun launchIntent(intent: Intent) {
        startActivityForResult(intent, 7777)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            // The presenter is told first, then the picker opens the camera and drops any pending
            // image; the picked image comes back through onImagePicked.
            R.id.select_image -> {
                presenter.onCameraClicked()
                imagePicker.launchCamera()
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

    /**
     * The presenter gets the first chance; the default handling runs only when it returns false.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (!presenter.onPermissionsResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Wraps the URI as an Intent's data with RESULT_OK, so picker results reach the presenter
     * along the same onActivityResult path as an activity result, keyed by legacyRequestCode.
     */
    override fun onImagePicked(imageUri: Uri, legacyRequestCode: Int) {
        presenter.onActivityResult(legacyRequestCode, Activity.RESULT_OK, Intent().setData(imageUri))
    }

    private fun setUpRecyclerAndListeners() {
        // The two listeners send a tapped item to different presenter calls: onItemSelected and
        // onItemClicked.
        val collectItemToAdd = CollectItemAdapter.ItemListener { presenter.onItemSelected(it) }
        val collectItemToRemove = CollectItemAdapter.ItemListener { presenter.onItemClicked(it) }
        val urlSpanListener = object : URLSpanNoUnderline.UrlSpanClickListener {
            override fun onUrlSpanClicked(uri: Uri) {
                // SearchActivity.startActionView picks the request code and starts the view intent
                // through this lambda.
                SearchActivity.startActionView(this@ImageSearchActivity, uri) { intent, requestCode -> startActivityForResult(intent, requestCode) }
            }
        }

        collectItemAdapter = CollectItemAdapter(this,
                collectItemToAdd, collectItemToRemove, urlSpanListener)

        binding.searchResultList.adapter = collectItemAdapter
        binding.searchResultList.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.searchResultList.setNestedScrollingEnabled(true)
        positionHelper = EndlessScrollHelper(binding.searchResultList)

        // The observer is registered before the presenter calls below, so any image or results
        // they set on the view model reach the views.
        observeViewModel()
        viewModel.keyword = sourceScreen

        // pendingCollect is set on both branches below, while collect is set only when no crop URI
        // came in.
        this.viewModel.pendingCollect = collectModel

        imagePicker = ImagePickerFactory.forActivity(this)
        presenter.onImagePickerReady(imagePicker)

        // A crop URI takes precedence: with both a crop URI and a search URL, only onImageCropped
        // runs and the URL is not submitted.
        when {
            cropImageUri != null -> {
                presenter.onImageCropped(cropImageUri!!, cropRect )
                presenter.setSearchEnabled(isCropChange)
            }
            else -> {
                if (searchImageUrl != null) {
                    presenter.onQuerySubmitted(searchImageUrl!!)
                }

                if (collectModel != null) {
                    viewModel.collect = collectModel
                }
            }
        }

        binding.searchResultList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                handleScrollPosition()
            }
        })

        searchSwipeRefreshLayout = binding.refreshLayout

        // Pull-to-refresh goes through presenter.onResume, the same call refresh() makes.
        searchSwipeRefreshLayout.setOnRefreshListener {
            this@ImageSearchActivity.presenter.onResume()
        }

        searchSwipeRefreshLayout.setColorSchemeResources(R.color.swipeRefreshIndicator)

        // Shimmer starts at setup; bindLoadingState stops and hides it once visible turns false.
        binding.shimmerContainer.startShimmer()

        binding.editSearchImageButton.setOnClickListener {
            openCropScreen()
        }
    }

    // Loads the next page once the list is scrolled close to its last item.
    fun checkLoadMore(lastVisibleItemPos: Int) {
        // Not near the end: with 20 items and last visible 17, 19 < 20 returns and clears
        // searching; with last visible 18, 20 < 20 fails and the checks below run.
        if (lastVisibleItemPos + 2 < positionHelper.itemCount) {
            viewModel.searching = false
            return
        }

        // At the top of the list with no results, the searching flag is cleared so it cannot stay
        // set.
        if (positionHelper.firstVisiblePosition < 1) {
            if (viewModel.searchResult.isEmpty()) {
                this.viewModel.searching = false
            }
        }

        // Setting searching to true before onSearchStarted makes later scroll events near the end
        // skip this call until the flag is cleared again; the observer also shows the flag as the
        // refresh indicator.
        if (! viewModel.searching) {
            if (viewModel.searchResult.isNotEmpty()) {
                viewModel.searching = true
                presenter.onSearchStarted()
            }
        }
    }

    private fun readIntentExtras() {
        // With no extras at all, every field keeps its default.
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

    /**
     * Opens the collect detail screen with request code 9125.
     */
    override fun showImageResults(id: Long,
                                  name: String?,
                                  myCollect: Boolean) {
        val intent = CollectDetailActivity.createIntent(
                this, id, name, myCollect)

        // Uses the shared element of the tapped image for the transition when one is pending.
        SharedElementTransition.getInstance().pop(getString(R.string.transition_image_1))?.let {
            intent.putExtra("CollectDetailActivitytransition-image-url",
                    it.first?.getTag(R.id.transition_image_url) as String)

            startActivityForResult(intent, 9125,
                    ActivityOptionsCompat.makeSceneTransitionAnimation(this, it).toBundle())
        } ?: startActivityForResult(intent, 9125)
    }

    /**
     * The showMessage overloads all end in showToast; id versions resolve the string first, and
     * the default length is short.
     */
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

    /**
     * The dialog data is not read; the same inline spinner is shown.
     */
    override fun showLoading(loadingDialogData: LoadingDialogData) {
        showLoading()
    }

    /**
     * A null code starts the screen without expecting a result.
     */
    override fun startActivityForResult2(intent: Intent, resultCode: Int?) {
        if (resultCode == null) startActivity(intent) else startActivityForResult(intent, resultCode)
    }

    /**
     * The positive button runs refresh, so the retry reloads the current search.
     */
    override fun showDialog(retryButtonText: Int, retryMessage: Int) {
        RoomDialogBuilder(this)
                .setMessage(retryMessage)
                .setPositiveButton(retryButtonText) { _, _ -> refresh() }
                .show()
    }

    /**
     * Loads the current search's first page again.
     */
    override fun refresh() {
        presenter.onResume()
    }

    /**
     * The shimmer is started only when not already running, so repeated loading notifications do
     * not restart it.
     */
    private fun bindLoadingState(activity: ImageSearchActivity, loading: Boolean) {
        when {
            loading -> {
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
        // A bitmap in the view model takes precedence over the URI; the edit button is shown in
        // every case, even when both are null.
        if (activity.viewModel.bitmap != null) {
            activity.binding.productMatchImage.setImageBitmap(activity.viewModel.bitmap)
        } else if (value != null) {
            // The URI is loaded with the no-image placeholder and override(0, 400) into the match
            // image view.
            val requestBuilder = activity.imageLoader.with(activity)
                    .load(value)
                    .placeholder(R.drawable.common_no_image)
                    .override(0, 400)

            requestBuilder.into(activity.binding.productMatchImage)
        }
        activity.binding.editSearchImageButton.visibility = View.VISIBLE
    }

    private fun bindCollectItems(activity: ImageSearchActivity, items: List<CombinedCollectImageSearchItem>?) {
        // The list is passed as is, null included; the adapter decides what null shows.
        activity.collectItemAdapter.setItems(items)
    }

    private fun bindRefreshing(activity: ImageSearchActivity, refreshing: Boolean) {
        // Mirrors the searching flag, which checkLoadMore sets and clears, onto the swipe
        // indicator.
        activity.binding.refreshLayout.isRefreshing = refreshing
    }

    fun observeViewModel() {
        // Each observer is tied to this activity's lifecycle, and the bind helpers reach views
        // through the activity passed in.
        // The view model's properties notify by their binding ids: 50 imageUri, 56 searchResult,
        // 55 searching, 41 visible.
        viewModel.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            // Fires for every property change; ids other than the four handled here are ignored.
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                when (propertyId) {
                    50 -> bindProductImage(this@ImageSearchActivity, viewModel.imageUri)
                    56 -> bindCollectItems(this@ImageSearchActivity, viewModel.searchResult)
                    55 -> bindRefreshing(this@ImageSearchActivity, viewModel.searching)
                    41 -> bindLoadingState(this@ImageSearchActivity, viewModel.visible)
                }
            }
        }.also { viewModelCallback = it })
    }

    override fun onDestroy() {
        // The callback is removed before super.onDestroy, so the view model holds no reference to
        // this activity afterwards.
        viewModelCallback?.let { viewModel.removeOnPropertyChangedCallback(it) }
        super.onDestroy()
    }
}
