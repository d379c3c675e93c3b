/*
 * Holds image-search screen state for data binding, plus non-bindable fields for the current
 * collect, keyword and paging source. Only imageUri, searching, visible and searchResult notify
 * bound views when set. bitmap, enabled, bounds and page are plain fields, so changing them does
 * not by itself refresh the layout.
 */
package com.valvilio.room.search.image

import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import androidx.databinding.Bindable

import com.valvilio.room.common.imagesearch.collect.CombinedCollectImageSearchItem
import com.valvilio.room.common.mvp.core.CoreViewModel
import com.valvilio.room.model.CollectModel

// The numbers passed to notifyPropertyChanged are the generated binding property ids.
class ImageSearchViewModel : CoreViewModel() {

    @get:Bindable var imageUri : Uri? = null
        set(value) {
            field = value
            notifyPropertyChanged(50)
        }

    @get:Bindable var bitmap: Bitmap? = null

    @get:Bindable var searching = false
        set(value) {
            field = value
            notifyPropertyChanged(55)
        }

    @get:Bindable var visible = false
        set(value) {
            field = value
            notifyPropertyChanged(41)
        }

    @get:Bindable var enabled = false

    var collect: CollectModel? = null

    var selected = false

    var pendingCollect: CollectModel? = null

    var keyword: String? = null

    // True while the results come from an uploaded picture, false for a keyword or explore search.
    var firstPageIsMappedToProduct = false

    @get:Bindable var bounds: Rect? = null

    /**
     * Bound views are notified only when the list is reassigned. Adding to the default mutable
     * list in place sends no change.
     */
    @get:Bindable var searchResult: List<CombinedCollectImageSearchItem> = mutableListOf()
        set(value) {
            field = value
            notifyPropertyChanged(56)
        }

    @get:Bindable var page = 1

    /**
     * This goes through the setter, so bound views are notified of the searching change.
     */
    fun clearSearching() {
        searching = false
    }
}
