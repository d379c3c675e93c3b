/*
 * Exposes the QR code screen's header text, code image and the container that serves as the reader
 * button. It binds no variables; the fields only hand out view references.
 */
package com.valvilio.room.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityQrCodeBinding extends ViewDataBinding {
    public final LinearLayout btnQrCodeReader;
    public final ImageView qrCodeImage;
    public final TextView qrCodeHeader;

    protected ActivityQrCodeBinding(Object _bindingComponent, View _root, LinearLayout btnQrCodeReader, ImageView qrCodeImage, TextView qrCodeHeader) {
        // Zero observed local fields.
        super(_bindingComponent, _root, 0);
        this.btnQrCodeReader = btnQrCodeReader;
        this.qrCodeImage = qrCodeImage;
        this.qrCodeHeader = qrCodeHeader;
    }
}
