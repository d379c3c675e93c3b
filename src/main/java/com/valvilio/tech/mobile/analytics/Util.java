/*
 * Static helpers for plugging in tracker factories and for handling intents and broadcasts.
 * loadFactories reads a comma-separated factories property from an analytics.properties resource
 * on the given class loader. It creates each named class through its no-argument constructor and
 * keeps only instances of Tracker.TrackerFactory in a set. A missing resource, an empty property,
 * or a class that cannot be found or instantiated is skipped rather than reported.
 */
package com.valvilio.tech.mobile.analytics;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashSet;
import java.util.Properties;

final class Util {

    private static Tracker.TrackerFactory loadFactory(final ClassLoader classLoader, final String factoryName) {

        Tracker.TrackerFactory factory = null;
        try {
            // newInstance needs an accessible no-argument constructor; a class without one lands
            // in the catches below and yields null.
            final Object object = classLoader.loadClass(factoryName).newInstance();
            // Objects of any other type are discarded, so null is returned for them too.
            if (object instanceof Tracker.TrackerFactory) {

                factory = (Tracker.TrackerFactory) object;
            }
        } catch (final ClassNotFoundException exception) {
            // the class is not there
        } catch (final ClassCastException exception) {
        } catch (final IllegalAccessException exception) {
            // the no-arg constructor is not accessible
        } catch (final InstantiationException exception) {
            // if the factory is an interface or an abstract class
        }

        return factory;
    }

    // Class name of the intent's target component, or an empty string.
    static String getComponentClassName(final Intent intent) {

        final ComponentName componentName = intent.getComponent();

        if (componentName != null) {
            return componentName.getClassName();
        }
        return "";
    }

    static Collection<Tracker.TrackerFactory> loadFactories(final ClassLoader loader) {

        // A set, so entries are deduplicated only by the factories' equals and hashCode, and
        // iteration order need not follow the order of the names.
        final Collection<Tracker.TrackerFactory> collection = new HashSet<>();
        final String[] classNames = readFactoryNames(loader);

        for (final String className : classNames) {
            final Tracker.TrackerFactory factory = loadFactory(loader, className);
            if (factory != null) {
                collection.add(factory);
            }
        }

        return collection;
    }

    @Deprecated
    static void registerLocalReceiver(final @NonNull Context context,
                                      final @NonNull BroadcastReceiver receiver,
                                      final @NonNull IntentFilter intentFilter) {

        // The check is made at run time by name, so the call happens only when the library class
        // is on the classpath.
        if (isClassAvailable("androidx.localbroadcastmanager.content.LocalBroadcastManager")) {
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
        } else if (isClassAvailable("androidx.localbroadcastmanager.content.LocalBroadcastManager")) {
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
        }
    }

    private static boolean isClassAvailable(final String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException exception) {
            return false;
        }
    }

    @NonNull
    private static String[] readFactoryNames(final ClassLoader classLoader) {

        try {
            final InputStream inputStream = classLoader.getResourceAsStream("analytics.properties");
            final Properties properties = new Properties();

            // Without the resource, the properties stay empty and the default below applies.
            if (inputStream != null) {
                properties.load(inputStream);
                inputStream.close();
            }

            final String factories = properties.getProperty("factories", "");

            if (!TextUtils.isEmpty(factories)) {
                // Splits on commas only, with no trimming: "a, b" gives "a" and " b", and the
                // space stays part of the second name.
                return factories.split(",");
            }
        } catch (final IOException exception) {
            // ignore, analytics.properties is optional
        }

        return new String[0];
    }
}
