/*
 * Presents one notification row. It builds the row's title from the notification's type and the
 * person involved, formats dates as relative text with a full-date fallback, and turns user
 * actions into screen launches. Each action reads the view's NotificationItemViewModel, picks a
 * target by notification type, and hands an intent to the view, mostly through
 * launchIntentForResult. The injected fields are filled in init, before any method can read them.
 */
package com.valvilio.room.notification.item.notification

import android.content.MyRoomActivityBuilder
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.affiliate.AffiliateActivity
import com.valvilio.room.collect.detail.CollectDetailActivity
import com.valvilio.room.collection.detail.CollectionDetailActivity
import com.valvilio.room.common.mvp.core.CorePresenter
import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository
import com.valvilio.room.common.web.ShowWebView
import com.valvilio.room.coordinate.detail.activity.CoordinateDetailActivity
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.CollectionModel
import com.valvilio.room.model.NotificationModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.model.UserRankModel
import com.valvilio.room.model.coordinate.CoordinateModel
import com.valvilio.room.notification.NotificationsFragment
import com.valvilio.room.services.sso.RakutenSDKManager
import com.valvilio.room.utils.DateFormatter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * All state lives in the view model the view returns, so one presenter can serve whatever
 * notification is bound to its view at the time of each call.
 */
class NotificationItemPresenter(view: NotificationItemView) : CorePresenter<NotificationItemView>(view), NotificationItemMVP.Presenter {

    /**
     * Used only in openCollectDetail, to compare the collect's owner with the signed-in user's id.
     */
    @set:Inject
    lateinit var sdkManager: RakutenSDKManager

    /**
     * Read only by openRankPage to find the stored rank page URL.
     */
    @set:Inject
    lateinit var sharedPreferenceRepository: SharedPreferenceRepository

    private val dateFormatter: DateFormatter

    init {
        // Injection has to run here, because reading either lateinit field before it is set throws
        // UninitializedPropertyAccessException.
        RoomApp.netComponent.inject(this)
        // The locale is fixed to Japanese, whatever the device locale is.
        dateFormatter = DateFormatter(Locale("ja"))
    }

    override fun formatDate(date: Date): String {
        val context = view.getContext()
        // The date is compared with the current moment. A null result means no relative wording
        // applies, so the full format below is used instead.
        var output: String? = dateFormatter.formatRelative(context, date, Date())
        if (output == null) {
            // The pattern comes from resources, but month and day names follow the formatter's
            // Japanese locale.
            output = SimpleDateFormat(context.getString(R.string.date_full_format), dateFormatter.locale).format(date)
        }
        return output
    }

    /**
     * Returns an empty string when no notification is bound. Each type needs its own part of
     * details to be present: for example, recollect needs details.recollect.user, and a missing
     * link throws NullPointerException through the !! calls.
     */
    override fun getTitle(): String {
        var diaryPrefix = ""
        val viewModel = view.getViewModel() as NotificationItemViewModel
        val notification = viewModel.notification ?: return ""
        val r = view.getContext().getResources()
        when (notification.type) {
            // The ranked_up and affiliate titles are plain resource strings with no person's name
            // in them.
            NotificationModel.Type.ranked_up -> diaryPrefix = r.getString(R.string.notification_ranked_up)
            NotificationModel.Type.follow_user -> {
                val followedBy = notification.details!!.follower
                diaryPrefix = NotificationItemViewModel.formatNotificationText(r, followedBy!!.fullname, R.string.nt_sub_title_follow_user)
            }
            NotificationModel.Type.recollect -> {
                val recollectedBy = notification.details!!.recollect!!.user
                diaryPrefix = NotificationItemViewModel.formatNotificationText(r, recollectedBy!!.fullname, R.string.nt_sub_title_recollect)
            }
            NotificationModel.Type.collect_liked -> {
                val likedBy = notification.details!!.user
                diaryPrefix = NotificationItemViewModel.formatNotificationText(r, likedBy!!.fullname, R.string.nt_sub_title_collect_liked)
            }
            NotificationModel.Type.collect_commented -> {
                val commentedBy = notification.details!!.comment!!.user
                diaryPrefix = NotificationItemViewModel.formatNotificationText(r, commentedBy!!.fullname, R.string.nt_sub_title_collect_commented)
            }
            NotificationModel.Type.other_collect_commented -> {
                // The "other_" types put a heading string in front. For example, heading "H", name
                // "Ann" and text "T" give "H<b>Ann</b>&nbsp;&nbsp;T".
                diaryPrefix = r.getString(R.string.nt_title_activity_diary)
                val otherCommentedBy = notification.details!!.comment!!.user
                diaryPrefix += NotificationItemViewModel.formatNotificationText(r, otherCommentedBy!!.fullname, R.string.nt_sub_title_other_collect_commented)
            }
            NotificationModel.Type.collection_liked -> {
                val likedBy = notification.details!!.user
                diaryPrefix = NotificationItemViewModel.formatNotificationText(r, likedBy!!.fullname, R.string.nt_sub_title_collection_liked)
            }
            NotificationModel.Type.collection_commented -> {
                val commentedBy = notification.details!!.comment!!.user
                diaryPrefix = NotificationItemViewModel.formatNotificationText(r, commentedBy!!.fullname, R.string.nt_sub_title_collection_commented)
            }
            NotificationModel.Type.other_collection_commented -> {
                diaryPrefix = r.getString(R.string.nt_title_activity_collection)
                val otherCommentedBy = notification.details!!.comment!!.user
                diaryPrefix += NotificationItemViewModel.formatNotificationText(r, otherCommentedBy!!.fullname, R.string.nt_sub_title_other_collect_commented)
            }
            NotificationModel.Type.affiliate -> diaryPrefix = r.getString(R.string.notifications_text_affiliate)
            NotificationModel.Type.coordinate_liked -> {
                val likedBy = notification.details!!.user
                diaryPrefix = NotificationItemViewModel.formatNotificationText(r, likedBy!!.fullname, R.string.nt_sub_title_coordinate_liked)
            }
            NotificationModel.Type.coordinate_commented -> {
                // The coordinate types take the person from details.user, not from a comment.
                val commentedBy = notification.details!!.user
                diaryPrefix = NotificationItemViewModel.formatNotificationText(r, commentedBy!!.fullname, R.string.nt_sub_title_coordinate_commented)
            }
            NotificationModel.Type.other_coordinate_commented -> {
                diaryPrefix = r.getString(R.string.nt_title_activity_coordinate)
                val otherCommentedBy = notification.details!!.user
                diaryPrefix += NotificationItemViewModel.formatNotificationText(r, otherCommentedBy!!.fullname, R.string.nt_sub_title_other_collect_commented)
            }
        }
        return diaryPrefix
    }

    /**
     * Opens the screen the notification points to. A null type does nothing, and a missing target
     * model also does nothing because of the ?.let calls.
     */
    override fun markAsRead() {
        val viewModel = view.getViewModel() as NotificationItemViewModel
        val type = viewModel.type ?: return
        when (type) {
            NotificationModel.Type.ranked_up -> openRankPage()
            // A follow notification opens the room of the user stored on the view model.
            NotificationModel.Type.follow_user -> viewModel.user?.let { openUserRoom(it) }
            NotificationModel.Type.recollect,
            NotificationModel.Type.collect_commented,
            NotificationModel.Type.other_collect_commented -> viewModel.collect?.let { openCollectDetail(it) }

            NotificationModel.Type.collection_commented,
            NotificationModel.Type.other_collection_commented -> viewModel.collection?.let { openCollectionDetail(it) }
            NotificationModel.Type.coordinate_commented,
            NotificationModel.Type.other_coordinate_commented,
            NotificationModel.Type.coordinate_liked -> viewModel.coordinate?.let { openCoordinateDetail(it) }
            // An affiliate notification needs its date, which is formatted and shown on the
            // affiliate screen.
            NotificationModel.Type.affiliate -> viewModel.date?.let { openAffiliate(it) }
            else -> {
                // Open whichever content the notification carries, collect first
                val collect = viewModel.collect
                // Types not listed above, such as collect_liked and collection_liked, land in this
                // branch.
                if (collect != null) {
                    openCollectDetail(collect)
                    // Returning here makes sure only one screen opens when a collect and a
                    // collection are both set.
                    return
                }

                val collection = viewModel.collection
                if (collection != null) openCollectionDetail(collection)
            }
        }
    }

    /**
     * A tap on the row opens the user's room for every type except ranked_up and affiliate. The
     * content screens are reached through markAsRead and onDelete instead.
     */
    override fun onItemClicked() {
        val viewModel = view.getViewModel() as NotificationItemViewModel
        val type = viewModel.type ?: return

        when (type) {
            NotificationModel.Type.ranked_up -> openRankPage()

            NotificationModel.Type.affiliate -> viewModel.date?.let { openAffiliate(it) }

            else -> viewModel.user?.let { openUserRoom(it) }
        }
    }

    /**
     * Uses the same content table as markAsRead. ranked_up, follow_user and affiliate fall through
     * to the else chain. For example, a follow_user item that has only a coordinate set opens the
     * coordinate detail.
     */
    override fun onDelete() {
        val viewModel = view.getViewModel() as NotificationItemViewModel
        val type = viewModel.type ?: return

        when (type) {
            NotificationModel.Type.recollect,
            NotificationModel.Type.collect_commented,
            NotificationModel.Type.other_collect_commented -> viewModel.collect?.let { openCollectDetail(it) }

            NotificationModel.Type.collection_commented,
            NotificationModel.Type.other_collection_commented -> viewModel.collection?.let { openCollectionDetail(it) }
            NotificationModel.Type.coordinate_commented,
            NotificationModel.Type.other_coordinate_commented,
            NotificationModel.Type.coordinate_liked -> viewModel.coordinate?.let { openCoordinateDetail(it) }
            else -> {
                // Open whichever content the notification carries: collect, collection, then coordinate
                val collect = viewModel.collect
                if (collect != null) {
                    openCollectDetail(collect)
                    // Each return stops at the first model found, so the order collect,
                    // collection, coordinate decides which screen wins.
                    return
                }

                val collection = viewModel.collection
                if (collection != null) {
                    openCollectionDetail(collection)
                    return
                }

                val coordinate = viewModel.coordinate
                if (coordinate != null) openCoordinateDetail(coordinate)
            }
        }
    }

    /**
     * Nothing opens when the collect has no id. isBelongToUser is also true when the collect has
     * no user and sdkManager.userId is null, since null == null.
     */
    private fun openCollectDetail(collect: CollectModel) {
        if (collect.id != null) {
            val collectId = collect.id!!
            val isBelongToUser = collect.user?.id == sdkManager.userId

            // The result returns to the view under this request code.
            view.launchIntentForResult(
                    CollectDetailActivity.createIntent(view.getContext(), collectId, collect.name, isBelongToUser),
                    9125)
        }
    }

    private fun openCollectionDetail(collection: CollectionModel) {
        if (collection.id != null) {
            val collectionId = collection.id!!

            view.launchIntentForResult(
                    CollectionDetailActivity.createIntent(view.getContext(), collectionId, collection.name),
                    6547)
        }
    }

    /**
     * No null checks are made here; the whole user model is handed to the room builder.
     */
    private fun openUserRoom(user: UserModel) {
        val pageReturnCode = 9126
        val intent = MyRoomActivityBuilder
                .builder().context(view.getContext())
                .user(user)
                .build()

        view.launchIntentForResult(intent, pageReturnCode)
    }

    /**
     * The uuid is passed on as it is, with no id check like the one the collect and collection
     * openers make.
     */
    private fun openCoordinateDetail(coordinate: CoordinateModel) {
        val intent = CoordinateDetailActivity.createIntent(view.getContext(), coordinate.uuid)
        view.launchIntentForResult(intent, 9101)
    }

    private fun openAffiliate(date: Date) {
        // Date text comes from the list fragment's presenter. The cast throws ClassCastException
        // if the view's fragment is not a NotificationsFragment.
        val dateFormatted = (view.fragment as NotificationsFragment).presenter.formatDate(date)

        // openUserRoom uses the same request code, so results from these two screens cannot be
        // told apart by the code alone.
        val pageReturnCode = 9126
        val startIntent = AffiliateActivity.createIntent(view.getContext(), dateFormatted)

        view.launchIntentForResult(startIntent, pageReturnCode)
    }

    private fun openRankPage() {
        val sharePreferenceKey = "user_rank_config_key"
        val prefKey = "pref_key_pay_load"

        // Reads a stored UserRankModel and uses its url. The fixed default page is used when
        // nothing is stored or the url is null.
        val url = sharedPreferenceRepository.getObject(prefKey, sharePreferenceKey, UserRankModel::class.java)?.url
                ?: "https://shop.example/info/rank/in_up.html"

        // Started with launchIntent, so no result comes back, and the web view gets an empty
        // string as its third argument.
        view.launchIntent(ShowWebView(view.getContext(), url, "").createIntent())
    }
}
