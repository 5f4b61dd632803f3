/*
 * Base SDK checkbox that falls back to the Material library's checkboxStyle theme attribute when
 * no style attribute is supplied.
 */
package com.ixtator.sdk.ui.base.view.checkbox

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox
import com.google.android.material.R

open class DssSdkCheckbox @JvmOverloads constructor(
  context: Context,
  attrs  : AttributeSet? = null,
  defStyleAttr: Int = R.attr.checkboxStyle
) : AppCompatCheckBox(context, attrs, defStyleAttr)
