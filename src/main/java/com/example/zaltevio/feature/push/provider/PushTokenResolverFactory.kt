/*
 * Supplies the Firebase-backed IPushTokenResolver through injection; each call writes a debug log
 * line and builds a new PushTokenResolver.
 */
package com.example.zaltevio.feature.push.provider

import android.util.Log

import com.example.zaltevio.presentation.feature.push.IPushTokenResolver
import com.example.zaltevio.presentation.feature.push.IPushTokenResolverFactory

import javax.inject.Inject

class PushTokenResolverFactory @Inject constructor() : IPushTokenResolverFactory {
    override fun providePushTokenResolver(): IPushTokenResolver {
      Log.d("myTag", "google DefaultPushTokenResolverFactory providePushTokenResolver")
        return PushTokenResolver()
    }
}
