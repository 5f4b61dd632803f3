/*
 * Shows one key passed in through its arguments: its extra info, owner and issuer names and state.
 * From this screen the user can delete the key or save its certificate to a file chosen in the
 * system document picker. newInstance stores the KeyModel, keyModel reads it back lazily, and
 * initViewModel hands it to the view model before filling the views and observing the view model's
 * progress, delete, success and error streams. The export flow starts in chooseFolderForDownload
 * and finishes in onActivityResult, which passes the chosen Uri to downloadCertificate.
 */
package com.example.zaltevio.presentation.feature.setting.keys.keyDescription

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.example.zaltevio.R
import com.example.zaltevio.app.utils.copyInBuffer
import com.example.zaltevio.app.utils.setKeyState
import com.example.zaltevio.app.utils.viewBinding
import com.example.zaltevio.databinding.FragmentKeyDescriptionBinding
import com.example.zaltevio.di.DI
import com.example.zaltevio.domain.models.settings.CertificateModel
import com.example.zaltevio.domain.models.settings.KeyModel
import com.example.zaltevio.domain.models.settings.KeyModelState
import com.example.zaltevio.presentation.base.BaseFragmentWithAppToolbar
import com.example.zaltevio.presentation.base.dialog.showDeleteDialog
import com.example.zaltevio.presentation.base.dialog.showErrorDialog
import com.example.zaltevio.presentation.base.dialog.showSuccessDialog

class KeyDescriptionFragment : BaseFragmentWithAppToolbar<KeyDescriptionViewModel>(
    R.layout.fragment_key_description
) {

    companion object {
        const val KEY_MODEL = "KEY_MODEL"
        /**
         * Request code that ties the picker result back to onActivityResult; results with other
         * codes are ignored there.
         */
        const val DOWNLOAD_CERT_CODE = 335

        /**
         * The model goes into the bundle as a Parcelable, matching the getParcelable calls in
         * keyModel.
         */
        fun newInstance(keyModel: KeyModel): KeyDescriptionFragment {
            val fragment = KeyDescriptionFragment()
            val bundle = bundleOf(
                KEY_MODEL to keyModel
            )
            fragment.arguments = bundle

            return fragment
        }
    }

    val binding: FragmentKeyDescriptionBinding by viewBinding(
        FragmentKeyDescriptionBinding::bind
    )

    /**
     * The factory ignores the requested class and casts the DI-built instance to T.
     * ViewModelProvider reuses a stored instance, so DI is only asked when none exists.
     */
    override val viewModel: KeyDescriptionViewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(aClass: Class<T>): T {
                return DI.app.keyDescriptionViewModel() as T
            }
        })[KeyDescriptionViewModel::class.java]
    }

    /**
     * This is null when there are no arguments or the value is not a KeyModel. API 33 and later
     * use the typed overload; older versions use the untyped one with a safe cast.
     */
    val keyModel: KeyModel? by lazy {
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(KEY_MODEL, KeyModel::class.java)
            } else {
                it.getParcelable(KEY_MODEL) as? KeyModel
            }
        }
    }

    override fun initUi(savedInstanceState: Bundle?) {
        binding.appToolbar.apply {
            // With no key the title is empty.
            setTitle(keyModel?.keyName.orEmpty())

            onBackIconClick = {
                viewModel.onBackPressed()
            }
        }
    }

    override fun initViewModel() {
        // This must be set before export, because chooseFolderForDownload builds the file name
        // from selectedKeyModel.
        viewModel.selectedKeyModel = keyModel
        keyModel?.let {
            fillCert(it)
        }

        viewModel.showProgress.observe(viewLifecycleOwner) {
            binding.loader.isVisible = it
        }

        viewModel.successDeleteKey.observe(viewLifecycleOwner) {
            // Once the success dialog's callback runs, the screen is left through onBackPressed.
            showSuccessDialog(activity?.supportFragmentManager, getString(R.string.key_remove_success)) {
                viewModel.onBackPressed()
            }
        }

        viewModel.showSuccess.observe(viewLifecycleOwner) {
            showSuccessDialog(activity?.supportFragmentManager, it)
        }

        viewModel.showErrorModel.observe(viewLifecycleOwner) {
            showErrorDialog(
                activity?.supportFragmentManager,
                it.operation,
                it.description
            )
        }
    }

    fun fillCert(item: KeyModel) {
        binding.apply {
            // dopInfo is converted to Int and used as a string resource id. When it is null, the
            // row is hidden.
            item.dopInfo?.toInt()?.let {
                certDopInfo.visibility = View.VISIBLE

                certDopInfo.populate(
                    hint = getString(R.string.key_additional_data),
                    text = getString(it)
                )
            } ?: kotlin.run {
                certDopInfo.visibility = View.GONE
            }

            val fullName = buildString {
                // Joins the pairs as "first = second" and adds a comma between entries, but not
                // after the last index. For example, [(CN, A), (O, B)] gives "CN = A, O = B". A
                // null or empty list gives "", which hides the row below.
                item.certificat?.dnInfo?.forEachIndexed { index, pair ->
                    append(pair.first + " = " + pair.second)

                    if (index != item.certificat?.dnInfo?.lastIndex) {
                        append(", ")
                    }
                }
            }

            certFullName.populate(
                hint = getString(R.string.cert_owner),
                text = fullName
            )

            certFullName.setOnLongClickListener {
                certFullName.context?.let {
                    // Passes the second element of the row's hintAndTitle to copyInBuffer.
                    // Returning true marks the long click as consumed.
                    it.copyInBuffer(certFullName.hintAndTitle.second)
                }

                true
            }

            certFullName.isVisible = fullName.isNotEmpty()

            // Same joining as the owner name, applied to issuerInfo.
            val publisherName = buildString {
                item.certificat?.issuerInfo?.forEachIndexed { index, pair ->
                    append(pair.first + " = " + pair.second)

                    if (index != item.certificat?.issuerInfo?.lastIndex) {
                        append(", ")
                    }
                }
            }

            certPublisher.populate(
                hint = getString(R.string.cert_issuer),
                text = publisherName
            )

            certPublisher.setOnLongClickListener {
                certPublisher.context?.let {
                    it.copyInBuffer(certPublisher.hintAndTitle.second)
                }

                true
            }

            certPublisher.isVisible = publisherName.isNotEmpty()

            setKeyState(item, keyState)

            certDownload.setOnClickListener {
                chooseFolderForDownload()
            }

            // Export is offered only for keys in STATE_ACTIVE.
            certDownload.isVisible = item.state == KeyModelState.STATE_ACTIVE

            keyDelete.setOnClickListener {
                // deleteKey runs only from the dialog's callback.
                showDeleteDialog(activity?.supportFragmentManager, context?.getString(R.string.dialog_delete_key)) {
                    viewModel.deleteKey()
                }
            }
        }
    }

    fun chooseFolderForDownload() {
        // Without a certificate name the default "certificate" is used. A Request certificate gets
        // .req and every other type gets .crt, so a request named alice is offered as alice.req.
        val certificateName = viewModel.selectedKeyModel?.certificat?.name ?: "certificate"
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)

        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "application/keychain_access,application/x-pkcs12"

        intent.putExtra(
            Intent.EXTRA_TITLE,
            if (viewModel.selectedKeyModel?.certificat?.type == CertificateModel.Type.Request) {
                "$certificateName.req"
            } else {
                "$certificateName.crt"
            }
        )

        startActivityForResult(intent, DOWNLOAD_CERT_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // resultCode is not checked. A picker that returns no Uri leaves data null, and nothing
        // happens.
        if (requestCode == DOWNLOAD_CERT_CODE) {
            data?.data?.let {
                viewModel.downloadCertificate(it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If currentActivity is null, the navigation bar is left as it is.
        currentActivity?.hideNavigateBar()
    }
}
