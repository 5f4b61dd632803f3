/*
 * Holds the process-wide Dagger graph and the application Context; init must run before app or
 * context is read, or the lateinit access throws UninitializedPropertyAccessException.
 */
package com.example.zaltevio.di

import android.content.Context
import com.example.zaltevio.di.components.ApplicationComponent
import com.example.zaltevio.di.components.DaggerApplicationComponent

object DI {
    lateinit var app: ApplicationComponent
    private lateinit var appContext: Context

    val context: Context
        get() = appContext

    fun init(context: Context) {
        app = DaggerApplicationComponent
            .builder()
            .context(context)
            .build()
        // The context is stored only after build() returns, so if building the graph throws,
        // context also stays unset.
        appContext = context
    }
}
