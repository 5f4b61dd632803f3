/*
 * PcscException for failing to get exclusive access to a reader, built only from a message;
 * getErrorCode returns the value of PcscErrorCodes.SCARD_E_SHARING_VIOLATION.
 */
package ru.ralvitor.rtcore.exception.pcsc;

import ru.ralvitor.rtcore.pcsc.PcscErrorCodes;

/**
 * Исключение SCARD_E_SHARING_VIOLATION. Невозможно получить монопольный доступ к
 * считывателю.
 */
public class SharingViolationException extends PcscException {
    public SharingViolationException(String message) {
        super(message);
    }

    @Override
    public int getErrorCode() {
        return PcscErrorCodes.SCARD_E_SHARING_VIOLATION.value;
    }
}
