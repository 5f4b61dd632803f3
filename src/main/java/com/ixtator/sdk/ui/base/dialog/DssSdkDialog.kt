/*
 * Keeps the Dialog that onCreateDialog built in mDialog; the field is null until the fragment has
 * created its dialog.
 */
package com.ixtator.sdk.ui.base.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * Base of the SDK's dialogs; keeps the dialog it created so subclasses can close it themselves.
 */
open class DssSdkDialog : DialogFragment() {

    var mDialog: Dialog? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).also { mDialog = it }
}
