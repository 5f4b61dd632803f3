/*
 * Orders operations by expiresAt with the latest first, by comparing the wrapped dates with the
 * arguments swapped.
 */
package com.example.zaltevio.domain.interactor.docs

import com.example.zaltevio.domain.models.documents.OperationModel
import java.util.Date
import kotlin.comparisons.compareValues

private class ExpiresAtDescendingComparator : Comparator<OperationModel> {
    override fun compare(first: OperationModel, second: OperationModel): Int {
        // Putting second before first reverses natural order, so expiresAt 200 sorts ahead of 100.
        return compareValues(Date(second.expiresAt), Date(first.expiresAt))
    }
}
