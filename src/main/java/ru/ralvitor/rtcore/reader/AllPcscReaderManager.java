package ru.ralvitor.rtcore.reader;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import java.util.List;
import java.util.Map;

import ru.ralvitor.rtcore.exception.pcsc.PcscException;
import ru.ralvitor.rtcore.handle.Handle;
import ru.ralvitor.rtcore.reader.state.ReaderState;

/**
 * Управляет списком доступных ридеров и открывает соединения с ними.
 * Ожидание в {@link #getStatusChange} отменяется методом {@link #cancel}
 */
public interface AllPcscReaderManager extends PcscReaderManager.Listener {

    /**
     * Callbacks are delivered on the main thread.
     */
    @MainThread
    interface Listener {
        /**
         * Reader names passed here are the same keys accepted by getReader and open.
         */
        void onReaderAdded(String readerName);
        void onReaderRemoved(String readerName);
    }

    /**
     * Добавляет слушателя, который получает уведомления об изменениях списка ридеров
     *
     * @param listener слушатель
     * @return false, если слушатель уже был добавлен
     */
    boolean addListener(@NonNull Listener listener);

    /**
     * Отменяет ожидание событий в {@link #getStatusChange}
     */
    void cancel(long errorCode);

    /**
     * Возвращает {@link PcscReader} по имени его ридера
     *
     * @throws UnknownReaderException если ридер не найден
     */
    PcscReader getReader(String readerName) throws PcscException;

    /**
     * Возвращает имя ридера из его {@link PcscReader}
     *
     * @throws UnknownReaderException если ридер не найден
     */
    String getReaderName(PcscReader reader) throws PcscException;

    /**
     * Получить список доступных ридеров. Возвращаемый результат может не соответствовать реально
     * существующим ридерам, ридеры из возвращаемого результат могут быть уже недоступны
     *
     * @return список имён ридеров
     */
    List<String> getReadersNames();

    /*
     * Сравнивает переданные состояния ридеров с текущими; если изменений нет,
     * ожидает событие не дольше {@code timeout}
     *
     * @param readerStates ожидаемые состояния ридеров по их именам
     * @param stateLists   полученные состояния каждого запрошенного ридера
     * @param timeout      время ожидания событий
     */
    void getStatusChange(Map<String, Integer> readerStates, Map<String, ReaderState> stateLists, int timeout, long mask) throws PcscException;

    /**
     * Открывает канал к ридеру
     *
     * @throws UnknownReaderException если ридер не найден
     */
    Handle open(String readerName, Handle.ShareMode shareMode, int preferredProtocols) throws PcscException;

    /**
     * Убирает слушателя
     */
    void removeListener(@NonNull Listener listener);
}
