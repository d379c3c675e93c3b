/*
 * Backs the brand picker. A typed query is saved to the view model. On selection, every brand is
 * loaded from CoordinateRepository, flattened into letter headings and brand rows, and stored in
 * the view model, after which the view refreshes its empty state.
 */
package com.valvilio.room.coordinate.create.brand

import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvp.core.CorePresenter
import com.valvilio.room.coordinate.CoordinateRepository
import com.valvilio.room.model.coordinate.CoordinateBrandModel
import com.valvilio.room.utils.ioToMain
import javax.inject.Inject

class BrandPresenter(view: BrandSelectionMVP.View) : CorePresenter<BrandSelectionMVP.View>(view),
    BrandSelectionMVP.Presenter {

    @Inject
    lateinit var repository: CoordinateRepository

    /**
     * Injection runs at construction, so repository is set before any override can be called.
     */
    init {
        RoomApp.netComponent.inject(this)
    }

    override fun onBrandQueryChanged(query: String) {
        view.viewModel.filterText = query // Save query in view model
        view.showEmptyState()
    }

    override fun onBrandSelected() {
        view.showBrandList()
        // Errors are reported once through doOnError; the empty error consumer on subscribe keeps
        // RxJava from treating the error as unhandled.
        val disposable = repository.getAllBrands()
            .map { buildBrandList(it) }
            .ioToMain()
            .doOnError {
                handleError(it, 0)
            }.subscribe({
                view.viewModel.brands = it // Update view model
                view.showEmptyState()
            }, {
                // Reported by doOnError above
            })
        disposables.add(disposable)
    }

    /**
     * A heading is added only where the title differs from the previous model's, so equal first
     * letters must be adjacent in the input. For example, Acme, Alto, Bolt, 1st gives heading A,
     * Acme, Alto, heading B, Bolt, a hashSection heading, then 1st, if alphaPattern matches A and
     * B but not 1.
     */
    private fun buildBrandList(models: List<CoordinateBrandModel>): List<BrandModel> {
        return mutableListOf<BrandModel>().also { brandList ->
            val iterator = models.iterator()
            var previousTitle: String? = null
            while (iterator.hasNext()) {
                val model = iterator.next()
                val firstLetter = model.getFirstLetter()
                // Brands not starting with a matching letter are grouped under one heading
                val title =
                    if (!view.viewModel.alphaPattern.matches(firstLetter)) view.viewModel.lastSection else firstLetter
                if (title != previousTitle) {
                    // The shared group uses lastSection for comparison but shows hashSection.
                    brandList.add(BrandHeadingModel(if (title == view.viewModel.lastSection) view.viewModel.hashSection else title))
                }
                brandList.add(BrandItemModel.fromCoordinateBrandModel(model))
                previousTitle = title
            }
        }
    }

    /**
     * first() throws NoSuchElementException when brandName is empty.
     */
    private fun CoordinateBrandModel.getFirstLetter(): String = brandName.first().uppercaseChar().toString()
}
