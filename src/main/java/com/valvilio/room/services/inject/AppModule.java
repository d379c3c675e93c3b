/*
 * Keeps the Application for the factories in this package to read directly. It also offers static
 * builders for a shared-preference repository, the default EventBus and a Context's display
 * metrics.
 */
package com.valvilio.room.services.inject;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository;

import org.greenrobot.eventbus.EventBus;

public class AppModule {
    /**
     * Package-visible and not final; the context, prefs, resources and resource-util factories
     * read it on every get, so they see its value at call time.
     */
    Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    static SharedPreferenceRepository provideSharedPreferenceRepository(Context context) {
        return new SharedPreferenceRepository(context);
    }

    static EventBus provideEventBus() {
        // EventBus.getDefault returns one process-wide bus, so every caller of this builder shares
        // the same instance.
        return EventBus.getDefault();
    }

    static DisplayMetrics provideDisplayMetrics(Context context) {
        // The metrics come from the given Context's resources, so passing a different Context can
        // give different values.
        Resources resources = context.getResources();
        return resources.getDisplayMetrics();
    }
}
