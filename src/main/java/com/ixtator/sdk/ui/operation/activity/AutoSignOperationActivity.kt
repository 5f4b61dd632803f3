/*
 * Hosts the auto-sign fragment and reports its outcome to a callback supplied by the caller.
 * startActivity stores that callback in a static field and launches the activity with the key id
 * and client id as extras. onCreate then opens the fragment under one fixed tag, and
 * createFragment builds it from those extras. Completion, close and error each report to the
 * stored callback and then finish the activity.
 */
package com.ixtator.sdk.ui.operation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.ixtator.sdk.R
import com.ixtator.sdk.interfaces.SdkCallback
import com.ixtator.sdk.ui.base.activity.DssSdkFragmentActivity
import com.ixtator.sdk.ui.base.activity.changeStatusBarIconsColorDependingOnTheme
import com.ixtator.sdk.ui.base.activity.setStatusBarColorResourceId
import com.ixtator.sdk.ui.operation.fragment.AutoSignOperationFragment

internal class AutoSignOperationActivity : DssSdkFragmentActivity(), IAutoSignOperationActivity {

    companion object {
        const val AUTO_SIGN_CONTENT_FRAGMENT_TAG = "AUTO_SIGN_CONTENT_FRAGMENT_TAG"
        const val KID_CONFIRM = "KID_CONFIRM"
        const val CLIENT_ID_CONFIRM = "CLIENT_ID_CONFIRM"

        /**
         * This field is shared by all instances, and each startActivity call overwrites it.
         * Outcomes are silently dropped while it is null.
         */
        @JvmField
        var callback: SdkCallback? = null

        @JvmStatic
        fun startActivity(
            context: Context,
            kid: String,
            clientId: String?,
            callback: SdkCallback
        ) {
            // The callback is assigned before launch so that it is in place before the activity
            // can report anything.
            AutoSignOperationActivity.callback = callback
            Intent(context, AutoSignOperationActivity::class.java).apply {
                // This flag is needed because the context may not be an Activity, and starting
                // from a non-activity context requires a new task.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra(KID_CONFIRM, kid)
                putExtra(CLIENT_ID_CONFIRM, clientId)
            }.also(context::startActivity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColorResourceId(R.color.transparent)
        changeStatusBarIconsColorDependingOnTheme()
        openFragment(AUTO_SIGN_CONTENT_FRAGMENT_TAG, savedInstanceState)
    }

    override fun onComplited() {
        callback?.onOperationSuccessful()
        finish()
    }

    override fun close() {
        callback?.onOperationSuccessful()
        finish()
    }

    override fun onError(errMsg: String) {
        // Passes the fixed code 987, the message, and null as the third argument.
        callback?.onOperationFailed(987, errMsg, null)
        finish()
    }

    override fun createView(savedInstanceState: Bundle?): View {
        return FrameLayout(this).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }.also { parentFrameLayout ->
            createFragmentViewContainer(
                parentFrameLayout,
                savedInstanceState
            )
        }
    }

    override fun createFragment(tag: String, bundle: Bundle?): Fragment {
        // Missing extras become empty strings, so a null clientId passed to startActivity reaches
        // the fragment as "". Both tag and bundle are ignored.
        val keyId = intent.getStringExtra(KID_CONFIRM).orEmpty()
        val clientId = intent.getStringExtra(CLIENT_ID_CONFIRM).orEmpty()
        return AutoSignOperationFragment.newInstance(keyId, clientId)
    }

    /**
     * Uses the same tag that onCreate passes to openFragment.
     */
    override fun getCurrentFragment(): Fragment? =
        supportFragmentManager.findFragmentByTag(AUTO_SIGN_CONTENT_FRAGMENT_TAG)
}
