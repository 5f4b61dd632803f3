/*
 * Shows key/value rows for either a registered device or a profile string, under a toolbar and
 * vendor logo, with two action buttons at the bottom. Either startActivity overload stores the
 * caller's ProfileCallback in the companion object and launches the screen with intent extras.
 * createView reads those extras, builds the views and then constrains them. The primary button
 * reports true and the other button reports false; each then clears the stored callback and
 * finishes. Back and toolbar navigation report a cancel instead. The callback is shared across
 * instances, so each launch replaces the previous one.
 */
package com.ixtator.sdk.ui.profile.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixtator.sdk.R
import com.ixtator.sdk.auth.models.NewDevice
import com.ixtator.sdk.interfaces.ProfileCallback
import com.ixtator.sdk.ui.base.InfoMap
import com.ixtator.sdk.ui.base.activity.DssSdkActivity
import com.ixtator.sdk.ui.base.activity.changeStatusBarIconsColorDependingOnTheme
import com.ixtator.sdk.ui.base.activity.setStatusBarColorResourceId
import com.ixtator.sdk.ui.base.view.action.ActionButtonModel
import com.ixtator.sdk.ui.base.view.action.ActionButtonsView
import com.ixtator.sdk.ui.base.view.button.model.ButtonType
import com.ixtator.sdk.ui.base.view.logo.VendorLogoView
import com.ixtator.sdk.ui.base.view.toolbar.DssSdkToolbar
import com.ixtator.sdk.ui.profile.model.ProfileInfoScreenResourceHolder
import com.ixtator.sdk.ui.profile.model.ProfileInfoType
import java.io.Serializable
import java.util.ArrayList

/**
 * Activity that displays info about user's profile or device
 */
class ProfileInfoActivity : DssSdkActivity() {

    private lateinit var toolbar: DssSdkToolbar

    private lateinit var vendorLogoView: VendorLogoView

    private lateinit var primaryActionButtonModel: ActionButtonModel

    private lateinit var tertiaryActionButtonModel: ActionButtonModel

    private lateinit var actionButtonsView: ActionButtonsView

    private lateinit var recyclerView: RecyclerView

    override fun createView(savedInstanceState: Bundle?): View = ConstraintLayout(this).apply {

        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // From API 33 the typed overload is used. Below that, the safe cast turns a missing or
        // foreign value into null, which later selects the device title.
        val profileInfoType = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra(PROFILE_TYPE_TAG_EXTRA, ProfileInfoType::class.java)
        } else {
            intent.getSerializableExtra(PROFILE_TYPE_TAG_EXTRA) as? ProfileInfoType
        }

        // These calls assign the lateinit fields that setupConstraints reads, so they must run
        // first or an UninitializedPropertyAccessException is thrown. Their order is also the
        // order in which children are added.
        initToolbar(this, profileInfoType)
        initVendorLogoView(this)
        initRecyclerView(this)
        initActionButtonsView(this, profileInfoType)

        setupConstraints(
            rootView = this,
            toolbar = toolbar,
            vendorLogoView = vendorLogoView,
            recyclerView = recyclerView,
            actionButtonsView = actionButtonsView
        )
    }

    private fun initActionButtonsView(rootView: ViewGroup, profileInfoTypeExtra: ProfileInfoType?) {

        primaryActionButtonModel = ActionButtonModel(
            id = View.generateViewId(),
            buttonType = ButtonType.PRIMARY,
            textButton = ProfileInfoScreenResourceHolder.getStringValue(ButtonType.PRIMARY, this)
        )

        // This model is typed OUTLINE but takes its label from the SECONDARY slot of the resource
        // holder.
        tertiaryActionButtonModel = ActionButtonModel(
            id = View.generateViewId(),
            buttonType = ButtonType.OUTLINE,
            textButton = ProfileInfoScreenResourceHolder.getStringValue(ButtonType.SECONDARY, this)
        )

        // The lambda receives the clicked button's id. Only the primary id counts as confirmation,
        // and any other id is treated as a decline.
        actionButtonsView = createActionButtonsView(
            rootView = rootView,
            primaryActionButtonModel = primaryActionButtonModel,
            tertiaryActionButtonModel = tertiaryActionButtonModel,
            profileInfoTypeExtra
        ) { buttonId ->
            when (buttonId) {
                primaryActionButtonModel.id -> {
                    callback?.onOperationConfirmed(true)
                    // Clearing the shared callback means a later back press on this screen finds
                    // null and sends no second notification.
                    callback = null
                    finish()
                }
                else -> {
                    callback?.onOperationConfirmed(false)
                    callback = null
                    finish()
                }
            }
        }

        rootView.addView(actionButtonsView)
    }

    private fun initRecyclerView(rootView: ViewGroup) {

        // A missing profile extra falls back to an empty string before it is handed to InfoMap.
        val profileExtra = intent.getStringExtra(PROFILE_TAG_EXTRA) ?: ""
        // The device list arrives as a Serializable and is cast to a nullable list. It is null
        // when only the profile overload was used.
        val deviceInfoExtra = (if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra(DEVICE_INFO_DATA_TYPE_TAG_EXTRA, Serializable::class.java)
        } else {
            intent.getSerializableExtra(DEVICE_INFO_DATA_TYPE_TAG_EXTRA)
        }) as List<*>?

        val infoMap = if (deviceInfoExtra == null || deviceInfoExtra.isEmpty()) {

            val profileInfoMap = InfoMap.getInfoMapFromString(profileExtra)
            // Each parsed entry is copied into a new Pair so that both sources end up as the same
            // list type.
            arrayListOf<Pair<*, *>>().also { pairs ->
                profileInfoMap.forEach {
                    pairs.add(Pair(it.first, it.second))
                }
            }

        } else {

            // For example, a device launch with a null NewDevice stores an empty list. That list
            // fails the check above, so the profile branch runs with the empty string instead.
            deviceInfoExtra as List<Pair<*, *>>
        }

        // Because of erasure this cast checks only that the value is a List. The element types are
        // not verified here.
        recyclerView = createRecyclerView(rootView, infoMap as List<Pair<String, String>>)

        rootView.addView(recyclerView)
    }

    private fun initToolbar(rootView: ViewGroup, profileInfoType: ProfileInfoType?) {

        toolbar = createToolbar(rootView)

        rootView.addView(toolbar)

        // Routing navigation through onBackPressed gives it the same cancel notification as the
        // system back action.
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        // Any type other than PROFILE_INFO, including null, gets the device title.
        toolbar.title = if (profileInfoType == ProfileInfoType.PROFILE_INFO) {
            getString(R.string.dss_sdk_profile_info_title)
        } else {
            getString(R.string.dss_sdk_device_info_title)
        }
    }

    private fun initVendorLogoView(rootView: ViewGroup) {

        vendorLogoView = createVendorLogoView(rootView)

        rootView.addView(vendorLogoView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStatusBarColorResourceId(R.color.transparent)
        changeStatusBarIconsColorDependingOnTheme()
    }

    override fun onBackPressed() {
        super.onBackPressed()

        // The cancel notification runs after the base back handling, and the callback is not
        // cleared here.
        callback?.onOperationCancelled()
    }

    companion object {

        private const val PROFILE_TAG_EXTRA = "PROFILE_TAG_EXTRA"

        private const val PROFILE_TYPE_TAG_EXTRA = "PROFILE_TYPE_TAG_EXTRA"

        private const val DEVICE_INFO_DATA_TYPE_TAG_EXTRA = "DEVICE_INFO_DATA_TYPE_TAG_EXTRA"

        /**
         * Held statically so the launched activity can reach a callback that cannot travel through
         * the intent. A new launch overwrites it, and it outlives the activity until a button
         * clears it.
         */
        private var callback: ProfileCallback? = null

        /**
         * Static method that starts new [ProfileInfoActivity] passing [NewDevice] to it to display it's data
         * in recycler view
         * [NewDevice] - model class that is used to hold info about device on which a user's registered.
         * Pairs of info are taken from this class and passed to RecyclerView as list of items. Therefore,
         * it can be seen, if a user registered and used the app on this device
         * @param deviceInfo displayed device info
         * @param callback [ProfileCallback] that will be notified about user's behaviour
         */
        @JvmStatic
        fun startActivity(context: Context, deviceInfo: NewDevice?, callback: ProfileCallback) {
            val intent = Intent(context, ProfileInfoActivity::class.java).apply {
                // A null device yields an empty list. The pairs are rebuilt and wrapped in
                // java.util.ArrayList so the extra can be put as a Serializable.
                val pairList = deviceInfo
                    ?.getArrayListOfPairs()
                    ?.map { Pair(it.first, it.second) }
                    ?: listOf()
                putExtra(DEVICE_INFO_DATA_TYPE_TAG_EXTRA, ArrayList(pairList))
                putExtra(PROFILE_TYPE_TAG_EXTRA, ProfileInfoType.DEVICE_INFO)
                // NEW_TASK allows the launch from a context that is not an activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            // The callback is stored before startActivity so it is in place before the screen
            // handles any input.
            this.callback = callback
            context.startActivity(intent)
        }

        /**
         * Static method that starts new [ProfileInfoActivity] passing profile info as a [String] to display
         * it's data in recycler view
         * @param profile profile info to be displayed
         * @param callback [ProfileCallback] that will be notified about user's behaviour
         */
        @JvmStatic
        fun startActivity(context: Context, profile: String?, callback: ProfileCallback) {
            val intent = Intent(context, ProfileInfoActivity::class.java).apply {
                // No device extra is put here, so initRecyclerView takes the profile-string
                // branch.
                putExtra(PROFILE_TAG_EXTRA, profile)
                putExtra(PROFILE_TYPE_TAG_EXTRA, ProfileInfoType.PROFILE_INFO)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            this.callback = callback
            context.startActivity(intent)
        }
    }
}
