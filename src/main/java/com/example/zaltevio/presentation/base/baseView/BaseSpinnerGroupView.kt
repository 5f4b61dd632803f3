/*
 * Wraps an inflated spinner layout and exposes its spinner, selected item and position, plus
 * setters for the hint, an empty-option notice, the enabled state and a loading indicator. The
 * binding is inflated without attaching and then added in init, so the getters simply delegate to
 * it. The hint can come from the first SpinnerGroup styleable attribute, with an empty string when
 * it is missing.
 */
package com.example.zaltevio.presentation.base.baseView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.example.zaltevio.R
import com.example.zaltevio.databinding.ViewBaseSpinnerGroupBinding

class BaseSpinnerGroupView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val spinner: AppCompatSpinner
        get() = binding.spinner

    val selectedItem: Any
        get() = binding.spinner.selectedItem

    val selectedItemPosition: Int
        get() = binding.spinner.selectedItemPosition

    /**
     * Initialized before the init block because property initializers and init blocks run in
     * textual order; init needs it to add the root view.
     */
    private val binding = ViewBaseSpinnerGroupBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)

        obtainAttrs(attrs, R.styleable.SpinnerGroup) { typedArray ->
            setSpinnerHint(typedArray.getString(0).orEmpty())
        }
    }

    fun isNotAvailable(isNotAvailable: Boolean) {
        binding.spinnerOptionEmpty.isVisible = isNotAvailable
    }

    /**
     * The dropdown arrow image is shown only while the spinner is enabled.
     */
    fun setSpinnerEnabled(isEnable: Boolean) {
        binding.spinner.isEnabled = isEnable
        binding.spinnerImage.isVisible = isEnable
    }

    fun setSpinnerHint(hint: String) {
        binding.spinnerHint.text = hint
    }

    /**
     * Progress mode hides the arrow and disables the spinner, and it always clears the
     * empty-option notice, so a caller that still needs that notice must call isNotAvailable
     * afterwards.
     */
    fun showSpinnerProgress(isShow: Boolean) {
        binding.spinnerProgressText.isVisible = isShow
        binding.spinnerOptionEmpty.isVisible = false
        binding.spinnerProgress.isVisible = isShow
        binding.spinnerImage.isVisible = !isShow
        binding.spinner.isEnabled = !isShow
    }
}
