/*
 * PcscException for a cancelled action, whose getErrorCode returns the value field of
 * PcscErrorCodes.SCARD_E_CANCELLED.
 */
package ru.ralvitor.rtcore.exception.pcsc;

import ru.ralvitor.rtcore.pcsc.PcscErrorCodes;

/**
 * Исключение SCARD_E_CANCELLED. Действие отменено.
 */
public class ActionCancelledException extends PcscException {
    public ActionCancelledException(String message) {
        super(message);
    }

    @Override
    public int getErrorCode() {
        return PcscErrorCodes.SCARD_E_CANCELLED.value;
    }
}
