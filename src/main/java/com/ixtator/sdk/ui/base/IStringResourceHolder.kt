/*
 * Maps a key, such as a ButtonType, to text read through the given Context.
 */
package com.ixtator.sdk.ui.base

import android.content.Context

/**
 * Gives the text a screen shows for a key of type [T], read from the app's resources.
 */
interface IStringResourceHolder<T> {

    fun getStringValue(type: T, context: Context): String
}
