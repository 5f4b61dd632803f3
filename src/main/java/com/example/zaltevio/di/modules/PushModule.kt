/*
 * Maps the push message handler and token resolver factory interfaces to their default
 * implementations; these bindings have no scope, so each injection gets a new instance unless the
 * implementing class is scoped.
 */
package com.example.zaltevio.di.modules

import com.example.zaltevio.feature.push.provider.PushTokenResolverFactory
import com.example.zaltevio.presentation.feature.push.DefaultPushMessageHandler
import com.example.zaltevio.presentation.feature.push.IPushMessageHandler
import com.example.zaltevio.presentation.feature.push.IPushTokenResolverFactory
import dagger.Binds
import dagger.Module

@Module
interface PushModule {

    @Binds
    fun bindDefaultPushMessageHandler(handler: DefaultPushMessageHandler): IPushMessageHandler

    @Binds
    fun bindDefaultPushTokenResolverFactory(factory: PushTokenResolverFactory): IPushTokenResolverFactory
}
