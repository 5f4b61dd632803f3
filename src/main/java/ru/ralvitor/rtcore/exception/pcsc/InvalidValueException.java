/*
 * PcscException for an invalid context parameter value, built only from a message; getErrorCode
 * returns the value of PcscErrorCodes.SCARD_E_INVALID_VALUE.
 */
package ru.ralvitor.rtcore.exception.pcsc;

import ru.ralvitor.rtcore.pcsc.PcscErrorCodes;

/**
 * Исключение SCARD_E_INVALID_VALUE. Недопустимое значение параметра контекста.
 */
public class InvalidValueException extends PcscException {
    public InvalidValueException(String message) {
        super(message);
    }

    @Override
    public int getErrorCode() {
        return PcscErrorCodes.SCARD_E_INVALID_VALUE.value;
    }
}
