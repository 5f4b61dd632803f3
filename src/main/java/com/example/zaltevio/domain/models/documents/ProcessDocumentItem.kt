/*
 * Pairs a document id with an optional name and its processing state.
 */
package com.example.zaltevio.domain.models.documents

data class ProcessDocumentItem(
        val docId: String,
        val name: String?,
        val state: ProcessDocumentItemState
)
