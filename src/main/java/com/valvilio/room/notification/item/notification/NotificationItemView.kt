/*
 * Renders one notification cell. When the bound view model reports a change under its viewModel
 * property id, the callback reads the notification and picks a left image and a right thumbnail by
 * notification type. It then fills the title, mini icon, date and background, and copies the
 * type's target objects back into the view model. The layout binding is assigned only in
 * createView, so the callback needs createView to have run first. Clicks go to the presenter made
 * in createPresenter. Intents start through the fragment held in the fragment field, and nothing
 * starts while that field is null.
 */
package com.valvilio.room.notification.item.notification

import android.content.Context
import android.content.Intent
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvp.base.ViewOnPropertyChangeCallback
import com.valvilio.room.common.mvp.core.CoreView
import com.valvilio.room.databinding.CellNotificationBinding
import com.valvilio.room.model.NotificationModel
import com.valvilio.room.notification.NotificationsFragment
import com.valvilio.room.services.sso.SSOManager
import com.squareup.picasso.Picasso
import javax.inject.Inject
import com.valvilio.room.BR

/**
 * Both arguments go straight to CoreView. The view model class it works with is fixed by
 * getViewModelClass.
 */
class NotificationItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : CoreView(context, attrs), NotificationItemMVP.View {

    /**
     * The viewModel getter below casts super.viewModel to this class, so it relies on CoreView
     * building an instance of the class returned here.
     */
    override fun getViewModelClass(): Class<NotificationItemViewModel> = NotificationItemViewModel::class.java
    /**
     * Reading this before createView assigns it throws UninitializedPropertyAccessException, and
     * the change callback reads it on every update.
     */
    private lateinit var binding: CellNotificationBinding
    /**
     * Filled by the injection call in init, together with ssoManager.
     */
    @Inject lateinit var picasso: Picasso
    @Inject lateinit var ssoManager: SSOManager

    /**
     * Host used to launch intents; while null, both launch methods do nothing.
     */
    internal var fragment: Fragment? = null

    override val viewModel: NotificationItemViewModel
        get() = super.viewModel as NotificationItemViewModel

    init {
        // Fills the @Inject fields picasso and ssoManager from the app's component.
        RoomApp.netComponent.inject(this)
    }

    /**
     * Maps a type to the drawable resource shown as the mini icon. The commented types share one
     * id, and the liked types share another. Any type not listed throws
     * NoWhenBranchMatchedException, which the mini-icon step lets through.
     */
    private fun getTypeIconRes(type: NotificationModel.Type): Int {
        return when (type) {
            NotificationModel.Type.affiliate -> 2131231265
            NotificationModel.Type.ranked_up -> 2131231271
            NotificationModel.Type.follow_user -> 2131231268

            NotificationModel.Type.collect_commented,
            NotificationModel.Type.collection_commented,
            NotificationModel.Type.other_collect_commented,
            NotificationModel.Type.other_collection_commented,
            NotificationModel.Type.coordinate_commented,
            NotificationModel.Type.other_coordinate_commented -> 2131231267

            NotificationModel.Type.collect_liked,
            NotificationModel.Type.collection_liked,
            NotificationModel.Type.coordinate_liked -> 2131231269

            NotificationModel.Type.recollect -> 2131231310
            else -> throw NoWhenBranchMatchedException()
        }
    }

    fun launchIntent(intent: Intent) {
        // apply on a null fragment skips the call, so no activity is started.
        fragment?.apply {
            startActivity(intent)
        }
    }

    fun launchIntentForResult(intent: Intent, requestCode: Int) {
        // Requires the host to be a NotificationsFragment, because it is cast to reach
        // startActivityForResult2 with the caller's request code.
        fragment?.apply {
            (this as NotificationsFragment).startActivityForResult2(
                intent,
                requestCode
            )
        }
    }

    override fun createPresenter(): NotificationItemMVP.Presenter {
        // The presenter receives this view, and the click listeners and the title and date steps
        // call back into it.
        return NotificationItemPresenter(this)
    }

    override fun createView(): View {
        // Inflated with no parent and attachToRoot false. The root is returned for CoreView to
        // place, and the binding is kept for the callback.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.cell_notification, null, false
        )
        return binding.root
    }

    override fun bindViewModel() {
        // The callback object is built here but does nothing until the view model reports a
        // property change.
        viewModel.addOnPropertyChangedCallback(object : ViewOnPropertyChangeCallback(){
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                // Changes reported under any other property id leave the cell untouched.
                if (propertyId == BR.viewModel) {
                    // With a null notification the whole update is skipped, so the cell keeps
                    // whatever it showed before.
                    viewModel.notification?.let { notification ->
                        // Image Construction
                        val ivProfileMain = binding.ivImageLeft
                        // Both left views are loaded with the same source; the circular flag later
                        // decides which one is visible.
                        val ivProfileCircular = binding.ivImageLeftCircle
                        val url: String?
                        val circular: Boolean

                        // Picks the left image URL by type. For example, follow_user takes the
                        // follower's avatar and shows it circular, while ranked_up takes the rank
                        // icon URL and shows it square. ranked_up is the only branch that sets
                        // circular to false.
                        when {
                            // Profile Image
                            notification.type == NotificationModel.Type.follow_user -> {
                                circular = true
                                url = notification.details.follower.profile?.imageAvatar?.scaledDownUrlString
                            }

                            // Rank icon
                            notification.type == NotificationModel.Type.ranked_up -> {
                                circular = false
                                url = notification.details.rank.rankIconUrlDetail
                            }

                            // Recollect
                            notification.type == NotificationModel.Type.recollect -> {
                                url = notification.details.recollect.user.profile?.imageAvatar?.scaledDownUrlString
                                circular = true
                            }

                            // Profile Image
                            notification.type == NotificationModel.Type.collect_commented
                            || notification.type == NotificationModel.Type.other_collect_commented
                            || notification.type == NotificationModel.Type.collection_commented
                            || notification.type == NotificationModel.Type.other_collection_commented -> {
                                val user = notification.details.comment.user
                                // Any missing link among user, profile or avatar gives a null url,
                                // which selects the fallback resource below.
                                url = if (user != null && user.profile != null && user.profile?.imageAvatar != null) {
                                    user.profile?.imageAvatar?.scaledDownUrlString
                                } else {
                                    null
                                }
                                circular = true
                            }

                            // Profile Image
                            else -> {
                                val user = notification.details.user
                                // This branch also covers affiliate, but the affiliate check below
                                // replaces whatever url is found here.
                                url = if (user != null && user.profile != null && user.profile?.imageAvatar != null) {
                                    user.profile?.imageAvatar?.scaledDownUrlString
                                } else {
                                    null
                                }
                                circular = true
                            }
                        }

                        // Affiliate
                        if (notification.type == NotificationModel.Type.affiliate) {
                            // affiliate always shows this fixed resource, whatever url was
                            // computed.
                            ivProfileMain.setImageResource(2131231272)
                            ivProfileCircular.setImageResource(2131231272)
                        } else if (url == null) {
                            // The same resource serves as fallback, placeholder and error image,
                            // so a missing URL and a failed load look alike.
                            ivProfileMain.setImageResource(2131230969)
                            ivProfileCircular.setImageResource(2131230969)
                        } else {
                            // Two separate loads are started, one per view, so the one left
                            // visible after the circular check already has the image.
                            picasso.load(url).placeholder(2131230969).error(2131230969).into(ivProfileMain)
                            picasso.load(url).placeholder(2131230969).error(2131230969).into(ivProfileCircular)
                        }

                        // Only one of the two left views is shown at a time; the other is set GONE
                        // so it takes no space.
                        if (circular) {
                            ivProfileCircular.visibility = View.VISIBLE
                            ivProfileMain.visibility = View.GONE
                        } else {
                            ivProfileCircular.visibility = View.GONE
                            ivProfileMain.visibility = View.VISIBLE
                        }

                        var url2: String? = null
                        val ivImageRightContainer: ViewGroup = binding.imageRightContainer
                        val ivImageRight: ImageView = binding.ivImageRight
                        val ivImageRightCircle: ImageView = binding.ivImageRightCircle
                        // Clears the right image and shows its container first, because earlier
                        // runs may have left an image or hidden the container.
                        ivImageRight.setImageResource(0)
                        ivImageRightContainer.visibility = View.VISIBLE

                        // These three types have no related content, so the whole right thumbnail
                        // area is hidden.
                        if (notification.type == NotificationModel.Type.follow_user ||
                            notification.type == NotificationModel.Type.affiliate ||
                            notification.type == NotificationModel.Type.ranked_up) {
                            ivImageRightContainer.visibility = View.GONE
                        } else {
                            // The right thumbnail source depends on type. Collection types use the
                            // collection's icon, and coordinate types use the coordinate's top
                            // image url. Every other type, such as recollect or collect_liked,
                            // uses the collect's top image.
                            when {
                                notification.type == NotificationModel.Type.collection_commented
                                || notification.type == NotificationModel.Type.other_collection_commented
                                || notification.type == NotificationModel.Type.collection_liked -> {
                                    val col = notification.details.collection
                                    if (col != null) {
                                        val image = col.imageIcon
                                        if (image != null) { url2 = image.scaledDownUrlString }
                                    }
                                }
                                notification.type == NotificationModel.Type.coordinate_commented ||
                                notification.type == NotificationModel.Type.other_coordinate_commented ||
                                notification.type == NotificationModel.Type.coordinate_liked -> {
                                    val coord = notification.details.coordinate
                                    if (coord != null) {
                                        val image = coord.topImage
                                        if (image != null) { url2 = image.url }
                                    }
                                }
                                else -> {
                                    val col = notification.details.collect
                                    if (col != null) {
                                        val image = col.imageTop
                                        if (image != null) { url2 = image.scaledDownUrlString }
                                    }
                                }
                            }

                            // A null url2, from a missing object or image at any step, shows the
                            // fallback resource in both right views.
                            if (url2 == null) {
                                ivImageRight.setImageResource(2131230971)
                                ivImageRightCircle.setImageResource(2131230971)
                            } else {
                                // Width and height both come from the same dimension resource, and
                                // centerCrop fills that square without stretching.
                                picasso.load(url2).resizeDimen(2131165503, 2131165503)
                                    .centerCrop()
                                    .error(2131230971)
                                    .into(ivImageRight)
                                picasso.load(url2).resizeDimen(2131165503, 2131165503)
                                    .centerCrop()
                                    .error(2131230971)
                                    .into(ivImageRightCircle)
                            }

                            // Only the square right view is shown, so the load into the circular
                            // one never appears.
                            ivImageRightCircle.visibility = View.GONE
                            ivImageRight.visibility = View.VISIBLE
                        }

                        // Title
                        if (presenter.getTitle() != "") {
                            // The title is parsed as HTML, and an empty title clears the text
                            // instead of parsing it.
                            binding.tvContent.text = Html.fromHtml(presenter.getTitle())
                        } else {
                            binding.tvContent.text = ""
                        }

                        // Mini Icon
                        notification.type?.let { type ->
                            val res = getTypeIconRes(type)
                            // This test only passes ids other than 0. A type missing from
                            // getTypeIconRes throws before the test is reached.
                            if (res != 0) {
                                binding.ivMiniIcon.setImageResource(getTypeIconRes(type))
                            }
                        }

                        // Date
                        binding.tvDate.text = presenter.formatDate(notification.details.createdAt)

                        // Unread background color
                        (
                                if (notification.details.isNew && ssoManager.isLoggedIn)
                                    binding.clCellContainer.setBackgroundColor(
                                        context.resources.getColor(
                                            2131100036
                                        )
                                    )
                                else
                                    binding.clCellContainer.setBackgroundColor(
                                        context.resources.getColor(
                                            2131100070
                                        )
                                    )
                                )

                        // Notification type
                        viewModel.type = notification.type

                        // Update viewmodel with objects for target
                        notification.details?.apply {
                            // Copies the objects the presenter needs for navigation. For the
                            // commented types the user is comment.user, and for recollect it is
                            // recollect.user. Properties a branch does not set, such as coordinate
                            // for follow_user, keep their earlier values.
                            when (notification.type) {
                                null -> {
                                    viewModel.user = user
                                    viewModel.collect = collect
                                    viewModel.collection = collection
                                    viewModel.coordinate = coordinate
                                }

                                // affiliate stores only the creation date and sets no target
                                // object.
                                NotificationModel.Type.affiliate -> viewModel.date = createdAt

                                NotificationModel.Type.follow_user -> viewModel.user = follower

                                NotificationModel.Type.coordinate_commented,
                                NotificationModel.Type.coordinate_liked,
                                NotificationModel.Type.other_coordinate_commented -> {
                                    viewModel.user = user
                                    viewModel.coordinate = coordinate
                                }

                                NotificationModel.Type.collection_commented,
                                NotificationModel.Type.other_collection_commented,
                                NotificationModel.Type.other_collect_commented,
                                NotificationModel.Type.collect_commented -> {
                                    viewModel.user = comment.user
                                    viewModel.collect = collect
                                    viewModel.collection = collection
                                }

                                NotificationModel.Type.ranked_up -> viewModel.user = user

                                NotificationModel.Type.recollect -> {
                                    viewModel.collect = collect
                                    viewModel.user = recollect.user
                                }

                                else -> {
                                    viewModel.user = user
                                    viewModel.collect = collect
                                    viewModel.collection = collection
                                    viewModel.coordinate = coordinate
                                }
                            }
                        }

                        // Listener
                        binding.clCellContainer.setOnClickListener { presenter.markAsRead() }
                        // These listeners, along with the cell container's mark-as-read listener,
                        // are replaced on every update. The left image container opens the item
                        // and the right container triggers onDelete.
                        binding.imageLeftContainer.setOnClickListener { presenter.onItemClicked() }
                        binding.imageRightContainer.setOnClickListener { presenter.onDelete() }
                    }
                }
            }
        })
    }
}
