/*
 * Seven constants for a document item's processing state, such as SIGNED or REMOVED.
 */
package com.example.zaltevio.domain.models.documents

enum class ProcessDocumentItemState {
    NOT_SIGNED, NOT_AVAILABLE, AVAILABLE, ERROR, REMOVED, DECLINED, SIGNED
}
