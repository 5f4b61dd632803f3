package ru.ralvitor.rtcore.exception.pcsc;

import ru.ralvitor.rtcore.pcsc.PcscErrorCodes;

/**
 * Исключение SCARD_E_UNEXPECTED. Ошибка, которой здесь быть не должно. Непредвиденный
 * результат. Подробно описывать тут нечего, об ошибках стоит сообщить разработчикам SDK.
 */
public class UnexpectedException extends PcscException {
    /**
     * The code is always SCARD_E_UNEXPECTED, for states that should not be reachable.
     */
    public UnexpectedException(String message) {
        super(message);
    }

    @Override
    public int getErrorCode() {
        return PcscErrorCodes.SCARD_E_UNEXPECTED.value;
    }
}
