/*
 * A tab label whose text colour follows its enabled and selected state. Disabling it applies the
 * disabled colour, and setSelected picks the selected or normal colour only while the view is
 * enabled.
 */
package com.example.zaltevio.presentation.feature.setting.settingsList

import android.content.Context
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.example.zaltevio.R

class SettingTabView(context: Context) : AppCompatTextView(context, null) {
    val selectedColor: Int
    val normalColor: Int
    val disabledColor: Int

    /**
     * Colours are resolved once from resources here; the size in sp scales with the user's font
     * setting.
     */
    init {
        selectedColor = ContextCompat.getColor(context, R.color.primary_white)
        normalColor = ContextCompat.getColor(context, R.color.white_70)
        disabledColor = ContextCompat.getColor(context, R.color.white_30)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        typeface = ResourcesCompat.getFont(context, R.font.inter_regular)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Re-enabling does not restore a colour; the next setSelected call sets it again.
        if (!enabled) {
            setTextColor(disabledColor)
        }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // While disabled, the view keeps the disabled colour when the selection changes.
        if (!isEnabled) return
        setTextColor(if (selected) selectedColor else normalColor)
    }
}
