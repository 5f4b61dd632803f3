/*
 * Centered dialog base whose window spans the full screen width, wraps its content height and
 * draws a transparent background inset by marginRoot, which each subclass supplies. It carries the
 * same API-dependent bundle readers and tag-guarded showDialog as the bottom-sheet base, so
 * subclasses read arguments through them and show themselves through showDialog.
 */
package com.example.zaltevio.presentation.base.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import com.example.zaltevio.app.utils.dpToPx
import java.io.Serializable

abstract class BaseDialogFragment : AppCompatDialogFragment() {
    /**
     * Inset applied on all four sides of the window background after passing through dpToPx; being
     * abstract, every subclass must choose it.
     */
    abstract val marginRoot: Float

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.window?.apply {
            setLayout(
                MATCH_PARENT,
                WRAP_CONTENT
            )
            // The transparent InsetDrawable leaves a visible gap of that size around the content;
            // with no context attached the inset falls back to 0.
            val internalDrawable = InsetDrawable(
                ColorDrawable(Color.TRANSPARENT),
                context?.let { context -> context.dpToPx(marginRoot) } ?: 0
            )
            setBackgroundDrawable(internalDrawable)
        }
    }

    inline fun <reified T: Parcelable> Bundle.parcelable(key: String): T? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getParcelable(key, T::class.java)
        } else {
            @Suppress("DEPRECATION")
            getParcelable<Parcelable>(key) as? T
        }
    }


    inline fun <reified T: Serializable> Bundle.serializable(key: String): T? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getSerializable(key, T::class.java)
        } else {
            @Suppress("DEPRECATION")
            getSerializable(key) as? T
        }
    }

    /**
     * Skipped when the manager is null or already holds a fragment under this tag, so repeated
     * calls with the same name don't stack copies.
     */
    fun showDialog(name: String, hostFragment: FragmentManager?) {
        if (hostFragment != null && hostFragment.findFragmentByTag(name) == null) {
            show(hostFragment, name)
        }
    }

}
