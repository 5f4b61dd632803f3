/*
 * PcscException for an unknown reader name, built only from a message; getErrorCode returns the
 * value of PcscErrorCodes.SCARD_E_UNKNOWN_READER.
 */
package ru.ralvitor.rtcore.exception.pcsc;

import ru.ralvitor.rtcore.pcsc.PcscErrorCodes;

/**
 * Исключение SCARD_E_UNKNOWN_READER. Задано неизвестное имя считывателя.
 */
public class UnknownReaderException extends PcscException {
    public UnknownReaderException(String message) {
        super(message);
    }

    @Override
    public int getErrorCode() {
        return PcscErrorCodes.SCARD_E_UNKNOWN_READER.value;
    }
}
