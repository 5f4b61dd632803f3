/*
 * PcscException for an operation whose wait expired; getErrorCode returns the value of
 * PcscErrorCodes.SCARD_E_TIMEOUT, and it can be built from a message or from a cause alone.
 */
package ru.ralvitor.rtcore.exception.pcsc;

import ru.ralvitor.rtcore.pcsc.PcscErrorCodes;

/**
 * Исключение SCARD_E_TIMEOUT. Время ожидания операции истекло.
 */
public class TimeoutException extends PcscException {
    public TimeoutException(String message) {
        super(message);
    }

    @Override
    public int getErrorCode() {
        return PcscErrorCodes.SCARD_E_TIMEOUT.value;
    }

    public TimeoutException(Throwable cause) {
        super(cause);
    }
}
