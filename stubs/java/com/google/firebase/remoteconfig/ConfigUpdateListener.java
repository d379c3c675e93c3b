// Stand-in for Firebase Remote Config's ConfigUpdateListener (com.google.firebase.remoteconfig),
// which Maven Central does not serve. The app implements onUpdate and onError.
package com.google.firebase.remoteconfig;

public interface ConfigUpdateListener {
    void onUpdate(ConfigUpdate configUpdate);

    void onError(FirebaseRemoteConfigException error);
}
