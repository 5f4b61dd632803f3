/*
 * Internal toolbar that wraps its context in the SDK default toolbar theme, so theme attributes
 * resolve from it, and defaults to the SDK toolbar style.
 */
package com.ixtator.sdk.ui.base.view.toolbar

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.view.ContextThemeWrapper
import com.ixtator.sdk.R

internal class DssSdkDefaultToolbar
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.dssSdkDefaultToolbarStyle
) : DssSdkToolbar(
    ContextThemeWrapper(context, R.style.DssSdk_DefaultToolbarTheme),
    attrs,
    defStyleAttr
)
