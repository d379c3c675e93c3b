// Stand-in for Firebase Performance Monitoring's FirebasePerfUrlConnection
// (com.google.firebase.perf.network), which Maven Central does not serve. Members the app calls:
// instrument(Object). It returns the connection unchanged; no network metrics are collected.
package com.google.firebase.perf.network;

import java.io.IOException;

public class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) throws IOException {
        return connection;
    }
}
