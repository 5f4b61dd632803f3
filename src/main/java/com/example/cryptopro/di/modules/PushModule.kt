package com.example.cryptopro.di.modules

import com.example.cryptopro.feature.push.provider.PushTokenResolverFactory
import com.example.cryptopro.presentation.feature.push.DefaultPushMessageHandler
import com.example.cryptopro.presentation.feature.push.IPushMessageHandler
import com.example.cryptopro.presentation.feature.push.IPushTokenResolverFactory
import dagger.Binds
import dagger.Module

@Module
interface PushModule {

    /**
     * Unscoped bindings, so each injection of IPushMessageHandler or IPushTokenResolverFactory
     * gets whatever scope the implementation class itself declares.
     */
    @Binds
    fun bindDefaultPushMessageHandler(handler: DefaultPushMessageHandler): IPushMessageHandler

    @Binds
    fun bindDefaultPushTokenResolverFactory(factory: PushTokenResolverFactory): IPushTokenResolverFactory
}
