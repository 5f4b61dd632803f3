/*
 * Internal switch that defaults to the SDK's own switch style attribute and applies the body text
 * appearance when constructed.
 */
package com.ixtator.sdk.ui.base.view.switch_

import android.content.Context
import android.util.AttributeSet
import com.ixtator.sdk.R

internal class DssSdkDefaultSwitch(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.dssSdkDefaultSwitchStyle
) : DssSdkSwitch(context, attrs, defStyleAttr) {

    init {
        setTextAppearance(R.style.DssSdk_TextAppearance_Body)
    }
}
