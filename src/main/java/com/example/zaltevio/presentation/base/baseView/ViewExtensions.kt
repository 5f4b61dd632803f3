package com.example.zaltevio.presentation.base.baseView

import android.content.res.Configuration
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.annotation.StyleableRes
import androidx.appcompat.widget.AppCompatSpinner
import com.example.zaltevio.presentation.base.adapters.SpinnerAdapter

/**
 * Функция расширения для заполнения спинера.
 *
 * @param data список содержимого спинера
 * @param selectedPosition -1, если значения по умолчанию нет; тогда в начало списка добавляется пункт «Не выбран»
 * @param onSelect действие, которое нужно выполнить при выборе пункта из спинера. Индекс выбранного
 * пункта берется из содержимого спинера. Если в спинере есть пункт «Не выбран», индекс смещается.
 */
fun AppCompatSpinner.fillData(
    data: List<String>,
    selectedPosition: Int,
    spinnerMinHeight: Int = 40,
    visibleArrow: Boolean = true,
    listIsIconKey: ArrayList<Int>? = null,
    isEnabled: Boolean = true,
    onSelect: ((selectedItem: Int) -> Unit)? = null
) {

    // A selectedPosition of -1 means no default value; the list then starts with a "Не выбран"
    // placeholder and callback indices are shifted down by one.
    val withoutDefaultValue = selectedPosition == -1

    val list = arrayListOf<String>()

    // With empty data no placeholder is added, so the list stays empty.
    if (withoutDefaultValue && data.isNotEmpty()) {
        list.add("Не выбран")
        // Adds -1 to the caller's icon list in place, keeping it aligned with the placeholder row;
        // calling this twice with the same list adds -1 twice.
        listIsIconKey?.add(0, -1)
    }

    list.addAll(data)

    adapter = SpinnerAdapter(
        withoutDefaultValue,
        context,
        list,
        spinnerMinHeight,
        visibleArrow,
        listIsIconKey
    )

    this.isEnabled = isEnabled

    onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        // The item shown: position 0 after filling, then the last one picked.
        private var shownPosition = 0

        override fun onItemSelected(
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long
        ) {
            // The filled selection and the placeholder are skipped; the first real item picked
            // again after another one reaches onSelect.
            if (view == null || position == shownPosition || withoutDefaultValue && position == 0) return
            shownPosition = position

            // Example: with the placeholder, position 3 becomes index 2 in data.
            onSelect?.invoke(if (withoutDefaultValue) position - 1 else position)
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

}

val View.isDarkThemeEnabled: Boolean
    get() = when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
        Configuration.UI_MODE_NIGHT_YES -> true
        Configuration.UI_MODE_NIGHT_NO -> false
        else -> false
    }

inline fun ViewGroup.obtainAttrs(
    attrs: AttributeSet?,
    @StyleableRes attrsId: IntArray,
    callback: (TypedArray) -> Unit
) {
    // The TypedArray is recycled only if callback returns normally; an exception inside it skips
    // recycle.
    val typedArray = context.obtainStyledAttributes(attrs, attrsId)
    callback(typedArray)
    typedArray.recycle()
}
