/*
 * Declares, without implementing, the navigation calls that screens use to move between fragments,
 * go back, and open auth, certificate, account, server and document screens. initFragmentManager
 * is the only member that receives an androidx FragmentManager, so an implementation gets one only
 * through it. Defaults for push payloads, flags and identifiers are fixed here for every caller.
 */
package com.example.zaltevio.app.navigation

import androidx.fragment.app.FragmentManager
import com.ixtator.sdk.sign.models.SignatureResult
import com.example.zaltevio.data.pushes.ZalteVioPush
import com.example.zaltevio.domain.models.documents.OperationModel
import com.example.zaltevio.domain.models.documents.ProcessedDocumentModel
import com.example.zaltevio.domain.models.settings.AccountModel
import com.example.zaltevio.domain.models.settings.CertificateModel
import com.example.zaltevio.domain.models.settings.KeyModel
import com.example.zaltevio.domain.models.settings.cert.ClientKeyContainerType
import com.example.zaltevio.presentation.feature.auth.bindingOverServer.serverList.dtos.ServerListItemDto
import com.example.zaltevio.presentation.feature.auth.editPitCode.EditPinCodeKeys
import com.example.zaltevio.presentation.feature.auth.pinCode.PinCodeKeys

/**
 * Kotlin forbids overrides from restating default arguments, so the defaults below apply to every
 * implementation, and changing one changes every call site that omits it.
 */
interface Navigator {
    fun initFragmentManager(supportFragmentManager: FragmentManager)
    fun onBackFragment()
    fun onBackTwoFragment()
    fun onBackThreeFragment()
    fun goToSplashScreen()
    fun goToProtectionSelectTypeFragment()
    /**
     * A null push is the default, so callers without a push payload can omit it;
     * goToSettingsScreen follows the same rule.
     */
    fun goToPinCodeScreen(key: PinCodeKeys, push: ZalteVioPush? = null)
    fun addEnterPinFragment(key: PinCodeKeys)
    fun addEditPinFragment(key: EditPinCodeKeys, fromEnterPin: Boolean = false)
    fun goToEnterKidScreen(currentKid: String)
    fun goToSettingsScreen(push: ZalteVioPush? = null)
    fun goToQrCodeScannerScreen()
    fun goToQrViewerScreen(accountModel: AccountModel)
    fun gotoBindingScreen(replaceScreen: Boolean, accountToUpdate: AccountModel? = null)
    fun bindOverQr(accountToUpdate: AccountModel?, serverUrl: String? = null)
    fun goToInstallCertScreen()
    /**
     * Opens the certificate by cid. isSign and clientKeyContainerType are optional and default to
     * false and null.
     */
    fun goToCertDescriptionScreen(cid: Int, isSign: Boolean = false, clientKeyContainerType: ClientKeyContainerType? = null)
    fun goToKeyDescriptionScreen(keyModel: KeyModel)
    fun goToShareDocsScreen(
        operationModel: OperationModel,
        signatureResult: SignatureResult
    )
    fun goBackToCertList()
    fun goToCreateCertRequest(isRequestForDeviceBinding: Boolean = false)
    fun replaceDebugFragment()
    fun replaceHelpFragment()
    fun gotoAccountDetails(kid: String, fromPush: Boolean = false)
    fun replaceCertListFragment()
    fun goToMainSettingsScreen()
    fun goToHelpFragment()
    fun goToDownloadDocsScreen(kid: String, description: String, list: List<ProcessedDocumentModel>)
    fun goToNewTemplateScreen(id: Long = -1)
    /**
     * Both arguments default to empty strings rather than null, so callers omitting them pass an
     * empty value.
     */
    fun goToDocsScreen(openOperationId: String = "", deepLinkCallbackUrl: String = "")
    fun goToNewCertParamsScreen(kidForDeviceBinding: String = "",nameAccount: String = "")
    fun createChainFromPush(push: ZalteVioPush)
    fun goFromEditFragmentBack()
    /**
     * Overloads the cid version: an Int argument resolves to that one and a CertificateModel to
     * this one, which takes no isSign or container type.
     */
    fun goToCertDescriptionScreen(certificateModel: CertificateModel)
    fun bindOverServer()
    fun goToServerChoiceScreen(nameDssUser: String)
    fun goToRegisterChoiceScreen()
    fun goToServerListScreen(nameDssUser: String)
    fun goToEnterServerUrlScreen(nameDssUser: String)
    /**
     * Takes the chosen server together with the same nameDssUser string passed to the choice, list
     * and URL screens above.
     */
    fun goToServerDetailsScreen(server: ServerListItemDto, nameDssUser: String)
    fun goBackToFirstScreen()
}
