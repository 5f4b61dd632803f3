/*
 * Supplies the network API and the Room database as graph-wide singletons, both built from the
 * Context bound in the component builder.
 */
package com.example.zaltevio.di.modules

import android.content.Context
import androidx.room.Room
import com.example.zaltevio.data.db.AppDatabase
import com.example.zaltevio.data.remote.retrofit.ApiService
import com.example.zaltevio.data.remote.retrofit.RetrofitComponent
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object DataModule {
    /**
     * As a singleton, RetrofitComponent is constructed once and its apiService is reused by every
     * consumer.
     */
    @Singleton
    @Provides
    fun getApi(context: Context): ApiService =
        RetrofitComponent(context).apiService


    /**
     * Migrations cover versions 1 to 7 step by step; with no destructive fallback set, Room throws
     * on open if a stored database has no migration path to AppDatabase's version.
     */
    @Singleton
    @Provides
    fun provideDataBase(context: Context): AppDatabase =
        Room.databaseBuilder(context, AppDatabase::class.java, "database.db")
            .addMigrations(AppDatabase.migration1to2)
            .addMigrations(AppDatabase.migration2to3)
            .addMigrations(AppDatabase.migration3to4)
            .addMigrations(AppDatabase.migration4to5)
            .addMigrations(AppDatabase.migration5to6)
            .addMigrations(AppDatabase.migration6to7)
            .build()
}
