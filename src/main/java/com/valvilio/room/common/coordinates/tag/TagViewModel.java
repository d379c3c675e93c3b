/*
 * Holds one tag's state for a tag view: its TagModel, observable selected, visible, label and hint
 * values, start and end points, an editing flag, a change listener, an index and x and y offsets.
 */
package com.valvilio.room.common.coordinates.tag;

import android.graphics.Point;

import androidx.lifecycle.MutableLiveData;

import com.valvilio.room.common.mvp.core.CoreViewModel;
import com.valvilio.room.model.coordinate.TagModel;

public final class TagViewModel extends CoreViewModel {
    TagModel tag;
    MutableLiveData<Boolean> selectedLive = new MutableLiveData<>();
    MutableLiveData<Boolean> visibleLive = new MutableLiveData<>();
    MutableLiveData<String> labelLive = new MutableLiveData<>();
    MutableLiveData<String> hintLive = new MutableLiveData<>();
    final Point startPoint = new Point(0, 0);
    final Point endPoint = new Point(0, 0);
    boolean editing;
    TagView.TagChangeListener changeListener;
    /**
     * Starts at -1, so a tag never given an index reads as -1.
     */
    int tagIndex = -1;
    int offsetX;
    int offsetY;
}
