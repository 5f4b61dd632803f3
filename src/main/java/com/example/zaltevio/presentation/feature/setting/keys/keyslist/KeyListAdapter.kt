/*
 * Shows a list of keys in a RecyclerView and reports a row tap through clickCallback. setList
 * swaps in a new list and dispatches a DiffUtil result built by KeyDiffUtilCallback, so only
 * changed rows are rebound. Each KeyHolder fills an item_key row from one KeyModel. Most row
 * content comes from its optional certificate: icon, name, issuer CN and dates.
 */
package com.example.zaltevio.presentation.feature.setting.keys.keyslist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.example.zaltevio.R
import com.example.zaltevio.app.utils.getCertKeyIcon
import com.example.zaltevio.app.utils.getCertNotBeforeFormatDate
import com.example.zaltevio.app.utils.getNotAfterFormatDate
import com.example.zaltevio.app.utils.setKeyState
import com.example.zaltevio.databinding.ItemKeyBinding
import com.example.zaltevio.domain.models.settings.KeyModel

class KeyListAdapter(val clickCallback: (KeyModel) -> Unit) :
    RecyclerView.Adapter<KeyListAdapter.KeyHolder>() {

    private var keysList: List<KeyModel> = emptyList()

    override fun getItemCount(): Int = keysList.size

    private fun notifyChanges(oldList: List<KeyModel>, newList: List<KeyModel>) {
        val diffUtilCallback = KeyDiffUtilCallback(oldList, newList)
        // Move detection is off, so a reordered key is dispatched as a removal plus an insertion
        // rather than a move.
        val result = DiffUtil.calculateDiff(diffUtilCallback, false)
        result.dispatchUpdatesTo(this)

    }

    fun setList(keys: List<KeyModel>) {
        // The previous list is kept before the field is replaced because the diff needs both
        // lists. The field must already hold the new list when notifications are dispatched, since
        // binding reads keysList.
        val oldList = keysList
        keysList = keys
        notifyChanges(oldList, keys)
    }

    override fun onBindViewHolder(holder: KeyHolder, position: Int) {
        holder.bind(keysList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeyHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_key, parent, false)

        return KeyHolder(view, parent.context)
    }

    inner class KeyHolder(view: View, val context: Context) : RecyclerView.ViewHolder(view) {

        val binding: ItemKeyBinding = ItemKeyBinding.bind(view)

        fun bind(item: KeyModel) {
            binding.keyName.text = item.keyName
            binding.keyDescriptionImage.apply {
                // The icon shows only when there is a certificate and getCertKeyIcon returns a
                // drawable. Otherwise it is hidden.
                item.certificat?.let {
                    val keyDraw = getCertKeyIcon(
                        it.isClient,
                        item.keyContainerType,
                        it.isNotAccessibleOnThisDevice
                    )
                    keyDraw?.let {
                        setImageResource(it)
                        isVisible = true
                    } ?: run { isVisible = false }
                } ?: run {
                    isVisible = false
                }
            }

            binding.keyCertName.apply {
                // The view is hidden for a null or empty name, but populate still runs with "" so
                // a recycled row keeps no stale name.
                isVisible = !item.certificat?.name.isNullOrEmpty()

                populate(
                    context.getString(R.string.cert_name),
                    item.certificat?.name ?: ""
                )
            }

            binding.keyPublisherName.apply {
                // The issuer is the value of the first issuerInfo pair whose key is "CN". The view
                // is hidden when no such pair exists or its value is empty.
                isVisible = !item.certificat?.issuerInfo?.find { it.first == "CN" }?.second.isNullOrEmpty()

                populate(
                    context.getString(R.string.cert_issuer),
                    item.certificat?.issuerInfo?.find { it.first == "CN" }?.second ?: ""
                )
            }

            // Without a certificate, 0L is passed to the date formatter.
            binding.keyInstalledDate.text = getCertNotBeforeFormatDate(item.certificat?.notBefore ?: 0L, binding.keyInstalledDate.context)

            binding.keyValidFromDate.text = getNotAfterFormatDate(item.certificat?.notAfter ?: 0L, binding.keyValidFromDate.context)

            setKeyState(item, binding.keyState)

            // The listener is set again on every bind, so a recycled row reports the item it
            // currently shows.
            binding.itemContainer.setOnClickListener {
                clickCallback(item)
            }
        }
    }
}
