/*
 * Open SwitchMaterial subclass that defaults to Material's switchStyle attribute, with
 * JvmOverloads generating the shorter constructors.
 */
package com.ixtator.sdk.ui.base.view.switch_

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.switchmaterial.SwitchMaterial

open class DssSdkSwitch
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.switchStyle
) : SwitchMaterial(context, attrs, defStyleAttr)
