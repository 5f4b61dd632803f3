package ru.ralvitor.rtcore.reader;

import androidx.annotation.AnyThread;

import ru.ralvitor.rtcore.exception.pcsc.PcscException;
import ru.ralvitor.rtcore.handle.Handle;
import ru.ralvitor.rtcore.reader.card.Card;
import ru.ralvitor.rtcore.reader.state.ReaderStateEvent;

/**
 * Интерфейс PC/SC ридера.
 */
@AnyThread
public interface PcscReader {

    /**
     * Listeners receive card state changes and reset notices carrying the handle that caused the
     * reset.
     */
    interface StateListener {
        void onReaderStateChanged(ReaderStateEvent event);
        void onReaderReset(PcscReader reader, Handle connectHandle);
    }

    /**
     * Добавляет слушателя, который будет получать уведомления об изменения статуса ридера и карты.
     * @param listener слушатель
     */
    void addStateListener(StateListener listener);

    /**
     * Закрывает все ресурсы, используемые ридером и отключает карту от ридера.
     *
     * @throws PcscException при ошибке закрытия ридера
     */
    void closeResources() throws PcscException;

    /**
     * Throws when no card is present rather than returning null.
     */
    Card getCard() throws PcscException;

    /**
     * Префикс имени ридера.
     */
    String getReaderNamePrefix();

    /**
     * Возвращает текущее состояние ридера
     *
     * @return состояние ридера.
     */
    int getState();

    /**
     * Возвращает текущий статус ридера
     *
     * @return статус ридера.
     */
    int getStatus();

    /**
     * Возвращает текущее состояние наличия карты в ридере.
     *
     * @return true, если карта есть, иначе false.
     */
    boolean hasCard();

    /**
     * Убирает слушателя.
     * @param listener слушатель
     */
    void removeStateListener(StateListener listener);
}
