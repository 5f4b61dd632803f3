package com.ixtator.sdk.ui.smartcard.model

/**
 * Параметры поля ввода для smart card pin formы
 *
 * @property pinInputFieldHintId рес id строки для hint поля ввода pin-кода
 * @property pinConfirmationInputFieldHintId рес id строки для hint поля ввода подтверждения pin-кода
 */
class SmartCardPinScreenInputFieldsParams(
    val pinInputFieldHintId: Int,
    val pinConfirmationInputFieldHintId: Int? = null
)
