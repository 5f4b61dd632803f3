/*
 * The contract that screens use to reach the main activity: progress display, the post permission
 * check, showing or hiding the navigation bar, and callbacks for tab clicks and system back.
 */
package com.example.zaltevio.presentation.feature.main.activity

import com.example.zaltevio.presentation.base.baseView.NavigationBar
import com.example.zaltevio.presentation.base.baseView.progress.IProgressView

interface IMainActivity : IProgressView {

    fun checkPostPermission()
    var onNavigationBarClickListener: ((NavigationBar.NavigationBarTabs) -> Unit)?
    var onSystemBackAction: (() -> Unit)?
    fun showNavigateBar(tabs: NavigationBar.NavigationBarTabs)

    fun hideNavigateBar()
}
