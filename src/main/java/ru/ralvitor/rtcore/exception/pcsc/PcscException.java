package ru.ralvitor.rtcore.exception.pcsc;

import ru.ralvitor.rtcore.exception.ApiException;

/**
 * Абстрактный класс для исключений RalvitorNFC. Подклассы должны соответствовать кодам ошибок PC/SC.
 */
public abstract class PcscException extends ApiException {
    /**
     * Subclasses supply getErrorCode(); these constructors only pass the message and cause on to
     * ApiException.
     */
    public PcscException(String message) {
        super(message);
    }

    public PcscException(String message, Throwable cause) {
        super(message, cause);
    }

    public PcscException(Throwable cause) {
        super(cause);
    }
}
