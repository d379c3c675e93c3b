/*
 * Holds one Bundle of API options and gives it value equality based on the bundle's contents.
 * EMPTY is a shared instance over an empty Bundle, and toBundle hands out a copy instead of the
 * held bundle. equals defers to Objects.checkBundlesEquality, while hashCode derives a number from
 * the entries. The AccessMarker constructor argument is not stored.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.ShowFirstParty;

@KeepForSdk
@ShowFirstParty
public final class EmptyOptions implements Api.ApiOptions.Optional {

    @NonNull
    public static final EmptyOptions EMPTY = new EmptyOptions(new Bundle(), null);
    public final Bundle bundle;

    public EmptyOptions(Bundle bundle, AccessMarker marker) {
        this.bundle = bundle;
    }

    /**
     * Return a new Bundle that contains the same entries as this object's {@link Bundle}.
     */
    @NonNull
    public final Bundle toBundle() {
        return new Bundle(bundle);
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof EmptyOptions)) {
            return false;
        } else {
            return Objects.checkBundlesEquality(bundle, ((EmptyOptions) obj).bundle);
        }
    }

    @Override
    public final int hashCode() {
        return bundleContentHash(bundle);
    }

    /**
     * Each entry contributes key hash XOR value hash, and the contributions are added, so the
     * result does not depend on key order. A null or empty bundle gives 0; a bundle holding only
     * "a" mapped to null gives 97.
     */
    private static int bundleContentHash(@Nullable Bundle b) {
        if (b == null) {
            return 0;
        }
        int hash = 0;
        for (String key : b.keySet()) {
            Object value = b.get(key);
            hash += (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
        }
        return hash;
    }
}
