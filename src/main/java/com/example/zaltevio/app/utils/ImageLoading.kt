/*
 * Loads a picture from a URL on a new background thread, using one lazily made OkHttp client, and
 * hands the result back through the view's post.
 */
package com.example.zaltevio.app.utils

import android.graphics.BitmapFactory
import android.widget.ImageView
import okhttp3.OkHttpClient
import okhttp3.Request
import kotlin.concurrent.thread

private val imageClient by lazy { OkHttpClient() }

/**
 * Downloads the picture at url off the main thread and shows it; onSuccess or onError then runs on
 * the main thread.
 */
fun ImageView.downloadAndSetImage(url: String?, onSuccess: () -> Unit, onError: () -> Unit) {
    if (url.isNullOrBlank()) {
        onError()
        return
    }
    thread {
        // Every failure ends as a null bitmap and so as onError: a malformed url, a network error,
        // a non-2xx answer or bytes that do not decode.
        val bitmap = try {
            imageClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (response.isSuccessful) response.body?.byteStream()?.let(BitmapFactory::decodeStream) else null
            }
        } catch (e: Exception) {
            null
        }
        post {
            if (bitmap != null) {
                setImageBitmap(bitmap)
                onSuccess()
            } else {
                onError()
            }
        }
    }
}
