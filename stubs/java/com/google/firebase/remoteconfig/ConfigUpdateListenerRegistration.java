// Stand-in for Firebase Remote Config's ConfigUpdateListenerRegistration
// (com.google.firebase.remoteconfig), which Maven Central does not serve. It is the result of
// FirebaseRemoteConfig.addOnConfigUpdateListener; remove() unregisters the listener.
package com.google.firebase.remoteconfig;

public interface ConfigUpdateListenerRegistration {
    void remove();
}
