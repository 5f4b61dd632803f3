/*
 * A subclass builds its layout in createView, passes the fragment container to
 * createFragmentViewContainer, and then calls openFragment with a tag. createFragment turns that
 * tag into a fragment, which replaces whatever the container holds. The container's id is saved in
 * onSaveInstanceState and reapplied after recreation, so the fragment manager can reattach the
 * fragments it restored.
 */
package com.ixtator.sdk.ui.base.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * SDK screen that shows one fragment at a time, chosen by tag, in the container its [createView]
 * hands to [createFragmentViewContainer].
 */
abstract class DssSdkFragmentActivity : DssSdkActivity() {

    /**
     * NO_ID until createFragmentViewContainer runs, so that call has to come before any
     * openFragment.
     */
    private var fragmentViewContainerId = View.NO_ID

    abstract fun createFragment(tag: String, bundle: Bundle?): Fragment?

    abstract fun getCurrentFragment(): Fragment?

    /**
     * A container without an id gets one. After recreation the container takes back the id it
     * had, since the restored fragments look for it.
     */
    fun createFragmentViewContainer(container: ViewGroup, savedInstanceState: Bundle?) {
        val savedId = savedInstanceState?.getInt(FRAGMENT_VIEW_CONTAINER_ID_TAG, View.NO_ID) ?: View.NO_ID
        container.id = when {
            // A saved id wins over the container's current one; for example, a saved 42 and a
            // fresh 57 give 42.
            savedId != View.NO_ID -> savedId
            container.id != View.NO_ID -> container.id
            else -> View.generateViewId()
        }
        fragmentViewContainerId = container.id
    }

    /**
     * Shows the fragment [createFragment] makes for [tag]. With a saved state the fragment the
     * system restored under that tag is kept instead.
     */
    fun openFragment(
        tag: String,
        savedInstanceState: Bundle? = null,
        bundle: Bundle? = null,
        addToBackStack: Boolean = false,
    ) {
        // Opening the tag again here would replace the restored fragment and lose its state.
        if (savedInstanceState != null && supportFragmentManager.findFragmentByTag(tag) != null) return
        // A null fragment means the tag is unknown, and the screen stays as it is.
        val fragment = createFragment(tag, bundle) ?: return

        supportFragmentManager.beginTransaction()
            .replace(fragmentViewContainerId, fragment, tag)
            .apply { if (addToBackStack) addToBackStack(tag) }
            .commit()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(FRAGMENT_VIEW_CONTAINER_ID_TAG, fragmentViewContainerId)
    }

    private companion object {
        const val FRAGMENT_VIEW_CONTAINER_ID_TAG = "DSS_SDK_FRAGMENT_VIEW_CONTAINER_ID_TAG"
    }
}
