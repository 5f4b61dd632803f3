/*
 * Shows a smart card PIN creation screen that collects a PIN and its repetition and passes the PIN
 * to the host activity when both match. `onAttach` decodes the screen type from the arguments and
 * derives `params`, which `initBody` then uses to build the body. The body is a vertical layout
 * holding the description, the two input fields and the action buttons. Digits and deletions from
 * the inherited keyboard callbacks go to whichever field has focus. The secondary button toggles
 * `isKeyboardShown` through `updateViews`, and the field texts and that flag are saved and
 * restored across recreation.
 */
package com.ixtator.sdk.ui.smartcard.fragment

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.ixtator.sdk.R
import com.ixtator.sdk.ui.base.view.action.ActionButtonModel
import com.ixtator.sdk.ui.base.view.action.ActionButtonsView
import com.ixtator.sdk.ui.base.view.button.model.ButtonType
import com.ixtator.sdk.ui.base.view.input.defaultfield.DssSdkDefaultInputField
import com.ixtator.sdk.ui.smartcard.activity.ISmartCardPinActivity
import com.ixtator.sdk.ui.smartcard.model.SmartCardPinScreenType
import com.ixtator.sdk.ui.smartcard.model.holder.SmartCardPinCreationScreenAltResourceHolder
import com.ixtator.sdk.ui.smartcard.model.holder.SmartCardPinCreationScreenResourceHolder
import com.ixtator.sdk.ui.smartcard.util.getSmartCardPinScreenParamsByType

/**
 * Acts both as a PIN screen fragment and as a listener for the smart card PIN activity, so the
 * activity can push errors into it.
 */
internal class SmartCardPinCreationFragment :
    BaseSmartCardPinFragment(),
    ISmartCardPinActivity.Listener {

    /**
     * All of these lateinit views and models are assigned while `initBody` runs; reading them
     * earlier throws `UninitializedPropertyAccessException`.
     */
    private lateinit var actionButtonsView: ActionButtonsView
    private lateinit var bodyLayout: LinearLayout
    private lateinit var primaryActionButtonModel: ActionButtonModel
    private lateinit var tertiaryActionModel: ActionButtonModel

    private lateinit var pinConfirmationInputField: DssSdkDefaultInputField
    private lateinit var pinInputField: DssSdkDefaultInputField

    companion object {

        const val SMART_CARD_PIN_CREATION_FRAGMENT_TAG =
            "SMART_CARD_PIN_CREATION_FRAGMENT_TAG"

        const val SMART_CARD_PIN_CREATION_FRAGMENT_TYPE_TAG =
            "SMART_CARD_PIN_CREATION_FRAGMENT_TYPE_TAG"

        const val SMART_CARD_PIN_CREATION_KEYBOARD_VISIBILITY_TAG =
            "SMART_CARD_PIN_CREATION_KEYBOARD_VISIBILITY_TAG"

        const val SMART_CARD_PIN_CREATION_PIN_CONFIRMATION_VALUE_TAG =
            "SMART_CARD_PIN_CREATION_PIN_CONFIRMATION_VALUE_TAG"

        const val SMART_CARD_PIN_CREATION_PIN_VALUE_TAG =
            "SMART_CARD_PIN_CREATION_PIN_VALUE_TAG"

        /**
         * Used together with `newInstance`; `onAttach` reads the screen type back under the same
         * key.
         */
        fun createBundle(type: SmartCardPinScreenType) = Bundle().apply {
            putSerializable(SMART_CARD_PIN_CREATION_FRAGMENT_TYPE_TAG, type)
        }

        fun newInstance(bundle: Bundle) = SmartCardPinCreationFragment().apply {
            arguments = bundle
        }
    }

    /**
     * Builds one untitled password-style field that fills the row width, with `varticalMargin`
     * pixels above it and no margin on the other sides.
     */
    private fun createPukInputField(
        hint: String,
        varticalMargin: Int = 0
    ) = DssSdkDefaultInputField(bodyLayout.context).apply {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(0, varticalMargin, 0, 0)
        }
        setTitleVisibility(false)
        setHint(hint)
        setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD)
        // The field is told not to raise a keyboard on focus, so input arrives through `addChar`
        // and `clearChar` in `initPinKeyboardActions`.
        showKeyboardOnFocus(false)
    }

    /**
     * The PIN field wins if both report focus. Null means neither is focused, and then keyboard
     * presses are dropped.
     */
    private fun getFocusedPukInputField() = when {
        pinInputField.isFocused -> pinInputField
        pinConfirmationInputField.isFocused -> pinConfirmationInputField
        else -> null
    }

    private fun init(savedInstanceState: Bundle?) {

        populateVendorLogoView(
            params.logoParams.iconId,
            getString(params.logoParams.titleId)
        )

        // `savedInstanceState` is null on first creation, so this block runs only after
        // recreation. It reads the keys written in `onSaveInstanceState`, and a missing text key
        // leaves the field as built.
        savedInstanceState?.run {
            isKeyboardShown = getBoolean(SMART_CARD_PIN_CREATION_KEYBOARD_VISIBILITY_TAG)
            getString(SMART_CARD_PIN_CREATION_PIN_VALUE_TAG)?.let {
                pinInputField.text = it
            }
            getString(SMART_CARD_PIN_CREATION_PIN_CONFIRMATION_VALUE_TAG)?.let {
                pinConfirmationInputField.text = it
            }
        }
    }

    private fun initActionButtonsView() {

        val actionButtonTopMarginPx = resources.getDimensionPixelSize(
            R.dimen.smart_card_puk_creation_screen_proceed_button_top_margin
        )
        val inputFieldsVerticalMarginPx =
            resources.getDimensionPixelSize(R.dimen.smart_card_pin_screen_component_vertical_margin)

        actionButtonsView = ActionButtonsView(bodyLayout.context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(0, actionButtonTopMarginPx, 0, 0)
            }
        }

        primaryActionButtonModel = ActionButtonModel(
            View.generateViewId(),
            ButtonType.PRIMARY,
            SmartCardPinCreationScreenResourceHolder.getStringValue(
                ButtonType.PRIMARY,
                requireContext()
            )
        ).also { buttonModel ->
            actionButtonsView.addButton(buttonModel)
        }

        // Runs after the primary button is added and before the optional secondary one.
        actionButtonsView.setButtonsTopMargin(inputFieldsVerticalMarginPx)

        // The secondary button is added only when the screen parameters allow the alternative
        // input option.
        if (params.hasComplicatedPinInputOption) {
            tertiaryActionModel = ActionButtonModel(
                View.generateViewId(),
                ButtonType.SECONDARY,
                SmartCardPinCreationScreenResourceHolder.getStringValue(
                    ButtonType.SECONDARY,
                    requireContext()
                )
            ).also { buttonModel ->
                actionButtonsView.addButton(buttonModel)
            }
        }

        bodyLayout.addView(actionButtonsView)

        // Clicks are dispatched by generated view id. Only the primary id runs validation, and any
        // other id toggles the keyboard flag.
        actionButtonsView.setOnClickAction { id ->
            when (id) {
                primaryActionButtonModel.id -> {
                    // Null texts become empty strings, so two untouched fields compare equal.
                    val pin = pinInputField.text ?: ""
                    val repeatedPin = pinConfirmationInputField.text ?: ""

                    // For example, "1234" and "1234" send the PIN onward. "1234" and "1243" keep
                    // the user here with an error on the confirmation field.
                    if (pin == repeatedPin) {
                        // True only for the plain creation screen type; any other type sends
                        // false.
                        val isStartScreenShown =
                            type == SmartCardPinScreenType.SMART_CARD_PIN_CREATION_SCREEN
                        // With no activity attached the safe call does nothing, so the click has
                        // no effect.
                        smartCardPinActivity?.onPinCreated(pinInputField.text ?: "", isStartScreenShown)
                    } else {
                        pinConfirmationInputField.setErrorText(
                            getString(R.string.smart_card_puk_creation_puks_not_match_message)
                        )
                    }
                }
                else -> {
                    isKeyboardShown = !isKeyboardShown
                    updateViews(isKeyboardShown)
                }
            }
        }
    }

    /**
     * `bodyLayout` must exist first, because the helpers below create their views from its
     * context. The call order sets the visual order: description, PIN field, confirmation field,
     * then buttons.
     */
    override fun initBody(container: ViewGroup) {
        val inputFieldsVerticalMarginPx =
            resources.getDimensionPixelSize(R.dimen.smart_card_pin_screen_component_vertical_margin)

        bodyLayout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        container.addView(bodyLayout)

        initDescriptionTextView(inputFieldsVerticalMarginPx)
        initPukInputFields(inputFieldsVerticalMarginPx)
        initActionButtonsView()
        initPinKeyboardActions()
    }

    private fun initDescriptionTextView(varticalMargin: Int) {
        val descriptionTextView = AppCompatTextView(bodyLayout.context, null).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(0, varticalMargin, 0, 0)
            }
            gravity = Gravity.CENTER
            setTextAppearance(R.style.DssSdk_TextAppearance_Body_Secondary)
        }

        bodyLayout.addView(descriptionTextView)

        // With no description resource the view is `GONE`, so it and its top margin take no space.
        params.descriptionId?.let { descriptionId ->
            descriptionTextView.apply {
                visibility = View.VISIBLE
                setText(descriptionId)
            }
        } ?: run {
            descriptionTextView.visibility = View.GONE
        }
    }

    private fun initPinKeyboardActions() {
        // These inherited callbacks are only assigned here. The focused field is looked up on
        // every press, so moving focus between fields redirects input.
        onDigitClickAction = { digit ->
            getFocusedPukInputField()?.addChar(digit.toString())
        }

        onClearDigitAction = {
            getFocusedPukInputField()?.clearChar()
        }
    }

    private fun initPukInputFields(varticalMargin: Int) {
        pinInputField = createPukInputField(
            getString(params.inputFieldsParams.pinInputFieldHintId),
            varticalMargin
        ).also {
            bodyLayout.addView(it)
            // Focus the PIN field shortly after it has been added
            it.postDelayed({ it.requestFocusFromTouch() }, 200)
        }

        pinConfirmationInputField = createPukInputField(
            getString(
                params.inputFieldsParams.pinConfirmationInputFieldHintId ?: -1
            ),
            varticalMargin
        ).also {
            bodyLayout.addView(it)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Android 13 and newer use the typed `getSerializable` overload, and older versions use
        // the untyped one followed by a cast. Missing arguments, a missing key or a value of
        // another type all fall back to `SMART_CARD_ERROR_SCREEN`.
        type = arguments?.let {
            val smartCardPinScreenType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(
                    SMART_CARD_PIN_CREATION_FRAGMENT_TYPE_TAG,
                    SmartCardPinScreenType::class.java
                )
            } else {
                it.getSerializable(SMART_CARD_PIN_CREATION_FRAGMENT_TYPE_TAG)
            } as? SmartCardPinScreenType
            smartCardPinScreenType
        } ?: SmartCardPinScreenType.SMART_CARD_ERROR_SCREEN
        // `params` must be set here, before the view is built, because `initBody` and `init` read
        // it.
        params = getSmartCardPinScreenParamsByType(type)
    }

    /**
     * Writes both field texts and the keyboard flag under the keys that `init` reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(SMART_CARD_PIN_CREATION_PIN_VALUE_TAG, pinInputField.text)
        outState.putString(
            SMART_CARD_PIN_CREATION_PIN_CONFIRMATION_VALUE_TAG,
            pinConfirmationInputField.text
        )
        outState.putBoolean(
            SMART_CARD_PIN_CREATION_KEYBOARD_VISIBILITY_TAG,
            isKeyboardShown
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        init(savedInstanceState)
    }

    /**
     * Step info has no place on this screen, so the call is ignored.
     */
    override fun setStepInfoText(stepInfoText: String?) {
    }

    /**
     * Does nothing here.
     */
    override fun nextStepTokenCard() {
    }

    /**
     * A null message is ignored. Any other message is shown under the first PIN field, not under
     * the confirmation field.
     */
    override fun showError(errorText: String?) {
        errorText?.let {
            pinInputField.setErrorText(it)
        }
    }

    /**
     * A shown keyboard gives the button its default label and an alternative label otherwise; the
     * focus keyboard of both fields is enabled only when the flag is off.
     */
    private fun updateViews(isKeyboardShown: Boolean) {
        if (isKeyboardShown) {
            // `copy` keeps the model's generated id and replaces only the label, so the button
            // already in the view is updated rather than a new one added.
            actionButtonsView.updateButton(
                tertiaryActionModel.copy(
                    textButton = SmartCardPinCreationScreenResourceHolder.getStringValue(
                        ButtonType.SECONDARY,
                        requireContext()
                    )
                )
            )
        } else {
            actionButtonsView.updateButton(
                tertiaryActionModel.copy(
                    textButton = SmartCardPinCreationScreenAltResourceHolder.getStringValue(
                        ButtonType.SECONDARY,
                        requireContext()
                    )
                )
            )
        }
        pinInputField.showKeyboardOnFocus(!isKeyboardShown)
        pinConfirmationInputField.showKeyboardOnFocus(!isKeyboardShown)
    }
}
