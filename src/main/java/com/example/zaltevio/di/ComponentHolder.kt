/*
 * Builds one T lazily on first get() and caches it; destroy() runs destructor and clears the
 * cache, so the next get() rebuilds it.
 */
package com.example.zaltevio.di

class ComponentHolder<T>(
    private val constructor: () -> T,
    val destructor: () -> Unit = {}
) {
    private var component: T? = null
    fun destroy() {
        destructor.invoke()
        component = null
    }

    fun get(): T =
        component ?: constructor.invoke().also { component = it }
}
