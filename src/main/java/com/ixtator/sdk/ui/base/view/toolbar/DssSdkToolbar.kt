/*
 * Open MaterialToolbar subclass that defaults to Material's toolbarStyle attribute, with
 * JvmOverloads generating the one-, two- and three-argument constructors.
 */
package com.ixtator.sdk.ui.base.view.toolbar

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.appbar.MaterialToolbar

open class DssSdkToolbar
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.toolbarStyle
) : MaterialToolbar(
    context,
    attrs,
    defStyleAttr
)
