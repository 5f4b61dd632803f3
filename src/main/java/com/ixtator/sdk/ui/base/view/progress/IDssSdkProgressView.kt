/*
 * Lets code toggle a busy indicator without knowing the concrete view type.
 */
package com.ixtator.sdk.ui.base.view.progress

/**
 * A view or screen that can show and hide a progress indication.
 */
interface IDssSdkProgressView {

    fun showProgress()

    fun hideProgress()
}
