/*
 * Closes the collect-list screen with its result. When the view reports more than 100 selected, a
 * one-button dialog is shown and the activity stays open. Otherwise the added and omitted id
 * collections are put on the activity's intent and returned with RESULT_OK before the activity
 * finishes.
 */
package com.valvilio.room.common.list.collectlist;

import android.app.Activity;
import android.content.Intent;

import com.valvilio.room.ui.RoomDialogBuilder;

import java.util.ArrayList;

public class CollectListInteractor implements Mvp.CollectListInteractor {
    private final Activity activity;

    private final Mvp.CollectListView view;

    public CollectListInteractor(Activity activity, Mvp.CollectListView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void submit() {

        // Above the selection limit a warning is shown and no result is returned
        if (this.view.getSelectedCount() > 100) {
            new RoomDialogBuilder(activity).setTitle(2131820900)
                    .setMessage(2131820865)
                    .setPositiveButton(2131821156, null)
                    .show();
        } else {
            // The launching intent is reused as the result, so any extras it already holds go back
            // to the caller with the two lists.
            Intent data = activity.getIntent();
            // ArrayList copies are stored, so later changes to the view's collections do not reach
            // the result.
            data.putExtra("added_collects", new ArrayList<>(view.getAddedCollects()));
            data.putExtra("omitted_collects", new ArrayList<>(view.getOmittedCollects()));
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }
}
