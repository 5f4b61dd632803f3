/*
 * Builds the single-PIN entry screen on top of BaseSmartCardPinFragment. onAttach chooses the
 * screen type and its params. initBody then builds the field, the optional save switch and the
 * buttons, and routes the base keypad actions into the field. The primary button sends the field
 * text and the switch state to the activity's onPinConfirmed. The secondary button, added only
 * when the params allow it, toggles between the keypad and the phone keyboard. As the activity's
 * current listener, the fragment shows errors sent back through the activity.
 */
package com.ixtator.sdk.ui.smartcard.fragment

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.ixtator.sdk.R
import com.ixtator.sdk.ui.base.view.action.ActionButtonModel
import com.ixtator.sdk.ui.base.view.action.ActionButtonsView
import com.ixtator.sdk.ui.base.view.button.model.ButtonType
import com.ixtator.sdk.ui.base.view.input.defaultfield.DssSdkDefaultInputField
import com.ixtator.sdk.ui.base.view.switch_.DssSdkDefaultSwitch
import com.ixtator.sdk.ui.base.view.switch_.DssSdkSwitch
import com.ixtator.sdk.ui.smartcard.activity.ISmartCardPinActivity
import com.ixtator.sdk.ui.smartcard.model.SmartCardPinScreenType
import com.ixtator.sdk.ui.smartcard.model.holder.SmartCardPinConfirmationScreenAltResourceHolder
import com.ixtator.sdk.ui.smartcard.model.holder.SmartCardPinConfirmationScreenResourceHolder
import com.ixtator.sdk.ui.smartcard.util.getSmartCardPinScreenParamsByType

/**
 * Screen for entering the smart card's PIN once (confirmation and change screens); the digits come
 * from the screen's keypad, or from the phone keyboard after the toggle button.
 */
internal class SmartCardPinConfirmationFragment :
    BaseSmartCardPinFragment(),
    ISmartCardPinActivity.Listener {

    private lateinit var bodyLayout: LinearLayout
    private lateinit var pinInputField: DssSdkDefaultInputField
    /**
     * Null when params.hasPinSavingOption is false; onPinConfirmed then gets false for isPinSaved.
     */
    private var savePinSwitch: DssSdkSwitch? = null
    private lateinit var actionButtonsView: ActionButtonsView
    private lateinit var primaryActionButtonModel: ActionButtonModel
    /**
     * Null unless params.hasComplicatedPinInputOption holds. Its text follows the keyboard mode.
     */
    private var tertiaryActionModel: ActionButtonModel? = null

    companion object {
        const val SMART_CARD_PIN_CONFIRMATION_FRAGMENT_TAG = "SMART_CARD_PIN_CONFIRMATION_FRAGMENT_TAG"

        /**
         * Takes the bundle of SmartCardPinCreationFragment.createBundle, which holds the screen type.
         */
        fun newInstance(bundle: Bundle) = SmartCardPinConfirmationFragment().apply {
            arguments = bundle
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The type is stored under the creation fragment's key. A missing bundle or type falls
        // back to the confirmation screen.
        type = arguments?.let {
            // From API 33 the typed getSerializable is used. Older APIs use the untyped call with
            // a safe cast, so a value of another type also gets the fallback.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(
                    SmartCardPinCreationFragment.SMART_CARD_PIN_CREATION_FRAGMENT_TYPE_TAG,
                    SmartCardPinScreenType::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable(SmartCardPinCreationFragment.SMART_CARD_PIN_CREATION_FRAGMENT_TYPE_TAG) as? SmartCardPinScreenType
            }
        } ?: SmartCardPinScreenType.SMART_CARD_PIN_CONFIRMATION_SCREEN
        // params must be set here, because initBody and onViewCreated read it later.
        params = getSmartCardPinScreenParamsByType(type)
    }

    override fun initBody(container: ViewGroup) {
        val verticalMargin = resources.getDimensionPixelSize(R.dimen.smart_card_pin_screen_component_vertical_margin)

        bodyLayout = LinearLayout(container.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        container.addView(bodyLayout)

        pinInputField = DssSdkDefaultInputField(bodyLayout.context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { setMargins(0, verticalMargin, 0, 0) }
            // The title is hidden, the digits are masked, and the phone keyboard stays closed on
            // focus, because digits come from the keypad first.
            setTitleVisibility(false)
            setHint(getString(params.inputFieldsParams.pinInputFieldHintId))
            setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD)
            showKeyboardOnFocus(false)
        }
        bodyLayout.addView(pinInputField)
        // Focus from touch is requested after 200 ms, once the field is in the layout; with
        // keyboard-on-focus off, the phone keyboard stays closed.
        pinInputField.postDelayed({ pinInputField.requestFocusFromTouch() }, 200)

        // The switch is added only when the params allow saving the PIN; otherwise savePinSwitch
        // stays null.
        if (params.hasPinSavingOption) {
            savePinSwitch = DssSdkDefaultSwitch(bodyLayout.context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { setMargins(0, verticalMargin, 0, 0) }
                text = getString(R.string.smart_card_pin_confirmation_save_pin)
            }.also { bodyLayout.addView(it) }
        }

        initActionButtonsView()

        // The base keypad's digit and clear actions are routed into the field, for example digit 5
        // adds the text "5".
        onDigitClickAction = { digit -> pinInputField.addChar(digit.toString()) }
        onClearDigitAction = { pinInputField.clearChar() }
    }

    private fun initActionButtonsView() {
        actionButtonsView = ActionButtonsView(bodyLayout.context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(0, resources.getDimensionPixelSize(R.dimen.smart_card_puk_creation_screen_proceed_button_top_margin), 0, 0)
            }
            setButtonsTopMargin(resources.getDimensionPixelSize(R.dimen.smart_card_pin_screen_component_vertical_margin))
        }
        // Generated ids let the click handler below tell the buttons apart.
        primaryActionButtonModel = ActionButtonModel(
            View.generateViewId(),
            ButtonType.PRIMARY,
            SmartCardPinConfirmationScreenResourceHolder.getStringValue(ButtonType.PRIMARY, requireContext())
        ).also { actionButtonsView.addButton(it) }

        // Any click id other than the primary's is treated as this toggle.
        if (params.hasComplicatedPinInputOption) {
            tertiaryActionModel = ActionButtonModel(
                View.generateViewId(),
                ButtonType.SECONDARY,
                SmartCardPinConfirmationScreenResourceHolder.getStringValue(ButtonType.SECONDARY, requireContext())
            ).also { actionButtonsView.addButton(it) }
        }
        bodyLayout.addView(actionButtonsView)

        actionButtonsView.setOnClickAction { id ->
            when (id) {
                // Sends an empty string when the field has no text, and false when there is no
                // switch. When smartCardPinActivity is null, nothing is sent.
                primaryActionButtonModel.id ->
                    smartCardPinActivity?.onPinConfirmed(pinInputField.text ?: "", savePinSwitch?.isChecked ?: false)
                else -> {
                    // Switches between the screen's keypad and the phone keyboard.
                    isKeyboardShown = !isKeyboardShown
                    // With the phone keyboard shown the button takes the main holder's text, with
                    // the keypad the alt holder's. copy keeps the id, so updateButton finds the
                    // same button.
                    tertiaryActionModel?.let { model ->
                        val holder = if (isKeyboardShown) SmartCardPinConfirmationScreenResourceHolder
                        else SmartCardPinConfirmationScreenAltResourceHolder
                        actionButtonsView.updateButton(
                            model.copy(textButton = holder.getStringValue(ButtonType.SECONDARY, requireContext()))
                        )
                    }
                    pinInputField.showKeyboardOnFocus(!isKeyboardShown)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The logo's icon and title come from the params chosen in onAttach.
        populateVendorLogoView(params.logoParams.iconId, getString(params.logoParams.titleId))
    }

    /**
     * Errors, e.g. a PIN the card refused, are shown under the PIN field.
     */
    override fun showError(message: String?) {
        // A null message leaves the field's current error as it is.
        message?.let { pinInputField.setErrorText(it) }
    }
}
