/*
 * Runs a coordinate edit screen through view2 and its view model, with a shared view model
 * carrying state to other screens. init sets up the view, then for each session emission with a
 * user stores the user, locks editing, loads that user's mannequin to prefill the form and
 * unlocks. hideLoading copies form values into the shared view model before clearInput opens the
 * preview and before requestFocus saves a draft, whose success reloads the coordinate. showLoading
 * fills suggested hashtags, and isValidText and isValidKeyword check height and age text.
 */
package unnamed

import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository

import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.coordinate.detail.fragment.CoordinateFragment
import com.valvilio.room.coordinate.detail.fragment.CoordinateFragmentBuilder
import com.valvilio.room.model.CoordinateHashtags
import com.valvilio.room.model.HashtagsModel
import com.valvilio.room.model.coordinate.CoordinateModel
import com.valvilio.room.model.coordinate.MannequinModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import io.reactivex.Observable

class CoordinateEditPresenter2(
    view: CoordinateEditView
) : ApiPresenter<CoordinateEditView>(view), SearchInputView {

    @Inject lateinit var repository: CoordinateApi
    @Inject lateinit var sharedPreferenceRepository: SharedPreferenceRepository
    @Inject lateinit var staticJsonApi: InfoMessageApi
    @Inject lateinit var roomRatTracker: RoomRatTracker
    @Inject lateinit var session: Observable<AuthResult>

    init {
        // Fills the @Inject fields from the app's network component; reading any of them before
        // this runs throws, since they are lateinit.
        RoomApp.netComponent.inject(this)
    }

    /**
     * Does nothing when there is no user or the user has no id, and then onLoaded never runs. The job
     * goes into jobs so it can be cancelled with the others.
     */
    fun loadMannequin(onLoaded: () -> Unit) {
        with(view2.viewModel) {
            user?.let { u ->
                u.id?.let { id ->
                    val job =
                        scope.launch {
                            val secondaryMannequin =
                                repository.fetchMannequinByUser(id.toLong())
                            sharedViewModel.secondaryMannequin = secondaryMannequin
                            // Runs only after secondaryMannequin is stored, so onLoaded can read it.
                            onLoaded.invoke()
                        }
                    jobs.add(job)
                }
            }
        }
    }

    fun loadCoordinate(uuid: String) {
        // Binds the fetched coordinate to the view and stores it for other screens; the error
        // handler does nothing, so a failed fetch leaves both unchanged.
        subscriptions.add(
            repository.coordinate(uuid)
                .subscribe({ coordinate ->
                    with(view2.viewModel) {
                        bindCoordinate(coordinate)
                        sharedViewModel.coordinate = coordinate
                    }
                }, {})
        )
    }

    override fun clearInput() {
        view2.trackClickEvent(view2.ssc, view2.pgn, "next", null)
        // Both category and gender must be chosen before leaving for the preview.
        if (isFormInvalid()) {
            view2.showErrorDialog(R.string.coordinate_category_empty_error_message)
            return
        }
        // Copies the current form into the shared view model first, so it holds these values when
        // the preview screen opens.
        hideLoading()
        val screenType = CoordinateFragment.ScreenType.PREVIEW
        val uuid = view2.viewModel.coordinate?.uuid ?: ""
        val args = CoordinateFragmentBuilder(screenType, uuid).build().arguments
        view2.navigateScreen(R.id.action_edit_coordinate_preview, args)
    }

    override fun requestFocus() {
        view2.trackClickEvent(view2.ssc, view2.pgn, "savedraft", null)
        hideLoading()
        // Runs only after the draft is saved: clears the change and editing flags and refetches
        // the saved coordinate by its uuid so the form shows the stored version.
        val callback: (CoordinateModel) -> Unit = { coordinate ->
            with(view2.viewModel) {
                hasChanges.value = false
                sharedViewModel.editable = false
                sharedViewModel.previewReady = false
                sharedViewModel.navigating = false
                loadCoordinate(coordinate.uuid)
            }
        }
        view2.saveDraft(callback)
    }

    override fun init() {
        view2.initViewModel()
        view2.setupView()
        with(view2.viewModel) {
            editable.value = true
            // hasChanges starts from the shared editable flag, which hideLoading writes from
            // hasChanges, so the unsaved-changes state carries across screens sharing that model.
            hasChanges.value = sharedViewModel.editable
            subscriptions.add(
                session
                    .doOnNext { session ->
                        session.user?.let { user ->
                            this.user = user
                            // Editing stays locked until the mannequin load calls back; if the
                            // user has no id, loadMannequin does nothing and the form stays
                            // locked.
                            editable.value = false
                            loadMannequin {
                                prefillMannequin()
                                editable.value = true
                            }
                            // Page view tracking is sent right away, not after the mannequin load
                            // finishes.
                            trackLoginStatus()
                        }
                    }.subscribe()
            )
        }
    }

    override fun showLoading() {
        with(view2.viewModel) {
            // Sets the subtitle and suggested tags from the hashtag data; when it has no
            // coordinate hashtags nothing changes, and on an error the tag list is set to null.
            subscriptions.add(
                getCachedHashtags()
                    .subscribe({
                        with(it.coordinateHashtags) {
                            if (this != null) {
                                view2.viewModel.subtitle.value = title ?: ""
                                buildSuggestedHashtags(this)
                            }
                        }
                    }, {
                        tags.value = null
                    })
            )
        }
    }

    override fun hideLoading() =
        with(view2.viewModel) {
            // The uuid and hairstyle come from the coordinate's first mannequin, or null when it
            // has none, while height, gender and age are the current form values.
            sharedViewModel.mannequin =
                MannequinModel(
                    sharedViewModel.coordinate?.mannequins?.takeIf {
                        it.isNotEmpty()
                    }?.get(0)
                        ?.uuid,
                    height.value,
                    gender.value,
                    age.value,
                    sharedViewModel.coordinate?.mannequins?.takeIf {
                        it.isNotEmpty()
                    }?.get(0)
                        ?.hairstyle
                )
            sharedViewModel.title = content.value
            sharedViewModel.editable = hasChanges.value ?: false
        }

    private fun isFormInvalid() = view2.viewModel.categoryType.value == null || view2.viewModel.gender.value == null

    private fun prefillMannequin() {
        // Prefills only when the form has no mannequin of its own, so an existing one is never
        // overwritten by the user's stored one.
        if (view2.viewModel.mannequin == null) {
            view2.viewModel.sharedViewModel.secondaryMannequin?.let {
                with(view2.viewModel) {
                    gender.value = it.gender
                    height.value = it.height
                    age.value = it.age
                }
            }
        }
    }

    /**
     * Provides suggested hashtags for the coordinate
     *
     * 1. Maximum of 3 randomly picked common hashtags
     * 2. Randomly picked hashtags of each genre category tagged on the first
     * 3 items
     */
    private fun buildSuggestedHashtags(hashTagModel: CoordinateHashtags) {
        val tempTags = arrayListOf<String>()
        val maxHashtagsCount = 3
        var maxHashtagsCountPerCategory = 0

        // Common hashtags, maximum of 3
        hashTagModel.common?.let {
            val hashtags =
                it.filterNotNull()
                    .filter { item -> item.isNotBlank() }
            val subHashtags = shuffleSublist(hashtags, maxHashtagsCount)
            tempTags.addAll(subHashtags)
        }

        // Category specific hashtags
        val sharedItems = view2.viewModel.sharedViewModel.items
        sharedItems?.let { items ->
            val displaySize =
                when {
                    // Only the first three items count, so at most three distinct genres are used.
                    items.size > 3 -> 3
                    else -> items.size
                }
            val topItems = items.subList(0, displaySize)
            val categoryIds =
                topItems.map { it.genreLv1Id }
                    .filterNotNull()
                    .distinct()

            // Dynamically adjust or include/exclude suggested hashtags based on the number of
            // different genre categories tagged
            maxHashtagsCountPerCategory =
                when (categoryIds.size) {
                    1 -> if (displaySize < 3) 2 else 3
                    2 -> 1
                    else -> if (categoryIds.size >= 3) 1 else 0
                }

            categoryIds.forEach { id ->
                val categoryHashtags =
                    hashTagModel.categories
                        ?.firstOrNull { it.categoryId == id.toLong() }
                        ?.hashtags?.filterNotNull()
                        ?.distinct()
                // A genre with no matching category entry, or an entry without hashtags, adds no
                // tags.
                if (categoryHashtags != null) {
                    val hashtags = categoryHashtags.filter { it.isNotBlank() }
                    val subCategoryHashtags =
                        shuffleSublist(hashtags, maxHashtagsCountPerCategory)
                    tempTags.addAll(subCategoryHashtags)
                }
            }
        }
        // Duplicates across common and genre tags are removed, so the list can be shorter than the
        // sum of picks.
        view2.viewModel.tags.value = tempTags.distinct()
    }

    /**
     * Height text passes when blank or an integer from 50 to 200: an empty string and 120 pass,
     * while 49, 12a and null fail.
     */
    override fun isValidText(text: String?): Boolean {
        val height = text?.toIntOrNull()
        return text != null && text.isBlank() || (height != null && height in 50..200)
    }

    /**
     * Same rule for age with the range 0 to 99, so 100 fails.
     */
    override fun isValidKeyword(text: String?): Boolean {
        val age = text?.toIntOrNull()
        return (text != null && text.isBlank()) || (age != null && age in 0..99)
    }

    /**
     * Returns the whole list shuffled when it has no more than maxSubListCount entries, otherwise
     * the first maxSubListCount of a shuffled copy; a limit of 0 gives an empty list.
     */
    fun shuffleSublist(
        originalList: List<String>,
        maxSubListCount: Int
    ): List<String> {
        val shuffledList = originalList.shuffled()
        val subList =
            if (originalList.size <= maxSubListCount) {
                shuffledList
            } else {
                shuffledList.subList(0, maxSubListCount)
            }
        return subList
    }

    fun getCachedHashtags(): Observable<HashtagsModel> {
        val key = "collect_hashtags"
        val cachedTags =
            sharedPreferenceRepository
                .getObject(key, key, HashtagsModel::class.java)
        return if (cachedTags != null) {
            Observable.just(cachedTags)
        } else {
            staticJsonApi.fetchHashtags().toObservable()
        }
    }

    private fun trackLoginStatus() {
        val params = roomRatTracker.createTrackParams(view2)
        params.putStringProp("login_status", roomRatTracker.getLoginStatus())

        val type = view2.viewModel.user?.type
        // Account type and id are added only when a user is set; the coordinate id is added even
        // when it is null.
        view2.viewModel.user?.let {
            params.putStringProp("account_type", type?.name)
            params.putOptionalLong("account_id", it.id)
        }

        val coordinateUuid =
            view2.viewModel.coordinate?.uuid
        params.putStringProp("coordinate_id", coordinateUuid)

        roomRatTracker.trackPageView(params.build())
    }
}
