/*
 * Shows a two-page feed, with collected items on page 0 and collections on page 1, under a toolbar
 * that carries a search view, a horizontal genre bar, a genre filter label, guest and
 * temporary-user notices and an app-update dialog. MainFeedPresenter drives the screen through the
 * MainFeedMvp.View methods, and MainFeedViewModel holds the shared state. Each property change on
 * the view model is routed to updateFeedState, which moves the pager, refills the genre bar or
 * rewrites the filter label. A page selected in the pager goes the other way: it writes the new
 * type into the view model and then tells the presenter. initViews must inject dependencies before
 * it touches them, and the presenter is refreshed in onStart and onStop unless needTransfer is
 * set.
 */
package com.valvilio.room.myfeed

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.annimon.stream.Optional
import com.annimon.stream.function.Consumer
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.collect.CollectUtil
import com.valvilio.room.common.OldGenreBarAdapter
import com.valvilio.room.common.decorator.SpacingItemDecorator
import com.valvilio.room.common.imagepicker.ImagePicker
import com.valvilio.room.common.imagepicker.ImagePickerFactory
import com.valvilio.room.common.mvp.base.ViewOnPropertyChangeCallback
import com.valvilio.room.common.mvp.core.AndroidResource
import com.valvilio.room.common.mvp.core.CoreFragment
import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository
import com.valvilio.room.common.navigation.MainNaviActivity
import com.valvilio.room.common.navigation.MainNaviViewModel
import com.valvilio.room.common.view.NoticeViewHolder
import com.valvilio.room.common.widget.CorePagerAdapter
import com.valvilio.room.databinding.MainFeedFragmentBinding
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.GuestUserBannerModel
import com.valvilio.room.model.TempUserInfoModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.myfeed.collection_feed.CollectionFeedMvp
import com.valvilio.room.myfeed.collection_feed.CollectionFeedView
import com.valvilio.room.myfeed.collection_feed.CollectionFeedViewModel
import com.valvilio.room.myfeed.item_feed.CollectFeedMvp
import com.valvilio.room.myfeed.item_feed.CollectFeedView
import com.valvilio.room.myfeed.item_feed.CollectFeedViewModel
import com.valvilio.room.search.SearchNavigateHelper
import com.valvilio.room.services.sso.RakutenSDKManager
import com.valvilio.room.ui.RoomDialogBuilder
import com.valvilio.room.utils.RoomCommonUtil
import com.valvilio.room.utils.StringUtils
import com.valvilio.room.utils.UiUtils
import com.valvilio.room.utils.lambda.OptionalView
import javax.inject.Inject

/**
 * Acts as the MVP view for MainFeedPresenter and also hands out the presenters of its two child
 * feed pages, so the parent presenter can reach them.
 */
class MainFeedFragment : CoreFragment<MainFeedMvp.View, MainFeedFragmentBinding, MainFeedViewModel, MainFeedMvp.Presenter>(), MainFeedMvp.View {
    /**
     * The declaration order matches the pager positions: collect is page 0 and collection is page
     * 1, because initViews adds the two page views in that order.
     */
    enum class ContentType {
        collect, collection
    }
    /**
     * Read from the "contentType" argument in initViews and pushed into the view model only when
     * non-null; otherwise the view model keeps its own default.
     */
    var contentType: ContentType? = null
    var autoFollow: Boolean = false
    /**
     * When true, initViews skips onTabChanged and onStart skips onResume, so the presenter is not
     * started by the fragment itself.
     */
    var needTransfer: Boolean = false

    @Inject
    lateinit var rakutenSDKManager: RakutenSDKManager

    @Inject
    lateinit var sharedPreferenceRepository: SharedPreferenceRepository

    @Inject
    lateinit var androidResource: AndroidResource

    private lateinit var binding: MainFeedFragmentBinding

    private lateinit var searchView: View

    private lateinit var collectFeedView: CollectFeedView
    private lateinit var collectionFeedView: CollectionFeedView
    private lateinit var imagePicker: ImagePicker

    /**
     * Kept so that a second showUpdateDialog call while this dialog is still showing returns early
     * instead of stacking another dialog.
     */
    private var updateDialog: AlertDialog? = null
    private val genreBarAdapter = OldGenreBarAdapter()

    // i is the data binding id of the MainFeedViewModel property that changed
    private fun updateFeedState(i: Int) {
        // The pager is moved only when its current page differs from the view model's type. When
        // the change came from the pager itself, the positions already agree and nothing is called
        // twice.
        if (i == 17) {
            (collectFeedView.viewModel as CollectFeedViewModel).isActiveTab = getViewModel().contentType == ContentType.collect
            (collectionFeedView.viewModel as CollectionFeedViewModel).isActiveTab = getViewModel().contentType != ContentType.collect
            // Each tab switch calls onTabChanged here. Moving the pager fires
            // onPageSelected, but that listener does nothing because the view model already holds
            // the new type, so without this call the presenter would not hear of it.
            if (getViewModel().contentType == ContentType.collect && binding.myViewPager.currentItem != 0) {
                binding.myViewPager.currentItem = 0
                presenter.onTabChanged()
                return
            }
            if (getViewModel().contentType == ContentType.collection && binding.myViewPager.currentItem != 1) {
                binding.myViewPager.currentItem = 1
                presenter.onTabChanged()
            }
            return
        }
        // This branch refills the horizontal genre bar from the view model's current genre list.
        if (i == 26) {
            genreBarAdapter.setGenres(getViewModel().genreList)
            return
        }
        // This branch rewrites the filter label from the view model's genre name.
        if (i == 59) {
            setGenreName(getViewModel().genreName)
        }
    }

    /**
     * A null or empty name hides the label. A name with the " ＞ " separator gets a clickable
     * prefix, and any other name is shown as plain text.
     */
    private fun setGenreName(genreName: String?) {
        if (StringUtils.isEmpty(genreName)) {
            binding.tvFeedFilter.visibility = View.GONE
            return
        }
        binding.tvFeedFilter.visibility = View.VISIBLE
        if (genreName != null && genreName.contains(" \uff1e ")) {
            // the part before the separator is the parent genre and can be clicked
            val spannable = SpannableString(genreName)
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(textView: View) {
                    presenter.onGenreNameClicked()
                }

                override fun updateDrawState(textPaint: TextPaint) {
                    super.updateDrawState(textPaint)
                    textPaint.color = ContextCompat.getColor(context!!, 2131099869)
                    textPaint.isUnderlineText = false
                }
            }
            // indexOf gives the start of the separator, so the exclusive span covers only the
            // parent genre; for "Fashion ＞ Shoes" the span is [0, 7), which is "Fashion".
            spannable.setSpan(clickableSpan, 0, genreName.indexOf(" \uff1e "), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.tvFeedFilter.text = spannable
            // Without LinkMovementMethod, taps on the TextView would not reach the ClickableSpan's
            // onClick.
            binding.tvFeedFilter.movementMethod = LinkMovementMethod.getInstance()
        } else {
            binding.tvFeedFilter.text = genreName
        }
    }

    /**
     * Returns silently when the fragment is detached or the activity is finishing, so no intent is
     * started from a dead screen.
     */
    private fun goToPlayStore() {
        val context = context ?: return
        val activity = activity ?: return
        if (activity.isFinishing) {
            return
        }
        try {
            // The market: scheme opens the Play Store app. If no activity handles it,
            // ActivityNotFoundException switches to the web URL below.
            val uri = Uri.parse("market://details?id=" + context.packageName)
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            val uri = Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName)
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
    }

    override fun getCollectFeedPresenter(): CollectFeedMvp.Presenter {
        return collectFeedView.presenter
    }

    override fun startIntentForResult(intent: Intent, requestCode: Int) {
        startActivityForResult(intent, requestCode)
    }

    override fun showCollect(data: CollectModel) {
        CollectUtil.startCollect(this, data)
    }

    override fun showGuestBanner(guestUserBannerModel: GuestUserBannerModel) {
        RoomCommonUtil.bindGuestUserBanner(this, guestUserBannerModel, binding.bannerGuestUser)
        binding.bannerGuestUser.visibility = View.VISIBLE
    }

    override fun showTempUserInfo(model: TempUserInfoModel?, userId: Long?) {
        val noticeViewHolder = NoticeViewHolder(binding.noticeTempUser)
        noticeViewHolder.getNoticeSignUp().setOnClickListener { presenter.selectUser(userId) }
        RoomCommonUtil.bindNoticeViewHolder(context, true, noticeViewHolder, model)
        binding.noticeTempUser.visibility = View.VISIBLE
    }

    override fun showUser(userModel: UserModel) {
        startActivityForResult(RoomCommonUtil.createAccountIntent(context, userModel, rakutenSDKManager.roomAccessToken), 111)
    }

    override fun showUpdateDialog(message: String, hasAction: Boolean) {
        // Guards against showing a duplicate when the previous dialog is still on screen.
        if (updateDialog != null && requireNotNull(updateDialog).isShowing) {
            return
        }

        if (activity == null || context == null) {
            return
        }

        // A dialog without the close action is not cancelable, so back and outside taps cannot
        // dismiss it. The positive listener is left null here and replaced after show.
        val builder = RoomDialogBuilder(activity!!)
                .setTitle(R.string.room_common_hint)
                .setMessage(message)
                .setCancelable(hasAction)
                .setPositiveButton(R.string.room_app_upgrade, null)

        if (hasAction){
            builder.setNegativeButton(R.string.room_common_close, DialogInterface.OnClickListener { di, which -> di.dismiss() })
        }

        val dialog = builder.create()
        // The click handler is attached in the show listener because overriding the button
        // directly stops AlertDialog's automatic dismiss. So without a close action, the dialog
        // stays up after opening the store.
        dialog.setOnShowListener { dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener { if (hasAction) dialog.dismiss()
            goToPlayStore() } }
        dialog.show()
        updateDialog = dialog
    }

    override fun getCollectionFeedPresenter(): CollectionFeedMvp.Presenter {
        return collectionFeedView.presenter
    }

    override fun refreshFeed() {
        presenter.onResume()
    }

    override fun createPresenter(): MainFeedMvp.Presenter = MainFeedPresenter(this)

    override fun inflateView(): View {
        // Inflated with no parent and attachToParent false; the binding is kept so later methods
        // can reach the views.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.main_feed_fragment, null, false)
        return binding.root
    }

    override fun initViews() {
        // Injection must come first, because androidResource, rakutenSDKManager and
        // sharedPreferenceRepository are lateinit and used below and in later callbacks.
        RoomApp.renderInjector.inject(this)
        (activity as MainNaviActivity).onFeedShown()

        // Each value emitted by androidResource becomes both the app bar's top margin and the
        // toolbar's top padding, while the toolbar's other paddings are kept.
        androidResource.liveData.observe(this, Observer { integer ->
            (binding.appBar.layoutParams as CoordinatorLayout.LayoutParams).topMargin = integer
            binding.toolbar.setPadding(binding.toolbar.paddingLeft, integer, binding.toolbar.paddingRight, binding.toolbar.paddingBottom)
        })

        if (null != activity && null != activity!!.window) {
            activity!!.window.statusBarColor = ContextCompat.getColor(context!!, R.color.light_grey_5)
        }

        (activity as AppCompatActivity).setSupportActionBar(binding.toolbar)
        // The up arrow and home icon are shown only when the host activity's view model says this
        // is not the main tab. The title is cleared so the custom search view can fill the bar.
        OptionalView.getActionBarFromFragment(this).ifPresent { actionBar ->
            actionBar.setDisplayHomeAsUpEnabled(!(activity as MainNaviActivity).getViewModel().isMainTab)
            actionBar.setDisplayShowHomeEnabled(!(activity as MainNaviActivity).getViewModel().isMainTab)
            actionBar.title = ""
        }

        setHasOptionsMenu(true)

        val mainFeedAdapter = CorePagerAdapter()
        // The titles must stay in the same order as the setView calls below, because the TabLayout
        // labels pages by index.
        mainFeedAdapter.titles = listOf(getString(R.string.room_collect_main_feed_tab_collect), getString(R.string.room_collect_main_feed_tab_collections))

        // The item feed page is built from the fragment, while the collections page takes only a
        // Context; both get this fragment as parent so they can call back into it.
        collectFeedView = CollectFeedView(this)
        collectFeedView.initRecyclerView(this)
        collectFeedView.setParent(this as MainFeedMvp.View)
        mainFeedAdapter.setView(collectFeedView)
        collectionFeedView = CollectionFeedView(context!!)
        collectionFeedView.initRecyclerView(this)
        mainFeedAdapter.setView(collectionFeedView)
        collectionFeedView.setParent(this as MainFeedMvp.View)
        binding.myViewPager.adapter = mainFeedAdapter
        // Swiping is disabled, so pages change only through the tab strip wired by
        // setupWithViewPager or through updateFeedState.
        binding.myViewPager.setPagingEnabled(false)
        binding.tabLayout.setupWithViewPager(binding.myViewPager)
        binding.myViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // When a tab tap selects a page whose type differs from the view model's,
            // setContentType triggers updateFeedState, which finds the pager already in place;
            // then the presenter gets the type and onTabChanged. For example, tapping tab 1 while
            // the type is collect ends with collection set and onTabChanged called once.
            override fun onPageSelected(i: Int) {
                if (i == 0 && getViewModel().contentType != ContentType.collect) {
                    getViewModel().setContentType(ContentType.collect)
                    presenter.selectContentType(getViewModel().contentType)
                    presenter.onTabChanged()
                } else if (i == 1 && getViewModel().contentType != ContentType.collection) {
                    getViewModel().setContentType(ContentType.collection)
                    presenter.selectContentType(getViewModel().contentType)
                    presenter.onTabChanged()
                }
            }
        })

        val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.rvGenreBar.layoutManager = layoutManager
        binding.rvGenreBar.itemAnimator = DefaultItemAnimator()
        // The same dp_6 spacing is applied between genre chips by the decorator, and clipToPadding
        // false lets chips scroll into the padding.
        val spacing = resources.getDimensionPixelSize(R.dimen.dp_6)
        binding.rvGenreBar.addItemDecoration(SpacingItemDecorator(spacing))
        binding.rvGenreBar.clipToPadding = false
        binding.rvGenreBar.adapter = genreBarAdapter
        genreBarAdapter.setItemClickListener(object : OldGenreBarAdapter.OnGenreBarItemClickListener {
            override fun onGenreClicked(i: Int) {
                val genreModel = genreBarAdapter.getGenre(i)
                presenter.selectCategory(genreModel!!)
            }
        })
        // Registered after both page views exist, because updateFeedState casts their view models
        // on the first property change.
        getViewModel().addOnPropertyChangedCallback(object : ViewOnPropertyChangeCallback() {
            override fun onPropertyChanged(sender: Observable, i: Int) {
                updateFeedState(i)
            }
        })
        // The get() null check tells a missing key from a stored false, since getBoolean would
        // return false in both cases.
        if (arguments != null && arguments!!.get("auto_follow") != null) {
            autoFollow = arguments!!.getBoolean("auto_follow")
        }
        if (arguments != null && arguments!!.get("contentType") != null) {
            contentType = arguments!!.get("contentType") as MainFeedFragment.ContentType
        }
        // The view model's auto-follow flag is set on every call, so a missing argument leaves it
        // false.
        contentType?.let { getViewModel().setContentType(it) }
        getViewModel().isAutoFollow = autoFollow
        imagePicker = ImagePickerFactory.createImagePicker(this)
        // The presenter first loads data, then receives the image picker, and finally gets
        // onTabChanged only when needTransfer is false.
        presenter.loadMore()
        presenter.onImagePicked(imagePicker)
        if (!needTransfer) {
            presenter.onTabChanged()
        }
    }

    override fun getPgn(): String {
        // Both getPgn and getSsc return the value of the page matching the active type, and an
        // empty string when no type is set.
        if (getViewModel().contentType === ContentType.collect) {
            return collectFeedView.pgn
        } else if (getViewModel().contentType === ContentType.collection) {
            return collectionFeedView.pgn
        }

        return ""
    }

    override fun getSsc(): String {
        if (getViewModel().contentType === ContentType.collect) {
            return collectFeedView.ssc
        } else if (getViewModel().contentType === ContentType.collection) {
            return collectionFeedView.ssc
        }

        return ""
    }

    override fun getViewModelClass(): Class<MainFeedViewModel>? {
        return MainFeedViewModel::class.java
    }

    override fun showEmptyState() {
        binding.noticeTempUser.visibility = View.GONE
        binding.bannerGuestUser.visibility = View.GONE
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Builds a custom search view in the action bar. The first callback tells the presenter
        // about an image search and opens the picker; the second opens text search with
        // "itemdetail" as the source page.
        Optional.ofNullable(activity as AppCompatActivity)
                .ifPresent { act -> Optional.ofNullable(act.supportActionBar).ifPresent { actionBar ->
                    searchView = UiUtils.createSearchView(act,
                            Consumer<Any> {
                                presenter.onImageSearchClicked()
                                imagePicker.pickImage()
                            },
                            Consumer<Any> {
                                val bundle = Bundle()
                                bundle.putString(SearchNavigateHelper.Extra.fromPageKey(), "itemdetail")
                                (activity as MainNaviActivity).openSearch(bundle)
                            })
                    val params = ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
                    actionBar.setCustomView(searchView, params)
                    actionBar.setDisplayShowCustomEnabled(true)
                    // Clearing focus right after the view is attached keeps the search field from
                    // taking focus when the screen appears.
                    searchView.clearFocus()
                } }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // The picker returns true when it consumed the request code, so only other permission
        // results reach the superclass.
        if (!imagePicker.onRequestPermissionsResult(requestCode, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onStart() {
        super.onStart()
        // Refreshes the feed each time the fragment becomes visible, unless a transfer is pending.
        if (!needTransfer) {
            presenter.onResume()
        }
    }

    override fun onStop() {
        super.onStop()
        // On every stop, the presenter's onRefresh is called after the superclass handles the
        // stop.
        presenter.onRefresh()
    }

    override fun showFeedTabGuide() {
        (activity as MainNaviActivity).showFeedTabGuide()
    }

    override fun getNaviViewModel(): MainNaviViewModel? {
        // Gets the activity-scoped view model shared with MainNaviActivity, or null when the host
        // is some other activity.
        return if (activity is MainNaviActivity) ViewModelProviders.of(activity as MainNaviActivity).get(MainNaviViewModel::class.java) else null
    }

    override fun getMainFeedViewModel(): MainFeedViewModel? {
        return getViewModel()
    }

    companion object {
        /**
         * Every factory builds the fragment through MainFeedFragmentBuilder; this one sets no
         * arguments, so the view model keeps its default type.
         */
        fun createDefault(): MainFeedFragment {
            return MainFeedFragmentBuilder().build()
        }

        fun createWithContentType(type: ContentType): MainFeedFragment {
            return MainFeedFragmentBuilder().contentType(type).build()
        }

        /**
         * Passes a null content type, so initViews leaves the view model's type alone and relies
         * on needTransfer to hold back the presenter calls.
         */
        fun createWithTransfer(needTransfer: Boolean): MainFeedFragment {
            return MainFeedFragmentBuilder().contentType(null).needTransfer(needTransfer).build()
        }

        /**
         * Always opens on the collect page and carries the auto-follow flag that initViews copies
         * into the view model.
         */
        fun createFromAutoFollow(isFromAutoFollow: Boolean): MainFeedFragment {
            return MainFeedFragmentBuilder().contentType(ContentType.collect).autoFollow(isFromAutoFollow).build()
        }
    }
}
