/*
 * Lists the documents of a process, showing each one's name, a colored availability badge and an
 * optional download button. setDownloadDocs refills the private list and rebinds all rows.
 * DownloadVH.bind picks the badge style, drawable and text from the document's state. The optional
 * callback given at construction is passed to every holder and receives the document id when the
 * button is tapped.
 */
package com.example.zaltevio.presentation.feature.documents.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.example.zaltevio.R
import com.example.zaltevio.app.utils.clearAndAddAll
import com.example.zaltevio.databinding.ItemDownloadDocBinding
import com.example.zaltevio.domain.models.documents.ProcessDocumentItem
import com.example.zaltevio.domain.models.documents.ProcessDocumentItemState

/**
 * When the callback is null, no row shows a download button.
 */
class DownloadDocsAdapter(private val onItemCLick: ((String) -> Unit)? = null) :
    RecyclerView.Adapter<DownloadDocsAdapter.DownloadVH>() {

    private val list = arrayListOf<ProcessDocumentItem>()

    override fun getItemCount(): Int = list.size

    fun setDownloadDocs(newList: List<ProcessDocumentItem>) {
        list.clearAndAddAll(newList)
        // notifyDataSetChanged rebinds every visible row without item animations, so no diff
        // between the old and new lists is computed.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: DownloadVH, position: Int) {
        holder.bind(list[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DownloadVH {
        return DownloadVH(
            LayoutInflater.from(parent.context).inflate(R.layout.item_download_doc, parent, false),
            onItemCLick
        )
    }

    /**
     * Nested rather than inner, so the callback arrives through the constructor instead of from
     * the adapter.
     */
    class DownloadVH(
        view: View,
        private val onItemCLick: ((String) -> Unit)? = null
    ) : RecyclerView.ViewHolder(view) {
        private val binding = ItemDownloadDocBinding.bind(view)
        fun bind(doc: ProcessDocumentItem) {
            binding.downloadDocsTitle.text = doc.name

            binding.downloadButton.run {
                // Button visibility and the click both depend on the same callback. The listener
                // captures this bind's doc, so a recycled row reports the id of the document it
                // now shows.
                isVisible = onItemCLick != null
                setOnClickListener {
                    onItemCLick?.invoke(doc.docId)
                }
            }

            // Only AVAILABLE gets the green style. ERROR, NOT_AVAILABLE and NOT_SIGNED share the
            // red style and drawable and differ only in their text. Any other state leaves
            // downloadDocsType as it was.
            when (doc.state) {
                ProcessDocumentItemState.AVAILABLE -> {
                    binding.downloadDocsType.run {
                        setTextAppearance(R.style.state_green)
                        background =
                            ContextCompat.getDrawable(itemView.context, R.drawable.account_state_green)
                        text = itemView.resources.getString(R.string.doc_download_available)
                    }
                }

                ProcessDocumentItemState.ERROR -> {
                    binding.downloadDocsType.run {
                        setTextAppearance(R.style.state_red)
                        background =
                            ContextCompat.getDrawable(itemView.context, R.drawable.account_state_red)
                        text = itemView.resources.getString(R.string.doc_download_error)
                    }
                }

                ProcessDocumentItemState.NOT_AVAILABLE -> {
                    binding.downloadDocsType.run {
                        setTextAppearance(R.style.state_red)
                        background =
                            ContextCompat.getDrawable(itemView.context, R.drawable.account_state_red)
                        text =
                            itemView.resources.getString(R.string.doc_download_not_available)
                    }
                }

                ProcessDocumentItemState.NOT_SIGNED -> {
                    binding.downloadDocsType.run {
                        setTextAppearance(R.style.state_red)
                        background =
                            ContextCompat.getDrawable(itemView.context, R.drawable.account_state_red)
                        text = itemView.resources.getString(R.string.doc_download_not_sign)
                    }
                }

                else -> {}
            }
        }
    }
}
