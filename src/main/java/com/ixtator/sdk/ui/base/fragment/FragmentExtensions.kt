/*
 * Fragment and Bundle/Intent helpers: screen size comes from the host activity, and Serializable
 * values are read with the getter suited to the API level.
 */
package com.ixtator.sdk.ui.base.fragment

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Size
import androidx.fragment.app.Fragment
import com.ixtator.sdk.ui.base.activity.getScreenSize
import java.io.Serializable

/**
 * Uses requireActivity, so it throws if the fragment is not attached.
 */
fun Fragment.getScreenSize(): Size = requireActivity().getScreenSize()

inline fun <reified T : Serializable> Bundle.serializable(key: String): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getSerializable(key, T::class.java)
    } else {
        // Older APIs use the untyped getter, and the as? cast turns a wrong type into null.
        @Suppress("DEPRECATION")
        getSerializable(key) as? T
    }

inline fun <reified T : Serializable> Intent.serializable(key: String): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        getSerializableExtra(key, T::class.java)
    else
        @Suppress("DEPRECATION") getSerializableExtra(key) as? T
