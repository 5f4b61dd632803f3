/*
 * Replaces Retrofit's defaultCallbackExecutor with one that posts each callback to the main
 * looper. Under Robolectric, call results are then delivered only when a test runs the main
 * looper's queued tasks.
 */
package com.example.zaltevio.host;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part, as on a phone: Retrofit sees Android there and hands call results to the main
 * thread; under Robolectric it sees a plain JVM and calls back on OkHttp's threads, where the app's
 * LiveData may not be set. Registered in robolectric.properties (retrofit2 instrumented).
 */
@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class ShadowRetrofitPlatform {
  @Implementation
  protected Executor defaultCallbackExecutor() {
    Handler main = new Handler(Looper.getMainLooper());
    return main::post;
  }
}
