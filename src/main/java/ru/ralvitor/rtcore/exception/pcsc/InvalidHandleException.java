/*
 * PcscException for an invalid handle, built only from a message; getErrorCode returns the value
 * of PcscErrorCodes.SCARD_E_INVALID_HANDLE.
 */
package ru.ralvitor.rtcore.exception.pcsc;

import ru.ralvitor.rtcore.pcsc.PcscErrorCodes;

/**
 * Исключение SCARD_E_INVALID_HANDLE. Недопустимый описатель.
 */
public class InvalidHandleException extends PcscException {
    public InvalidHandleException(String message) {
        super(message);
    }

    @Override
    public int getErrorCode() {
        return PcscErrorCodes.SCARD_E_INVALID_HANDLE.value;
    }
}
