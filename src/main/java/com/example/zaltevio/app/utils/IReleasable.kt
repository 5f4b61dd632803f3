/*
 * Contract for objects whose held resources their owner frees on destruction by calling release.
 */
package com.example.zaltevio.app.utils

/**
 * Holds something (a scope, a listener) that must be let go when its owner is destroyed.
 */
interface IReleasable {
    fun release()
}
