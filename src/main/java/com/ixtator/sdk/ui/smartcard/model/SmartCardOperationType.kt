package com.ixtator.sdk.ui.smartcard.model

/**
 * Тип операции
 *
 */
enum class SmartCardOperationType {
    /**
     * Подтверждение pin-кода
     *
     */
    SMART_CARD_PIN_CONFIRM,
    
    /**
     * Создание контейнера NFC
     *
     */
    SMART_CARD_CREATE_RALVITOR_NFC_CONTAINER,
    
    /**
     * Изменение pin-кода
     *
     */
    SMART_CARD_CHANGE_KEY_PIN,
    
    /**
     * Запись нового сертификата
     *
     */
    SMART_CARD_INSTALL_CERT_TO_OTHER_CONTAINER,
    
    /**
     * Установка сертификата/контейнера на смарткарту
     *
     */
    SMART_CARD_DOWNLOAD_EXTERNAL_KEY; //УСТАНОВКА СЕРТИФИКАТА/КОНТЕЙНЕРА НА СМАРТКАРТУ

}
