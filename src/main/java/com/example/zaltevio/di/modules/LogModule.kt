/*
 * Builds a single LogManager for the graph from the bound Context and a PreferenceInteractor,
 * which Dagger resolves from another binding.
 */
package com.example.zaltevio.di.modules

import android.content.Context
import com.example.zaltevio.app.logs.LogManager
import com.example.zaltevio.domain.interactor.preference.PreferenceInteractor
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object LogModule {

    @Singleton
    @Provides
    fun getLogManager(
        context: Context,
        preferenceInteractor: PreferenceInteractor,
    ): LogManager =
        LogManager(context, preferenceInteractor)
}
