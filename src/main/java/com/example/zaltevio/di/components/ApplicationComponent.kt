/*
 * Declares the root Dagger graph: it combines eight modules, takes the Context as a bound instance
 * through its builder, and exposes methods that hand out view models, LogManager, SyncManager and
 * LocaleRepository. DI.init builds it once through Builder, and callers then pull instances from
 * DI.app. Two methods instead fill the injected fields of objects that Android creates itself, a
 * fragment and a push service.
 */
package com.example.zaltevio.di.components

import android.content.Context
import com.example.zaltevio.app.logs.LogManager
import com.example.zaltevio.app.sync.SyncManager
import com.example.zaltevio.di.modules.CoroutineScopesModule
import com.example.zaltevio.di.modules.DataModule
import com.example.zaltevio.di.modules.LogModule
import com.example.zaltevio.di.modules.NavigationModule
import com.example.zaltevio.di.modules.PushModule
import com.example.zaltevio.di.modules.SyncModule
import com.example.zaltevio.di.modules.UseCaseModule
import com.example.zaltevio.di.modules.UserModule
import com.example.zaltevio.feature.push.provider.PushService
import com.example.zaltevio.presentation.base.LocaleRepository
import com.example.zaltevio.presentation.base.dialog.viewModel.ChangeNameViewModel
import com.example.zaltevio.presentation.feature.auth.bindingDevice.BindingDeviceViewModel
import com.example.zaltevio.presentation.feature.auth.bindingOverServer.ServerChoiceViewModel
import com.example.zaltevio.presentation.feature.auth.bindingOverServer.enterUrl.EnterServerUrlViewModel
import com.example.zaltevio.presentation.feature.auth.bindingOverServer.serverDetails.ServerDetailsViewModel
import com.example.zaltevio.presentation.feature.auth.bindingOverServer.serverList.ServerListViewModel
import com.example.zaltevio.presentation.feature.auth.editPitCode.EditPinCodeViewModel
import com.example.zaltevio.presentation.feature.auth.enterAccountName.EnterNameViewModel
import com.example.zaltevio.presentation.feature.auth.overQR.ScanQRViewModel
import com.example.zaltevio.presentation.feature.auth.pinCode.EnterPinViewModel
import com.example.zaltevio.presentation.feature.auth.protectionSelectType.ProtectionSelectTypeViewModel
import com.example.zaltevio.presentation.feature.debug.DebugViewModel
import com.example.zaltevio.presentation.feature.documents.viewmodels.DocsViewModel
import com.example.zaltevio.presentation.feature.documents.viewmodels.DownloadViewModel
import com.example.zaltevio.presentation.feature.documents.viewmodels.ShareViewModel
import com.example.zaltevio.presentation.feature.documents.viewmodels.SignatureConfirmationViewModel
import com.example.zaltevio.presentation.feature.help.viewmodel.HelpViewModel
import com.example.zaltevio.presentation.feature.main.viewmodel.MainViewModel
import com.example.zaltevio.presentation.feature.registration.bindOverDevice.codeScanner.QrCodeScannerViewModel
import com.example.zaltevio.presentation.feature.registration.bindOverDevice.codeViewer.QrCodeViewerViewModel
import com.example.zaltevio.presentation.feature.setting.accounts.details.AccountDetailsViewModel
import com.example.zaltevio.presentation.feature.setting.accounts.list.AccountListViewModel
import com.example.zaltevio.presentation.feature.setting.cert.certDescription.CertDescriptionViewModel
import com.example.zaltevio.presentation.feature.setting.cert.certlist.CertListViewModel
import com.example.zaltevio.presentation.feature.setting.cert.createCert.CertParamsViewModel
import com.example.zaltevio.presentation.feature.setting.cert.createCert.CreateRequestViewModel
import com.example.zaltevio.presentation.feature.setting.cert.installCert.CertInstallationConfirmViewModel
import com.example.zaltevio.presentation.feature.setting.cert.installCert.InstallCertViewModel
import com.example.zaltevio.presentation.feature.setting.keys.keyDescription.KeyDescriptionViewModel
import com.example.zaltevio.presentation.feature.setting.keys.keyslist.KeyListViewModel
import com.example.zaltevio.presentation.feature.setting.protection.ProtectionFragment
import com.example.zaltevio.presentation.feature.setting.protection.ProtectionViewModel
import com.example.zaltevio.presentation.feature.setting.settingsList.SettingsViewModel
import com.example.zaltevio.presentation.feature.setting.templates.NewTemplateViewModel
import com.example.zaltevio.presentation.feature.setting.templates.TemplateListViewModel
import com.example.zaltevio.presentation.feature.splash.SplashScreenViewModel
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        SyncModule::class,
        UserModule::class,
        UseCaseModule::class,
        NavigationModule::class,
        DataModule::class,
        CoroutineScopesModule::class,
        LogModule::class,
        PushModule::class,
    ]
)
interface ApplicationComponent {
    /**
     * Each no-argument method returns an instance assembled from the graph; whether two calls to
     * the same view model method yield the same object depends on the scope annotation of that
     * class.
     */
    fun protectionViewModel(): ProtectionViewModel
    fun debugViewModel(): DebugViewModel
    fun accountDetailsViewModel(): AccountDetailsViewModel
    fun accountListViewModel(): AccountListViewModel
    fun settingsViewModel(): SettingsViewModel
    fun logManager(): LogManager
    fun helpViewModel(): HelpViewModel
    fun protectionSelectTypeViewModel(): ProtectionSelectTypeViewModel
    fun enterPinViewModel(): EnterPinViewModel
    fun enterNameViewModel(): EnterNameViewModel
    fun bindingDeviceViewModel(): BindingDeviceViewModel
    fun serverChoiceViewModel(): ServerChoiceViewModel
    fun serverDetailsViewModel(): ServerDetailsViewModel
    fun serverListViewModel(): ServerListViewModel
    fun enterServerUrlViewModel(): EnterServerUrlViewModel
    fun qrCodeViewerViewModel(): QrCodeViewerViewModel
    fun editPinViewModel(): EditPinCodeViewModel
    fun mainViewModel(): MainViewModel
    fun syncManager(): SyncManager
    fun splashScreenViewModel(): SplashScreenViewModel
    fun keyListViewModel(): KeyListViewModel
    fun keyDescriptionViewModel(): KeyDescriptionViewModel
    fun certListViewModel(): CertListViewModel
    fun certDescriptionViewModel(): CertDescriptionViewModel
    fun certParamsViewModel(): CertParamsViewModel
    fun createRequestViewModel(): CreateRequestViewModel
    fun certInstallationConfirmViewModel(): CertInstallationConfirmViewModel
    fun installCertViewModel(): InstallCertViewModel
    fun qrCodeScannerViewModel(): QrCodeScannerViewModel
    fun shareViewModel(): ShareViewModel
    fun docsViewModel(): DocsViewModel
    fun downloadViewModel(): DownloadViewModel
    fun signatureConfirmationViewModel(): SignatureConfirmationViewModel
    fun scanQRViewModel(): ScanQRViewModel
    fun templateListViewModel(): TemplateListViewModel
    fun newTemplateViewModel(): NewTemplateViewModel

    /**
     * The method name differs from the returned type; Dagger matches only on the return type, so
     * callers must use this name to get a ChangeNameViewModel.
     */
    fun editAccountNameViewModel(): ChangeNameViewModel

    /**
     * This and the argument-less inject() below both return LocaleRepository, so both come from
     * the same binding.
     */
    fun getLocaleRepository(): LocaleRepository

    /**
     * The builder is the only way DI creates the component, so the Context used by DataModule,
     * LogModule and SyncModule comes from here.
     */
    @Component.Builder
    interface Builder {
        @BindsInstance
        fun context(appContext: Context): Builder

        /**
         * Calling build() before context() throws IllegalStateException, because the bound
         * instance is required.
         */
        fun build(): ApplicationComponent
    }

    /**
     * Despite its name this takes no argument, so Dagger treats it as a provision method like
     * getLocaleRepository() and does not inject members.
     */
    fun inject(): LocaleRepository

    fun inject(main: ProtectionFragment)

    /**
     * Same members injection for PushService, which the system creates, so it cannot receive its
     * dependencies through a constructor.
     */
    fun inject(service: PushService)
}
