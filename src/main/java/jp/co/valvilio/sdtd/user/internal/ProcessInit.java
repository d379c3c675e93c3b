package jp.co.valvilio.sdtd.user.internal;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import jp.co.valvilio.sdtd.analytics.EventBroadcaster;

/**
 * Hooks sdtd-user into the user's application when the app is opened.
 *
 */
// This class is intended for internal use only.
public class ProcessInit extends ContentProvider implements Application.ActivityLifecycleCallbacks {
    /**
     * Counts activities that are started but not yet stopped. Lifecycle callbacks arrive on the
     * main thread.
     */
    private int startedCount = 0;

    /**
     * A ContentProvider's onCreate runs at process start, before Application.onCreate. The
     * migration therefore finishes before the download starts and before any activity exists.
     */
    @Override
    public boolean onCreate() {
        // Register with the application lifecycle in order to:
        //  - Download the system privacy policy dates once the application starts
        //  - Report on supported/real credential strategies on the first "in foreground" activity
        Context context = getContext();
        if (context != null) {
            Application application = (Application) context.getApplicationContext();
            application.registerActivityLifecycleCallbacks(this);

            // One-off migration of the old token cache
            TokenCacheMigrator.migrate(application);

            PrivacyPolicyDownloader.download(application);

            Map<String, Object> deviceFlags = new HashMap<>();
            deviceFlags.put("flags", Analytics.getDeviceFlags(application));
            EventBroadcaster.broadcastEvent(application, "_rem_user_init", deviceFlags);
        }
        return false;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Only report analytics on the first "in foreground" activity.
        startedCount += 1;
        // This fires again whenever the app returns to the foreground after all its activities
        // have stopped, not just once per process.
        if (startedCount == 1) {
            Analytics.reportCredentialStrategies(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount -= 1;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    // region ContentProvider implementation

    @Override
    public Cursor query(Uri uri, String[] strings, String s, String[] strings1, String s1) {
        // The provider serves no data and exists only so that onCreate runs at startup.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public int delete(Uri uri, String s, String[] strings) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String s, String[] strings) {
        return 0;
    }

    // endregion ContentProvider implementation
}
