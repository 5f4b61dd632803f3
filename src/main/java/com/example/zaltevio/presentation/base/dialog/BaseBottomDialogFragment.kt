/*
 * Bottom-sheet dialog base that applies CustomBottomSheetDialogTheme when created. It also reads
 * typed Parcelable and Serializable bundle arguments in a way that depends on the API level, and
 * shows itself only when the given manager holds no fragment with the same tag.
 */
package com.example.zaltevio.presentation.base.dialog

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.FragmentManager
import com.example.zaltevio.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.io.Serializable

open class BaseBottomDialogFragment : BottomSheetDialogFragment() {

    /**
     * setStyle runs in onCreate, which comes before the dialog is built, so the custom theme
     * reaches the sheet.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    /**
     * On API 33 and up the typed getter is used; older versions read the value untyped and cast
     * with as?, so a value of the wrong type gives null instead of throwing.
     */
    inline fun <reified T : Parcelable> Bundle.parcelable(key: String): T? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getParcelable(key, T::class.java)
        } else {
            @Suppress("DEPRECATION") getParcelable<Parcelable>(key) as? T
        }
    }

    inline fun <reified T : Serializable> Bundle.serializable(key: String): T? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getSerializable(key, T::class.java)
        } else {
            @Suppress("DEPRECATION") getSerializable(key) as? T
        }
    }

    fun showDialog(name: String, hostFragment: FragmentManager?) {
        if (hostFragment != null && hostFragment.findFragmentByTag(name) == null) {
            show(hostFragment, name)
        }
    }
}
