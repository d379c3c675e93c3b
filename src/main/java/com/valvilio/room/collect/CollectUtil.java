/*
 * Starts the flow for collecting an existing collect, from either an Activity or a Fragment. Both
 * overloads follow the same path. An already-collected model shows an error dialog; otherwise a
 * re-collect Intent is built and started for a result with request code 3543. When the caller
 * implements RatSectionTrackable, its page name goes into the Intent; otherwise an empty string is
 * used.
 */
package com.valvilio.room.collect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.valvilio.room.R;
import com.valvilio.room.collect.create.CreateCollectActivity;
import com.valvilio.room.model.CollectModel;
import com.valvilio.room.services.analytics.rat.RatSectionTrackable;
import com.valvilio.room.ui.RoomDialogBuilder;

public class CollectUtil {

    /**
     * Builds the Intent that opens CreateCollectActivity in RE_COLLECT mode for this model's id.
     */
    private static Intent buildReCollectIntent(Context context, CollectModel collectModel, String pgn) {
        // This is true only when the bundled list exists and has at least one entry, so both null
        // and empty give false.
        boolean couponsAdded = collectModel.getBundledCollect() != null && collectModel.getBundledCollect().size() > 0;
        return CreateCollectActivity.createIntent(
                context,
                collectModel.getId(),
                CreateCollectActivity.CollectMode.RE_COLLECT,
                couponsAdded,
                pgn);
    }

    public static void startCollect(Activity activity, CollectModel collectModel) {
        if (collectModel.isCollected()) {
            showAlreadyCollectedDialog(activity);
        } else {
            String pgn = "";
            if(activity instanceof RatSectionTrackable)
                pgn = ((RatSectionTrackable)activity).getPgn();
            Intent intent = buildReCollectIntent(activity, collectModel, pgn);
            // The result comes back to this activity's onActivityResult, which has to match the
            // same request code, 3543.
            activity.startActivityForResult(intent, 3543);
        }
    }

    /**
     * Shows a modal dialog with a single OK button, which is given a null listener.
     */
    private static void showAlreadyCollectedDialog(Context context) {
        new RoomDialogBuilder(context)
                .setMessage(R.string.dialog_error_title)
                .setIcon(R.drawable.ic_dialog_error)
                .setTitle(R.string.error_already_collected_title)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    public static void startCollect(Fragment fragment, CollectModel collectModel) {
        if (collectModel.isCollected()) {
            // getContext() returns null when the fragment is not attached, so call this only while
            // the fragment is added.
            showAlreadyCollectedDialog(fragment.getContext());
        } else {
            String pgn = "";
            if(fragment instanceof RatSectionTrackable)
                pgn = ((RatSectionTrackable)fragment).getPgn();
            Intent intent = buildReCollectIntent(fragment.getContext(), collectModel, pgn);
            // Starting from the fragment sends the result to the fragment's own onActivityResult
            // rather than to its host activity's, with request code 3543.
            fragment.startActivityForResult(intent, 3543);
        }
    }
}
