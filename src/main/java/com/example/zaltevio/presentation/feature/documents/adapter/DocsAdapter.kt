/*
 * Shows operations as list rows: each row has a time, a type, a document count, a package name and
 * a colored status badge, with different fields shown for history entries and for current
 * operations. Rows come from a private list that setList replaces as a whole, and getItemCount and
 * getItem read that list rather than ListAdapter's own. DocsVH.bind fills a row from one
 * OperationModel and hands the badge to populateStateByOperationType. That method maps history
 * states to theme color attributes through getStatusTextColor and getStatusBgColor. A click looks
 * up the row's current position and passes that model to onClick.
 */
package com.example.zaltevio.presentation.feature.documents.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.AttrRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.example.zaltevio.R
import com.example.zaltevio.app.utils.getCertKeyIcon
import com.example.zaltevio.app.utils.getFormatTimeDocDate
import com.example.zaltevio.app.utils.hideKeyboard
import com.example.zaltevio.data.repos.HistoryOperationCodes
import com.example.zaltevio.data.repos.StateInfo
import com.example.zaltevio.databinding.DocumentItemViewBinding
import com.example.zaltevio.domain.models.base.CertKeyContainerType
import com.example.zaltevio.domain.models.documents.OperationModel
import com.example.zaltevio.presentation.feature.documents.adapter.diffUtils.ComparableItemDiffUtil
import com.google.android.material.color.MaterialColors

class DocsAdapter(private val onClick: (OperationModel) -> Unit) :
    ListAdapter<OperationModel, DocsAdapter.DocsVH>(ComparableItemDiffUtil()) {

    /**
     * Store for all rows. getItemCount, getItem, and through them onBindViewHolder and the click
     * handler, all read it, so it should change only through setList, which sends the matching
     * notifications.
     */
    private val list = arrayListOf<OperationModel>()

    override fun getItemCount(): Int = list.size

    /**
     * Replaces every row. The old size is read before clear because the removal notice must cover
     * the rows that were there; then the new rows are announced from position 0. Example: 3 old
     * and 5 new items give a removal of positions 0–2 and an insert of 5 at 0. An empty newList
     * produces only the removal.
     */
    fun setList(newList: List<OperationModel>) {
        val listSize = list.size
        list.clear()
        list.addAll(newList)
        notifyItemRangeRemoved(0, listSize)
        notifyItemRangeInserted(0, newList.size)
    }

    override fun getItem(position: Int): OperationModel {
        return list[position]
    }

    /**
     * isLast is true only for the final position, e.g. position 3 of 4 items, and it turns on
     * bottomSpace; the Boolean that bind returns is ignored here.
     */
    override fun onBindViewHolder(holder: DocsVH, position: Int) {
        holder.bind(getItem(position), position == itemCount - 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocsVH {
        return DocsVH(
            LayoutInflater.from(parent.context).inflate(R.layout.document_item_view, parent, false)
        )
    }

    /**
     * Declared inner so the click listener in bind can reach the adapter's getItem and onClick.
     */
    inner class DocsVH(view: View) : RecyclerView.ViewHolder(view) {
        private val binding = DocumentItemViewBinding.bind(view)

        /**
         * Returns true when the document icon block and package name were hidden, which happens
         * for SecondaryAuthLogin rows and for history rows.
         */
        fun bind(item: OperationModel, isLast: Boolean): Boolean {
            // Отображение времени окончания действия документов
            val expirationTime = getFormatTimeDocDate(timeStamp = item.expiresAt)

            // Icon только если документ не относится к истории, в зависимости от isClientSide & keyContainerType
            binding.deviceIcon.isVisible = !item.fromHistory
            // Runs after the visibility line above, so a null icon for this isClientSide and
            // container type hides the icon even on a non-history row.
            getCertKeyIcon(
                isClientSide = item.isClientSide,
                keyContainerType = item.keyContainerType
            )?.let(binding.deviceIcon::setImageResource) ?: run {
                binding.deviceIcon.isVisible = false
            }

            // Время операции из истории
            binding.operationTime.run {
                isVisible = item.fromHistory
                // History rows show the same formatted expiresAt value as the expiry field, only
                // without its label.
                text = expirationTime
            }

            // Время жизни документов
            binding.expiresAtDate.run {
                isVisible = !item.fromHistory
                populate(
                    binding.root.context.getString(R.string.expires_at),
                    expirationTime
                )
            }

            // Тип операции
            binding.operationType.run {
                if (item.fromHistory) {
                    // Visibility follows the resolved title string, so an empty title resource
                    // hides the type even for UNDEFINED_CODE, whose text would carry item.state
                    // after a code: prefix.
                    isVisible = context.getString(item.historyOperationCodes.title).isNotEmpty()
                    text = if (item.historyOperationCodes == HistoryOperationCodes.UNDEFINED_CODE) {
                        "code:${item.state} ${item.historyOperationCodes.title}"
                    } else context.getString(item.historyOperationCodes.title)
                } else {
                    isVisible = item.typeName.isNotEmpty()
                    text = item.typeName
                }
            }

            // Количество доков
            binding.countDocs.text = item.docs.size.toString()

            // Статус операции
            populateStateByOperationType(item)

            // Хэдер блока
            binding.creationTimeHeader.run {
                isVisible = item.header.isNotBlank()
                text = item.header
            }

            // Нужно отображать последний блок или нет
            binding.bottomSpace.isVisible = isLast

            // При нажатии на item
            itemView.setOnClickListener {
                it.hideKeyboard()
                // The position is read at click time rather than captured at bind, so the model
                // passed is the one now in this row. NO_POSITION, reported while the row is being
                // removed or is waiting for layout, drops the click.
                val position = adapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                onClick(getItem(position))
            }

            // Имя пакета
            binding.packageName.run {
                // INVISIBLE keeps the row's layout space when there is no package name; the isGone
                // step below can still remove the view completely.
                isInvisible = item.packageName.isEmpty()
                text = item.packageName
                maxLines = 2
                ellipsize = TextUtils.TruncateAt.END
            }

            // count docs
            val isDocsArePresent = item.docs.isNotEmpty()
            binding.docItemLabel.run {
                isVisible = isDocsArePresent
            }
            binding.countDocs.run {
                isVisible = isDocsArePresent
            }
            binding.documentIcon.setImageResource(
                if (isDocsArePresent) {
                    R.drawable.ic_document_item_icon
                } else R.drawable.ic_document_empty
            )

            // Блок с иконкой документа
            val isNoDocsSymbolNeeded =
                item.type == "SecondaryAuthLogin" || item.fromHistory
            // For SecondaryAuthLogin and history rows this overrides the earlier per-document
            // visibility and hides the whole icon block.
            binding.documentIconBlock.isGone = isNoDocsSymbolNeeded
            binding.packageName.isGone = isNoDocsSymbolNeeded

            return isNoDocsSymbolNeeded
        }

        /**
         * Отображение состояния операции: для операции из истории или для текущей операции.
         */
        private fun populateStateByOperationType(
            item: OperationModel
        ): AppCompatTextView {
            // Returns the badge view that was configured: historyState for history rows, otherwise
            // docsState. bind ignores the return value. Each branch hides the other view, so only
            // one badge is left visible.
            return with(binding) {
                if (item.fromHistory) historyState.apply {
                    docsState.isGone = true
                    isVisible = true
                    text = resources.getString(item.historyOperationCodes.state.title)
                    maxLines = 100
                    ellipsize = TextUtils.TruncateAt.END
                    // Задаем фон и цвет текста из темы из соответствующих attr
                    val background = GradientDrawable()
                    // A fresh drawable on every bind keeps each row's badge color separate from
                    // other rows; the 8f radius is in pixels.
                    background.cornerRadius = 8f
                    // MaterialColors falls back to Color.BLACK when the theme does not resolve the
                    // attribute; UNDEFINED_STATE maps to a transparent attribute.
                    background.setColor(
                        MaterialColors.getColor(
                            context,
                            getStatusBgColor(item.historyOperationCodes),
                            Color.BLACK
                        )
                    )
                    this.background = background
                    setTextColor(
                        MaterialColors.getColor(
                            context,
                            getStatusTextColor(item.historyOperationCodes),
                            Color.BLACK
                        )
                    )
                } else {
                    // Client-side operations can be confirmed only when the key is in a known
                    // container, while server-side operations always get CONFIRM_OPERATION.
                    // Because the when is exhaustive, adding a CertKeyContainerType means deciding
                    // its state here.
                    val state = when {
                        item.isClientSide -> {
                            when (item.keyContainerType) {
                                CertKeyContainerType.DEVICE,
                                CertKeyContainerType.RALVITOR_NFC,
                                CertKeyContainerType.RALVITOR_PKCS11 ->
                                    OperationModel.NowOperationState.CONFIRM_OPERATION

                                CertKeyContainerType.UNDEFINED -> OperationModel.NowOperationState.NOT_AVAILABLE
                            }
                        }

                        else -> {
                            OperationModel.NowOperationState.CONFIRM_OPERATION
                        }
                    }
                    historyState.isVisible = false
                    docsState.apply {
                        isVisible = true
                        // A non-empty textError replaces the state description, but the badge
                        // colors below still follow the state.
                        text = if (item.textError.isEmpty()) {
                            state.description
                        } else item.textError
                        maxLines = 100
                        ellipsize = TextUtils.TruncateAt.END

                        val background = GradientDrawable()
                        background.cornerRadius = 8f
                        background.setColor(
                            MaterialColors.getColor(
                                context,
                                when (state) {
                                    OperationModel.NowOperationState.CONFIRM_OPERATION -> R.attr.zalteVioStatusGreenBg
                                    OperationModel.NowOperationState.NOT_AVAILABLE -> R.attr.zalteVioStatusYellowBg
                                },
                                Color.BLACK
                            )
                        )
                        this.background = background

                        setTextColor(
                            MaterialColors.getColor(
                                context,
                                when (state) {
                                    OperationModel.NowOperationState.CONFIRM_OPERATION -> R.attr.zalteVioStatusGreenText
                                    OperationModel.NowOperationState.NOT_AVAILABLE -> R.attr.zalteVioStatusYellowText
                                },
                                Color.BLACK
                            )
                        )
                    }
                }
            }
        }

        @AttrRes
        private fun getStatusTextColor(status: HistoryOperationCodes): Int {
            // DONE_STATE and CONFIRMED_STATE share the green text. The when is exhaustive over
            // StateInfo, so a new state must be mapped both here and in getStatusBgColor.
            return when (status.state) {
                StateInfo.DONE_STATE,
                StateInfo.CONFIRMED_STATE,
                -> R.attr.zalteVioStatusGreenText

                StateInfo.CANCELED_STATE -> R.attr.zalteVioStatusBlueText

                StateInfo.ERROR_STATE -> R.attr.zalteVioStatusRedText

                StateInfo.OPERATION_EXPIRED_STATE -> R.attr.zalteVioStatusYellowText

                StateInfo.REJECT_STATE -> R.attr.zalteVioStatusGrayText

                StateInfo.UNDEFINED_STATE -> R.attr.zalteVioTransparent
            }
        }

        @AttrRes
        private fun getStatusBgColor(status: HistoryOperationCodes): Int {
            // Mirrors getStatusTextColor entry for entry, so each state's text and background come
            // from the same color family.
            return when (status.state) {
                StateInfo.DONE_STATE,
                StateInfo.CONFIRMED_STATE,
                -> R.attr.zalteVioStatusGreenBg

                StateInfo.CANCELED_STATE -> R.attr.zalteVioStatusBlueBg

                StateInfo.ERROR_STATE -> R.attr.zalteVioStatusRedBg

                StateInfo.OPERATION_EXPIRED_STATE -> R.attr.zalteVioStatusYellowBg

                StateInfo.REJECT_STATE -> R.attr.zalteVioStatusGrayBg

                StateInfo.UNDEFINED_STATE -> R.attr.zalteVioTransparent
            }
        }
    }
}
