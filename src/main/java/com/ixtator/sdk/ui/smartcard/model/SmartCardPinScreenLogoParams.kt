package com.ixtator.sdk.ui.smartcard.model

/**
 * Параметры логотипа для smart card pin formы
 *
 * @property iconId рес id иконки для отображения
 * @property titleId рес id строки для отображения
 */
class SmartCardPinScreenLogoParams(
    val iconId: Int,
    val titleId: Int
)
