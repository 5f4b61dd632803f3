/*
 * Compound view that inflates its binding into itself, fills the spinner with the entries of a
 * string-array resource, and maps the selected position to a ClientKeyContainerType.
 */
package com.example.zaltevio.presentation.feature.setting.cert.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.example.zaltevio.R
import com.example.zaltevio.databinding.ViewCertKeyContainerTypeChoiceBinding
import com.example.zaltevio.domain.models.settings.cert.ClientKeyContainerType
import com.example.zaltevio.presentation.base.baseView.fillData

class CertKeyContainerTypeChoiceView @JvmOverloads constructor (
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * The position indexes the enum values directly, so the array resource must list its entries
     * in the enum's declaration order, and a position past the enum's size throws.
     */
    private fun getSelectedKeyContainerType() =
        ClientKeyContainerType.values()[bind.choiceInfo.selectedItemPosition]

    /**
     * Declared before the init block so it is already inflated when initSpinner runs.
     */
    val bind = ViewCertKeyContainerTypeChoiceBinding.inflate(LayoutInflater.from(context), this)

    init {
        initSpinner()
    }

    fun getKeyContainerType(): ClientKeyContainerType = getSelectedKeyContainerType()

    fun initView() {
        initSpinner()
    }

    fun initSpinner() {
        bind.run {
            val carTypes = resources.getStringArray(R.array.allClientKeyContainerTypes)
            populate(carTypes.toList())
        }
    }

    fun populate(keyContainerTypes: List<String>) {
        bind.choiceInfo.spinner.run {
            fillData(keyContainerTypes, 0, visibleArrow = true)
        }
    }

}
