/*
 * PcscException for an internal failure; getErrorCode returns the value of
 * PcscErrorCodes.SCARD_F_INTERNAL_ERROR, and besides a message the constructors accept an
 * underlying cause, alone or with a message.
 */
package ru.ralvitor.rtcore.exception.pcsc;

import ru.ralvitor.rtcore.pcsc.PcscErrorCodes;

/**
 * Исключение SCARD_F_INTERNAL_ERROR. Обнаружена внутренняя ошибка.
 */
public class InternalErrorException extends PcscException {
    public InternalErrorException(String message) {
        super(message);
    }

    @Override
    public int getErrorCode() {
        return PcscErrorCodes.SCARD_F_INTERNAL_ERROR.value;
    }

    public InternalErrorException(String message, Throwable cause) {
        super(message, cause);
    }

    public InternalErrorException(Throwable cause) {
        super(cause);
    }
}
