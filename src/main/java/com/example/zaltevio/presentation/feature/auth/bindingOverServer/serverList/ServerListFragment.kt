/*
 * Shows the server list loaded by ServerListViewModel and reacts to that view model's LiveData.
 * Each new list builds a fresh adapter whose click handler passes the tapped item and the user
 * name from the arguments to goNext. Error models open a dialog, noServers toggles the empty-state
 * text, and an internet error replaces the list with the not-available views. Create the fragment
 * through getInstance so the name argument is present.
 */
package com.example.zaltevio.presentation.feature.auth.bindingOverServer.serverList

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.zaltevio.R
import com.example.zaltevio.app.utils.viewBinding
import com.example.zaltevio.databinding.FragmentServerListBinding
import com.example.zaltevio.di.DI
import com.example.zaltevio.presentation.base.BaseFragmentWithAppToolbar
import com.example.zaltevio.presentation.base.dialog.showErrorDialog

class ServerListFragment :
    BaseFragmentWithAppToolbar<ServerListViewModel>(R.layout.fragment_server_list) {

    val binding by viewBinding(FragmentServerListBinding::bind)

    companion object {
        const val NAME_DSS_USER = "NAME_DSS_USER"

        // Stores the name under NAME_DSS_USER, which is the only place the name property reads it
        // from.
        fun getInstance(name: String): ServerListFragment {
            return ServerListFragment().apply {
                arguments = bundleOf(NAME_DSS_USER to name)
            }
        }
    }

    override val showProgress: LiveData<Boolean>
        get() = viewModel.showProgress

    /**
     * Lazy, so the arguments are read on the first server click rather than at construction; a
     * missing argument becomes an empty string.
     */
    private val name: String by lazy {
        arguments?.getString(NAME_DSS_USER) ?: ""
    }

    override val viewModel: ServerListViewModel by lazy {
        DI.app.serverListViewModel()
    }

    override fun initUi(savedInstanceState: Bundle?) {

        binding.appToolbar.onBackIconClick = {
            viewModel.onBackPressed()
        }
        // The layout manager is set once here, while the adapter is assigned later in
        // initViewModel on every list emission.
        binding.serverList.layoutManager = LinearLayoutManager(requireContext())

    }


    override fun initViewModel() {

        subscribe(viewModel.serverList) {
            // A new adapter is created on each emission, so every list update replaces the
            // previous adapter and its click handler.
            val adapter = ServerListAdapter {
                viewModel.goNext(it, name)
            }
            binding.serverList.adapter = adapter
            adapter.setList(it)
        }

        subscribe(viewModel.showErrorModel) {
            showErrorDialog(
                activity?.supportFragmentManager,
                it.operation,
                it.description
            )
        }

        subscribe(viewModel.noServers){
            binding.noServersText.isVisible = it
        }

        // The emitted value is not read: every emission hides the list and shows both
        // not-available views, and nothing here switches them back.
        subscribe(viewModel.showInternetError){
            binding.apply {
                serverList.isGone = true
                serverNotAvailableTitle.isVisible = true
                serverNotAvailableText.isVisible = true
            }
        }

    }
}
