/*
 * Key-value storage contract for the SDK: getString defaults to an empty string, and the user list
 * is kept as a separate string set.
 */
package com.ixtator.sdk.utils

interface SharedPreferencesRepository {
    fun getString(key: String, defValue: String = ""): String
    fun getBoolean(key: String): Boolean
    fun putBoolean(key: String, value: Boolean)
    fun putString(key: String, string: String)
    fun remove(key: String)
    fun updateListOfUsers(userList: Set<String>)
    fun getListOfUsers(): Set<String>
    fun contains(key: String) : Boolean
}
