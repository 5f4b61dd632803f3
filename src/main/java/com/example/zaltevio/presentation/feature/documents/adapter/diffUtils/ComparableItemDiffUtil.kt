/*
 * Lets DiffUtil treat items with equal id() as the same row, and rebind a row only when content()
 * differs.
 */
package com.example.zaltevio.presentation.feature.documents.adapter.diffUtils

import androidx.recyclerview.widget.DiffUtil

class ComparableItemDiffUtil<T : IComparableItem> : DiffUtil.ItemCallback<T>() {

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem.id() == newItem.id()

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean =
        oldItem.content() == newItem.content()
}
