package com.ixtator.sdk.ui.base.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the SDK's screens: each builds its whole view in code in [createView].
 */
abstract class DssSdkActivity : AppCompatActivity() {

    abstract fun createView(savedInstanceState: Bundle?): View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(createView(savedInstanceState))
    }
}
