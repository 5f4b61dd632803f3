package ru.ralvitor.rtcore.exception.pcsc;

import ru.ralvitor.rtcore.pcsc.PcscErrorCodes;

/**
 * Исключение SCARD_W_RESET_CARD. Смарт-карта была сброшена. Смарт-карта была сброшена
 * другим приложением и не может быть подключена в данный момент.
 */
public class ResetCardException extends PcscException {
    /**
     * The code is always SCARD_W_RESET_CARD, a warning-class code raised after a reset by another
     * party.
     */
    public ResetCardException(String message) {
        super(message);
    }

    @Override
    public int getErrorCode() {
        return PcscErrorCodes.SCARD_W_RESET_CARD.value;
    }
}
