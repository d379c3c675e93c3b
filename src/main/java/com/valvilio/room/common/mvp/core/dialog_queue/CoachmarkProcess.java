/*
 * Queue step that shows a coach mark and ends its turn when the mark is dismissed.
 */
package com.valvilio.room.common.mvp.core.dialog_queue;

import com.valvilio.room.common.coachmark.CoachMark;

public class CoachmarkProcess extends Process {

    CoachMark coachMark;

    public CoachmarkProcess(CoachMark coachMark) {
        this.coachMark = coachMark;
    }

    @Override
    public final void perform() {
        // Set before show, so a dismissal reaches finish and advances the queue.
        coachMark.dismissListener = this::finish;
        coachMark.show();
    }
}
