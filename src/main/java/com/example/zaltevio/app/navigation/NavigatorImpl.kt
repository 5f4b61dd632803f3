/*
 * Turns Navigator calls into fragment transactions on one container, R.id.fragment_place, of a
 * FragmentManager that initFragmentManager must supply before any other call. The screen methods
 * build their fragment, with arguments where the screen needs them, and pass it to one of two
 * helpers. goToFragment records a back-stack entry named after the fragment's class, and
 * replaceFragment swaps the screen without one, so Back skips it. The back methods pop those
 * entries, and goBackToCertList finds its target entry by that class name. createChainFromPush
 * chains several screen methods, so a push opens a root screen with a detail screen stacked on top
 * of it.
 */
package com.example.zaltevio.app.navigation

import android.util.Log

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.ixtator.sdk.sign.models.SignatureResult
import com.example.zaltevio.R
import com.example.zaltevio.data.pushes.ZalteVioPush
import com.example.zaltevio.domain.models.documents.OperationModel
import com.example.zaltevio.domain.models.documents.ProcessedDocumentModel
import com.example.zaltevio.domain.models.settings.AccountModel
import com.example.zaltevio.domain.models.settings.CertificateModel
import com.example.zaltevio.domain.models.settings.KeyModel
import com.example.zaltevio.domain.models.settings.cert.ClientKeyContainerType
import com.example.zaltevio.presentation.feature.auth.bindingDevice.BindingDeviceFragment
import com.example.zaltevio.presentation.feature.auth.bindingOverServer.ServerChoiceFragment
import com.example.zaltevio.presentation.feature.auth.bindingOverServer.enterUrl.EnterServerUrlFragment
import com.example.zaltevio.presentation.feature.auth.bindingOverServer.serverDetails.ServerDetailsFragment
import com.example.zaltevio.presentation.feature.auth.bindingOverServer.serverList.ServerListFragment
import com.example.zaltevio.presentation.feature.auth.bindingOverServer.serverList.dtos.ServerListItemDto
import com.example.zaltevio.presentation.feature.auth.editPitCode.EditPinCodeFragment
import com.example.zaltevio.presentation.feature.auth.editPitCode.EditPinCodeKeys
import com.example.zaltevio.presentation.feature.auth.enterAccountName.EnterNameFragment
import com.example.zaltevio.presentation.feature.auth.overQR.ScanQRFragment
import com.example.zaltevio.presentation.feature.auth.pinCode.EnterPinFragment
import com.example.zaltevio.presentation.feature.auth.pinCode.PinCodeKeys
import com.example.zaltevio.presentation.feature.auth.protectionSelectType.ProtectionSelectTypeFragment
import com.example.zaltevio.presentation.feature.debug.DebugFragment
import com.example.zaltevio.presentation.feature.documents.fragment.DocsMainFragment
import com.example.zaltevio.presentation.feature.documents.fragment.DownloadDocsFragment
import com.example.zaltevio.presentation.feature.documents.fragment.ShareFragment
import com.example.zaltevio.presentation.feature.help.fragment.HelpFragment
import com.example.zaltevio.presentation.feature.registration.bindOverDevice.codeScanner.QrCodeScannerFragment
import com.example.zaltevio.presentation.feature.registration.bindOverDevice.codeViewer.QrCodeViewerFragment
import com.example.zaltevio.presentation.feature.setting.accounts.details.AccountDetailsFragment
import com.example.zaltevio.presentation.feature.setting.cert.certDescription.CertDescriptionFragment
import com.example.zaltevio.presentation.feature.setting.cert.certlist.CertListFragment
import com.example.zaltevio.presentation.feature.setting.cert.createCert.CertParamsFragment
import com.example.zaltevio.presentation.feature.setting.cert.createCert.CreateRequestFragment
import com.example.zaltevio.presentation.feature.setting.cert.installCert.InstallCertFragment
import com.example.zaltevio.presentation.feature.setting.keys.keyDescription.KeyDescriptionFragment
import com.example.zaltevio.presentation.feature.setting.settingsList.SettingsFragment
import com.example.zaltevio.presentation.feature.setting.templates.NewTemplateFragment
import com.example.zaltevio.presentation.feature.splash.SplashScreenFragment

import javax.inject.Inject

class NavigatorImpl @Inject constructor() : Navigator {

    /**
     * Set only by initFragmentManager; because it is lateinit, any navigation before that call
     * throws UninitializedPropertyAccessException.
     */
    lateinit var supportFragmentManager: FragmentManager

    override fun goToRegisterChoiceScreen() {
        goToFragment(BindingDeviceFragment())
    }

    override fun goToEnterServerUrlScreen(nameDssUser: String) {
        goToFragment(EnterServerUrlFragment.getInstance(name = nameDssUser))
    }

    override fun goToServerListScreen(nameDssUser: String) {
        goToFragment(ServerListFragment.getInstance(nameDssUser))
    }

    override fun goToServerChoiceScreen(nameDssUser: String) {
        goToFragment(ServerChoiceFragment.newInstance(nameDssUser))
    }

    override fun goToServerDetailsScreen(server: ServerListItemDto, nameDssUser: String) {
        goToFragment(ServerDetailsFragment.newInstance(server, nameDssUser))
    }

    override fun goToKeyDescriptionScreen(keyModel: KeyModel) {
        goToFragment(KeyDescriptionFragment.newInstance(keyModel))
    }

    /**
     * One of two ways into the same screen: this one takes a cid with a sign flag and container
     * type, and the other overload takes a whole CertificateModel.
     */
    override fun goToCertDescriptionScreen(cid: Int, isSign: Boolean, clientKeyContainerType: ClientKeyContainerType?) {
        goToFragment(CertDescriptionFragment.newInstance(cid, isSign, clientKeyContainerType))
    }

    override fun goToNewCertParamsScreen(kidForDeviceBinding: String, nameAccount: String) {
        goToFragment(CertParamsFragment.newInstance(kidForDeviceBinding, nameAccount))
    }

    override fun goToInstallCertScreen() {
        goToFragment(InstallCertFragment())
    }

    override fun goToQrViewerScreen(accountModel: AccountModel) {
        goToFragment(QrCodeViewerFragment.getInstance(accountModel))
    }

    override fun goToCertDescriptionScreen(certificateModel: CertificateModel) {
        goToFragment(CertDescriptionFragment.newInstance(certificateModel))
    }

    override fun goToQrCodeScannerScreen() {
        goToFragment(QrCodeScannerFragment())
    }

    /**
     * Replaces without a back-stack entry, so Back from the protection choice does not return to
     * the screen that was shown before it.
     */
    override fun goToProtectionSelectTypeFragment() {
        replaceFragment(ProtectionSelectTypeFragment())
    }

    /**
     * Replaces the current screen and may carry a push, while addEnterPinFragment pushes the same
     * screen onto the back stack without one.
     */
    override fun goToPinCodeScreen(key: PinCodeKeys, push: ZalteVioPush?) {
        replaceFragment(EnterPinFragment.newInstance(key, push))
    }

    override fun addEnterPinFragment(key: PinCodeKeys) {
        goToFragment(EnterPinFragment.newInstance(key))
    }

    override fun goToDownloadDocsScreen(
        kid: String,
        description: String,
        list: List<ProcessedDocumentModel>
    ) {
        goToFragment(DownloadDocsFragment.newInstance(kid, description, list))
    }

    /**
     * The TAB variant replaces the current screen, while goToHelpFragment pushes the MAIN variant
     * so Back can leave it.
     */
    override fun replaceHelpFragment() {
        replaceFragment(HelpFragment.newInstance(HelpFragment.HelpFragmentType.TAB))
    }

    override fun goToHelpFragment() {
        goToFragment(HelpFragment.newInstance(HelpFragment.HelpFragmentType.MAIN))
    }

    override fun replaceCertListFragment() {
        replaceFragment(CertListFragment())
    }

    override fun goToCreateCertRequest(isRequestForDeviceBinding: Boolean) {
        goToFragment(CreateRequestFragment.newInstance(isRequestForDeviceBinding))
    }

    override fun goToNewTemplateScreen(id: Long) {
        goToFragment(NewTemplateFragment.newInstance(id))
    }

    override fun goToSettingsScreen(push: ZalteVioPush?) {
        // Reads the fragment the container holds right now. If that is the account details screen
        // and no push came, nothing happens, so a plain call leaves details in place. Cert and
        // CertList pushes go to the cert list. Any other push, or null from another screen, opens
        // settings carrying it: for example, push null while details is shown means no change, and
        // push null elsewhere opens settings.
        val currentFragment = supportFragmentManager.findFragmentById(R.id.fragment_place)
        if (currentFragment !is AccountDetailsFragment || push != null) {
            when (push) {
                is ZalteVioPush.Cert,
                is ZalteVioPush.CertList -> replaceCertListFragment()
                else -> replaceFragment(SettingsFragment.newInstance(push = push))
            }
        }
    }

    override fun goToMainSettingsScreen() {
        // Unlike goToSettingsScreen, this always replaces the current screen with settings that
        // have no push, whatever is shown.
        replaceFragment(SettingsFragment.newInstance(null))
    }

    override fun gotoBindingScreen(replaceScreen: Boolean, accountToUpdate: AccountModel?) {
        // The fragment receives the inverse flag: true when it is pushed onto the back stack,
        // false when it replaces the current screen.
        val fragment = BindingDeviceFragment.newInstance(!replaceScreen, accountToUpdate)
        if (replaceScreen) {
            replaceFragment(fragment)
        } else {
            goToFragment(fragment)
        }
    }

    override fun goToDocsScreen(openOperationId: String, deepLinkCallbackUrl: String) {
        // Replaces, so the docs screen becomes a base screen that Back does not leave by popping
        // to an earlier one.
        replaceFragment(DocsMainFragment.newInstance(openOperationId, deepLinkCallbackUrl))
    }

    override fun goToShareDocsScreen(
        operationModel: OperationModel,
        signatureResult: SignatureResult
    ) {
        // Only the operation's account id and certificate id reach the share screen, together with
        // the signature result.
        goToFragment(ShareFragment.newInstance(operationModel.accountId, operationModel.certificateId, signatureResult))
    }

    override fun gotoAccountDetails(kid: String, fromPush: Boolean) {
        goToFragment(AccountDetailsFragment.newInstance(kid, fromPush))
    }

    override fun addEditPinFragment(key: EditPinCodeKeys, fromEnterPin: Boolean) {
        val fragment = EditPinCodeFragment.newInstance(key)
        // With fromEnterPin true the edit screen takes the slot without a new entry. Otherwise it
        // gets its own entry, named after EditPinCodeFragment.
        if(fromEnterPin) {
            replaceFragment(fragment)
        } else {
            goToFragment(fragment)
        }
    }

    override fun replaceDebugFragment() {
        replaceFragment(DebugFragment())
    }

    override fun createChainFromPush(push: ZalteVioPush) {
        // For Account and Cert the root screen is committed first and the detail screen is pushed
        // after it. FragmentManager runs committed transactions in order, so Back from the detail
        // lands on that root.
        when (push) {
            is ZalteVioPush.DeepLinkCallback -> {
                goToDocsScreen(push.operationId, push.callback)
            }
            is ZalteVioPush.DocList -> {
                // Called with one argument, so the callback URL comes from the default declared on
                // the Navigator interface.
                goToDocsScreen(push.openOperationId)
            }
            is ZalteVioPush.AccountList,
            is ZalteVioPush.CertList -> {
                goToSettingsScreen(push)
            }
            is ZalteVioPush.Account -> {
                // A non-null push always passes the check in goToSettingsScreen, and an Account
                // push is neither Cert nor CertList. Settings therefore opens carrying this push,
                // and the details screen is then pushed with fromPush true.
                goToSettingsScreen(push)
                gotoAccountDetails(push.id, true)
            }
            is ZalteVioPush.Cert -> {
                // For a Cert push goToSettingsScreen shows the cert list, so the certificate
                // description is stacked on the list.
                goToSettingsScreen(push)
                // Relies on the interface defaults for isSign and clientKeyContainerType.
                goToCertDescriptionScreen(push.id)
            }
        }
    }

    override fun goFromEditFragmentBack() {
        // The top entry is the edit screen's own (goToFragment) or that of the EnterPinFragment it
        // replaced, so one pop closes it back to the screen it was opened from.
        onBackFragment()
    }

    override fun goToSplashScreen() {
        replaceFragment(SplashScreenFragment())
    }

    override fun goToEnterKidScreen(currentKid: String) {
        // Opens the same viewer screen as goToQrViewerScreen, but built from a kid string instead
        // of an AccountModel.
        goToFragment(QrCodeViewerFragment.getInstance(currentKid))
    }

    override fun bindOverQr(
        accountToUpdate: AccountModel?,
        serverUrl: String?
    ) {
        // Without an account to update, the flow starts at the name screen tagged for QR binding.
        // With one, it goes straight to scanning, prefilled with that account's name, uid, server
        // URL, kid and protection type.
        if(accountToUpdate == null){
            goToFragment(EnterNameFragment.newInstance("OVER QR"))
        } else {
            goToFragment(ScanQRFragment.newInstance(
                accountName = accountToUpdate.name,
                accountUid = accountToUpdate.uid,
                serverUrl = accountToUpdate.serverUrl,
                byKid = accountToUpdate.kid,
                protectionType = accountToUpdate.protectionType
            ))
        }
    }

    override fun bindOverServer() {
        // Opens the same name screen as a new QR binding, only with a different tag.
        goToFragment(EnterNameFragment.newInstance("OVER SERVER"))
    }

    override fun goBackToCertList() {
        // The flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE. Entries are popped down to and
        // including the newest one named after CertParamsFragment, which goToFragment created, so
        // the user returns to the screen that opened the cert params.
        supportFragmentManager.popBackStack( CertParamsFragment::class.java.name, 1)
    }

    override fun goBackToFirstScreen() {
        // With more than one entry, the range is fixed at the current count and one pop is queued
        // per entry. A count of 3 queues three pops, clearing every recorded entry back to the
        // screen shown before the first. With one entry or none, a single pop is queued.
        if (supportFragmentManager.backStackEntryCount > 1)
            for (i in 0 until supportFragmentManager.backStackEntryCount)
                supportFragmentManager.popBackStack()
        else onBackFragment()
    }

    override fun onBackThreeFragment() {
        // popBackStack is asynchronous, so these calls queue pops that run later, in order.
        supportFragmentManager.popBackStack()
        supportFragmentManager.popBackStack()
        supportFragmentManager.popBackStack()
    }

    override fun onBackTwoFragment() {
        supportFragmentManager.popBackStack()
        supportFragmentManager.popBackStack()
    }

    override fun initFragmentManager(supportFragmentManager: FragmentManager) {
        // Calling this again swaps the manager used by every later navigation call.
        this.supportFragmentManager = supportFragmentManager
    }

    override fun onBackFragment() {
        supportFragmentManager.popBackStack()
    }


    /**
     * The entry is named after the fragment's class, which goBackToCertList looks up. commit() is
     * asynchronous, and unlike replaceFragment this call is not wrapped in try. An exception such
     * as IllegalStateException after the activity state is saved therefore reaches the caller.
     */
    fun goToFragment(fragment: Fragment) {
        val ft = supportFragmentManager.beginTransaction()
        ft.replace(R.id.fragment_place, fragment)
        ft.addToBackStack(fragment.javaClass.name)
        ft.commit()
    }

    /**
     * No back-stack entry is recorded, so Back skips this screen. Any exception while building or
     * committing the transaction is caught and logged, and the shown screen stays as it was.
     */
    fun replaceFragment(fragment: Fragment) {
        try {
            val ft = supportFragmentManager.beginTransaction()
            ft.replace(R.id.fragment_place, fragment)
            ft.commit()
        } catch (e: Exception) {
            Log.e("TAG", e.message, e)
        }
    }

    /**
     * Removes the fragment and adds the same instance back into the container in one transaction,
     * with no back-stack entry. Failures are logged as in replaceFragment.
     */
    fun removeFragment(fragment: Fragment) {
        try {
            val ft = supportFragmentManager.beginTransaction()
            ft.remove(fragment)
                .add(R.id.fragment_place, fragment)
            ft.commit()

        } catch (e: Exception) {
            Log.e("TAG", e.message, e)
        }
    }
}
