/*
 * Every SDK screen inherits two steps: attachBaseContext forces the stored language, if one was
 * chosen, and onCreate installs the view the subclass builds.
 */
package com.ixtator.sdk.ui.base.activity

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ixtator.sdk.ui.base.LocaleRepository
import com.ixtator.sdk.utils.Constants

/**
 * Base of the SDK's screens: each builds its whole view in code in [createView].
 */
abstract class DssSdkActivity : AppCompatActivity() {

    abstract fun createView(savedInstanceState: Bundle?): View

    override fun attachBaseContext(newBase: Context) {
        // The locale must be applied here, because applyOverrideConfiguration throws once the
        // activity's resources have been read.
        super.attachBaseContext(newBase)
        // the screens in the language chosen through ZalteVioDss.setCustomLocale
        LocaleRepository.getInstance(newBase.getSharedPreferences(Constants.SP, Context.MODE_PRIVATE))
            .chosenLocale?.let { applyOverrideConfiguration(Configuration().apply { setLocale(it) }) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(createView(savedInstanceState))
    }
}
