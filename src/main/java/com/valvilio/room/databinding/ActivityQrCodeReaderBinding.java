/*
 * Exposes the QR code reader screen's scanner container, the BarcodeView inside it, and the
 * container of the button below it. The layout declares no bound data, so only view references are
 * held.
 */
package com.valvilio.room.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.journeyapps.barcodescanner.BarcodeView;

public abstract class ActivityQrCodeReaderBinding extends ViewDataBinding {
    public final BarcodeView barcodeView;
    public final FrameLayout barcodeScannerContainer;
    public final LinearLayout btnQrCodeContainer;

    protected ActivityQrCodeReaderBinding(Object _bindingComponent, View _root, FrameLayout barcodeScannerContainer, LinearLayout btnQrCodeContainer, BarcodeView barcodeView) {
        // Zero observed local fields.
        super(_bindingComponent, _root, 0);
        this.barcodeScannerContainer = barcodeScannerContainer;
        this.btnQrCodeContainer = btnQrCodeContainer;
        this.barcodeView = barcodeView;
    }
}
