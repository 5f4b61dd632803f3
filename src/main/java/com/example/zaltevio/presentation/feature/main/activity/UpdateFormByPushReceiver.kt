/*
 * Forwards the in-app push broadcast to the first fragment in MainActivity's fragment manager,
 * passing it the notification id and event key from the intent. Nothing happens unless that
 * fragment implements IBasePushFragment.
 */
package com.example.zaltevio.presentation.feature.main.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.example.zaltevio.presentation.base.IBasePushFragment
import com.example.zaltevio.presentation.feature.push.PUSH_EVENT_NOTIFICATION_ID
import com.example.zaltevio.presentation.feature.push.PUSH_EVENT_NOTIFICATION_KEY

class UpdateFormByPushReceiver(private val mainActivity: MainActivity) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val currentFragment = mainActivity.supportFragmentManager.fragments.getOrNull(0)
        if (currentFragment is IBasePushFragment) {
            // A missing intent or missing extra falls back to -1 for the id and an empty key.
            currentFragment.updateIfNeed(
                intent?.getIntExtra(PUSH_EVENT_NOTIFICATION_ID, -1) ?: -1,
                intent?.getStringExtra(PUSH_EVENT_NOTIFICATION_KEY) ?: ""
            )
        }
    }
}
