/*
 * Supplies a fresh or shared IPushTokenResolver to any code that needs a push token.
 */
package com.example.zaltevio.presentation.feature.push

interface IPushTokenResolverFactory {
    fun providePushTokenResolver(): IPushTokenResolver
}
