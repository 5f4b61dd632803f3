/*
 * Sets up the app at process start: passes itself to DI.init, then starts Stetho with defaults.
 */
package com.example.zaltevio.app

import android.app.Application
import com.example.zaltevio.di.DI
import com.facebook.stetho.Stetho

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        DI.init(this)

        Stetho.initializeWithDefaults(this);
    }
}
