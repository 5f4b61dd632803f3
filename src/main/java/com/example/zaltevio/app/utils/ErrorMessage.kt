/*
 * Fixed error texts that incoming messages are compared against, one enum constant per known text.
 */
package com.example.zaltevio.app.utils

/**
 * Error descriptions from the signing SDK or the server that the app reacts to. The texts of the
 * 401 answers are the ones the SDK sets (ErrorHandler / Error401Codes).
 */
enum class ErrorMessage(val message: String) {
    DEVICE_BLOCKED("Мобильное устройство пользователя заблокировано на сервере."),
    USER_NOT_FOUND("Учётная запись пользователя не найдена."),
    USER_BLOCKED("Учётная запись пользователя заблокирована."),
    INVALID_AUTH_SCHEME("Пользователю отключена аутентификация с помощью Мобильного приложения."),
    INVALID_KINIT("По данному QR-коду уже выполнена привязка устройства или срок действия QR-кода уже истек"),
    NO_LICENSE_FOR_APP_AUTH("Пользователю не назначена действующая лицензия."),
    AUTH_FAIL("Authentication failed"),
    INVALID_PIN("Неверный ПИН-код."),
    CERT_NOT_FOUND("Сертификат не найден."),
    CERT_NOT_FOUND_OR_INVALID("Сертификат не найден или недействителен."),
    INVALID_CERT("Недействительный сертификат."),
    INVALID_CERT_FORMAT("Неверный формат сертификата."),
    EXCEEDED_MAX_REQUEST_LENGTH("Maximum request length exceeded");

    /**
     * Null never matches; surrounding blanks are ignored.
     */
    fun equalsMessage(text: String?): Boolean = text?.trim() == message
}

/**
 * True when the trimmed text exactly equals the message of any entry in the list; an empty list
 * gives false. Example: " Authentication failed " matches AUTH_FAIL, while the same words with
 * different letter case match nothing.
 */
fun List<ErrorMessage>.anyErrors(text: String): Boolean = any { it.equalsMessage(text) }
