/*
 * Parcelable pairing of a document ID with a checked flag that stays mutable after construction.
 */
package com.ixtator.sdk.ui.operation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class OperationContentDocumentCheckStateModel(
    val documentId: String,
    var isChecked: Boolean,
) : Parcelable
