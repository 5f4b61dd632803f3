/*
 * PcscException for an invalid parameter, built only from a message; getErrorCode returns the
 * value of PcscErrorCodes.SCARD_E_INVALID_PARAMETER.
 */
package ru.ralvitor.rtcore.exception.pcsc;

import ru.ralvitor.rtcore.pcsc.PcscErrorCodes;

/**
 * Исключение SCARD_E_INVALID_PARAMETER. Недопустимый параметр.
 */
public class InvalidParameterException extends PcscException {
    public InvalidParameterException(String message) {
        super(message);
    }

    @Override
    public int getErrorCode() {
        return PcscErrorCodes.SCARD_E_INVALID_PARAMETER.value;
    }
}
