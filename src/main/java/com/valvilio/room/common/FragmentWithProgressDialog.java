package com.valvilio.room.common;

/**
 * Fragment that tracks whether a progress dialog is showing. See {@link RoomBaseActivity}
 * for the progress dialog implementation for Activities
 */
public class FragmentWithProgressDialog extends RoomBaseFragment {

    /**
     * This is only a flag; nothing here shows or hides a dialog.
     */
    public boolean progressDialogShowing = false;

}
