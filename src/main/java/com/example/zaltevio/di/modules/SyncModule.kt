/*
 * Builds the single SyncManager from the Context, the user and preference interactors and the
 * shared Navigator.
 */
package com.example.zaltevio.di.modules

import android.content.Context
import com.example.zaltevio.app.navigation.Navigator
import com.example.zaltevio.app.sync.ServerErrorsHolder
import com.example.zaltevio.app.sync.SyncManager
import com.example.zaltevio.domain.interactor.preference.PreferenceInteractor
import com.example.zaltevio.domain.interactor.user.UserInteractor
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object SyncModule {

    @Singleton
    @Provides
    fun getSyncManager(
        context: Context,
        userInteractor: UserInteractor,
        navigator: Navigator,
        prefs: PreferenceInteractor,
    ): SyncManager =
        SyncManager(context, userInteractor, navigator, prefs, ServerErrorsHolder)
}
