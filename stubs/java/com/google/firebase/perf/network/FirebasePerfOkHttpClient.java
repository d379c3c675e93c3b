// Stand-in for Firebase Performance Monitoring's FirebasePerfOkHttpClient
// (com.google.firebase.perf.network), which Maven Central does not serve. Members the app calls:
// execute(Call). It runs the call as given; no network metrics are collected.
package com.google.firebase.perf.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class FirebasePerfOkHttpClient {

    private FirebasePerfOkHttpClient() {
    }

    public static Response execute(Call call) throws IOException {
        return call.execute();
    }
}
