package ru.ralvitor.rtcore.reader.state

import java.util.Observable

/**
 * Класс-обёртка для [Observable] для хранения наблюдателей и последующей их отписки.
 */
internal interface Subscriber {

    /**
     * Подписаться на наблюдаемый объект.
     *
     * @param o Наблюдаемый объект.
     */
    fun subscribe(o: Observable)

    /**
     * Отписаться от всех подписок из списка наблюдателей.
     */
    fun unsubscribeAll()
}
