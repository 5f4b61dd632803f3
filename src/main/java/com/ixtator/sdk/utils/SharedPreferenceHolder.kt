/*
 * Implements SharedPreferencesRepository on the private preferences file "sdk_dss", the same file
 * ThemedUtils uses for its theme key. Every write goes through apply(), so later reads see the
 * change at once while the disk write happens in the background.
 */
package com.ixtator.sdk.utils

import android.content.Context
import android.content.SharedPreferences

const val USE_FORGOT_PASSWORD_BUTTON = "USE_FORGOT_PASSWORD_BUTTON"

class SharedPreferenceHolder(context: Context) : SharedPreferencesRepository {
    private val sharedPreference: SharedPreferences =
        context.getSharedPreferences("sdk_dss", Context.MODE_PRIVATE)
    private val LIST_OF_USERS = "userList"

    /**
     * A null result becomes an empty string rather than defValue.
     */
    override fun getString(key: String, defValue: String): String =
        sharedPreference.getString(key, defValue) ?: ""

    override fun putBoolean(key: String, value: Boolean) {
        sharedPreference.edit().putBoolean(key, value).apply()
    }

    /**
     * A missing key reads as false.
     */
    override fun getBoolean(key: String): Boolean {
        return sharedPreference.getBoolean(key, false)
    }

    override fun remove(key: String) {
        sharedPreference.edit().remove(key).apply()
    }

    override fun putString(key: String, string: String) {
        sharedPreference.edit().putString(key, string).apply()
    }

    /**
     * A missing set reads as empty. The set returned by SharedPreferences must not be modified, so
     * pass a new set to updateListOfUsers to change the list.
     */
    override fun getListOfUsers(): Set<String> {
        return sharedPreference.getStringSet(LIST_OF_USERS, HashSet()) ?: HashSet()
    }

    override fun contains(key: String): Boolean = sharedPreference.contains(key)
    override fun updateListOfUsers(userList: Set<String>) {
        sharedPreference.edit().putStringSet(LIST_OF_USERS, userList).apply()
    }
}
