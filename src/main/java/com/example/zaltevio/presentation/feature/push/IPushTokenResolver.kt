/*
 * Fetches a push token asynchronously and reports it through a success or an error callback.
 */
package com.example.zaltevio.presentation.feature.push

import com.example.zaltevio.app.utils.IReleasable

interface IPushTokenResolver : IReleasable {
    fun getPushToken(onSuccess: (String) -> Unit, onError: (Throwable) -> Unit)
}
