/*
 * Holds the title and message resource ids for a loading dialog; the constructor sets only the
 * title, so the message id stays 0.
 */
package com.valvilio.room.common.mvp.common;

public class LoadingDialogData {

    int messageResId;
    int titleResId;

    public LoadingDialogData(int titleResId) {
        this.titleResId = titleResId;
    }


    public final int getMessageResId() {
        return messageResId;
    }


    public final int getTitleResId() {
        return titleResId;
    }
}
