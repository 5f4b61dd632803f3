package com.ixtator.sdk.ui.smartcard.model

/**
 * Параметры для smart card pin formы
 *
 * @property logoParams параметры логотипа
 * @property inputFieldsParams параметры полей ввода
 * @property descriptionId id строки описания
 * @property hasPinSavingOption есть ли возможность сохранения pin-кода
 * @property hasComplicatedPinInputOption есть ли возможность переключения на ввод pin-кода с помощью CustomDialog
 */
class SmartCardPinScreenParams(
    val logoParams: SmartCardPinScreenLogoParams,
    val inputFieldsParams: SmartCardPinScreenInputFieldsParams,
    val descriptionId: Int?,
    val hasPinSavingOption: Boolean,
    val hasComplicatedPinInputOption: Boolean
)
