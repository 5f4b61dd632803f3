/*
 * Base SDK button that falls back to AppCompat's buttonStyle theme attribute when no default style
 * attribute is given.
 */
package com.ixtator.sdk.ui.base.view.button

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.R
import androidx.appcompat.widget.AppCompatButton

open class DssSdkButton @JvmOverloads constructor(
  context: Context,
  attrs  : AttributeSet? = null,
  defStyleAttr: Int = R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr)
