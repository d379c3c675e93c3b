/*
 * Builds an ImagePickerImpl that routes permission requests and activity results through the given
 * fragment, or through the activity when no fragment is given.
 */
package com.valvilio.room.common.imagepicker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class ImagePickerFactory {
    public static ImagePicker create(Fragment fragment) {
        // The fragment must be attached, since the constructor loads the option labels from its
        // activity at once.
        return new ImagePickerImpl(fragment.getActivity(), fragment);
    }

    public static ImagePicker create(FragmentActivity activity) {
        return new ImagePickerImpl(activity, null);
    }
}
