/*
 * Shows servers in a RecyclerView and passes a tapped row's item to the onItemClick callback. The
 * adapter keeps its own copy of the items, which setList replaces. Each holder fills a row from
 * one item and keeps the row hidden until its image request reports back.
 */
package com.example.zaltevio.presentation.feature.auth.bindingOverServer.serverList

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.example.zaltevio.R
import com.example.zaltevio.app.utils.clearAndAddAll
import com.example.zaltevio.app.utils.downloadAndSetImage
import com.example.zaltevio.databinding.ItemServerBinding
import com.example.zaltevio.presentation.feature.auth.bindingOverServer.serverList.dtos.ServerListItemDto

class ServerListAdapter(
    private val onItemClick: (ServerListItemDto) -> Unit
): RecyclerView.Adapter<ServerListAdapter.ServerViewHolder>() {
    private val list = arrayListOf<ServerListItemDto>()

    override fun getItemCount(): Int = list.size

    fun setList(newList: List<ServerListItemDto>) {
        // Copies newList into the internal list and then redraws every row, because no finer
        // change set is computed.
        list.clearAndAddAll(newList)
        notifyDataSetChanged()
    }

    class ServerViewHolder(
        view: View,
        private val onServerClick: (ServerListItemDto) -> Unit
    ): RecyclerView.ViewHolder(view) {
        private val binding = ItemServerBinding.bind(view)

        fun bind(item: ServerListItemDto) {
            // The item stays hidden until loading of its image has finished
            itemView.visibility = View.GONE
            with(binding) {
                serverName.text = item.name
                serverInfo.text = item.info
                // isTest is nullable, so only true shows the badge and both false and null hide
                // it.
                isTest.visibility = if (item.isTest == true) View.VISIBLE else View.GONE
            }
            // The listener is set again on every bind, so a recycled holder reports the item it
            // shows now.
            itemView.setOnClickListener {
                onServerClick(item)
            }
            // Both callbacks reveal the row, so the hiding above ends whichever one is called.
            binding.serverImage.downloadAndSetImage(item.image, {
                itemView.visibility = View.VISIBLE
            }, {
                itemView.visibility = View.VISIBLE
            })
        }
    }

    override fun onBindViewHolder(holder: ServerViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServerViewHolder {
        return ServerViewHolder(LayoutInflater.from(parent.context).inflate(
            R.layout.item_server, parent, false)) { item -> onItemClick(item) }
    }
}
