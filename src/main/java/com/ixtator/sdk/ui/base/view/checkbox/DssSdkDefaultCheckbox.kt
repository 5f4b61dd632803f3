/*
 * Checkbox that layers the DssSdk_DefaultCheckboxTheme overlay onto its context and defaults to
 * the dssSdkDefaultCheckboxStyle attribute. That attribute is resolved against the overlaid theme.
 */
package com.ixtator.sdk.ui.base.view.checkbox

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.view.ContextThemeWrapper
import com.ixtator.sdk.R

class DssSdkDefaultCheckbox @JvmOverloads constructor(
  context: Context,
  attrs  : AttributeSet? = null,
  defStyleAttr: Int = R.attr.dssSdkDefaultCheckboxStyle
) : DssSdkCheckbox(
  ContextThemeWrapper(context, R.style.DssSdk_DefaultCheckboxTheme),
  attrs,
  defStyleAttr
)
