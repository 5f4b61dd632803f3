/*
 * Overrides subscribeProgress with an empty body, so fragments built on it run no progress
 * subscription.
 */
package com.example.zaltevio.presentation.base

import androidx.annotation.LayoutRes

abstract class BaseFragmentWithoutBlockProgress<VM : BaseViewModel>(
    @LayoutRes resourceId: Int
) : BaseFragment<VM>(resourceId) {

    override fun subscribeProgress() {}
}
