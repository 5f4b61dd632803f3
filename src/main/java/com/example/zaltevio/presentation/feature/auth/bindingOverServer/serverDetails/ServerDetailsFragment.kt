/*
 * Shows one server chosen from a list and lets the user bind to it. The server DTO and user name
 * arrive in the arguments bundle set by newInstance and are read lazily. initUi fills the views,
 * and the Choose button hands the server URL and name to the view model's goNext. initViewModel
 * shows the three outcomes as dialogs: a failed server check, a failed binding that goes back on
 * dismiss, and a cancelled PIN entry.
 */
package com.example.zaltevio.presentation.feature.auth.bindingOverServer.serverDetails

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData

import com.example.zaltevio.R
import com.example.zaltevio.app.utils.downloadAndSetImage
import com.example.zaltevio.app.utils.viewBinding
import com.example.zaltevio.databinding.FragmentServerDetailsBinding
import com.example.zaltevio.di.DI
import com.example.zaltevio.presentation.base.BaseFragmentWithAppToolbar
import com.example.zaltevio.presentation.base.dialog.showErrorDialog
import com.example.zaltevio.presentation.base.dialog.showYellowWarningAlert
import com.example.zaltevio.presentation.feature.auth.bindingOverServer.serverList.dtos.ServerListItemDto

class ServerDetailsFragment : BaseFragmentWithAppToolbar<ServerDetailsViewModel>(R.layout.fragment_server_details) {

    companion object {
        const val SERVER_DETAILS = "SERVER_DETAILS"
        const val NAME_DSS_USER = "NAME_DSS_USER"
        /**
         * The keys here are the same constants that the name and server properties read back, and
         * the DTO is stored as a Serializable.
         */
        fun newInstance(server: ServerListItemDto, nameDssUser: String) = ServerDetailsFragment().apply {
            arguments = bundleOf(
                NAME_DSS_USER to nameDssUser,
                SERVER_DETAILS to server
            )
        }
    }

    val binding by viewBinding(FragmentServerDetailsBinding::bind)

    val name: String by lazy {
        // A missing bundle or key gives an empty name.
        arguments?.getString(NAME_DSS_USER) ?: ""
    }

    val server: ServerListItemDto? by lazy {
        arguments?.let {
            // API 33 added the typed getSerializable overload; older versions use the untyped call
            // with a safe cast, so a value of the wrong type yields null.
            val serializable = if (Build.VERSION.SDK_INT >= 33) {
                it.getSerializable(SERVER_DETAILS, ServerListItemDto::class.java)
            } else {
                it.getSerializable(SERVER_DETAILS) as? ServerListItemDto
            }

            if (serializable is ServerListItemDto) serializable else null

        }
    }

    override val viewModel by lazy {
        DI.app.serverDetailsViewModel()
    }

    override val showProgress: LiveData<Boolean>
        get() = viewModel.showProgress

    override fun initUi(savedInstanceState: Bundle?) {
        with(binding) {

            // The details stay hidden until the image load reports either success or error, so the
            // layout appears only once loading has finished.
            detailsLayout.visibility = View.GONE

            serverName.text = server?.name
            serverDescription.text = server?.description
            isTest.isVisible = server?.isTest == true

            //Прогрузка изображения
            serverImage.downloadAndSetImage(
                server?.image,
                onSuccess = {
                    detailsLayout.visibility = View.VISIBLE
                },
                onError = {
                    detailsLayout.visibility = View.VISIBLE
                }
            )

            // Кнопка "Выбрать"
            choseServer.setOnClickListener {
                // Progress and every result of this call come back through the view model's
                // LiveData observed in initViewModel.
                viewModel.goNext(
                    server?.serverURL ?: "",
                    name,
                    requireContext()
                )
            }

            // Кнопка "Служба поддержки"
            serverSupport.setOnClickListener {
                // With no server, or no support/site link, an empty Uri is sent; if no activity
                // handles it, the tap does nothing.
                try {
                    startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(server?.support ?: "")),
                        null
                    )
                } catch (e: ActivityNotFoundException) {
                }
            }

            // Кнопка "Сайт"
            serverSite.setOnClickListener {
                try {
                    startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(server?.site ?: "")),
                        null
                    )
                } catch (e: ActivityNotFoundException) {
                }
            }

            // The toolbar back icon and the dismissal of the binding error dialog both go through
            // viewModel.onBackPressed.
            appToolbar.onBackIconClick = {
                viewModel.onBackPressed()
            }
        }
    }

    override fun initViewModel() {
        // Plain errors close without navigating, so the user stays on this screen and can choose
        // the server again.
        subscribe(viewModel.showErrorModel) {
            showErrorDialog(activity?.supportFragmentManager, it.operation, it.description)
        }

        subscribe(viewModel.showBindingError) {
            showErrorDialog(
                activity?.supportFragmentManager,
                it.operation,
                it.description,
                onDismiss = {
                    viewModel.onBackPressed()
                }
            )
        }

        // A cancelled PIN only shows a warning; unlike a binding error, the screen stays open.
        subscribe(viewModel.showCancelPinAlert) {
            showYellowWarningAlert(activity?.supportFragmentManager, it)
        }
    }
}
