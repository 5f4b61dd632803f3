/*
 * Shows a full-screen security warning, built in code, that the user must answer with one of two
 * buttons because back presses are ignored. The static startActivity stores the SafetyManager and
 * callback in companion fields before launching, and the activity reads them while it builds its
 * views and handles clicks. createView stacks a title, a scroll area and a button row below it.
 * The scroll area holds the description, an overlay-app list, a warning text and a "memorize"
 * switch. Accepting unblocks the manager, saves its state, reports success and closes; declining
 * blocks it, saves and reports failure.
 */
package com.ixtator.sdk.ui.security.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView

import com.ixtator.sdk.R
import com.ixtator.sdk.interfaces.SimpleCallback
import com.ixtator.sdk.ui.base.view.action.ActionButtonModel
import com.ixtator.sdk.ui.base.view.button.model.ButtonType
import com.ixtator.sdk.ui.base.view.switch_.DssSdkSwitch
import com.ixtator.sdk.ui.security.model.SecurityWarningScreenResourceHolder
import com.ixtator.sdk.utils.SafetyManager

import kotlin.jvm.JvmStatic

@Deprecated("Use SecurityWarningActivityDss")
class SecurityWarningActivity : AppCompatActivity(), ISecurityWarningActivity {

	companion object {

		const val SECURITY_WARNING_HIDE_WARNING_FOR_NEXT_TIME_TAG = "SECURITY_WARNING_HIDE_WARNING_FOR_NEXT_TIME_TAG"

		/**
		 * Companion fields are static, so they outlive the activity; calling startActivity again
		 * replaces them for any screen that is still open.
		 */
		private var safetyManager: SafetyManager? = null
		private var callback: SimpleCallback? = null

		@JvmStatic
		fun startActivity(context: Context, safetyManager: SafetyManager, callback: SimpleCallback) {
			this.safetyManager = safetyManager
			this.callback = callback

			context.startActivity(Intent(context, SecurityWarningActivity::class.java))
		}
	}

	private lateinit var scrollView: NestedScrollView
	private lateinit var scrollContainerView: LinearLayout
	private lateinit var memorizeSwitch: DssSdkSwitch
	/**
	 * Written only by the memorize switch's listener; it decides whether accepting also marks the
	 * unsafe device as confirmed.
	 */
	private var hideWarningForNextTime = false

	private lateinit var primaryActionModel: ActionButtonModel
	private lateinit var tertiaryActionModel: ActionButtonModel

	@SuppressLint("SourceLockedOrientationActivity")
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		setContentView(createView())

		// The check is strict, so on API 26 exactly the orientation is left alone and only API 27
		// and above are locked to portrait.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
			requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
		}
	}

	override fun onBackPressed() {
		// do nothing, the warning has to be answered with one of the buttons
	}

	override fun onRestoreInstanceState(savedInstanceState: Bundle) {
		super.onRestoreInstanceState(savedInstanceState)

		// Runs after onCreate, so memorizeSwitch has already been created by createView.
		memorizeSwitch.isChecked = savedInstanceState.getBoolean(SECURITY_WARNING_HIDE_WARNING_FOR_NEXT_TIME_TAG)
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)

		outState.putBoolean(SECURITY_WARNING_HIDE_WARNING_FOR_NEXT_TIME_TAG, hideWarningForNextTime)
	}

	private fun createView(): View {
		val margin = resources.getDimensionPixelSize(R.dimen.default_screen_margin)

		return LinearLayout(this).apply {
			orientation = LinearLayout.VERTICAL
			layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
			setBackgroundResource(R.drawable.bg_dialog_default)
			setPadding(margin, margin, margin, margin)

			// Order matters: scrollView must exist before initScrollContainerView, and
			// scrollContainerView before its children are added, or the lateinit reads throw. The
			// buttons are added last so they sit below the scroll area rather than inside it.
			initTitleTextView(this)
			initScrollView(this)
			initScrollContainerView(scrollView)
			initDescriptionTextView(scrollContainerView)
			initRecyclerView(scrollContainerView)
			initProceedingOfferWarningTextView(scrollContainerView)
			initMemorizeSwitch(scrollContainerView)
			initActionButtonsView(this)
		}
	}

	private fun initActionButtonsView(rootView: ViewGroup) {
		primaryActionModel = ActionButtonModel(
			id = View.generateViewId(),
			buttonType = ButtonType.PRIMARY,
			textButton = SecurityWarningScreenResourceHolder.getStringValue(ButtonType.PRIMARY, this)
		)

		tertiaryActionModel = ActionButtonModel(
			id = View.generateViewId(),
			buttonType = ButtonType.SECONDARY,
			textButton = SecurityWarningScreenResourceHolder.getStringValue(ButtonType.SECONDARY, this)
		)

		rootView.addView(
			createActionButtonsView(
				context = this,
				rootView = rootView,
				primaryActionModel = primaryActionModel,
				tertiaryActionModel = tertiaryActionModel
			) {
				// on click logic
				when (it) {

					primaryActionModel.id -> {
						safetyManager?.apply {
							// With the switch off, the confirmed-unsafe flag is left as it was
							// rather than cleared.
							if (hideWarningForNextTime) setConfirmedUnsafe(true)
							setIsBlockedFlag(false)

							saveCurrentState(this@SecurityWarningActivity)
							callback?.onOperationSuccessful()
							this@SecurityWarningActivity.finish()
						}
					}

					else -> {
						safetyManager?.apply {
							setConfirmedUnsafe(false)
							setIsBlockedFlag(true)

							// State is saved before the callback fires, so the caller sees the
							// updated flags.
							saveCurrentState(this@SecurityWarningActivity)
							callback?.onOperationFailed(220, null, null)
							this@SecurityWarningActivity.finish()
						}
					}
				}
			}
		)
	}

	private fun initDescriptionTextView(rootView: ViewGroup) {
		val descriptionText = safetyManager?.run {
			// The first matching check wins, so a rooted device with overlay apps gets the overlay
			// text. If none match, or safetyManager is null, the description is empty.
			when {
				hasOverlayApps() -> resources.getString(R.string.dss_sdk_security_warning_has_overlay_app_description)
				isRooted() -> resources.getString(R.string.dss_sdk_security_warning_device_is_rooted_description)
				!hasLockScreen() -> resources.getString(R.string.dss_sdk_security_warning_not_installed_description)
				else -> ""
			}
		}

		rootView.addView(
			createDescriptionTextView(
				context = this,
				rootView = rootView,
				descriptionText = descriptionText ?: "",
			)
		)
	}

	private fun initMemorizeSwitch(rootView: ViewGroup) {
		memorizeSwitch = createMemorySwitch(
			context = this,
			rootView = rootView,
		) {
			// Keeps the flag in step with the switch so onSaveInstanceState stores the current
			// choice.
			hideWarningForNextTime = it
		}
		rootView.addView(memorizeSwitch)
	}

	private fun initProceedingOfferWarningTextView(rootView: ViewGroup) {
		rootView.addView(
			createProceedingOfferWarningTextView(
				context = this,
				rootView = rootView,
			)
		)
	}

	private fun initRecyclerView(rootView: ViewGroup) {
		// Inside apply, "this" is the SafetyManager, which is why the context is qualified.
		// currentOverlayApps is also read from that receiver. The list is added only when overlay
		// apps are present.
		safetyManager?.apply {
			if (hasOverlayApps()) {
				rootView.addView(
					createRecyclerView(
						context = this@SecurityWarningActivity,
						rootView = rootView,
						currentOverlayApps = currentOverlayApps
					)
				)
			}
		}
	}

	private fun initScrollContainerView(rootView: ViewGroup) {
		scrollContainerView = createScrollContainerView(context = this, rootView = rootView)
		rootView.addView(scrollContainerView)
	}

	private fun initScrollView(rootView: ViewGroup) {
		scrollView = createScrollView(context = this, rootView = rootView)
		rootView.addView(scrollView)
	}

	private fun initTitleTextView(rootView: ViewGroup) {
		rootView.addView(
			createTitleTextView(context = this, rootView = rootView)
		)
	}
}
