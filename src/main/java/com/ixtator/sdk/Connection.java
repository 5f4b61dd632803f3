/*
 * Builds the Retrofit client that subclasses use to reach the server at a given base URL. init
 * creates an OkHttp client with a request logger and with timeouts taken from the SDK-wide
 * settings. It also applies TLS settings through the TLS callback. It then wraps that client in
 * Retrofit with a Gson converter. Each instance also holds its own SessionInteractor.
 */
package com.ixtator.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.ixtator.sdk.auth.keysUtils.SessionInteractor;
import com.ixtator.sdk.base.ListUtilsKt;
import com.ixtator.sdk.utils.HttpTimeOutModel;
import com.ixtator.sdk.utils.logger.SdkLog;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public abstract class Connection {

    public Retrofit retrofit;

    public String mUrlDss;

    public SessionInteractor sessionInteractor = new SessionInteractor();

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public Connection(@NonNull String urlDss) {
        // init runs before mUrlDss is assigned, so any code in init must use the parameter and not
        // the field.
        init(urlDss);
        mUrlDss = urlDss;
    }

    public void init(String urlDss) {
        // Both the TLS settings and the timeouts are read from global state each time init is
        // called.
        TlsConnectionSettings tlsConnectionSettings = ZalteVioDss.getTlsConnectionSettings();
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(SdkLog::i);
        // The BASIC level logs only the request and response lines, not headers or bodies.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // keep credentials out of the request log
        interceptor.redactHeader("Authorization");
        // All three timeout values are read as seconds. For example, a read timeout of 30 allows
        // 30 s between reads.
        HttpTimeOutModel selected = ZalteVioDss.httpTimeOutPerSeconds;
        SdkLog.i("TimeOut connection - " + selected.getConnectTimeOut());
        SdkLog.e("TimeOut read - " + selected.getReadTimeOut());
        SdkLog.d("TimeOut write - " + selected.getWriteTimeOut());
        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(interceptor).readTimeout(selected.getReadTimeOut(), TimeUnit.SECONDS)
                .writeTimeout(selected.getWriteTimeOut(), TimeUnit.SECONDS)
                .connectTimeout(selected.getConnectTimeOut(), TimeUnit.SECONDS);
        // The callback replaces the connection specs with the single configured spec and installs
        // the settings' socket factory together with its trust manager.
        ListUtilsKt.invokeIfNotNull(tlsConnectionSettings, it ->
                okHttpClient.connectionSpecs(Collections.singletonList(tlsConnectionSettings.getSpec()))
                        .sslSocketFactory(tlsConnectionSettings.getSocketFactory(), tlsConnectionSettings.getTrustedManager()));
        // Calling init again replaces retrofit with a new client but leaves mUrlDss unchanged.
        retrofit = new Retrofit.Builder()
                .baseUrl(urlDss)
                .client(okHttpClient.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

}
