// Stand-in for Firebase Remote Config's FirebaseRemoteConfigFetchThrottledException
// (com.google.firebase.remoteconfig), which Maven Central does not serve. The app tests failures
// against this type. This stand-in never reaches the backend, so it never throttles.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigFetchThrottledException extends FirebaseRemoteConfigException {
    private final long throttleEndTimeMillis;

    public FirebaseRemoteConfigFetchThrottledException(long throttleEndTimeMillis) {
        super("Fetch was throttled.");
        this.throttleEndTimeMillis = throttleEndTimeMillis;
    }

    public long getThrottleEndTimeMillis() {
        return throttleEndTimeMillis;
    }
}
