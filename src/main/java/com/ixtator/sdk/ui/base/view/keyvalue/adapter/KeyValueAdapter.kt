/*
 * Binds a fixed list of string pairs to KeyValueView rows built in code; each row's holder
 * receives the pair at its position through populate.
 */
package com.ixtator.sdk.ui.base.view.keyvalue.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixtator.sdk.ui.base.view.keyvalue.KeyValueView

/**
 * One KeyValueView row per pair: the first value as title, the second as subtitle.
 */
class KeyValueAdapter(
    private val list: List<Pair<String, String>>,
) : RecyclerView.Adapter<KeyValueItemHolder>() {

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: KeyValueItemHolder, position: Int) {
        holder.populate(list[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeyValueItemHolder =
        KeyValueItemHolder(
            KeyValueView(parent.context).apply {
                // Without RecyclerView layout params, the layout manager's defaults would apply
                // instead of the full width.
                layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                )
            }
        )
}
