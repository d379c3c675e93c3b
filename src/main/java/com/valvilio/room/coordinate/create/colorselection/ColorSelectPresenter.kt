/*
 * Loads all colors from the API and converts each to a ColorAppModel with its icon. It gives them
 * to the view along with the given colorId to mark, and forwards a tapped color to
 * showSelectedColor.
 */
package com.valvilio.room.coordinate.create.colorselection

import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvp.core.CorePresenter
import com.valvilio.room.coordinate.create.colorselection.ColorSelectRepository.Companion.toColorAppModel
import com.valvilio.room.utils.ioToMain
import javax.inject.Inject

class ColorSelectPresenter(view: ColorSelectMVP.View) : CorePresenter<ColorSelectMVP.View>(view),
    ColorSelectMVP.Presenter {

    @Inject
    lateinit var repository: ColorSelectRepository

    init {
        RoomApp.netComponent.inject(this)
    }

    override fun onColorSelected(colorId: Int) {
        val disposable = repository.coordinateApi.getColors()
            .map { listResponse ->
                listResponse.data.map {
                    // toColorAppModel throws for an unknown id, and RxJava turns that throw into
                    // an error, so one unknown color sends the whole load to handleError.
                    it.toColorAppModel()
                }
            }.ioToMain()
            .subscribe({ colors ->
                view.showColors(colors, colorId) { colorModel ->
                    view.showSelectedColor(colorModel)
                }
            }, {
                handleError(it, 0)
            })
        disposables.add(disposable)
    }
}
