/*
 * Shows a dialog with two buttons, and each button only passes a fixed text to the context toast
 * extension. The companion factory creates an instance and hands it to the base class's
 * showDialog, using this class's name as the tag.
 */
package com.example.zaltevio.presentation.base.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.example.zaltevio.app.utils.toast
import com.example.zaltevio.databinding.DialogChooseToCreateCertBinding

class ChooseCreateCertDialog : BaseDialogFragment() {

    /**
     * Inflated on first access, from onCreateView below, and kept for the dialog's life. It is
     * only touched on the main thread, so no locking is used.
     */
    private val binding: DialogChooseToCreateCertBinding by lazy(LazyThreadSafetyMode.NONE) {
        DialogChooseToCreateCertBinding.inflate(layoutInflater)
    }

    override val marginRoot: Float = 16f


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        with(binding) {
            dialogCreateNewCertBtn.setOnClickListener {
                // The context is null once the fragment is detached, so the safe call skips the
                // message in that case.
                context?.toast("NewCert")
            }

            dialogInstallCertBtn.setOnClickListener {
                context?.toast("InstallCert")
            }
        }
        return binding.root
    }


    companion object {
        /**
         * The nullable manager is passed to showDialog unchanged. The new instance is returned so
         * that callers can keep a reference to it.
         */
        fun showDialogByParams(hostFragment: FragmentManager?): ChooseCreateCertDialog {
            return ChooseCreateCertDialog().also {
                it.showDialog(
                    ChooseCreateCertDialog::class.java.name,
                    hostFragment
                )
            }
        }
    }
}
