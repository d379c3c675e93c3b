/*
 * Gathers startup settings around an application context and an optional install timestamp. When a
 * zzdd parameter object is given, it keeps that object, copies four of its values, and reads one
 * boolean from its bundle.
 */
package unnamed;

import android.content.Context;
import android.os.BaseBundle;

import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzdd;

public final class AnalyticsConfig {
    @Nullable
    public Boolean dataCollectionDefault;
    @Nullable
    public String appId;
    @Nullable
    public zzdd settings;
    public boolean dataCollectionEnabled;
    public long creationTime;
    public final Context appContext;
    @Nullable
    public final Long installTimestamp;

    public AnalyticsConfig(Context context, @Nullable zzdd params, @Nullable Long installTimestamp) {
        // Set first so that, with no params, this flag reads true; a non-null params overwrites it
        // below.
        this.dataCollectionEnabled = true;
        Preconditions.checkNotNull(context);
        // The application context is kept rather than the context passed in, so a shorter-lived
        // context such as an activity is not held; a null result fails the check.
        Context applicationContext = context.getApplicationContext();
        Preconditions.checkNotNull(applicationContext);
        this.appContext = applicationContext;
        this.installTimestamp = installTimestamp;
        if (params != null) {
            this.settings = params;
            this.dataCollectionEnabled = params.c;
            this.creationTime = params.b;
            this.appId = params.e;
            BaseBundle bundle = params.d;
            if (bundle != null) {
                // Stays null when the bundle is absent; when the bundle is present but lacks the
                // key, getBoolean's default makes it true.
                this.dataCollectionDefault = bundle.getBoolean("dataCollectionDefaultEnabled", true);
            }
        }
    }
}
