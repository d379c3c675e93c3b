/*
 * Report contract: the view supplies the reason text and shows a sent confirmation. The presenter
 * submits a report from a long id, an int category id and a reason.
 */
package com.valvilio.room.misc.report;

import com.valvilio.room.common.mvp.core.CoreMvp;
import com.valvilio.room.services.analytics.rat.RatSectionTrackable;

public interface ReportMvp {
    interface View extends CoreMvp.View, RatSectionTrackable {
        String getReason();
        void showReportSent();
    }

    interface Presenter extends CoreMvp.Presenter {
        void submitReport(long id, int categoryId, String reason);
    }
}
