/*
 * Adds no state of its own; everything comes from CoreViewModel.
 */
package com.valvilio.room.misc.report;

import com.valvilio.room.common.mvp.core.CoreViewModel;

public final class ReportViewModel extends CoreViewModel {
}
