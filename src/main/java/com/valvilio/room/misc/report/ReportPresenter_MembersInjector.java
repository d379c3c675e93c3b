/*
 * Static setters that write a RoomRatTracker and a ReportApi straight into ReportPresenter's
 * fields, with no checks, overwriting earlier values.
 */
package com.valvilio.room.misc.report;

import unnamed.RoomRatTracker;
import com.valvilio.room.services.api.ReportApi;

public final class ReportPresenter_MembersInjector {
  public static void injectRatTracker(ReportPresenter instance, RoomRatTracker ratTracker) {
    instance.ratTracker = ratTracker;
  }

  public static void injectReportApi(ReportPresenter instance, ReportApi reportApi) {
    instance.reportApi = reportApi;
  }
}
