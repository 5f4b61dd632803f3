/*
 * Turns JSON strings into app entities with Gson. Authorization data is reduced to name, surname
 * and email, and full signing data is converted in both directions.
 */
package com.example.zaltevio.data.converts

import android.util.Log
import com.example.zaltevio.data.entity.AuthData
import com.example.zaltevio.data.entity.AuthOperationWrapper
import com.example.zaltevio.data.entity.SignFull
import com.google.gson.Gson

object JsonConverter {

    fun jsonToAuthData(json: String): AuthData {
        val gson = Gson()
        var authInfo: AuthOperationWrapper =
            AuthOperationWrapper(emptyMap(), emptyMap())
        // Parse failures are only logged and the empty maps stay in place, so the result then
        // holds three empty strings.
        try {
            val parsed: AuthOperationWrapper? = gson.fromJson(json, AuthOperationWrapper::class.java)
            if (parsed != null) {
                authInfo = parsed
            }
        } catch (e: java.lang.Exception) {
            Log.e("TAG", e.message, e)
        }
        var name = ""
        var emailKey = ""
        var nameKey = ""
        var lastNameKey = ""
        var lastName = ""
        var email = ""
        // keys maps a field id to its label, and values maps the same id to the user's entry. This
        // first pass finds the ids labelled first name with patronymic, surname and email, with
        // the last match winning on duplicates.
        for ((key, value) in authInfo.keys) {
            when (value) {
                "Имя Отчество" -> {
                    nameKey = key
                }

                "Фамилия" -> {
                    lastNameKey = key
                }

                "Электронная почта" -> {
                    emailKey = key
                }

            }
        }
        for ((key, value) in authInfo.values) {
            if (key == emailKey) {
                email = value

            } else if (key == nameKey) {
                name = value

            } else if (key == lastNameKey) {
                lastName = value

            }
        }
        return AuthData(name, lastName, email)
    }

    /**
     * Unlike jsonToAuthData, this function catches nothing, so Gson parse errors reach the caller.
     */
    fun jsonToSignFullData(json: String): SignFull? {
        val gson = Gson()
        return gson.fromJson(json, SignFull::class.java)
    }

    fun signDataFullJsonTo(data: SignFull): String {
        val gson = Gson()
        return gson.toJson(data)
    }

}
