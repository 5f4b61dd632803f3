/*
 * Lets the user choose how to pick a binding server: from a list or by typing a URL. The user name
 * arrives as a fragment argument and is passed unchanged to whichever navigation call the chosen
 * button triggers. The toolbar back icon is also routed through the view model, and the view model
 * exposes nothing to observe.
 */
package com.example.zaltevio.presentation.feature.auth.bindingOverServer

import android.os.Bundle
import androidx.core.os.bundleOf
import com.example.zaltevio.R
import com.example.zaltevio.app.utils.viewBinding
import com.example.zaltevio.databinding.FragmentServerChoiceBinding
import com.example.zaltevio.di.DI
import com.example.zaltevio.presentation.base.BaseFragmentWithAppToolbar

class ServerChoiceFragment :
    BaseFragmentWithAppToolbar<ServerChoiceViewModel>(R.layout.fragment_server_choice) {

    companion object {
        /**
         * Bundle key written by newInstance and read back by name; its value differs from the
         * constant's name.
         */
        const val NAME_DSS_USER = "NAME_USER"

        fun newInstance(nameUser: String) = ServerChoiceFragment().apply {
            arguments = bundleOf(NAME_DSS_USER to nameUser)
        }
    }

    override val viewModel: ServerChoiceViewModel by lazy {
        DI.app.serverChoiceViewModel()
    }

    /**
     * Read once, on first click. Missing arguments or a missing key give an empty string.
     */
    private val name: String by lazy { arguments?.getString(NAME_DSS_USER) ?: "" }

    private val binding by viewBinding(FragmentServerChoiceBinding::bind)

    override fun initViewModel() = Unit

    override fun initUi(savedInstanceState: Bundle?) {
        binding.fromList.setOnClickListener {
            viewModel.goToServerList(name)
        }
        binding.enterServer.setOnClickListener {
            viewModel.goToEnterUrl(name)
        }
        binding.appToolbar.onBackIconClick = {
            viewModel.onBackPressed()
        }
    }
}
