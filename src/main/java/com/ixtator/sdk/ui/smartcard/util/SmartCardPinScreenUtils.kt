/*
 * Maps a smart-card PIN screen type to the resource ids and flags that set up that screen. Each
 * call builds a fresh SmartCardPinScreenParams with new nested logo and input-field objects. Every
 * branch uses the same logo icon, and the branches differ in title, input hints, description and
 * two boolean options. The listed branches cover creation, change, confirmation, and confirmation
 * without saving. Any other type reaches the else branch, which builds the PUK-creation setup.
 */
package com.ixtator.sdk.ui.smartcard.util

import com.ixtator.sdk.R
import com.ixtator.sdk.ui.smartcard.model.SmartCardPinScreenInputFieldsParams
import com.ixtator.sdk.ui.smartcard.model.SmartCardPinScreenLogoParams
import com.ixtator.sdk.ui.smartcard.model.SmartCardPinScreenParams
import com.ixtator.sdk.ui.smartcard.model.SmartCardPinScreenType

/**
 * The when is exhaustive only through else, so a type with no branch of its own quietly gets the
 * PUK layout. A new screen type therefore needs its own branch to get different resources.
 */
fun getSmartCardPinScreenParamsByType(type: SmartCardPinScreenType): SmartCardPinScreenParams =
    when (type) {
        // Creation passes pinConfirmationInputFieldHintId as well, so a second field gets a hint.
        // The change and confirmation branches leave that argument to the constructor's default.
        SmartCardPinScreenType.SMART_CARD_PIN_CREATION_SCREEN -> {
            SmartCardPinScreenParams(
                logoParams =
                SmartCardPinScreenLogoParams(
                    iconId = R.drawable.ic_smart_card_logo,
                    titleId = R.string.smart_card_pin_creation_logo_title
                ),
                inputFieldsParams =
                SmartCardPinScreenInputFieldsParams(
                    pinInputFieldHintId = R.string.smart_card_pin_confirmation_enter_pin_caption,
                    pinConfirmationInputFieldHintId = R.string.smart_card_pui_creation_enter_pin_confrmation_caption
                ),
                descriptionId = null,
                hasPinSavingOption = false,
                hasComplicatedPinInputOption = true
            )
        }

        // Same shape as confirmation without saving, except for the logo title.
        SmartCardPinScreenType.SMART_CARD_PIN_CHANGE_SCREEN -> {
            SmartCardPinScreenParams(
                logoParams =
                SmartCardPinScreenLogoParams(
                    iconId = R.drawable.ic_smart_card_logo,
                    titleId = R.string.smart_card_pin_change_logo_title
                ),
                inputFieldsParams =
                SmartCardPinScreenInputFieldsParams(
                    pinInputFieldHintId = R.string.smart_card_pin_confirmation_enter_pin_caption
                ),
                descriptionId = null,
                hasPinSavingOption = false,
                hasComplicatedPinInputOption = true
            )
        }

        // Confirmation is the only branch that sets hasPinSavingOption to true. The no-save branch
        // below is identical apart from that flag.
        SmartCardPinScreenType.SMART_CARD_PIN_CONFIRMATION_SCREEN -> {
            SmartCardPinScreenParams(
                logoParams =
                SmartCardPinScreenLogoParams(
                    iconId = R.drawable.ic_smart_card_logo,
                    titleId = R.string.smart_card_pin_confirmation_logo_title
                ),
                inputFieldsParams =
                SmartCardPinScreenInputFieldsParams(
                    pinInputFieldHintId = R.string.smart_card_pin_confirmation_enter_pin_caption
                ),
                descriptionId = null,
                hasPinSavingOption = true,
                hasComplicatedPinInputOption = true
            )
        }

        SmartCardPinScreenType.SMART_CARD_PIN_CONFIRMATION_NO_SAVE_PIN_SCREEN -> {
            SmartCardPinScreenParams(
                logoParams =
                SmartCardPinScreenLogoParams(
                    iconId = R.drawable.ic_smart_card_logo,
                    titleId = R.string.smart_card_pin_confirmation_logo_title
                ),
                inputFieldsParams =
                SmartCardPinScreenInputFieldsParams(
                    pinInputFieldHintId = R.string.smart_card_pin_confirmation_enter_pin_caption
                ),
                descriptionId = null,
                hasPinSavingOption = false,
                hasComplicatedPinInputOption = true
            )
        }

        else -> {
            // This branch alone gives a non-null descriptionId and turns
            // hasComplicatedPinInputOption off. Like creation, it sets both input hints.
            SmartCardPinScreenParams(
                logoParams =
                SmartCardPinScreenLogoParams(
                    iconId = R.drawable.ic_smart_card_logo,
                    titleId = R.string.smart_card_puk_creation_logo_title
                ),
                inputFieldsParams =
                SmartCardPinScreenInputFieldsParams(
                    pinInputFieldHintId = R.string.smart_card_puk_creation_enter_puk_caption,
                    pinConfirmationInputFieldHintId = R.string.smart_card_puk_creation_enter_puk_confrmation_caption
                ),
                descriptionId = R.string.smart_card_puk_creation_description,
                hasPinSavingOption = false,
                hasComplicatedPinInputOption = false
            )
        }
    }
