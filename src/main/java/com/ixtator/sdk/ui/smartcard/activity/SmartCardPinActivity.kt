/*
 * Runs the whole card flow as one activity that swaps three fragments found by tag: PIN entry, PIN
 * creation and the NFC card wait. startActivity must run first, because it fills the companion
 * fields providerInfo, operationModel and callback, and every instance reads them. The screens
 * report to the activity through ISmartCardPinActivity. While isWaitingForCard holds, the activity
 * keeps NFC reader mode on, and the first card it sees drives onCardAttached into the interactor.
 * The caller then steers the screens through the ISmartCardExternalFuns methods, which forward to
 * whichever fragment getCurrentFragment finds.
 */
package com.ixtator.sdk.ui.smartcard.activity

import android.content.Context
import android.content.Intent
import android.nfc.NfcAdapter
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.ixtator.sdk.R
import com.ixtator.sdk.base.getSdkMessage
import com.ixtator.sdk.cert.models.ProviderInfo
import com.ixtator.sdk.dsslib.createJniErrorMessage
import com.ixtator.sdk.interfaces.SimpleLambdaWithResult
import com.ixtator.sdk.interfaces.SmartCardPinConfirmationCallback
import com.ixtator.sdk.ui.base.activity.DssSdkFragmentActivity
import com.ixtator.sdk.ui.base.activity.changeStatusBarIconsColorDependingOnTheme
import com.ixtator.sdk.ui.base.activity.setStatusBarColorResourceId
import com.ixtator.sdk.ui.smartcard.fragment.SmartCardNfcCheckFragment
import com.ixtator.sdk.ui.smartcard.fragment.SmartCardPinConfirmationFragment
import com.ixtator.sdk.ui.smartcard.fragment.SmartCardPinCreationFragment
import com.ixtator.sdk.ui.smartcard.interactor.SmartCardPinConfirmationInteractor
import com.ixtator.sdk.ui.smartcard.model.SmartCardFormResult
import com.ixtator.sdk.ui.smartcard.model.SmartCardOperationModel
import com.ixtator.sdk.ui.smartcard.model.SmartCardOperationType
import com.ixtator.sdk.ui.smartcard.model.SmartCardPinScreenType
import com.ixtator.sdk.ui.smartcard.model.TokenEventType
import com.ixtator.sdk.utils.BaseDssError

/**
 * Smart card over NFC: asks for the card's PIN, waits for the card at the phone, opens the card's
 * container with the PIN and hands the result to the caller's callback, which then works with the
 * card through [ISmartCardExternalFuns] while this screen shows its steps. Changing the PIN asks
 * for the new one after the old one was accepted.
 */
class SmartCardPinActivity : DssSdkFragmentActivity(), ISmartCardPinActivity, ISmartCardExternalFuns {

    /**
     * One interactor per activity instance handles both the check of the old PIN and the write of
     * a new one.
     */
    private val interactor = SmartCardPinConfirmationInteractor()

    /**
     * Set by onPinConfirmed and read later by onCardAttached, once the card is seen; pin stays
     * empty until then.
     */
    private var pin = ""
    private var isPinSaved = false
    /**
     * Set only by onPinCreated. When it is non-null during a change-PIN operation, onCardAttached
     * calls changeKeyPin instead of checking the PIN again.
     */
    private var newPin: String? = null
    /**
     * True from isCheckNfc until a card arrives or back is pressed. onPause always turns reader
     * mode off, so onResume turns it back on only while this flag holds.
     */
    private var isWaitingForCard = false
    /**
     * Registered by the caller through nfcSlotRemoved. It is invoked with 221 from the
     * slot-removed error and with 287 on CANCEL, just before the cancel.
     */
    private var onNfcSlotRemoved: SimpleLambdaWithResult<Int>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColorResourceId(R.color.transparent)
        changeStatusBarIconsColorDependingOnTheme()

        // operationModel is null only when startActivity has not set it; the confirmation screen
        // is then the default.
        val startScreen = operationModel?.startScreen ?: SmartCardPinScreenType.SMART_CARD_PIN_CONFIRMATION_SCREEN
        // The start type picks the fragment tag and also travels in the bundle, so both PIN
        // fragments read it under the same key.
        openFragment(pinScreenTag(startScreen), savedInstanceState, SmartCardPinCreationFragment.createBundle(startScreen))
    }

    override fun createView(savedInstanceState: Bundle?): View =
        FrameLayout(this).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            createFragmentViewContainer(this, savedInstanceState)
        }

    /**
     * Any unknown tag falls to the confirmation fragment, which is also what pinScreenTag returns
     * for every type other than the two creation types.
     */
    override fun createFragment(tag: String, bundle: Bundle?): Fragment =
        when (tag) {
            SmartCardPinCreationFragment.SMART_CARD_PIN_CREATION_FRAGMENT_TAG ->
                SmartCardPinCreationFragment.newInstance(bundle ?: Bundle())
            // The next-step flag is true when onPinCreated opens this screen; onPinConfirmed
            // passes no bundle, so the flag is false.
            SmartCardNfcCheckFragment.SMART_CARD_PIN_NFC_FRAGMENT_TAG ->
                SmartCardNfcCheckFragment.newInstance(bundle?.getBoolean(IS_START_NEXT_STEP_TAG) ?: false, null)
            else -> SmartCardPinConfirmationFragment.newInstance(bundle ?: Bundle())
        }

    /**
     * The NFC screen is looked up first, so while it is shown it receives events even if a PIN
     * screen is still found under it in the back stack.
     */
    override fun getCurrentFragment(): Fragment? =
        supportFragmentManager.findFragmentByTag(SmartCardNfcCheckFragment.SMART_CARD_PIN_NFC_FRAGMENT_TAG)
            ?: supportFragmentManager.findFragmentByTag(SmartCardPinCreationFragment.SMART_CARD_PIN_CREATION_FRAGMENT_TAG)
            ?: supportFragmentManager.findFragmentByTag(SmartCardPinConfirmationFragment.SMART_CARD_PIN_CONFIRMATION_FRAGMENT_TAG)

    /**
     * Null when the found fragment does not implement the listener; the forwarding methods below
     * then do nothing.
     */
    private fun currentListener(): ISmartCardPinActivity.Listener? =
        getCurrentFragment() as? ISmartCardPinActivity.Listener

    override fun onResume() {
        super.onResume()
        // Reader mode was dropped in onPause, so coming back while still waiting for the card
        // turns it on again.
        if (isWaitingForCard) enableCardReader()
    }

    override fun onPause() {
        super.onPause()
        NfcAdapter.getDefaultAdapter(this)?.disableReaderMode(this)
    }

    /**
     * Back from the card step returns to the PIN; back from the first screen cancels.
     */
    override fun onBackPressed() {
        // Read before super pops the stack. A count of 0 means the first PIN screen is the only
        // one, so back leaves the flow.
        val isFirstScreen = supportFragmentManager.backStackEntryCount == 0
        // Leaving the card step stops the wait, so a card that arrives later is ignored.
        isWaitingForCard = false
        super.onBackPressed()
        if (isFirstScreen) cancel(BaseDssError(-1, getSdkMessage().userCanceledUiForm))
    }

    // ISmartCardPinActivity: what the screens report

    override fun onPinConfirmed(pin: String, isPinSaved: Boolean) {
        this.pin = pin
        this.isPinSaved = isPinSaved
        // Added to the back stack so that back, or the pop in onFailed after a refused PIN,
        // returns to the PIN screen.
        openFragment(SmartCardNfcCheckFragment.SMART_CARD_PIN_NFC_FRAGMENT_TAG, addToBackStack = true)
    }

    /**
     * The new PIN of a PIN change; the card is still at the phone, so it is written at once.
     */
    override fun onPinCreated(pin: String, isPinCode: Boolean) {
        newPin = pin
        openFragment(SmartCardNfcCheckFragment.SMART_CARD_PIN_NFC_FRAGMENT_TAG, bundle = Bundle().apply {
            putBoolean(IS_START_NEXT_STEP_TAG, true)
        })
        // newPin is now set, so onCardAttached takes the changeKeyPin branch without waiting for a
        // new SLOT_ADDED.
        onCardAttached()
    }

    /**
     * NFC is on: wait for the card.
     */
    override fun isCheckNfc() {
        isWaitingForCard = true
        // If the activity is not resumed this does nothing; onResume enables reader mode later
        // because the flag is already set.
        enableCardReader()
    }

    override fun missingNfc() {
        // Without NFC the flow cannot go on, so it ends at once through onCancel with code 221.
        cancel(BaseDssError(221, getSdkMessage().cannotFindNFCToken))
    }

    override fun processEvent(type: TokenEventType) {
        when (type) {
            // Reader mode reports each card discovery, so the flag is cleared before
            // onCardAttached. A second reading then cannot start the card work twice.
            TokenEventType.SLOT_ADDED -> if (isWaitingForCard) {
                isWaitingForCard = false
                onCardAttached()
            }
            // Ignored until the caller has registered nfcSlotRemoved. Otherwise the screen shows
            // its slot-removed error, and the action given to it passes 221 to the caller.
            TokenEventType.SLOT_REMOVED -> onNfcSlotRemoved?.let { action ->
                currentListener()?.showSlotRemoveError { action.invoke(221) }
            }
            TokenEventType.CANCEL -> {
                // The caller's pending card work is told first, with 287, and only then does the
                // screen cancel.
                onNfcSlotRemoved?.invoke(287)
                cancel(BaseDssError(-1, getSdkMessage().userCanceledUiForm))
            }
            TokenEventType.UNINITIALIZED -> Unit
        }
    }

    private fun enableCardReader() {
        // Reader mode can only be enabled for a resumed activity. When it is not resumed, the
        // isWaitingForCard flag lets onResume enable it later.
        if (!isResumed) return
        // A null adapter means the device has no NFC, and the wait then gets no reader. The tag
        // callback arrives off the main thread, hence runOnUiThread. Only the event is used, not
        // the Tag. The flags accept NFC-A and NFC-B cards and skip the NDEF check.
        NfcAdapter.getDefaultAdapter(this)?.enableReaderMode(
            this,
            { runOnUiThread { processEvent(TokenEventType.SLOT_ADDED) } },
            NfcAdapter.FLAG_READER_NFC_A or NfcAdapter.FLAG_READER_NFC_B or NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK,
            null
        )
    }

    /**
     * The card is at the phone: open its container with the PIN; a PIN change then asks for the
     * new PIN, or writes it when it is known.
     */
    private fun onCardAttached() {
        // Without providerInfo nothing happens and the current screen stays as it is.
        val providerInfo = providerInfo ?: return
        // The current screen is moved to its next step and shows progress before the card work
        // starts.
        nextStep()
        showProgress()
        // The local copy lets the null check smart-cast the mutable property.
        val newPin = newPin
        // Both conditions must hold. On the first pass of a change newPin is still null, so the
        // flow falls through to the PIN check below.
        if (operationModel?.operationType == SmartCardOperationType.SMART_CARD_CHANGE_KEY_PIN && newPin != null) {
            // On success the caller gets the resulting provider info together with this activity.
            // On failure the JNI code becomes a message on the current screen, and the flow stays
            // open.
            interactor.changeKeyPin(
                providerInfo,
                newPin,
                onCompleted = { callback?.onPinConfirmResult(SmartCardFormResult.PinConfirm(it, this)) },
                onFailed = { code -> showError(createJniErrorMessage(code)) }
            )
            return
        }
        // The activity passes itself as the ISmartCardExternalFuns the caller uses next. During a
        // change, success opens the new-PIN screen instead of reporting to the caller.
        interactor.externalPinConfirm(
            pin,
            isPinSaved,
            this,
            providerInfo,
            onSuccess = { confirmedProviderInfo, _, _ ->
                if (operationModel?.operationType == SmartCardOperationType.SMART_CARD_CHANGE_KEY_PIN) {
                    openPinCreationScreen(SmartCardPinScreenType.SMART_CARD_PIN_CREATION_SCREEN)
                } else {
                    callback?.onPinConfirmResult(SmartCardFormResult.PinConfirm(confirmedProviderInfo, this))
                }
            },
            onFailed = { message ->
                // Back to the PIN screen, which shows why the card refused the PIN.
                supportFragmentManager.popBackStackImmediate()
                showError(message)
            }
        )
    }

    /**
     * The static callback is cleared after onCancel, so a later cancel path finds no callback and
     * cannot report twice.
     */
    private fun cancel(error: BaseDssError) {
        callback?.onCancel(error, this)
        callback = null
        finish()
    }

    // ISmartCardExternalFuns: what the caller's callback does with this screen

    override fun stepInfo(text: String?) {
        // Like the other forwarding methods here, this does nothing when the current fragment
        // lacks the listener.
        currentListener()?.setStepInfoText(text)
    }

    override fun closeScreen() {
        // Closes without calling onCancel, unlike cancel.
        callback = null
        finish()
    }

    override fun showError(message: String?) {
        hideProgress()
        currentListener()?.showError(message)
    }

    override fun nextStep() {
        currentListener()?.nextStepTokenCard()
    }

    override fun nfcSlotRemoved(callback: SimpleLambdaWithResult<Int>) {
        // Replaces any earlier action; processEvent reads it on SLOT_REMOVED and CANCEL.
        onNfcSlotRemoved = callback
    }

    override fun openPinCreationScreen(type: SmartCardPinScreenType) {
        hideProgress()
        // The card step leaves the back stack, so back from the new screen cancels.
        supportFragmentManager.popBackStackImmediate()
        // After the old PIN of a change is accepted, the type is, for example,
        // SMART_CARD_PIN_CREATION_SCREEN, and it travels under the same bundle key as the start
        // screen.
        openFragment(pinScreenTag(type), bundle = SmartCardPinCreationFragment.createBundle(type))
    }

    override fun showProgress() {
        currentListener()?.showProgress()
    }

    override fun hideProgress() {
        currentListener()?.hideProgress()
    }

    companion object {
        private const val IS_START_NEXT_STEP_TAG = "SMART_CARD_IS_START_NEXT_STEP_TAG"

        /**
         * Kept here from startActivity on, like the other SDK screens' callbacks, since they cannot
         * travel in the Intent.
         */
        private var providerInfo: ProviderInfo? = null
        private var operationModel: SmartCardOperationModel? = null
        /**
         * cancel and closeScreen clear it; a PIN result leaves it set.
         */
        private var callback: SmartCardPinConfirmationCallback? = null

        /**
         * Both creation types share the creation fragment, which reads its type from the bundle;
         * every other type uses the confirmation fragment.
         */
        private fun pinScreenTag(type: SmartCardPinScreenType): String =
            when (type) {
                SmartCardPinScreenType.SMART_CARD_PIN_CREATION_SCREEN,
                SmartCardPinScreenType.SMART_CARD_PUK_CREATION_SCREEN ->
                    SmartCardPinCreationFragment.SMART_CARD_PIN_CREATION_FRAGMENT_TAG
                else -> SmartCardPinConfirmationFragment.SMART_CARD_PIN_CONFIRMATION_FRAGMENT_TAG
            }

        /**
         * Sets the shared values that the new instance reads in onCreate. A later call replaces
         * them for any running instance too.
         */
        @JvmStatic
        fun startActivity(
            context: Context,
            providerInfo: ProviderInfo,
            operationModel: SmartCardOperationModel,
            callback: SmartCardPinConfirmationCallback,
        ) {
            this.providerInfo = providerInfo
            this.operationModel = operationModel
            this.callback = callback

            context.startActivity(Intent(context, SmartCardPinActivity::class.java).apply {
                // NEW_TASK lets a context that is not an activity, such as the application, start
                // the screen.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            })
        }
    }
}
