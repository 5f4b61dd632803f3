/*
 * Activity helpers for the window's look: the screen size in pixels from the display metrics,
 * status and navigation bar colours from colour resources, and the contrast of the status bar
 * icons, chosen from the current night mode.
 */
package com.ixtator.sdk.ui.base.activity

import android.app.Activity
import android.content.res.Configuration
import android.util.Size
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat

fun Activity.getScreenSize(): Size =
    resources.displayMetrics.let { Size(it.widthPixels, it.heightPixels) }

fun Activity.setStatusBarColorResourceId(@ColorRes resourceId: Int) {
    window.statusBarColor = ContextCompat.getColor(this, resourceId)
}

fun Activity.setNavigationBarColorResourceId(@ColorRes resourceId: Int) {
    window.navigationBarColor = ContextCompat.getColor(this, resourceId)
}

/**
 * Dark status bar icons on a light theme, light icons on a dark one, so they stay readable over
 * the screen's own background.
 */
fun Activity.changeStatusBarIconsColorDependingOnTheme() {
    // Masking keeps only the night bits, so a UI_MODE_NIGHT_UNDEFINED or UI_MODE_NIGHT_NO
    // configuration counts as light.
    val isDarkTheme =
        resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = !isDarkTheme
}
