/*
 * Raises a shared flag whenever a content change is reported: onChange sets the holder's flag to
 * true, and nothing here clears it.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

import java.util.Objects;

public final class ChangeObserver extends ContentObserver {

    public final ChangeFlagHolder holder;

    public ChangeObserver(ChangeFlagHolder holder, Handler handler) {
        super(null);
        Objects.requireNonNull(holder);
        this.holder = holder;
    }

    @Override
    public final void onChange(boolean selfChange) {
        holder.getFlag().set(true);
    }
}
