/*
 * Holds references to a card container, an image and a message text view so callers can reach them
 * directly; passing 0 to the base class declares no observable fields to watch.
 */
package com.valvilio.room.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

abstract public class PopupCoordinateEditResultBinding extends ViewDataBinding {

    public final CardView coordinateResultContainer;
    public final ImageView coordinateTopImage;
    public final TextView resultMessage;

    protected PopupCoordinateEditResultBinding(Object _bindingComponent, View _root, CardView coordinateResultContainer, ImageView coordinateTopImage, TextView resultMessage) {
        super(_bindingComponent, _root, 0);
        this.coordinateResultContainer = coordinateResultContainer;
        this.coordinateTopImage = coordinateTopImage;
        this.resultMessage = resultMessage;
    }
}
