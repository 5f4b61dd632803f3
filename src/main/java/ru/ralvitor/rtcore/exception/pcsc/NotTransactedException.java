/*
 * PcscException for data that could not be passed to the device, built only from a message;
 * getErrorCode returns the value of SCARD_E_NOT_TRANSACTED.
 */
package ru.ralvitor.rtcore.exception.pcsc;

import ru.ralvitor.rtcore.pcsc.PcscErrorCodes;

/**
 * Исключение SCARD_E_NOT_TRANSACTED. Не удалось передать данные устройству.
 */
public class NotTransactedException extends PcscException {
    public NotTransactedException(String message) {
        super(message);
    }

    @Override
    public int getErrorCode() {
        return PcscErrorCodes.SCARD_E_NOT_TRANSACTED.value;
    }
}
