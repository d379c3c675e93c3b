/*
 * Contract between the feedback screen's view and presenter. The view shows progress, success, a
 * message or an email address and exposes an AppFeedbackViewModel. The presenter submits category,
 * subject, message and contact, loads the email and handles cancel.
 */
package com.valvilio.room.misc.feedback;

import com.valvilio.room.common.mvp.core.CoreMvp;

public interface FeedbackMvp {
    interface View extends CoreMvp.View {
        void showProgress();
        void hideProgress();
        void showSuccess();
        void showMessage(String message);
        void showEmail(String email);
        AppFeedbackViewModel getViewModel();
    }

    interface Presenter extends CoreMvp.Presenter {
        void submit(String category, String subject, String message, String contact);
        void loadEmail();
        void onCancel();
    }
}
