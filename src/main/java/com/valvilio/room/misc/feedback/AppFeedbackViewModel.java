/*
 * Holds contact, subject and message as package-private strings on top of CoreViewModel.
 */
package com.valvilio.room.misc.feedback;

import com.valvilio.room.common.mvp.core.CoreViewModel;

public final class AppFeedbackViewModel extends CoreViewModel {
  String contact;

  String subject;

  String message;
}
