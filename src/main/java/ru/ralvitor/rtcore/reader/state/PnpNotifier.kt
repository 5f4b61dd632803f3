package ru.ralvitor.rtcore.reader.state

import java.util.Observable

/**
 * Класс для оповещения наблюдателей об изменении состояния считывателей смарт-карт в PNP-режиме.
 */
internal class PnpNotifier : Observable() {
    companion object {
        /**
         * Read as a Kotlin string, this is \\?PnP?\Notification.
         */
        const val READER_NAME = "\\\\?PnP?\\Notification"
    }

    /**
     * Оповещает об изменении состояния считывателей наблюдателей.
     *
     * @param arg Дополнительный аргумент.
     */
    @Synchronized
    override fun notifyObservers(arg: Any?) {
        // The changed flag is set on every call so that each PnP change reaches observers.
        setChanged()
        super.notifyObservers(arg)
    }
}
