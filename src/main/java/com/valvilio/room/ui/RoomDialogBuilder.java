/*
 * Dialog builder that always passes one fixed theme resource id to AlertDialog.Builder.
 */
package com.valvilio.room.ui;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class RoomDialogBuilder extends AlertDialog.Builder {
    public RoomDialogBuilder(Context context) {
        super(context, 2131886518);
    }
}
