/*
 * Button styled through the theme's dssSdkPrimaryButtonStyle attribute, which it passes to
 * DssSdkButton as the default style.
 */
package com.ixtator.sdk.ui.base.view.button

import android.content.Context
import android.util.AttributeSet
import com.ixtator.sdk.R

class DssSdkPrimaryButton constructor(
  context: Context,
  attrs  : AttributeSet? = null
) : DssSdkButton(context, attrs, R.attr.dssSdkPrimaryButtonStyle)
