/*
 * View extensions read system bar heights from the root view's window insets, detect night mode
 * from the configuration, and show or hide the soft keyboard through InputMethodManager.
 */
package com.ixtator.sdk.ui.base.view

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.view.View
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import kotlin.math.abs

val View.bottomInsetHeight: Int
    get() =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On API 30+ the height is the absolute difference of the navigation-bar inset's top
            // and bottom; for example, top 0 and bottom 48 gives 48, and missing insets count as
            // 0.
            abs(
                (rootView.rootWindowInsets?.getInsets(WindowInsets.Type.navigationBars())?.top ?: 0) -
                        (rootView.rootWindowInsets?.getInsets(WindowInsets.Type.navigationBars())?.bottom
                            ?: 0),
            )
        } else {
            // Before API 30 the stable bottom inset is used, and it is 0 when the view has no
            // window insets.
            @Suppress("DEPRECATION")
            rootView.rootWindowInsets?.stableInsetBottom ?: 0
        }

val View.topInsetHeight: Int
    get() =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Same difference rule for status-bar insets: top 63 and bottom 0 gives 63.
            abs(
                (rootView.rootWindowInsets?.getInsets(WindowInsets.Type.statusBars())?.top ?: 0) -
                        (rootView.rootWindowInsets?.getInsets(WindowInsets.Type.statusBars())?.bottom
                            ?: 0),
            )
        } else {
            @Suppress("DEPRECATION")
            rootView.rootWindowInsets?.stableInsetTop ?: 0
        }

val View.isDarkThemeEnabled
    get() = (resources.configuration.uiMode.and(
        Configuration.UI_MODE_NIGHT_MASK,
    ) == Configuration.UI_MODE_NIGHT_YES)

fun View.showKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).apply {
        showSoftInput(this@showKeyboard, 0)
    }
}

fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).apply {
        hideSoftInputFromWindow(this@hideKeyboard.windowToken, 0)
    }
}
