/*
 * Holds one tag's state: LiveData for visibility, the enabled flag, label and text, plus start and
 * end points, an anchor index that starts at -1, offsets, a selection flag and a nullable change
 * listener.
 */
package com.valvilio.room.common.coordinates.tag

import android.graphics.Point
import androidx.lifecycle.MutableLiveData
import com.valvilio.room.model.coordinate.TagModel
import unnamed.BaseViewModel

class TagViewModel : BaseViewModel() {
    var isSelected = false
    var tagModel: TagModel? = null

    val visibleState: MutableLiveData<Boolean> = MutableLiveData()
    val enabledState: MutableLiveData<Boolean> = MutableLiveData()
    val label: MutableLiveData<String> = MutableLiveData()
    val text: MutableLiveData<String> = MutableLiveData()
    val startPoint = Point(0,0)
    val endPoint = Point(0,0)
    var anchorIndex = -1
    var offsetX = 0
    var offsetY = 0

    var changeListener: TagView.TagChangeListener? = null

    /**
     * True when text is unset or holds only whitespace.
     */
    fun isTextBlank() = text.value.isNullOrBlank()
}
