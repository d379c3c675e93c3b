package unnamed;

import android.text.InputType;
import android.widget.EditText;

import androidx.annotation.NonNull;

public class EditTextUtils {

    /**
     * Checks whether an {@link EditText} has one or more of the input type flags set.
     * @return true if this EditText has any of the flags set, otherwise false
     */
    public static boolean hasInputType(@NonNull EditText editText) {
        // TYPE_NULL is 0, so any nonzero class, variation or flag bit makes this true.
        return editText.getInputType() != InputType.TYPE_NULL;
    }}
