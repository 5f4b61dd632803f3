package com.ixtator.sdk.ui.qr.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import com.ixtator.sdk.R
import com.ixtator.sdk.ui.base.view.toolbar.DssSdkToolbar

/**
 * The SDK toolbar over the camera picture: see-through, with a white back arrow.
 */
class QrScannerToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : DssSdkToolbar(
    ContextThemeWrapper(context, R.style.DssSdk_DefaultToolbarTheme),
    attrs,
    R.attr.dssSdkDefaultToolbarStyle
) {
    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        setNavigationIconTint(ContextCompat.getColor(context, R.color.dss_sdk_white))
    }
}
