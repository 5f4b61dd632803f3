package ru.ralvitor.rtcore.exception.pcsc;

import ru.ralvitor.rtcore.pcsc.PcscErrorCodes;

/**
 * Исключение SCARD_E_READER_UNAVAILABLE. Считыватель исчез. Был запрошен доступ к
 * несуществующему считывателю. Вполне возможно, его больше нет в системе или его
 * функционирование прервано.
 */
public class ReaderUnavailableException extends PcscException {
    /**
     * The code is always SCARD_E_READER_UNAVAILABLE, for a reader that is gone or whose operation
     * was broken off.
     */
    public ReaderUnavailableException(String message) {
        super(message);
    }

    @Override
    public int getErrorCode() {
        return PcscErrorCodes.SCARD_E_READER_UNAVAILABLE.value;
    }
}
