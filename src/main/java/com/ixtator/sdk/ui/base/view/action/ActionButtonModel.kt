/*
 * Parcelable description of one action button: its view id, style and label.
 */
package com.ixtator.sdk.ui.base.view.action

import android.os.Parcelable
import com.ixtator.sdk.ui.base.view.button.model.ButtonType
import kotlinx.parcelize.Parcelize

@Parcelize
data class ActionButtonModel(
    val id: Int,
    val buttonType: ButtonType,
    val textButton: String,
) : Parcelable
