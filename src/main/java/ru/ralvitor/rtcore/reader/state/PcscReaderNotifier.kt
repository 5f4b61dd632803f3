package ru.ralvitor.rtcore.reader.state

import java.util.Observable
import java.util.Observer
import androidx.annotation.AnyThread
import ru.ralvitor.rtcore.handle.Handle
import ru.ralvitor.rtcore.reader.PcscReader

/**
 * Класс для оповещения наблюдателей об изменении состояния конкретного считывателя смарт-карт.
 * @param reader - считыватель, состояние которого необходимо отслеживать
 */
internal class PcscReaderNotifier(private val reader: PcscReader) : Observable(),
    PcscReader.StateListener {

    /**
     * Добавляет наблюдателя. При добавлении первого наблюдателя подписывается на изменения
     * состояния считывателя.
     *
     * @param o Объект для наблюдения.
     */
    @Synchronized
    override fun addObserver(o: Observer?) {
        // The reader listener is registered only when the first observer arrives, so a reader with
        // no observers never calls back into this notifier.
        if (countObservers() == 0) {
            reader.addStateListener(this)
        }
        super.addObserver(o)
    }

    /**
     * Убирает наблюдателя из списка. После удаления последнего наблюдателя отписывается от
     * изменений состояния считывателя.
     *
     * @param o Наблюдатель для удаления.
     */
    @Synchronized
    override fun deleteObserver(o: Observer?) {
        super.deleteObserver(o)
        // The check comes after removal, so the reader listener is dropped exactly when the last
        // observer goes away; deleting an observer that was never added keeps the count and
        // changes nothing.
        if (countObservers() == 0) {
            reader.removeStateListener(this)
        }
    }

    /**
     * Оповещает наблюдателей об изменении состояния считывателя.
     *
     * @param o Передаваемые наблюдателям данные.
     */
    @Synchronized
    override fun notifyObservers(o: Any?) {
        // Without setChanged, Observable would skip delivery, and reader state events would be
        // lost.
        setChanged()
        super.notifyObservers(o)
    }

    /**
     * A reset needs no broadcast here; only state events in onReaderStateChanged reach observers.
     */
    @AnyThread
    override fun onReaderReset(reader: PcscReader, sourceHandle: Handle) {
        // Намеренно оставлено пустым
    }

    @AnyThread
    override fun onReaderStateChanged(event: ReaderStateEvent) {
        // This may run on any thread; the synchronized notifyObservers serialises delivery.
        notifyObservers(event)
    }
}
