package ru.ralvitor.rtcore.exception.pcsc;

import ru.ralvitor.rtcore.pcsc.PcscErrorCodes;

/**
 * Исключение неких неопределенных проблем, которые могли возникнуть при работе с NFC.
 * Возвращает код ошибки SCARD_F_INTERNAL_ERROR.
 */
public class NfcException extends PcscException {
    /**
     * Has no PC/SC code of its own. Callers checking getErrorCode() see it as
     * SCARD_F_INTERNAL_ERROR.
     */
    public NfcException(String message) {
        super(message);
    }

    /**
     * The same value as InternalErrorException; tell them apart by type.
     */
    @Override
    public int getErrorCode() {
        return PcscErrorCodes.SCARD_F_INTERNAL_ERROR.value;
    }

    public NfcException(String message, Throwable cause) {
        super(message, cause);
    }

    public NfcException(Throwable cause) {
        super(cause);
    }
}
