package com.ixtator.sdk.ui.smartcard.model

/**
 * Тип экрана smart card pin formы
 *
 */
enum class SmartCardPinScreenType {
    /**
     * Подтверждение pin-кода
     *
     */
    SMART_CARD_PIN_CONFIRMATION_SCREEN,
    
    /**
     * Подтверждение pin-кода без сохранения рин-кода
     *
     */
    SMART_CARD_PIN_CONFIRMATION_NO_SAVE_PIN_SCREEN,
    
    /**
     * Изменение pin-кода
     *
     */
    SMART_CARD_PIN_CHANGE_SCREEN,
    
    /**
     * Создание pin-кода
     *
     */
    SMART_CARD_PIN_CREATION_SCREEN,
    
    /**
     * Создание puk
     *
     */
    SMART_CARD_PUK_CREATION_SCREEN,
    
    /**
     * Вывод ошибки
     *
     */
    SMART_CARD_ERROR_SCREEN
}
