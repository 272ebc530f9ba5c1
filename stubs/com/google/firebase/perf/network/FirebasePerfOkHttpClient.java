// Stands in for Firebase Performance Monitoring's OkHttp wrapper (com.google.firebase:firebase-perf,
// not served): the call runs as it is; no trace is recorded.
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
