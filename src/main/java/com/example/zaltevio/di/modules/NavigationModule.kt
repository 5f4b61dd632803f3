/*
 * Binds the Navigator interface to NavigatorImpl as a @Singleton, so every Navigator injection,
 * including SyncManager's, shares one instance.
 */
package com.example.zaltevio.di.modules

import com.example.zaltevio.app.navigation.Navigator
import com.example.zaltevio.app.navigation.NavigatorImpl
import dagger.Binds
import dagger.Module
import javax.inject.Singleton

@Module
interface NavigationModule {
    @Singleton
    @Binds
    fun provideNavigation(navigator: NavigatorImpl): Navigator
}
