/*
 * Declares fixed view references for a layout that embeds a cell_report binding and adds a reason
 * label, a text input, a character count, an error label, a divider and two layouts. The concrete
 * subclass finds every view and passes it through the constructor.
 */
package com.valvilio.room.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CellReportOtherBinding extends ViewDataBinding {
    public final CellReportBinding cellReport;
    public final View divider;
    public final EditText edReportOther;
    public final LinearLayout llReportOther;
    public final LinearLayout llRoot;
    public final TextView tvNoInputError;
    public final TextView tvReportCharacterCount;
    public final TextView tvReportOtherReason;

    protected CellReportOtherBinding(Object _bindingComponent, View _root
        , CellReportBinding cellReport
        , View divider
        , EditText edReportOther
        , LinearLayout llReportOther
        , LinearLayout llRoot
        , TextView tvNoInputError
        , TextView tvReportCharacterCount
        , TextView tvReportOtherReason
    ) {
        // The 1 reserves one observed local field, which the subclass uses for the included
        // binding as local field 0.
        super(_bindingComponent, _root, 1);
        this.cellReport = cellReport;
        // Registers this binding as the container of the included one, so rebind requests made on
        // the included binding are routed through this binding.
        setContainedBinding(this.cellReport);
        this.divider = divider;
        this.edReportOther = edReportOther;
        this.llReportOther = llReportOther;
        this.llRoot = llRoot;
        this.tvNoInputError = tvNoInputError;
        this.tvReportCharacterCount = tvReportCharacterCount;
        this.tvReportOtherReason = tvReportOtherReason;
    }
}
