/*
 * Picks setValue or postValue by the calling thread, so view models can publish from callbacks on
 * any thread.
 */
package com.example.zaltevio.presentation.base

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * Sets the value at once on the main thread (so two calls in a row are both delivered), and posts
 * it from any other thread.
 */
infix fun <T> MutableLiveData<T>.setData(value: T?) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        this.value = value
    } else {
        // postValue hands the value to the main thread later; several posts before that delivers
        // only the last.
        postValue(value)
    }
}

/**
 * Both functions would compile to static setData(MutableLiveData, Object); the JVM name setDataOf
 * keeps them apart.
 */
@JvmName("setDataOf")
fun <T> setData(liveData: MutableLiveData<T>, value: T?) {
    liveData.setData(value)
}
