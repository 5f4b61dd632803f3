package com.example.zaltevio.di.modules

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

@Module
class CoroutineScopesModule {

    /**
     * One scope for the whole graph; a SupervisorJob keeps a failing child from cancelling the scope
     * and every later launch in it.
     */
    @Singleton
    @Provides
    fun getAppCoroutineScope(): CoroutineScope =
        CoroutineScope(Dispatchers.IO + SupervisorJob())
}
