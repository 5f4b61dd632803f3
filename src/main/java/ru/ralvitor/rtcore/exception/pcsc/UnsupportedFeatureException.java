package ru.ralvitor.rtcore.exception.pcsc;

import ru.ralvitor.rtcore.pcsc.PcscErrorCodes;

/**
 * Исключение SCARD_E_UNSUPPORTED_FEATURE. Запрашиваемая функция не доступна в данный
 * момент.
 */
public class UnsupportedFeatureException extends PcscException {
    /**
     * The code is always SCARD_E_UNSUPPORTED_FEATURE, for a function not available at the moment.
     */
    public UnsupportedFeatureException(String message) {
        super(message);
    }

    @Override
    public int getErrorCode() {
        return PcscErrorCodes.SCARD_E_UNSUPPORTED_FEATURE.value;
    }
}
