package com.ixtator.sdk.ui.smartcard.util

import com.ixtator.sdk.R
import com.ixtator.sdk.ui.smartcard.model.SmartCardPinScreenInputFieldsParams
import com.ixtator.sdk.ui.smartcard.model.SmartCardPinScreenLogoParams
import com.ixtator.sdk.ui.smartcard.model.SmartCardPinScreenParams
import com.ixtator.sdk.ui.smartcard.model.SmartCardPinScreenType

/**
 * Maps each screen type to fixed resources and flags, and every type not listed falls through to
 * the PUK creation parameters.
 */
fun getSmartCardPinScreenParamsByType(type: SmartCardPinScreenType): SmartCardPinScreenParams =
    when (type) {
        // Creation asks for the PIN twice, so a confirmation caption is set, reusing the
        // confirmation screen's caption for the first field.
        SmartCardPinScreenType.SMART_CARD_PIN_CREATION_SCREEN -> {
            SmartCardPinScreenParams(
                smartCardPinScreenLogoParams =
                SmartCardPinScreenLogoParams(
                    iconResId = R.drawable.ic_smart_card_logo,
                    titleResId = R.string.smart_card_pin_creation_logo_title
                ),
                smartCardPinScreenInputFieldsParams =
                SmartCardPinScreenInputFieldsParams(
                    enterPinCaptionResId = R.string.smart_card_pin_confirmation_enter_pin_caption,
                    enterConfirmationPinCaptionResId = R.string.smart_card_pui_creation_enter_pin_confrmation_caption
                ),
                additionalDescriptionsResId = null,
                hasSavePinChoice = false,
                hasResetPinFooter = true
            )
        }

        // Only one input caption is set, so this screen has no confirmation field.
        SmartCardPinScreenType.SMART_CARD_PIN_CHANGE_SCREEN -> {
            SmartCardPinScreenParams(
                smartCardPinScreenLogoParams =
                SmartCardPinScreenLogoParams(
                    iconResId = R.drawable.ic_smart_card_logo,
                    titleResId = R.string.smart_card_pin_change_logo_title
                ),
                smartCardPinScreenInputFieldsParams =
                SmartCardPinScreenInputFieldsParams(
                    enterPinCaptionResId = R.string.smart_card_pin_confirmation_enter_pin_caption
                ),
                additionalDescriptionsResId = null,
                hasSavePinChoice = false,
                hasResetPinFooter = true
            )
        }

        // This is the only branch that offers the save-PIN choice.
        SmartCardPinScreenType.SMART_CARD_PIN_CONFIRMATION_SCREEN -> {
            SmartCardPinScreenParams(
                smartCardPinScreenLogoParams =
                SmartCardPinScreenLogoParams(
                    iconResId = R.drawable.ic_smart_card_logo,
                    titleResId = R.string.smart_card_pin_confirmation_logo_title
                ),
                smartCardPinScreenInputFieldsParams =
                SmartCardPinScreenInputFieldsParams(
                    enterPinCaptionResId = R.string.smart_card_pin_confirmation_enter_pin_caption
                ),
                additionalDescriptionsResId = null,
                hasSavePinChoice = true,
                hasResetPinFooter = true
            )
        }

        // Same as the confirmation screen except that the save-PIN choice is turned off.
        SmartCardPinScreenType.SMART_CARD_PIN_CONFIRMATION_NO_SAVE_PIN_SCREEN -> {
            SmartCardPinScreenParams(
                smartCardPinScreenLogoParams =
                SmartCardPinScreenLogoParams(
                    iconResId = R.drawable.ic_smart_card_logo,
                    titleResId = R.string.smart_card_pin_confirmation_logo_title
                ),
                smartCardPinScreenInputFieldsParams =
                SmartCardPinScreenInputFieldsParams(
                    enterPinCaptionResId = R.string.smart_card_pin_confirmation_enter_pin_caption
                ),
                additionalDescriptionsResId = null,
                hasSavePinChoice = false,
                hasResetPinFooter = true
            )
        }

        else -> {
            // Only this branch sets an additional description and hides the reset-PIN footer, and
            // it uses PUK captions for both fields.
            SmartCardPinScreenParams(
                smartCardPinScreenLogoParams =
                SmartCardPinScreenLogoParams(
                    iconResId = R.drawable.ic_smart_card_logo,
                    titleResId = R.string.smart_card_puk_creation_logo_title
                ),
                smartCardPinScreenInputFieldsParams =
                SmartCardPinScreenInputFieldsParams(
                    enterPinCaptionResId = R.string.smart_card_puk_creation_enter_puk_caption,
                    enterConfirmationPinCaptionResId = R.string.smart_card_puk_creation_enter_puk_confrmation_caption
                ),
                additionalDescriptionsResId = R.string.smart_card_puk_creation_description,
                hasSavePinChoice = false,
                hasResetPinFooter = false
            )
        }
    }
