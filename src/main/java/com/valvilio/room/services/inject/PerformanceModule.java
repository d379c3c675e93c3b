/*
 * Supplies the Firebase Performance instance and a wrapper around it for injection.
 */
package com.valvilio.room.services.inject;

import com.google.firebase.perf.FirebasePerformance;
import com.valvilio.room.common.mvp.common.FirebasePerformanceWrapper;

import java.util.HashMap;

public class PerformanceModule {

    public static FirebasePerformance createFirebasePerformance() {
        return FirebasePerformance.getInstance();
    }

    public static FirebasePerformanceWrapper createFirebasePerformanceWrapper(FirebasePerformance firebasePerformance) {
        // Each wrapper gets its own new, empty HashMap.
        return new FirebasePerformanceWrapper(firebasePerformance, new HashMap<>());
    }
}
