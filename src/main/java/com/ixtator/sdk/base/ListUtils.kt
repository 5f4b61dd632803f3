/*
 * Inline helpers: firstOrNull returns the first matching element in iteration order, else null;
 * invokeIfNotNull runs the block only for non-null input.
 */
package com.ixtator.sdk.base

import com.ixtator.sdk.interfaces.SimpleLambdaWithResult

inline fun <T> firstOrNull(list: Collection<T>, predicate: (T) -> Boolean): T? {
    for (element in list) {
        if (predicate(element)) return element
    }
    return null
}

inline fun <T> invokeIfNotNull(obj: T?, notNullBLock: SimpleLambdaWithResult<T>) {
    if (obj != null) notNullBLock.invoke(obj)
}
