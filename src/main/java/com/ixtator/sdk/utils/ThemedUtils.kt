/*
 * Stores and reads the WebView dark-theme choice as an enum name under "KeyDarkThemedState" in the
 * "sdk_dss" preferences. Any stored value that is missing or not one of the three names reads back
 * as DARK_AUTO.
 */
package com.ixtator.sdk.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY)
class ThemedUtils {

    enum class DarkThemedState {
        DARK_ON, DARK_OFF, DARK_AUTO;

        companion object {
            /**
             * valueOf throws for any string that is not exactly one of the three constant names,
             * such as the default returned when the key is missing; all such strings map to
             * DARK_AUTO.
             */
            fun toMyEnum(myEnumString: String): DarkThemedState = try {
                valueOf(myEnumString)
            } catch (e: Exception) {
                DARK_AUTO
            }
        }
    }

    fun getDarkThemeWebViewState(context: Context): DarkThemedState {
        val sharedPref: SharedPreferences =
            context.getSharedPreferences("sdk_dss", Context.MODE_PRIVATE)
        return sharedPref.getString("KeyDarkThemedState", "")?.let { DarkThemedState.toMyEnum(it) }
            ?: DarkThemedState.DARK_AUTO
    }

    fun setDarkThemedWebViewState(context: Context, state: DarkThemedState) {
        val sharedPref: SharedPreferences =
            context.getSharedPreferences("sdk_dss", Context.MODE_PRIVATE)
        val editor = sharedPref.edit()
        // The same editor is applied twice, first for the removal and then for the new name, so
        // the value finally stored is state.name.
        editor.remove("KeyDarkThemedState")
        editor.apply()
        editor.putString("KeyDarkThemedState", state.name)
        editor.apply()
    }
}
