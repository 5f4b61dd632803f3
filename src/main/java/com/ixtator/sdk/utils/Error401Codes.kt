/*
 * Lists named error cases, each with a numeric code and a fixed message string. getCodeByName
 * resolves a name to one of these constants and returns UNKNOWN when none matches.
 */
package com.ixtator.sdk.utils

/**
 * intErrorCode is not unique. INVALID_AUTHENTICATION_SCHEME, USER_BLOCKED, USER_NOT_FOUND and
 * DEVICE_BLOCKED all carry 107, so a code alone cannot identify a constant.
 */
enum class Error401Codes(
    val intErrorCode: Int,
    val errorMesage:String
){
    INVALID_AUTHENTICATION_SCHEME(
        107,
        "Пользователю отключена аутентификация с помощью Мобильного приложения."
    ),
    USER_BLOCKED(
        107,
        "Учётная запись пользователя заблокирована."
    ),
    USER_NOT_FOUND(
        107,
        "Учётная запись пользователя не найдена."
    ),
    INVALID_HMAC(
        279,
        "Передан неверный код аутентификации."
    ),
    INVALID_KEY_STATE(
        273,
        "Невалидный статус мобильного устройства пользователя."
    ),
    DEVICE_BLOCKED(
        107,
        "Мобильное устройство пользователя заблокировано на сервере."
    ),
    INVALID_LICENSE(
        239,
        "Пользователю не назначена действующая лицензия."
    ),
    ASSERTION_REPLAY(
        281,
        "Получен повторный запрос пользователя."
    ),
    INVALID_GRANT(
        282,
        "Ошибка аутентификации. Обратитесь к администратору."
    ),
    INVALID_KINIT(
        283,
        "По данному QR-коду уже выполнена привязка устройства или срок действия QR-кода уже истек"
    ),
    /**
     * This message is the only one with a %s placeholder, which must be filled by a format call
     * before display.
     */
    UNKNOWN(
        876,
        "Ошибка обработки запроса. Код ошибки %s"
    );


    companion object {
        /**
         * Uses the same lookup as Error400Codes: "user_blocked" becomes USER_BLOCKED (107), and
         * any name that matches no constant yields UNKNOWN.
         */
        fun getCodeByName(errorName:String): Error401Codes =
            try {
                valueOf(errorName.uppercase())
            }catch (e: Exception){
                UNKNOWN
            }
    }
}
