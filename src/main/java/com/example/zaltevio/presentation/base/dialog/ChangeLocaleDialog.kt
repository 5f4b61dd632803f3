/*
 * Bottom sheet offering two language options that reports a change of language to a listener.
 * showDialogWithParam copies the current locale and the listener from a ChangeLocaleDialogModel
 * into fields before showing. onCreateView checks the matching option first and attaches the
 * change listeners afterwards, so that initial check does not fire them.
 */
package com.example.zaltevio.presentation.base.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.FragmentManager
import com.example.zaltevio.R
import com.example.zaltevio.databinding.DialogLocaleChangeBinding

class ChangeLocaleDialog : BaseBottomDialogFragment() {

    private var onLocaleChangeListener: ((LocaleEnum) -> Unit)? = null

    /**
     * Null is treated like RU when the initial option is chosen.
     */
    private var actualLocale: LocaleEnum? = null

    enum class LocaleEnum() {
        RU,
        EN
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DialogLocaleChangeBinding.bind(
            inflater.inflate(R.layout.dialog_locale_change, container, false)
        )

        // Any value other than EN, including null, checks the Russian option.
        when (actualLocale) {
            LocaleEnum.EN -> binding.englishLang.isChecked = true
            else -> binding.russionLang.isChecked = true
        }

        binding.englishLang.setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
            if (isChecked && actualLocale != LocaleEnum.EN) {
                onLocaleChangeListener?.invoke(LocaleEnum.EN)
                dismiss()
            }
        }

        binding.russionLang.setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
            if (isChecked && actualLocale != LocaleEnum.RU) {
                onLocaleChangeListener?.invoke(LocaleEnum.RU)
                dismiss()
            }
        }

        return binding.rootView
    }

    /**
     * Not put into the arguments bundle; showDialogWithParam only copies its two fields onto the
     * dialog.
     */
    data class ChangeLocaleDialogModel(
        val actualLocale: LocaleEnum,
        val onLocaleChangeListener: (LocaleEnum) -> Unit
    )

    companion object {
        fun showDialogWithParam(
            fragmentManager: FragmentManager?,
            model: ChangeLocaleDialogModel
        ): ChangeLocaleDialog {
            val dialog = ChangeLocaleDialog()
            dialog.onLocaleChangeListener = model.onLocaleChangeListener
            dialog.actualLocale = model.actualLocale
            dialog.showDialog(ChangeLocaleDialog::class.java.name, fragmentManager)
            return dialog
        }
    }
}
