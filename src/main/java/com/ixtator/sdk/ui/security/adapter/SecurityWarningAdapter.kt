/*
 * Shows warning strings as a numbered RecyclerView list: each row is a text view built in code,
 * and each string goes with its position to the holder for formatting.
 */
package com.ixtator.sdk.ui.security.adapter

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.ixtator.sdk.R

class SecurityWarningAdapter(
    @JvmField val list: List<String>
): RecyclerView.Adapter<SecurityWarningItemHolder>() {

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: SecurityWarningItemHolder, position: Int) {
        holder.populate(position, list[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SecurityWarningItemHolder {
        return SecurityWarningItemHolder(
            AppCompatTextView(parent.context, null).apply {
                // Both dimensions wrap content, so each row is only as wide as its formatted text.
                layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)
                setTextAppearance(R.style.DssSdk_TextAppearance_Title)
            }
        )
    }
}
