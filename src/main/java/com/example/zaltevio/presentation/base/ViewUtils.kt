/*
 * Small view helpers. One wires a RecyclerView. Another joins a ViewPager2 to a TabLayout. A third
 * resolves a display file name from a Uri. Two checks read which activity of this app is in front.
 * Both checks go through topActivityClassName, which answers only while the app's process is in
 * the foreground.
 */
package com.example.zaltevio.presentation.base

import android.app.ActivityManager
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.example.zaltevio.presentation.feature.main.activity.MainActivity
import com.example.zaltevio.presentation.feature.setting.settingsList.SettingTabView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

fun RecyclerView.initList(listAdapter: RecyclerView.Adapter<*>) {
    // The layout manager is set together with the adapter, so a caller never has to set it
    // separately.
    layoutManager = CustomLinearLayoutManager(context)
    adapter = listAdapter
}

/**
 * Joins the pager to the tabs (one SettingTabView per title) and reports each selected page.
 */
fun initPage(
    pager: ViewPager2,
    pagerAdapter: FragmentStateAdapter,
    tabs: TabLayout,
    titles: Array<String>,
    context: Context,
    onPageSelected: (Int) -> Unit
) {
    pager.adapter = pagerAdapter
    // The mediator creates one tab per adapter page. getOrElse gives an empty title when there are
    // fewer titles than pages, instead of throwing.
    TabLayoutMediator(tabs, pager) { tab, position ->
        tab.customView = SettingTabView(context).apply { text = titles.getOrElse(position) { "" } }
    }.attach()
    // The callback stays registered on the pager and reports every selected position to
    // onPageSelected.
    pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            onPageSelected(position)
        }
    })
}

/**
 * The name the content provider shows for the file, else the last segment of its path.
 */
fun getFileName(uri: Uri, context: Context): String? {
    // Only content Uris are queried; file and other schemes go straight to the last path segment.
    if (uri.scheme == "content") {
        context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            // A provider without the DISPLAY_NAME column (index -1) or with no rows falls through
            // to the path segment. use closes the cursor on the early return as well.
            if (index != -1 && cursor.moveToFirst()) return cursor.getString(index)
        }
    }
    // Can be null when the Uri has no path.
    return uri.lastPathSegment
}

private fun topActivityClassName(context: Context): String? {
    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // A null process list counts as not foreground.
    val foreground = activityManager.runningAppProcesses?.any {
        it.pid == android.os.Process.myPid() &&
            it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    } ?: false
    // Out of the foreground, both checks below answer false.
    if (!foreground) return null
    // Reads the top activity of the app's first task; no task or no top activity gives null.
    return activityManager.appTasks.firstOrNull()?.taskInfo?.topActivity?.className
}

/**
 * Compares full class names, so a subclass of MainActivity does not count.
 */
fun isMainActivityForeground(context: Context): Boolean =
    topActivityClassName(context) == MainActivity::class.java.name

/**
 * True while one of the signing SDK's own screens is in front.
 */
fun isSDKOnForeground(context: Context): Boolean =
    topActivityClassName(context)?.startsWith("com.ixtator.sdk.") == true
