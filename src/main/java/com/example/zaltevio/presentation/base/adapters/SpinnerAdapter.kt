/*
 * Supplies the rows of a spinner from a list of strings, building each row from one layout
 * binding. Position 0 is treated as a header row: it gets the arrow icon, the underline and, when
 * withoutDefaultValue is set, gray text. Other rows take an optional icon from listIconKey and a
 * text color that depends on the theme.
 */
package com.example.zaltevio.presentation.base.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.example.zaltevio.R
import com.example.zaltevio.app.utils.dpToPx
import com.example.zaltevio.databinding.SpinnerWithDeafultItemBinding
import com.example.zaltevio.presentation.base.baseView.isDarkThemeEnabled

class SpinnerAdapter(
    private val withoutDefaultValue: Boolean,
    private val context: Context,
    private val list: List<String>,
    private val spinnerMinHeight: Int,
    private val visibleArrow: Boolean = true,
    private val listIconKey: List<Int>?,
) : BaseAdapter() {

    override fun getCount(): Int = list.size

    override fun getItem(position: Int): String = list[position]

    override fun getItemId(position: Int): Long = position.toLong()

    @SuppressLint("ViewHolder")
    override fun getView(pos: Int, convertView: View?, parent: ViewGroup): View {
        val binding = SpinnerWithDeafultItemBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.spinner_with_deafult_item, null)
        )

        binding.spinnerRoot.minHeight = context.dpToPx(spinnerMinHeight.toFloat())

        binding.keyIcon.isVisible = when {
            pos == 0 -> {
                binding.keyIcon.setImageResource(R.drawable.ic_arrow_up)
                visibleArrow
            }

            // A -1 entry in listIconKey means the row has no icon; for example, [-1, -1, x] hides
            // the icon on row 1 and shows x on row 2.
            listIconKey != null && listIconKey[pos] != -1 -> {
                binding.keyIcon.setImageResource(listIconKey[pos])
                true
            }

            else -> false
        }

        binding.text.text = getItem(pos)

        // Row 0 with withoutDefaultValue is gray even in dark theme, because that branch is
        // checked before the theme.
        val colorId = when {
            pos == 0 && withoutDefaultValue -> R.color.text_gray
            binding.text.isDarkThemeEnabled -> R.color.primary_white
            else -> R.color.main_blue
        }

        binding.text.setTextColor(ContextCompat.getColor(context, colorId))

        binding.textUnderline.isInvisible = pos != 0

        return binding.root
    }
}
