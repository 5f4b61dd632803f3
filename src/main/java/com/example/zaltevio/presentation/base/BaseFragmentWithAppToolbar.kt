/*
 * Sets the status bar color from the zalteVioSplashBackgroundColor theme attribute, falling back
 * to the main_bg color when the theme does not define it.
 */
package com.example.zaltevio.presentation.base

import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import com.example.zaltevio.R
import com.google.android.material.color.MaterialColors

abstract class BaseFragmentWithAppToolbar<VM : BaseViewModel>(
    @LayoutRes resourceId: Int
) : BaseFragment<VM>(resourceId) {

    override fun setColorStatusBar() {
        // The safe calls skip a missing activity, but requireContext still throws if the fragment
        // is detached.
        activity?.window?.statusBarColor = MaterialColors.getColor(
            requireContext(),
            R.attr.zalteVioSplashBackgroundColor,
            ContextCompat.getColor(requireContext(), R.color.main_bg)
        )
    }
}
