/*
 * Contract between core screens and their presenters. View lists the display operations a
 * presenter can ask for: messages, toasts, a loading dialog, a retry dialog, finishing, starting
 * activities and refreshing. Presenter adds start, unknown-host error and activity-result hooks on
 * top of ActivityErrorHandler. DefaultImpls holds static helpers that call View methods with
 * preset arguments, so callers can leave those arguments out.
 */
package com.valvilio.room.common.mvp.core;

import android.content.Intent;

import com.valvilio.room.common.mvp.common.LoadingDialogData;

import unnamed.ActivityErrorHandler;

import java.net.UnknownHostException;

public interface CoreMvp {
    interface View {

        View getParentCoreView();

        void showMessage(int messageId);

        void showMessage(int messageId, int toastLength);

        void showMessage(String message);

        void showToast(String message, int toastLength);

        void showLoading(LoadingDialogData loadingDialogData);

        void hideLoading();

        void finish();

        void startActivityForResult2(Intent intent, Integer resultCode);

        void showDialog(int retryButtonText, int retryMessage);

        void refresh();

        public static final class DefaultImpls {
            public static void showDefaultDialog(View view) {
                // Passes a fixed resource id as the button text and 0 as the message.
                view.showDialog(2131820944, 0);
            }

            public static void startActivityForResult2(View view, Intent intent) {
                // A null resultCode lets callers start an activity without giving one.
                view.startActivityForResult2(intent, (Integer) null);
            }
        }
    }

    /**
     * Extends ActivityErrorHandler so a presenter of this contract can drive a CoreActivity,
     * CoreFragment or CoreView.
     */
    public interface Presenter extends ActivityErrorHandler {
        void onStart();

        void onError(UnknownHostException error);
        boolean onActivityResult(int requestCode, int resultCode, Intent intent);
    }
}
