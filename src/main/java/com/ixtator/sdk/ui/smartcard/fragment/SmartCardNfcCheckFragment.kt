/*
 * Builds an NFC smart-card waiting screen entirely in code and relays its state between the device
 * NFC adapter and the hosting activity. On start it either goes straight to the next-step title,
 * when the arguments carry the force flag, or checks the NFC adapter. If the adapter is enabled,
 * it starts the icon animation and asks the host to wait for a card. If the adapter is disabled,
 * it shows a dialog that opens NFC settings or closes the activity. The host is picked up in
 * onAttach and calls back through the Listener overrides to show progress, errors and step text,
 * and those overrides only work once onCreateView has built the views.
 */
package com.ixtator.sdk.ui.smartcard.fragment

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.nfc.NfcAdapter
import android.nfc.NfcManager
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.ixtator.sdk.R
import com.ixtator.sdk.ui.base.dialog.DssSdkDefaultDialog
import com.ixtator.sdk.ui.base.view.action.ActionButtonModel
import com.ixtator.sdk.ui.base.view.action.ActionButtonsView
import com.ixtator.sdk.ui.base.view.button.model.ButtonType
import com.ixtator.sdk.ui.smartcard.activity.ISmartCardPinActivity
import com.ixtator.sdk.ui.smartcard.model.TokenEventType
import com.ixtator.sdk.ui.smartcard.model.holder.SmartCardNfcScreenDialogResourceHolder
import com.ixtator.sdk.ui.smartcard.model.holder.SmartCardNfcScreenResourceHolder
import com.ixtator.sdk.utils.logger.SdkLog

/**
 * Implements the host's Listener so the activity can push progress, error and step-text changes
 * into this screen.
 */
internal class SmartCardNfcCheckFragment : Fragment(), ISmartCardPinActivity.Listener {

    companion object {
        const val SMART_CARD_PIN_NFC_FRAGMENT_TAG = "SMART_CARD_PIN_NFC_FRAGMENT_TAG"
        /**
         * Bundle key for the force-start flag; newInstance writes it and forceStart reads it back.
         */
        const val SMART_CARD_T_TAG = "SMART_CARD_T_TAG"

        /**
         * @param isStartNextStep skips the NFC check and goes straight to the next step
         * @param stepTextInfo step info text shown under the title
         */
        fun newInstance(isStartNextStep: Boolean, stepTextInfo: String?) =
            SmartCardNfcCheckFragment().apply {
                // The "step" key is a bare literal, so it must stay identical to the one
                // startStepText reads.
                arguments = Bundle().apply {
                    putBoolean(SMART_CARD_T_TAG, isStartNextStep)
                    putString("step", stepTextInfo)
                }
            }

    }

    /**
     * Read once, on first access; missing arguments give false, so the normal NFC check runs.
     */
    private val forceStart: Boolean by lazy {
        arguments?.getBoolean(SMART_CARD_T_TAG) ?: false
    }

    /**
     * Missing arguments give an empty string, which setStepInfoText turns into a hidden step line.
     */
    private val startStepText: String by lazy {
        arguments?.getString("step") ?: ""
    }

    /**
     * Null when the host does not implement ISmartCardPinActivity, and then every ?. call on it
     * does nothing.
     */
    private var smartCardPinActivity: ISmartCardPinActivity? = null

    internal fun isForceStart(): Boolean = forceStart

    internal fun isStartStepText(): String = startStepText

    private var dssDialog: DssSdkDefaultDialog? = null
    /**
     * The lateinit views are assigned in onCreateView, so any Listener call that arrives before
     * the view exists throws on first access.
     */
    internal lateinit var nfcImage: ImageView
    private var connectingAnimation: Animation? = null
    internal lateinit var bodyLayout: LinearLayout
    private lateinit var titleTextView: TextView
    private lateinit var errorTextView: TextView
    internal lateinit var stepInfoText: TextView
    private lateinit var actionButtonsView: ActionButtonsView
    private lateinit var primaryActionButtonModel: ActionButtonModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ) = ConstraintLayout(requireContext()).apply {

        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )

        // The animation is reloaded on each view creation; showProgress and hideProgress rely on
        // it being set here.
        connectingAnimation = AnimationUtils.loadAnimation(this.context, R.anim.nfc_anim)

        // Leaf views are created first because initCentrLayout adds them to bodyLayout, and
        // setupConstraints runs last because it needs the ids of bodyLayout and actionButtonsView.
        initTextErrorView()
        initStepInfoTextView()
        initTextTitleView()
        initImageNfcView()
        initActionButtonsView(this)
        initCentrLayout(this)
        setupConstraints(this)

        // Applied after the views exist; an empty argument leaves the step line invisible.
        setStepInfoText(isStartStepText())
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning from the NFC settings screen repeats the check and can
        // continue without recreating the fragment.
        slotEventThreadStartIfEnableNfc()
    }

    /**
     * Three outcomes: the force flag skips the NFC check; a failed check stops here; otherwise the
     * host is asked to wait for a card.
     */
    internal fun slotEventThreadStartIfEnableNfc() {
        if (isForceStart()) {
            showProgress()
            nextStepTokenCard()
        } else if (checkNFC().not()) {
            // checkNFC has already shown the dialog or reported missing NFC, so nothing more
            // happens here.
            return
        } else {
            // Waiting card (slot) from NFC
            SdkLog.i("ADDPcscReaderObserver")
            showProgress()
            // The host does the actual waiting and reports back through the Listener methods.
            smartCardPinActivity?.isCheckNfc()
        }
    }

    override fun showProgress() {
        // Does nothing if the animation failed to load.
        connectingAnimation?.also {
            nfcImage.startAnimation(it)
        }

    }

    /**
     * Clearing, cancelling and resetting makes the next startAnimation begin from the first frame.
     */
    override fun hideProgress() {
        nfcImage.clearAnimation()
        connectingAnimation?.cancel()
        connectingAnimation?.reset()
    }

    /**
     * Shows the message in red under a restored initial title, tints the icon red, and after 2000
     * ms restores the plain icon and restarts the animation.
     */
    override fun showError(message: String?) {
        showProgress()
        titleTextView.text = getString(R.string.smart_card_add_nfc_card_title)
        errorTextView.visibility = View.VISIBLE
        errorTextView.text = message
        // Stop animation
        hideProgress()
        context?.also { context ->
            nfcImage.setColorFilter(
                PorterDuffColorFilter(
                    ContextCompat.getColor(context, R.color.dss_sdk_red_light),
                    PorterDuff.Mode.SRC_IN
                )
            )
            // The reset is scheduled only while the fragment still has a view; INVISIBLE keeps the
            // error line's space so the column does not shift.
            view?.postDelayed({
                errorTextView.text = ""
                errorTextView.visibility = View.INVISIBLE
                nfcImage.clearColorFilter()
                showProgress()
            }, 2000)
        }
    }

    /**
     * Hides the title, shows the slot-removed message with a red icon, then runs the caller's
     * block after 500 ms.
     */
    override fun showSlotRemoveError(block: () -> Unit) {
        titleTextView.visibility = View.GONE
        errorTextView.visibility = View.VISIBLE
        errorTextView.text = getString(R.string.smart_card_nfc_slot_remove)

        hideProgress()
        context?.also { context ->
            nfcImage.setColorFilter(
                PorterDuffColorFilter(
                    ContextCompat.getColor(context, R.color.dss_sdk_red_light),
                    PorterDuff.Mode.SRC_IN
                )
            )
            // The block runs only if both a context and a view exist at this point; the title
            // stays hidden after it runs.
            view?.postDelayed({
                block()
            }, 500)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves the field null instead of throwing when the host lacks the
        // interface.
        smartCardPinActivity = context as? ISmartCardPinActivity
    }

    /**
     * Cached across calls so each repeated dialog reuses the same generated ids that its click
     * handler compares against.
     */
    private var primaryButtonModel: ActionButtonModel? = null
    private var secondaryButtonModel: ActionButtonModel? = null

    /**
     * Returns true only when an adapter exists and is enabled. A disabled adapter opens the
     * settings dialog. A null adapter, from no NFC service or no hardware, is reported to the host
     * as missingNfc. Both failing cases return false.
     */
    internal fun checkNFC(): Boolean {
        val nfcManager = activity?.getSystemService(Context.NFC_SERVICE) as? NfcManager
        val nfcAdapter: NfcAdapter? = nfcManager?.defaultAdapter

        return if (nfcAdapter?.isEnabled == true) true
        else {
            if (nfcAdapter?.isEnabled == false) createDialog() else {
                smartCardPinActivity?.missingNfc()
            }
            false
        }
    }

    /**
     * Builds the two dialog buttons at most once, then shows the dialog through the activity's
     * fragment manager.
     */
    private fun createDialog() {

        if (primaryButtonModel == null) {
            primaryButtonModel =
                ActionButtonModel(
                    View.generateViewId(),
                    ButtonType.PRIMARY,
                    SmartCardNfcScreenDialogResourceHolder.getStringValue(
                        ButtonType.PRIMARY,
                        requireContext()
                    )
                )
        }
        if (secondaryButtonModel == null) {
            secondaryButtonModel =
                ActionButtonModel(
                    View.generateViewId(),
                    ButtonType.OUTLINE,
                    SmartCardNfcScreenDialogResourceHolder.getStringValue(
                        ButtonType.OUTLINE,
                        requireContext()
                    )
                )
        }

        // The reference is kept so the primary-button branch can dismiss the dialog.
        dssDialog =
            DssSdkDefaultDialog.showDialog(
                requireActivity().supportFragmentManager,
                title = getString(R.string.smart_card_turn_off_nfc_module),
                primaryButtonModel = primaryButtonModel!!,
                secondaryButtonModel = secondaryButtonModel
            ) {
                when (it) {
                    primaryButtonModel!!.id -> {
                        // Opens the system NFC settings; on return, onStart runs checkNFC again.
                        val intent = Intent(Settings.ACTION_NFC_SETTINGS)
                        startActivity(intent)
                        dssDialog?.dismiss()
                    }
                    secondaryButtonModel!!.id -> {
                        // Declining NFC ends the whole host activity rather than just this screen.
                        activity?.finish()
                    }
                }
            }
    }

    /**
     * Used directly by the force-start path and also exposed to the host; it only restarts the
     * animation and swaps the title.
     */
    override fun nextStepTokenCard() {
        showProgress()
        titleTextView.text = getString(R.string.smart_card_add_nfc_card_next_title)
    }

    override fun setStepInfoText(message: String?) {
        stepInfoText.apply {
            // A null or empty message makes the line INVISIBLE, so it still reserves its height in
            // the centred column.
            visibility = if (message.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            text = message
        }
    }

    /**
     * Bottom bar with one primary button. The click handler does not check which button was
     * pressed and always sends a CANCEL event to the host.
     */
    private fun initActionButtonsView(rootView: ViewGroup) {
        val paddingMargin = resources.getDimensionPixelSize(
            R.dimen.default_screen_margin
        )

        actionButtonsView = ActionButtonsView(rootView.context).apply {
            id = View.generateViewId()
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Only the bottom gets padding, keeping the buttons off the screen edge without extra
            // space above them.
            setPadding(paddingMargin, 0, paddingMargin, paddingMargin)
        }

        rootView.addView(actionButtonsView)
        primaryActionButtonModel = ActionButtonModel(
            View.generateViewId(),
            ButtonType.PRIMARY,
            SmartCardNfcScreenResourceHolder.getStringValue(ButtonType.PRIMARY, requireContext())
        )
        actionButtonsView.addButton(primaryActionButtonModel)
        actionButtonsView.setOnClickAction {
            smartCardPinActivity?.processEvent(TokenEventType.CANCEL)
        }

    }

    /**
     * Vertical column whose child order sets the on-screen order: icon, error, title, step info.
     * It must run after those four views are created.
     */
    private fun initCentrLayout(rootView: ViewGroup) {
        bodyLayout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            id = View.generateViewId()
            gravity = Gravity.CENTER
        }

        rootView.addView(bodyLayout)
        bodyLayout.addView(nfcImage)
        bodyLayout.addView(errorTextView)
        bodyLayout.addView(titleTextView)
        bodyLayout.addView(stepInfoText)
    }

    private fun initImageNfcView() {
        // The ContextThemeWrapper applies the NFC icon style, which supplies the image, before the
        // view is built.
        nfcImage = AppCompatImageView(
            ContextThemeWrapper(
                context,
                R.style.DssSdk_NfcSmartIcon
            )
        ).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                resources.getDimensionPixelSize(R.dimen.nfc_icon_w),
                resources.getDimensionPixelSize(R.dimen.nfc_icon_h)
            )
        }
    }

    /**
     * The title starts with the initial "add card" text. nextStepTokenCard and showError later
     * overwrite it.
     */
    private fun initTextTitleView() {
        val paddingMargin = resources.getDimensionPixelSize(
            R.dimen.default_screen_margin
        )
        val topMargin = resources.getDimensionPixelSize(
            R.dimen.dss_sdk_defaul_dialog_title_bottom_margin
        )

        titleTextView = AppCompatTextView(requireContext(), null).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(paddingMargin, topMargin, paddingMargin, 0)
            }

            setTextAppearance(R.style.DssSdk_TextAppearance_Body_1)
            gravity = Gravity.CENTER_HORIZONTAL
            text = context.getString(R.string.smart_card_add_nfc_card_title)
        }
    }

    /**
     * The error line is VISIBLE but empty at first, so it takes its height from the start and gets
     * its red colour once.
     */
    private fun initTextErrorView() {
        val paddingMargin = resources.getDimensionPixelSize(
            R.dimen.default_screen_margin
        )
        val topMargin = resources.getDimensionPixelSize(
            R.dimen.dss_sdk_defaul_dialog_title_bottom_margin
        )
        errorTextView = AppCompatTextView(requireContext(), null).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(paddingMargin, topMargin, paddingMargin, 0)
            }

            setTextAppearance(R.style.DssSdk_TextAppearance_Title)
            setTextColor(ContextCompat.getColor(context, R.color.dss_sdk_red_light))
            gravity = Gravity.CENTER_HORIZONTAL
            text = ""
            visibility = View.VISIBLE
        }
    }

    /**
     * Starts INVISIBLE until setStepInfoText gives it a non-empty message.
     */
    private fun initStepInfoTextView() {
        val leftMargin = resources.getDimensionPixelSize(
            R.dimen.default_screen_margin
        )
        val topMargin = resources.getDimensionPixelSize(
            R.dimen.default_screen_margin
        )

        stepInfoText = AppCompatTextView(requireContext(), null).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(leftMargin, topMargin, leftMargin, 0)
            }
            setTextAppearance(R.style.DssSdk_TextAppearance_Body_1)
            gravity = Gravity.CENTER_HORIZONTAL
            visibility = View.INVISIBLE
        }
    }

    private fun setupConstraints(rootView: ConstraintLayout) {
        val constraintSet = ConstraintSet()
        // Cloning copies the current children's layout params, so only the connections added below
        // are new.
        constraintSet.clone(rootView)

        with(constraintSet) {
            // Pinning all four sides of bodyLayout to the parent centres the wrap-height column
            // both vertically and horizontally.
            connect(bodyLayout.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            connect(bodyLayout.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
            connect(bodyLayout.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
            connect(bodyLayout.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

            // The button bar is pinned to the bottom and both sides only, so it sits under the
            // centred column.
            connect(
                actionButtonsView.id,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM
            )
            connect(
                actionButtonsView.id,
                ConstraintSet.LEFT,
                ConstraintSet.PARENT_ID,
                ConstraintSet.LEFT
            )
            connect(
                actionButtonsView.id,
                ConstraintSet.RIGHT,
                ConstraintSet.PARENT_ID,
                ConstraintSet.RIGHT
            )

            // Writes the constraints back to the root; without this the added connections have no
            // effect.
            applyTo(rootView)
        }
    }
}
