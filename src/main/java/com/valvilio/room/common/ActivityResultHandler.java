/*
 * Decides whether an activity result belongs to a caller and, if so, passes its Intent on.
 * forRequestCode builds the only concrete handler here, which accepts a result only when the
 * request code matches and the result is RESULT_OK.
 */
package com.valvilio.room.common;

import android.app.Activity;
import android.content.Intent;

import com.annimon.stream.function.Consumer;

public abstract class ActivityResultHandler<T> {
    public abstract boolean handleResult(int requestCode, int resultCode, Intent data,
                                         Consumer<T> handler);

    public static ActivityResultHandler<Intent> forRequestCode(final int expectedRequestCode) {
        return new ActivityResultHandler<Intent>() {
            @Override
            public boolean handleResult(int requestCode, int resultCode, Intent data,
                                        Consumer<Intent> handler) {
                if (requestCode != expectedRequestCode) {
                    return false;
                }

                // A cancelled result with the right request code also returns false, so callers
                // cannot tell it apart from a different request.
                if (resultCode != Activity.RESULT_OK) {
                    return false;
                }

                // A null handler is allowed; the three-argument overload relies on this to test
                // whether the result matches without consuming it.
                if (handler != null) {
                    handler.accept(data);
                }

                return true;
            }
        };
    }

    //region Convenience
    public final boolean handleResult(int requestCode, int resultCode, Intent data) {
        return handleResult(requestCode, resultCode, data, null);
    }
    //endregion
}
