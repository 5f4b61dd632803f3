/*
 * Shows a list of templates in a RecyclerView, where each row is a SwipeLayout with a name, a
 * default-state star and edit and delete actions. The host fills the list through setList, which
 * replaces the whole contents and redraws every row. Clicks go back to the host through the three
 * lambdas given to the constructor. Tapping a star sends a copy of the template with isDefault
 * flipped, while templateList keeps the old item until the host pushes a new list.
 */
package com.example.zaltevio.presentation.feature.setting.templates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.daimajia.swipe.SwipeLayout
import com.example.zaltevio.R
import com.example.zaltevio.app.utils.clearAndAddAll
import com.example.zaltevio.databinding.TemplateItemBinding
import com.example.zaltevio.domain.models.settings.TemplateModel

class TemplateAdapter(
    val onTemplateChoose: (TemplateModel) -> Unit,
    val onRedactTemplate: (TemplateModel) -> Unit,
    val onDeleteTemplate: (TemplateModel) -> Unit,
) : RecyclerView.Adapter<TemplateAdapter.TemplateVH>() {

    val templateList = arrayListOf<TemplateModel>()

    /**
     * Setting it redraws only the row of the first template in templateList whose isDefault is
     * true.
     */
    var enableDefault: Boolean = false
        set(value) {
            field = value
            templateList.find { it.isDefault }
            val pos = templateList.indexOfFirst { it.isDefault }
            notifyItemChanged(pos)
        }


    override fun getItemCount(): Int {
        return templateList.count()
    }

    /**
     * clearAndAddAll replaces the stored items, and notifyDataSetChanged then makes every visible
     * row rebind.
     */
    fun setList(accounts: List<TemplateModel>) {
        templateList.clearAndAddAll(
            accounts
        )
        notifyDataSetChanged()
    }


    override fun onBindViewHolder(holder: TemplateVH, position: Int) {

        val item = templateList[position]
        holder.bind(item)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateVH {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.template_item, parent, false)

        // The holder gets a lambda that forwards to the adapter's onTemplateChoose. Because
        // TemplateVH is an inner class, its delete and edit clicks reach the adapter's other two
        // callbacks directly.
        return TemplateVH(view) { onTemplateChoose(it) }
    }

    inner class TemplateVH(
        view: View,
        val onTemplateChoose: (TemplateModel) -> Unit
    ) : RecyclerView.ViewHolder(view) {
        val binding = TemplateItemBinding.bind(view)


        fun bind(item: TemplateModel) {
            // Swiping needs both conditions, so an editable template with isFromServer true cannot
            // be swiped at all.
            binding.swipeView.isSwipeEnabled = item.isEditable && !item.isFromServer
            binding.templateName.text = item.name
            binding.templateDefaultState.isVisible = item.isDefault
            binding.defaultTemplateIcon.setImageResource(
                when (item.isDefault) {
                    true -> R.drawable.ic_pressed_star_white
                    false -> R.drawable.ic_normal_star_white
                }
            )

            // The star opens the swipe menu if it is not fully open and closes it otherwise, then
            // reports the item with isDefault inverted. For example, a default template is sent
            // with isDefault false.
            binding.defaultTemplate.setOnClickListener {
                val sw = itemView as SwipeLayout
                sw.apply {
                    if (openStatus != SwipeLayout.Status.Open) {
                        open()
                    } else
                        close()
                }
                onTemplateChoose(
                    item.copy(
                        isDefault = !item.isDefault
                    )
                )
            }

            // Delete and edit both close the menu before calling back, so the row does not stay
            // open after the action.
            binding.deleteTemplate.setOnClickListener {
                (itemView as SwipeLayout).close()
                onDeleteTemplate(item)

            }

            binding.editTemplate.setOnClickListener {
                (itemView as SwipeLayout).close()
                onRedactTemplate(item)
            }

            // The options button and left swipe depend on isEditable alone, unlike the overall
            // swipe switch, which also checks isFromServer.
            binding.templateOptionsButton.visibility =
                if (item.isEditable) View.VISIBLE else View.GONE


            (itemView as SwipeLayout).isLeftSwipeEnabled = item.isEditable
            binding.templateOptionsButton.setOnClickListener {
                val sw = itemView as SwipeLayout
                sw.apply {
                    if (openStatus != SwipeLayout.Status.Open) {
                        open()
                    } else
                        close()
                }
            }

            // This runs on every bind, so a reused holder adds a new listener next to those added
            // by its earlier binds.
            initSwipeLayout(itemView as SwipeLayout)

        }


        // Hides the options button while the swipe menu is open.
        fun initSwipeLayout(swipeLayout: SwipeLayout) {
            swipeLayout.apply {
                addSwipeListener(
                    object : SwipeLayout.SwipeListener {
                        override fun onStartOpen(layout: SwipeLayout?) {
                            binding.templateOptionsButton.isInvisible = true
                        }

                        override fun onStartClose(layout: SwipeLayout?) {
                        }

                        override fun onOpen(layout: SwipeLayout?) {
                            binding.templateOptionsButton.isInvisible = true

                        }

                        // onStartClose does nothing, so the button stays hidden until the close
                        // animation finishes.
                        override fun onClose(layout: SwipeLayout?) {
                            binding.templateOptionsButton.isInvisible = false
                        }

                        override fun onUpdate(layout: SwipeLayout?, leftOffset: Int, topOffset: Int) {
                        }

                        override fun onHandRelease(layout: SwipeLayout?, xvel: Float, yvel: Float) {
                        }

                    }
                )
            }
        }
    }


}
