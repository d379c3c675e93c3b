/*
 * Drives the coordinate info edit screen. It validates numeric input and fills
 * EditCoordInfoViewModel from the session, the user's stored mannequin and a hashtag catalogue.
 * Before navigating to the preview or reloading the saved coordinate, it copies the form into the
 * shared edit view model. The companion helpers take the presenter as a parameter and work through
 * presenter.view, so they share its state. Every Rx subscription goes into disposables.
 */
package com.valvilio.room.coordinate.edit.info

import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvp.core.CorePresenter
import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository
import com.valvilio.room.coordinate.CoordinateRepository
import com.valvilio.room.coordinate.detail.fragment.CoordinateFragment
import com.valvilio.room.coordinate.detail.fragment.CoordinateFragmentBuilder
import com.valvilio.room.model.CoordinateHashtags
import com.valvilio.room.model.HashtagsModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.model.coordinate.MannequinModel
import unnamed.RoomRatTracker
import com.valvilio.room.services.api.StaticJsonApi
import com.valvilio.room.services.sso.Session
import com.valvilio.room.utils.ioToMain
import io.reactivex.Observable
import javax.inject.Inject

class EditCoordInfoPresenter(view: EditCoordInfoMvp.View)
    : CorePresenter<EditCoordInfoMvp.View>(view), EditCoordInfoMvp.Presenter {
    @Inject
    lateinit var repository: CoordinateRepository

    @Inject
    lateinit var session: Observable<Session>

    @Inject
    lateinit var roomRatTracker: RoomRatTracker

    @Inject
    lateinit var staticJsonApi: StaticJsonApi

    @Inject
    lateinit var sharedPreferenceRepository: SharedPreferenceRepository

    /**
     * Fills all five lateinit fields during construction; reading any of them before injection
     * would throw UninitializedPropertyAccessException.
     */
    init {
        RoomApp.netComponent.inject(this)
    }

    /**
     * Accepts only text that parses as an integer from 50 to 200 inclusive: "120" passes, while
     * "49", "201", "12a" and null fail.
     */
    override fun isValidTitle(title: String?): Boolean {
        val numericTitle = title?.toIntOrNull()
        return numericTitle != null && numericTitle in 50..200
    }

    /**
     * Same parse-then-range rule with 0 to 99 inclusive, so "99" passes and "100" or "-1" fail.
     */
    override fun isValidDescription(description: String?): Boolean {
        val numericDescription = description?.toIntOrNull()
        return numericDescription != null && numericDescription in 0..99
    }

    /**
     * True when newGender differs from the first mannequin's gender; with no coordinate or no
     * mannequin the stored gender is null, so any value is accepted.
     */
    override fun isValidTag(newGender: String): Boolean {
        val mannequin = view.infoViewModel.coordinate?.mannequins?.getOrNull(0)
        val gender = mannequin?.gender
        return gender != newGender
    }

    override fun onCategorySelected() {
        view.showDatePicker()
        view.showCategories()
        // The user is stored before the two helpers run, because both read infoViewModel.user; an
        // emission without a user changes nothing. Here this is the presenter.
        val disposable = session
                .doOnNext { instance ->
                    instance.user?.let { user ->
                        view.infoViewModel.user = user
                        setupMannequinModel(this)
                        trackEditCoordinate(this)
                    }
                }
                .subscribe()
        disposables.add(disposable)
    }

    override fun onSaveInfo() {
        val hashtagsModel = sharedPreferenceRepository.getObject(
                "collect_hashtags",
                "collect_hashtags",
                HashtagsModel::class.java
        )
        // A cached catalogue under the collect_hashtags key is used as is; the remote catalogue is
        // requested only when none is stored.
        val observable = hashtagsModel?.let { Observable.just(it) }
                ?: staticJsonApi.hashtags
        val disposable = observable.ioToMain()
                .subscribe({ model ->
                    model.coordinateHashtags?.apply {
                        // Inside apply, title is the catalogue's own title; a catalogue without
                        // coordinateHashtags leaves the screen untouched.
                        view.infoViewModel.title.value = title ?: ""
                        populateHashtags(this@EditCoordInfoPresenter, this)
                    }
                }, {
                    view.infoViewModel.hashtags.value = null
                })
        disposables.add(disposable)
    }

    override fun onDatePicked() {
        view.trackClickEvent(view.ssc, view.pgn, "next", null)
        // The form is committed to the shared view model first so the preview sees the current
        // mannequin, title and draft flag.
        onTagsChanged()
        val fragment = CoordinateFragmentBuilder(
                CoordinateFragment.ScreenType.PREVIEW,
                view.infoViewModel.coordinate?.uuid ?: ""
        ).build()
        view.navigateTo(R.id.action_edit_coordinate_preview, fragment.arguments)
    }

    override fun onImageTapped() {
        view.trackClickEvent(view.ssc, view.pgn, "savedraft", null)
        onTagsChanged()
        // updateCoordinate copies sharedViewModel.fromDraft back into isDraft, so clearing
        // fromDraft here, after onTagsChanged wrote it, makes the reloaded screen non-draft.
        view.withCoordinate { oldCoordinate ->
            view.infoViewModel.isDraft.value = false
            view.infoViewModel.sharedViewModel.apply {
                fromDraft = false
                dirty = false
                uploading = false
            }
            // Reload the saved coordinate into the view models
            getCoordinate(this@EditCoordInfoPresenter,oldCoordinate.uuid)
        }
    }

    override fun onTagsChanged() {
        val shareViewModel = view.infoViewModel.sharedViewModel
        val viewModel = view.infoViewModel

        val currentMannequin = shareViewModel.coordinate?.mannequins?.getOrNull(0)

        // The uuid and hairstyle come from the shared coordinate's first mannequin, the rest from
        // the form. A FASHION category with no gender falls back to the lady name. Any other
        // category stores the NON_FASHION label, which updateCoordinate maps back to NON_FASHION.
        val mannequin = MannequinModel(
            uuid = currentMannequin?.uuid,
            height = viewModel.height.value,
            gender = if (viewModel.category.value == CoordinateCategory.FASHION)
                viewModel.gender.value ?: FashionModelGender.lady.name
            else CoordinateCategory.NON_FASHION.label,
            age = viewModel.age.value,
            hairstyle = currentMannequin?.hairstyle
        )
        shareViewModel.mannequin = mannequin
        shareViewModel.title = viewModel.content.value
        shareViewModel.fromDraft = viewModel.isDraft.value ?: false
    }

    /**
     * Account type and id are added only when a user is loaded, coordinate_id only when a
     * coordinate is.
     */
    private fun trackEditCoordinate(presenter: EditCoordInfoPresenter) {
        val params = presenter.roomRatTracker.createParamWithLoginStatus(presenter.view)
        presenter.view.infoViewModel.user?.let { user ->
            params.putStringIfPresent("account_type", user.type?.name)
            params.putLongIfPresent("account_id", user.id)
        }
        params.putStringIfPresent("coordinate_id", presenter.view.infoViewModel.coordinate?.uuid)
        presenter.roomRatTracker.trackPageView(params.build().toMutableMap<String, Any?>())
    }

    companion object {
        /**
         * Returns a new list of at most number leading elements: [a, b, c, d] with 3 gives [a, b,
         * c], [a, b] with 3 gives a copy of [a, b].
         */
        private fun takeFirst(list: List<String>, number: Int): List<String> {
            val size = list.size
            return if (size > number) {
                list.toMutableList().subList(0, number)
            } else {
                list.toMutableList()
            }
        }

        /**
         * Nothing is requested when there is no user or the user has no id.
         */
        private fun setupMannequinModel(presenter: EditCoordInfoPresenter) {
            val infoModel = presenter.view.infoViewModel

            infoModel.user?.let { it: UserModel ->
                val userId = it.id
                if (userId != null) {
                    val disposable = presenter.repository.getMannequin(userId).subscribe({
                        infoModel.sharedViewModel.secondaryMannequin = it
                        // Defaults are applied only when no mannequin came from the coordinate and
                        // the shared model is active. secondaryMannequin is stored in every case.
                        if (infoModel.mannequin == null && infoModel.sharedViewModel.newCoordinate) {
                            infoModel.category.value = CoordinateCategory.FASHION
                            // With no stored mannequin only the gender default is set; height and
                            // age keep their earlier values.
                            it?.apply {
                                infoModel.gender.value = it.gender
                                infoModel.height.value = it.height
                                infoModel.age.value = it.age
                            } ?: apply {
                                infoModel.gender.value = FashionModelGender.lady.name
                            }
                        }
                    }, {
                        // A failed lookup leaves the mannequin defaults unset.
                    })
                    presenter.disposables.add(disposable)
                }
            }
        }

        private fun populateHashtags(presenter: EditCoordInfoPresenter, hashtags: CoordinateHashtags) {
            val list = mutableListOf<String>()

            // Add common hashtags
            hashtags.common?.filterNotNull()?.apply {
                list.addAll(takeFirst(filter { tag ->
                    !tag.isBlank()
                }, 3))
            }

            // Add matching categories
            presenter.view.infoViewModel.sharedViewModel
                    .items?.let { items ->
                        val sourceItems = if (items.size > 3) { items.subList(0, 3) } else { items }
                        // Only the first three items are considered. Items without a genreLv1Id
                        // drop out of the id list but still count in sourceItems.size.
                        val itemIdList = sourceItems
                                .mapNotNull { item -> item.genreLv1Id?.toLong() }
                                .distinct()
                        // Two or three distinct categories get one tag each. A single category
                        // gets three tags when three items were taken and two otherwise. Example:
                        // ids 5, 5, 7 give one tag each for 5 and 7; ids 5, 5, 5 give three for 5;
                        // a lone item with id 5 gives two.
                        val count: Int = when (itemIdList.size) {
                            3 -> 1
                            2 -> 1
                            1 -> {
                                if (sourceItems.size < 3) {
                                    2
                                } else {
                                    3
                                }
                            }
                            else -> 0
                        }
                        // Ids with no matching catalogue category add nothing; only the first
                        // category with that id is used.
                        itemIdList.forEach { categoryId ->
                            hashtags.categories?.firstOrNull { category ->
                                category.categoryId == categoryId
                            }?.let { category ->
                                category.hashtags?.filterNotNull()?.distinct()?.apply {
                                    list.addAll(takeFirst(filter { tag ->
                                        !tag.isBlank()
                                    }, count))
                                }
                            }
                        }
                    }
            // Deduplication keeps the first occurrence, so a category tag equal to a common tag
            // appears once; at most six tags result.
            presenter.view.infoViewModel.hashtags.value = list.distinct()
        }

        private fun getCoordinate(presenter: EditCoordInfoPresenter, coordinateId: String) {
            // updateCoordinate reads the shared title and mannequin written by onTagsChanged, so
            // those edits survive the reload.
            val disposable = presenter.repository.getCoordinate(coordinateId).subscribe({
                presenter.view.infoViewModel.updateCoordinate(it)
                presenter.view.infoViewModel.sharedViewModel.coordinate = it
            }, {
                // ignore this one
            })
            presenter.disposables.add(disposable)
        }
    }
}
