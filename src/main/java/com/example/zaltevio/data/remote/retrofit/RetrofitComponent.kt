/*
 * Lazily builds a single ApiService through Retrofit on an OkHttp client with a body-level logger,
 * a User-Agent network interceptor and 5-second connect, read and write timeouts. The client, the
 * Gson converter (which writes nulls) and the service are created on the first read of apiService
 * and then reused.
 */
package com.example.zaltevio.data.remote.retrofit

import android.content.Context
import android.os.Build
import android.provider.Settings
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitComponent(
    private val context: Context,
) {
    val apiService: ApiService
        get() = api

    /**
     * This must stay lazy: the body reads timeout and userAgentInterceptor, which are initialized
     * only after this declaration.
     */
    private val api by lazy {
        val builder = OkHttpClient.Builder()
        builder.addInterceptor(getLogger())
        // As a network interceptor it runs after the application-level logger, so the logged
        // request does not show this User-Agent.
        builder.networkInterceptors().add(userAgentInterceptor)
        builder.connectTimeout(timeout, TimeUnit.SECONDS)
        builder.readTimeout(timeout, TimeUnit.SECONDS)
        builder.writeTimeout(timeout, TimeUnit.SECONDS)

        var baseUrl = "https://saas.service.example/"
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(builder.build())
        val gson = GsonBuilder()
        gson.serializeNulls()
        retrofit.addConverterFactory(GsonConverterFactory.create(gson.create()))
            .build()
            .create(ApiService::class.java)
    }

    private val timeout: Long = 5

    /**
     * Built on each request from the OS release, manufacturer, model and the device's ANDROID_ID;
     * header() replaces any User-Agent already set.
     */
    private val userAgentInterceptor = Interceptor { chain ->
        val mUserAgent = "Android " + Build.VERSION.RELEASE + " " + Build.MANUFACTURER + " " + Build.MODEL + " " +
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        val request = chain.request()
        val builtRequest =
            request.newBuilder()
                .header("User-Agent", mUserAgent)
                .build()
        chain.proceed(builtRequest)
    }

    private fun getLogger(): HttpLoggingInterceptor {
        val interceptor = HttpLoggingInterceptor()

        interceptor.level = HttpLoggingInterceptor.Level.BODY
        return interceptor
    }
}
