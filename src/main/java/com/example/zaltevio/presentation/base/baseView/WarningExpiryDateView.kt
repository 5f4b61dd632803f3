/*
 * Shows an expiry warning as a text with an icon on one side. The number of days is put into the
 * matching plural form and then into a template, which is either the caller's or a string
 * resource. The icon starts on the right, and the text size can be raised to 13 sp.
 */
package com.example.zaltevio.presentation.base.baseView

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import com.example.zaltevio.R
import com.example.zaltevio.databinding.ViewExpiryDateWarningBinding

class WarningExpiryDateView(context: Context, attributeSet: AttributeSet?) :
    LinearLayoutCompat(context, attributeSet) {

    enum class IconPosition {
        LEFT, RIGHT
    }

    private val binding: ViewExpiryDateWarningBinding = ViewExpiryDateWarningBinding.bind(
        LayoutInflater
            .from(context)
            .inflate(R.layout.view_expiry_date_warning, this)
    )

    init {
        setPositionIcon(IconPosition.RIGHT)
    }

    fun setBigTextSize() {
        binding.expiryDateWarningText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
    }

    /**
     * Устанавливает для всего содержимого кастомный текст и склоняет числительное кол-ва дней.
     */
    fun setCustomText(text: String, days: Long) {
        // The plural form is picked by the day count and filled with the count, and that phrase
        // then fills the caller's template. For example, with 5 days the form chosen for 5 gets
        // "5", and the result replaces the placeholder in text.
        val warningText = context.resources.getQuantityString(
            R.plurals.days_plurals,
            days.toInt()
        ).let { daysPlurals ->
            daysPlurals.format(
                days.toString()
            )
        }.also {
            binding.expiryDateWarningText.text = text.format(it)
        }
    }

    /**
     * Устанавливает для всего содержимого текст, склоняет числительное кол-ва дней и подставляет это в предуставновленный text
     */
    fun setExpiryDays(days: Long) {
        val warningText = context.resources.getQuantityString(
            R.plurals.days_plurals,
            days.toInt()
        ).let { daysPlurals ->
            daysPlurals.format(
                days.toString()
            )
        }.also {
            // This works like setCustomText, but the template is the warning_expiry_date string
            // resource.
            binding.expiryDateWarningText.text = context.getString(
                R.string.warning_expiry_date,
                it
            )
        }
    }

    /**
     * Показывает иконку слева или справа от текста в зависимости от [position].
     */
    fun setPositionIcon(position: IconPosition) {
        // Exactly one icon is shown. The other is GONE, so it takes no space beside the text.
        when (position) {
            IconPosition.LEFT -> {
                binding.expiryDateIconLeft.visibility = View.VISIBLE
                binding.expiryDateIconRight.visibility = View.GONE
            }
            IconPosition.RIGHT -> {
                binding.expiryDateIconLeft.visibility = View.GONE
                binding.expiryDateIconRight.visibility = View.VISIBLE
            }
        }
    }

}
