/*
 * Lets DiffUtil compare two key lists. Rows count as the same key when their cId values match.
 */
package com.example.zaltevio.presentation.feature.setting.keys.keyslist

import androidx.recyclerview.widget.DiffUtil

import com.example.zaltevio.domain.models.settings.KeyModel

class KeyDiffUtilCallback(private val oldList :List<KeyModel>, private val newList: List<KeyModel>): DiffUtil.Callback() {

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].cId == newList[newItemPosition].cId
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Matched rows are redrawn only when KeyModel equality reports a difference.
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

}
