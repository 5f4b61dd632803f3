package ru.ralvitor.rtcore.exception.pcsc;

import ru.ralvitor.rtcore.pcsc.PcscErrorCodes;

/**
 * Исключение SCARD_W_REMOVED_CARD. Смарт-карта была извлечена. Ожидание возврата
 * карты не удалось, так как карта, гарнитура или считыватель был извлечен.
 */
public class RemovedCardException extends PcscException {
    /**
     * The code is always SCARD_W_REMOVED_CARD, a warning-class code rather than an error.
     */
    public RemovedCardException(String message) {
        super(message);
    }

    @Override
    public int getErrorCode() {
        return PcscErrorCodes.SCARD_W_REMOVED_CARD.value;
    }
}
