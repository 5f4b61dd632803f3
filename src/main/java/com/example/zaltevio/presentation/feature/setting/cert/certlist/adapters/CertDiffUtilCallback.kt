/*
 * Tells DiffUtil how two certificate lists differ, so the adapter redraws only the rows that
 * changed. Rows are matched by id, and a matched row is redrawn only when the two models are not
 * equal by equals.
 */
package com.example.zaltevio.presentation.feature.setting.cert.certlist.adapters

import androidx.recyclerview.widget.DiffUtil
import com.example.zaltevio.domain.models.settings.CertificateModel

class CertDiffUtilCallback(
    private val oldList: List<CertificateModel>,
    private val newList: List<CertificateModel>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].id == newList[newItemPosition].id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
