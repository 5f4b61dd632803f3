/*
 * Hosts a UiTestFragment in a full-screen FrameLayout built in code rather than inflated. The base
 * activity's hooks are overridden so that any fragment request, by tag or as the current fragment,
 * yields a new UiTestFragment. onCreate then opens it under a fixed tag.
 */
package com.ixtator.sdk.ui.test

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.ixtator.sdk.ui.base.activity.DssSdkFragmentActivity

class UiTestActivity:DssSdkFragmentActivity() {
    /**
     * Ignores both tag and savedInstanceState, so every call returns a new instance.
     */
    override fun createFragment(tag: String, savedInstanceState: Bundle?): Fragment {
        return UiTestFragment()
    }

    override fun createView(savedInstanceState: Bundle?): View {
        val frameLayout = FrameLayout(this)
        // The layout gets a generated id before it is handed to the container setup, because
        // fragment transactions find their container by view id.
        frameLayout.id = View.generateViewId()
        frameLayout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        createFragmentViewContainer(frameLayout, savedInstanceState)

        return frameLayout
    }

    /**
     * Builds a new instance on each call instead of returning the fragment already on screen.
     */
    override fun getCurrentFragment(): Fragment {
        return UiTestFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        openFragment("UITESTTAG", savedInstanceState, null)
    }
}
