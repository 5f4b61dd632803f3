/*
 * Contract for receiving push tokens and payloads, and releasable when no longer needed.
 */
package com.example.zaltevio.presentation.feature.push

import com.example.zaltevio.app.utils.IReleasable

interface IPushMessageHandler : IReleasable {
    fun updatePushToken(token: String?)

    fun handleMessage(message: Map<String, String>?)
}
