package com.valvilio.room.common.imagepicker

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Creates an [ImagePicker] for a fragment or an activity. The concrete implementation is an internal detail; callers only ever see an `ImagePicker`.
 */
@StabilityInferred(parameters = 1)
public object ImagePickerFactory {

    /**
     * Returns an [ImagePicker] for [fragment].
     * If [fragment] implements [ImagePicker.OnImagePickedListener] picked images arrive via that callback.
     */
    public fun forFragment(fragment: Fragment): ImagePicker {
        // Safe cast: a fragment that is not a listener gives null instead of throwing, and a
        // picker is still made.
        val listener = fragment as? ImagePicker.OnImagePickedListener
        
        // requireActivity throws if the fragment is not attached, so call this only once it is
        // attached.
        val host = fragment.requireActivity()
        
        return CameraGalleryImagePicker(host, fragment, listener)
    }

    /** 
     * Returns an [ImagePicker] for [activity].
     * If [activity] implements [ImagePicker.OnImagePickedListener] picked images arrive via that callback.
     */
    public fun forActivity(activity: FragmentActivity): ImagePicker {
        val listener = activity as? ImagePicker.OnImagePickedListener
        // No fragment is passed, so the activity alone hosts the picker.
        return CameraGalleryImagePicker(activity, null, listener)
    }
}
