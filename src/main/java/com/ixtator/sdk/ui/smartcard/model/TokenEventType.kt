package com.ixtator.sdk.ui.smartcard.model

/**
 * Тип событий для токенов/смарт-карт
 *
 */
enum class TokenEventType {

    /**
     * Событие обнаружения смарт-карты
     *
     */
    SLOT_ADDED,

    /**
     * Событие потери смарт-карты
     *
     */
    SLOT_REMOVED,

    /**
     * Событие отмены процесса экспорта/проверки на токене
     *
     */
    CANCEL,

    /**
     * Тип событий неопределен
     *
     */
    UNINITIALIZED

}
