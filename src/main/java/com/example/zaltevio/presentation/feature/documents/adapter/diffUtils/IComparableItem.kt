/*
 * Exposes a nullable identity and a nullable content value for comparing list items.
 */
package com.example.zaltevio.presentation.feature.documents.adapter.diffUtils

interface IComparableItem {
    fun id(): Long?

    fun content(): Int?
}
