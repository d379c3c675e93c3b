/*
 * Loads coordinate brands from the injected repository and turns them into a flat list of section
 * headings and brand items. The list is stored in the view model, and then the view is told the
 * page is ready. search only records the keyword as the selected brand name and signals readiness
 * again. Injection runs in the init block, so repository is set before init() subscribes.
 */
package com.valvilio.room.coordinate.create.brand

import com.valvilio.room.RoomApp
import com.valvilio.room.model.coordinate.CoordinateBrandModel
import javax.inject.Inject
import unnamed.ApiPresenter
import unnamed.ContentView
import unnamed.CoordinateApi
import unnamed.SearchView2
import com.valvilio.room.utils.ioToMain

class BrandSelectPresenter(view: ContentView) :
    ApiPresenter<ContentView>(view), SearchView2 {
    init {
        RoomApp.netComponent.inject(this)
    }

    @Inject
    lateinit var repository: CoordinateApi

    override fun search(keyword: String) {
        view.viewModel.selectedBrandName = keyword
        view.onPageReady()
    }

    /**
     * Any character that alphabeticRegex rejects goes into the single otherSectionKey bucket.
     */
    fun getHeadingForChar(char: Char): String {
        val headingForChar = char.toString()
        return if (view.viewModel.alphabeticRegex.matches(headingForChar)) headingForChar else view.viewModel.otherSectionKey
    }

    /**
     * A heading is added only when it differs from the previous one, so the input must be sorted
     * by heading to get one section per letter. For example, "Acne", "Bape", "Adidas" gives the
     * headings A, B, A.
     */
    fun List<CoordinateBrandModel>.toBrandModels(): List<BrandModel> {
        var list: MutableList<BrandModel> = ArrayList<BrandModel>()
        var previousHeading: String? = null

        forEach {
            // An empty brandName makes first() throw NoSuchElementException.
            val head = getHeadingForChar(it.brandName.first().uppercaseChar())
            if (head != previousHeading) {
                // The other bucket is shown with the numericSectionKey label. previousHeading
                // keeps the raw key, so the comparison stays consistent.
                val heading = if (head == view.viewModel.otherSectionKey) {
                    view.viewModel.numericSectionKey
                } else {
                    head
                }
                list.add(BrandHeadingModel(heading))
                previousHeading = head
            }
            list.add(BrandItemModel.fromCoordinateBrandModel(it))
        }

        return list
    }

    override fun init() {
        view.initView()

        subscriptions.add(
            repository
                .fetchCoordinateBrands()
                .map { list -> list.toBrandModels() }
                .ioToMain()
                .subscribe(this::onBrandsLoaded, this::onLoadError)
        )
    }

    private fun onLoadError(e: Throwable) {
        handleThrowable(e, 0)
    }

    private fun onBrandsLoaded(list: List<BrandModel>) {
        view.viewModel.brands = list
        view.onPageReady()
    }
}
