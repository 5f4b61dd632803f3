package ru.ralvitor.rtcore.reader.state

import java.util.Observable

/**
 * Класс для управления IO-операцией приложением. При необходимости прервать операцию, следует
 * вызвать метод notifyObservers.
 */
internal class CancelNotifier : Observable() {

    @Synchronized
    override fun notifyObservers(data: Any) {
        // Observable delivers nothing unless the changed flag is set, so it is set on every call;
        // a cancel request must always reach the observers.
        setChanged()
        super.notifyObservers(data)
    }
}
