/*
 * PcscException for a mismatch between requested and active protocols, built only from a message;
 * getErrorCode returns the value of SCARD_E_PROTO_MISMATCH.
 */
package ru.ralvitor.rtcore.exception.pcsc;

import ru.ralvitor.rtcore.pcsc.PcscErrorCodes;

/**
 * Исключение SCARD_E_PROTO_MISMATCH. Требуемый и установленный протоколы не
 * соответствуют.
 */
public class ProtoMismatchException extends PcscException {
    public ProtoMismatchException(String message) {
        super(message);
    }

    @Override
    public int getErrorCode() {
        return PcscErrorCodes.SCARD_E_PROTO_MISMATCH.value;
    }
}
