package ru.ralvitor.rtcore.reader;

import androidx.annotation.AnyThread;

import ru.ralvitor.rtcore.exception.pcsc.PcscException;
import ru.ralvitor.rtcore.handle.Handle;

/**
 * Интерфейс менеджера PC/SC ридеров, который уведомляет слушателей о подключении и отключении ридеров
 * и открывает соединения с ними.
 */
public interface PcscReaderManager {
    /**
     * Интерфейс слушателя обработки ридеров, которых может поддерживать данный {@link PcscReaderManager}.
     */
    @AnyThread
    interface Listener {

        /**
         * Вызывается, когда был подключен ридер, который может обрабатывать менеджер {@code readerManager}.
         *
         * @param reader        подключенный ридер.
         * @param readerManager менеджер, который сейчас обрабатывает этот ридер.
         */
        void onReaderAdded(PcscReader reader, PcscReaderManager readerManager);

        /**
         * Вызывается, когда отключается ридер, который обрабатывает данный менеджер.
         *
         * @param reader отключенный ридер.
         */
        void onReaderRemoved(PcscReader reader);
    }

    /**
     * Добавляет слушателя, который будет получать уведомления о подключении или отключении поддерживаемых устройств.
     *
     * @param listener слушатель.
     */
    void addListener(Listener listener);

    /**
     * Устанавливает подключение типа {@link Handle} к переданному ридеру {@code reader} (который также должен поддерживаться
     * этим менеджером). Возвращает установленное соединение в виде {@link Handle}.
     *
     * @param allReaderManager      менеджер всех ридеров.
     * @param reader                ридер, к которому подключаемся.
     * @param preferredShareMode    предпочтительный тип расшаривания.
     * @param preferredProtocols    предпочтительные протоколы.
     *
     * @return подключение с указанным типом расшаривания и протоколами.
     */
    Handle open(AllPcscReaderManager allReaderManager, PcscReader reader, Handle.ShareMode preferredShareMode, int preferredProtocols)
            throws PcscException;
}
