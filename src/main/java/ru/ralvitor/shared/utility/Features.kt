package ru.ralvitor.shared.utility

import android.os.Build

/** True when the device runs the given API level or a later one. */
fun isAndroidAtLeast(sdkInt: Int): Boolean = Build.VERSION.SDK_INT >= sdkInt
