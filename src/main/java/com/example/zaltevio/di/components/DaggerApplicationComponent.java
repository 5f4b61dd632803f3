/*
 * Wires the application's object graph by hand, in the shape Dagger generates. The constructor
 * runs initialize, which chains factory providers for preferences, logging, the database,
 * repositories and interactors, and wraps many of them in DoubleCheck so each wrapper builds its
 * object once and then returns that cached object. Each public accessor builds a view model from
 * those providers, or from helper methods such as userInteractor() that make a fresh interactor on
 * every call. The matching inject* method then sets the view model's navigator field from the one
 * cached Navigator. PushService and ProtectionFragment are filled by field injection instead, and
 * components are made only through Builder, which demands a Context and supplies a new
 * CoroutineScopesModule.
 */
package com.example.zaltevio.di.components;

import android.content.Context;

import com.example.zaltevio.app.logs.LogManager;
import com.example.zaltevio.app.navigation.Navigator;
import com.example.zaltevio.app.navigation.NavigatorImpl_Factory;
import com.example.zaltevio.app.sync.SyncManager;
import com.example.zaltevio.app.utils.SharedPreferenceHolder;
import com.example.zaltevio.app.utils.SharedPreferenceHolder_Factory;
import com.example.zaltevio.data.db.AppDatabase;
import com.example.zaltevio.data.remote.retrofit.ApiService;
import com.example.zaltevio.data.repos.AuthRepositoryImp;
import com.example.zaltevio.data.repos.AuthRepositoryImp_Factory;
import com.example.zaltevio.data.repos.CertificateRepositoryImpl;
import com.example.zaltevio.data.repos.CertificateRepositoryImpl_Factory;
import com.example.zaltevio.data.repos.DeviceRepositoryImpl;
import com.example.zaltevio.data.repos.DeviceRepositoryImpl_Factory;
import com.example.zaltevio.data.repos.DocsRepositoryImpl;
import com.example.zaltevio.data.repos.DocsRepositoryImpl_Factory;
import com.example.zaltevio.data.repos.KeysRepositoryImpl;
import com.example.zaltevio.data.repos.KeysRepositoryImpl_Factory;
import com.example.zaltevio.data.repos.OperationRepositoryImpl;
import com.example.zaltevio.data.repos.OperationRepositoryImpl_Factory;
import com.example.zaltevio.data.repos.SignRepositoryImpl;
import com.example.zaltevio.data.repos.SignRepositoryImpl_Factory;
import com.example.zaltevio.data.repos.TemplateRepositoryImpl;
import com.example.zaltevio.data.repos.TemplateRepositoryImpl_Factory;
import com.example.zaltevio.data.repos.UserRepositoryImpl;
import com.example.zaltevio.data.repos.UserRepositoryImpl_Factory;
import com.example.zaltevio.di.modules.CoroutineScopesModule;
import com.example.zaltevio.di.modules.CoroutineScopesModule_GetAppCoroutineScopeFactory;
import com.example.zaltevio.di.modules.DataModule_GetApiFactory;
import com.example.zaltevio.di.modules.DataModule_ProvideDataBaseFactory;
import com.example.zaltevio.di.modules.LogModule_GetLogManagerFactory;
import com.example.zaltevio.di.modules.SyncModule_GetSyncManagerFactory;
import com.example.zaltevio.domain.interactor.auth.AuthInteractor;
import com.example.zaltevio.domain.interactor.auth.AuthInteractor_Factory;
import com.example.zaltevio.domain.interactor.auth.AuthWithActivationCodeUseCase;
import com.example.zaltevio.domain.interactor.auth.AuthWithKidUseCase;
import com.example.zaltevio.domain.interactor.auth.AuthWithUserNameUseCase;
import com.example.zaltevio.domain.interactor.auth.ChangePassAuthUseCase;
import com.example.zaltevio.domain.interactor.auth.CheckCorrectAccountUpdateUseCase;
import com.example.zaltevio.domain.interactor.auth.CheckStatusDeviceBindingUseCase;
import com.example.zaltevio.domain.interactor.auth.ConfirmUserUseCase;
import com.example.zaltevio.domain.interactor.auth.KinitUserUseCase;
import com.example.zaltevio.domain.interactor.auth.NewDeviceUseCase;
import com.example.zaltevio.domain.interactor.auth.ScanQRUseCase;
import com.example.zaltevio.domain.interactor.auth.VerifyUserUseCase;
import com.example.zaltevio.domain.interactor.auth.ChangeProtectionUseCase;
import com.example.zaltevio.domain.interactor.cert.CertInteractor;
import com.example.zaltevio.domain.interactor.cert.CertInteractor_Factory;
import com.example.zaltevio.domain.interactor.cert.CheckNeedCreateCertUseCase;
import com.example.zaltevio.domain.interactor.docs.DocsInteractor;
import com.example.zaltevio.domain.interactor.key.DeleteKeyUseCase;
import com.example.zaltevio.domain.interactor.key.GetServerKeysUseCase;
import com.example.zaltevio.domain.interactor.key.KeysInteractor;
import com.example.zaltevio.domain.interactor.key.KeysInteractor_Factory;
import com.example.zaltevio.domain.interactor.preference.IsNeedUseDefaultTemplate;
import com.example.zaltevio.domain.interactor.preference.PreferenceInteractor;
import com.example.zaltevio.domain.interactor.preference.PreferenceInteractor_Factory;
import com.example.zaltevio.domain.interactor.registration.AddNewDeviceAndAuthUseCase;
import com.example.zaltevio.domain.interactor.registration.BindOverDeviceInteractor;
import com.example.zaltevio.domain.interactor.registration.BindOverDeviceInteractor_Factory;
import com.example.zaltevio.domain.interactor.registration.CheckStatusDeviceAndAuthUseCase;
import com.example.zaltevio.domain.interactor.template.AddNewTemplateDBUseCase;
import com.example.zaltevio.domain.interactor.template.ChoseDefaultTemplateUseCase;
import com.example.zaltevio.domain.interactor.template.CreateUserSignParamsUseCase;
import com.example.zaltevio.domain.interactor.template.DeleteUserTemplateDbUseCase;
import com.example.zaltevio.domain.interactor.template.GetTemplateByIdDbUseCase;
import com.example.zaltevio.domain.interactor.template.GetTemplateModelsDBUseCase;
import com.example.zaltevio.domain.interactor.template.TemplateInteractor;
import com.example.zaltevio.domain.interactor.template.TemplateInteractor_Factory;
import com.example.zaltevio.domain.interactor.template.UpdateTemplateUseCase;
import com.example.zaltevio.domain.interactor.user.CheckUserExistsUseCase;
import com.example.zaltevio.domain.interactor.user.CreateNewDefaultNameUseCase;
import com.example.zaltevio.domain.interactor.user.DeleteAccountUseCase;
import com.example.zaltevio.domain.interactor.user.DeleteOneAccountUseCase;
import com.example.zaltevio.domain.interactor.user.DetachOneUserDeviceUseCase;
import com.example.zaltevio.domain.interactor.user.DetachUserDeviceUseCase;
import com.example.zaltevio.domain.interactor.user.GetAccountByKidUseCase;
import com.example.zaltevio.domain.interactor.user.GetAccountByKidWithUpdate;
import com.example.zaltevio.domain.interactor.user.GetAccountByUserFilterUseCase;
import com.example.zaltevio.domain.interactor.user.GetAccountListDbUseCase;
import com.example.zaltevio.domain.interactor.user.GetConnectedDeviceListUseCase;
import com.example.zaltevio.domain.interactor.user.SetProtectionTypeDBUseCase;
import com.example.zaltevio.domain.interactor.user.UpdateUserStateUseCase;
import com.example.zaltevio.domain.interactor.user.UserInteractor;
import com.example.zaltevio.domain.interactor.user.UserInteractor_Factory;
import com.example.zaltevio.domain.repos.AuthRepository;
import com.example.zaltevio.domain.repos.CertificateRepository;
import com.example.zaltevio.domain.repos.DeviceRepository;
import com.example.zaltevio.domain.repos.DocsRepository;
import com.example.zaltevio.domain.repos.KeysRepository;
import com.example.zaltevio.domain.repos.OperationRepository;
import com.example.zaltevio.domain.repos.SharedPreferenceRepository;
import com.example.zaltevio.domain.repos.SignRepository;
import com.example.zaltevio.domain.repos.TemplateRepository;
import com.example.zaltevio.domain.repos.UserRepository;
import com.example.zaltevio.domain.useCases.ServersListUseCase;
import com.example.zaltevio.feature.push.provider.PushService;
import com.example.zaltevio.feature.push.provider.PushTokenResolverFactory;
import com.example.zaltevio.feature.push.provider.PushTokenResolverFactory_Factory;
import com.example.zaltevio.presentation.base.ContextResource;
import com.example.zaltevio.presentation.base.ContextResource_Factory;
import com.example.zaltevio.presentation.base.LocaleRepository;
import com.example.zaltevio.presentation.base.LocaleRepository_Factory;
import com.example.zaltevio.presentation.base.dialog.viewModel.ChangeNameViewModel;
import com.example.zaltevio.presentation.feature.auth.bindingDevice.BindingDeviceViewModel;
import com.example.zaltevio.presentation.feature.auth.bindingOverServer.ServerChoiceViewModel;
import com.example.zaltevio.presentation.feature.auth.bindingOverServer.enterUrl.EnterServerUrlViewModel;
import com.example.zaltevio.presentation.feature.auth.bindingOverServer.serverDetails.ServerDetailsViewModel;
import com.example.zaltevio.presentation.feature.auth.bindingOverServer.serverList.ServerListViewModel;
import com.example.zaltevio.presentation.feature.auth.editPitCode.EditPinCodeViewModel;
import com.example.zaltevio.presentation.feature.auth.enterAccountName.EnterNameViewModel;
import com.example.zaltevio.presentation.feature.auth.enterAccountName.EnterNameViewModel_Factory;
import com.example.zaltevio.presentation.feature.auth.overQR.ScanQRViewModel;
import com.example.zaltevio.presentation.feature.auth.overQR.ScanQRViewModel_Factory;
import com.example.zaltevio.presentation.feature.auth.pinCode.EnterPinViewModel;
import com.example.zaltevio.presentation.feature.auth.protectionSelectType.ProtectionSelectTypeViewModel;
import com.example.zaltevio.presentation.feature.debug.DebugViewModel;
import com.example.zaltevio.presentation.feature.documents.viewmodels.DocsViewModel;
import com.example.zaltevio.presentation.feature.documents.viewmodels.DownloadViewModel;
import com.example.zaltevio.presentation.feature.documents.viewmodels.ShareViewModel;
import com.example.zaltevio.presentation.feature.documents.viewmodels.SignatureConfirmationViewModel;
import com.example.zaltevio.presentation.feature.help.viewmodel.HelpViewModel;
import com.example.zaltevio.presentation.feature.main.viewmodel.MainViewModel;
import com.example.zaltevio.presentation.feature.push.DefaultPushMessageHandler;
import com.example.zaltevio.presentation.feature.registration.bindOverDevice.codeScanner.QrCodeScannerViewModel;
import com.example.zaltevio.presentation.feature.registration.bindOverDevice.codeViewer.QrCodeViewerViewModel;
import com.example.zaltevio.presentation.feature.setting.accounts.details.AccountDetailsViewModel;
import com.example.zaltevio.presentation.feature.setting.accounts.details.AccountDetailsViewModel_Factory;
import com.example.zaltevio.presentation.feature.setting.accounts.list.AccountListViewModel;
import com.example.zaltevio.presentation.feature.setting.cert.certDescription.CertDescriptionViewModel;
import com.example.zaltevio.presentation.feature.setting.cert.certlist.CertListViewModel;
import com.example.zaltevio.presentation.feature.setting.cert.createCert.CertParamsViewModel;
import com.example.zaltevio.presentation.feature.setting.cert.createCert.CreateRequestViewModel;
import com.example.zaltevio.presentation.feature.setting.cert.installCert.CertInstallationConfirmViewModel;
import com.example.zaltevio.presentation.feature.setting.cert.installCert.InstallCertViewModel;
import com.example.zaltevio.presentation.feature.setting.keys.keyDescription.KeyDescriptionViewModel;
import com.example.zaltevio.presentation.feature.setting.keys.keyslist.KeyListViewModel;
import com.example.zaltevio.presentation.feature.setting.protection.ProtectionFragment;
import com.example.zaltevio.presentation.feature.setting.protection.ProtectionViewModel;
import com.example.zaltevio.presentation.feature.setting.settingsList.SettingsViewModel;
import com.example.zaltevio.presentation.feature.setting.templates.NewTemplateViewModel;
import com.example.zaltevio.presentation.feature.setting.templates.NewTemplateViewModel_Factory;
import com.example.zaltevio.presentation.feature.setting.templates.TemplateListViewModel;
import com.example.zaltevio.presentation.feature.setting.templates.TemplateListViewModel_Factory;
import com.example.zaltevio.presentation.feature.splash.SplashScreenViewModel;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Each instance owns its own set of DoubleCheck caches, so two components built from the same
 * Context share no log manager, database, navigator or sync manager.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * The same Context that initialize wraps into contextProvider; it is kept as a plain field
   * because the signature confirmation, protection and server list view models take a raw Context
   * rather than a provider.
   */
  public final Context context;

  /**
   * Gives factories that expect a Provider<Context> the constructor's Context object on every
   * get().
   */
  public Provider<Context> contextProvider;

  /**
   * Cached SharedPreferenceHolder seen through its repository interface. It is the only way the
   * holder factory is read, so the locale repository, preference interactors and inject() all work
   * against one holder per component.
   */
  public Provider<SharedPreferenceRepository> getSharedPrefRepoProvider;

  /**
   * Concrete holder factory; it is read once, to build the DoubleCheck wrapper stored in
   * getSharedPrefRepoProvider.
   */
  public Provider<SharedPreferenceHolder> sharedPreferenceHolderProvider;

  /**
   * Not wrapped in DoubleCheck. Its one reader in initialize is ContextResource_Factory, while
   * inject() constructs LocaleRepository directly from the cached preference repository instead of
   * going through this provider.
   */
  public Provider<LocaleRepository> localeRepositoryProvider;

  /**
   * One ContextResource per component, passed to the repositories, to the interactors and to many
   * view models.
   */
  public Provider<ContextResource> contextResourceProvider;

  /**
   * Not cached here. provideIsNeedUseDefaultTemplateProvider caches a PreferenceInteractor of its
   * own built from it, and preferenceInteractor() constructs yet another on each call, all over
   * the same cached preference repository.
   */
  public Provider<PreferenceInteractor> preferenceInteractorProvider;

  /**
   * Single LogManager per component, shared by the repositories and interactors and returned as-is
   * by logManager().
   */
  public Provider<LogManager> getLogManagerProvider;

  /**
   * Concrete repository factories such as this one are read only once, to build the
   * interface-typed DoubleCheck wrapper. The raw cast in initialize lets a Provider of the
   * implementation stand in as a Provider of the interface.
   */
  public Provider<DeviceRepositoryImpl> deviceRepositoryImplProvider;

  public Provider<AuthRepositoryImp> authRepositoryImpProvider;

  public Provider<UserRepository> provideUserRepositoryProvider;

  public Provider<UserRepositoryImpl> userRepositoryImplProvider;

  /**
   * Cached coroutine scope from the CoroutineScopesModule handed to the constructor; every
   * interactor built here receives this same scope object.
   */
  public Provider<CoroutineScope> getAppCoroutineScopeProvider;

  public Provider<AuthRepository> provideAuthRepositoryProvider;

  /**
   * Uncached user interactor factory. Each DoubleCheck use-case field built from it caches a
   * UserInteractor of its own, so use cases read from different fields are backed by different
   * objects. The sync manager factory also receives this uncached provider.
   */
  public Provider<UserInteractor> userInteractorProvider;

  /**
   * One Navigator per component; every inject* method reads it, so all view models from this
   * component share it.
   */
  public Provider<Navigator> provideNavigationProvider;

  /**
   * Cached SyncManager, passed to several view models and returned by syncManager().
   */
  public Provider<SyncManager> getSyncManagerProvider;

  public Provider<OperationRepositoryImpl> operationRepositoryImplProvider;

  public Provider<CertificateRepositoryImpl> certificateRepositoryImplProvider;

  public Provider<SignRepositoryImpl> signRepositoryImplProvider;

  public Provider<DocsRepositoryImpl> docsRepositoryImplProvider;

  public Provider<KeysRepositoryImpl> keysRepositoryImplProvider;

  public Provider<TemplateRepositoryImpl> templateRepositoryImplProvider;

  /**
   * Uncached interactor factories. Like userInteractorProvider, each of these is read through
   * several DoubleCheck use-case wrappers, and each wrapper keeps a separate interactor instance.
   */
  public Provider<TemplateInteractor> templateInteractorProvider;

  public Provider<AuthInteractor> authInteractorProvider;

  public Provider<CertInteractor> certInteractorProvider;

  public Provider<BindOverDeviceInteractor> bindOverDeviceInteractorProvider;

  public Provider<KeysInteractor> keysInteractorProvider;

  public Provider<OperationRepository> getOperationRepoProvider;

  public Provider<CertificateRepository> getCertRepoProvider;

  public Provider<SignRepository> getSignRepoProvider;

  public Provider<DeviceRepository> getDevicesRepoProvider;

  public Provider<DocsRepository> getDocsRepoProvider;

  public Provider<KeysRepository> getKeysRepoProvider;

  public Provider<TemplateRepository> getTemplateRepoProvider;

  /**
   * One AppDatabase per component, shared by the auth, user, certificate and template
   * repositories.
   */
  public Provider<AppDatabase> provideDataBaseProvider;

  /**
   * From here the fields are interactor providers seen through a use-case interface. The raw cast
   * in initialize relies on the interactor class implementing that interface, and DoubleCheck
   * makes each field build its interactor once on first get().
   */
  public Provider<GetAccountListDbUseCase> provideGetAccountListDbUseCaseProvider;

  public Provider<DeleteOneAccountUseCase> provideDeleteOneAccountUseCaseProvider;

  public Provider<DeleteAccountUseCase> provideDeleteAccountUseCaseProvider;

  public Provider<SetProtectionTypeDBUseCase> provideSetProtectionTypeDBUseCaseProvider;

  public Provider<UpdateUserStateUseCase> provideUpdateUserStateUseCaseProvider;

  public Provider<GetAccountByKidUseCase> provideGetAccountByKidUseCaseProvider;

  public Provider<DetachUserDeviceUseCase> provideDetachUserDeviceUseCaseProvider;

  public Provider<GetAccountByUserFilterUseCase> provideGetAccountByUserFilterUseCaseProvider;

  /**
   * Field name kept exactly as written; it must match its assignment in initialize and its read in
   * accountDetailsViewModel.
   */
  public Provider<ChangeProtectionUseCase> provideСhangeProtectionUseCaseProvider;

  public Provider<VerifyUserUseCase> provideVerifyUserUseCaseProvider;

  public Provider<ConfirmUserUseCase> provideСonfirmUserUseCaseProvider;

  public Provider<ScanQRUseCase> provideScanQRUseCaseProvider;

  public Provider<CheckCorrectAccountUpdateUseCase> provideCheckCorrectAccountUpdateUseCaseProvider;

  public Provider<GetAccountByKidWithUpdate> provideGetAccountByKidWithUpdateProvider;

  public Provider<ChangePassAuthUseCase> provideChangePassAuthUseCaseProvider;

  public Provider<DetachOneUserDeviceUseCase> provideDetachOneUserDeviceUseCaseProvider;

  public Provider<GetConnectedDeviceListUseCase> provideGetConnectedDeviceListUseCaseProvider;

  public Provider<CheckStatusDeviceBindingUseCase> provideCheckStatusDeviceBindingUseCaseProvider;

  public Provider<AuthWithKidUseCase> provideAuthWithKidUseCaseProvider;

  public Provider<NewDeviceUseCase> provideNewDeviceUseCaseProvider;

  public Provider<CheckNeedCreateCertUseCase> provideCheckNeedCreateCertUseCaseProvider;

  public Provider<CheckStatusDeviceAndAuthUseCase> provideCheckStatusDeviceAndAuthUseCaseProvider;

  public Provider<GetServerKeysUseCase> provideGetServerKeysUseCaseProvider;

  public Provider<AuthWithActivationCodeUseCase> provideAuthWithActivationCodeUseCaseProvider;

  public Provider<CheckUserExistsUseCase> provideCheckUserExistsUseCaseProvider;

  public Provider<CreateNewDefaultNameUseCase> provideCreateNewDefaultNameUseCaseProvider;

  public Provider<AuthWithUserNameUseCase> provideAuthWithUserNameUseCaseProvider;

  /**
   * Cached API service; serversListUseCase() is its only reader.
   */
  public Provider<ApiService> getApiProvider;

  /**
   * Caches its own PreferenceInteractor, seen through the IsNeedUseDefaultTemplate interface,
   * separate from the instances preferenceInteractor() creates.
   */
  public Provider<IsNeedUseDefaultTemplate> provideIsNeedUseDefaultTemplateProvider;

  public Provider<GetTemplateModelsDBUseCase> provideGetTemplateModelsDBUseCaseProvider;

  public Provider<ChoseDefaultTemplateUseCase> provideChoseDefaultTemplateUseCaseProvider;

  public Provider<DeleteUserTemplateDbUseCase> provideDeleteUserTemplateDbUseCaseProvider;

  public Provider<DeleteKeyUseCase> provideDeleteKeyUseCaseProvider;

  public Provider<AddNewTemplateDBUseCase> provideAddNewTemplateDBUseCaseProvider;

  public Provider<UpdateTemplateUseCase> provideUpdateTemplateUseCaseProvider;

  public Provider<GetTemplateByIdDbUseCase> provideGetTemplateByIdDbUseCaseProvider;

  public Provider<CreateUserSignParamsUseCase> provideCreateUserSignParamsUseCaseProvider;

  public Provider<AddNewDeviceAndAuthUseCase> provideAddNewDeviceAndAuthUseCaseProvider;

  public Provider<KinitUserUseCase> provideKinitUserUseCaseProvider;

  /**
   * Stores the context before wiring. initialize reads its parameter rather than this field, but
   * the view model methods that pass context directly depend on it being set.
   */
  public DaggerApplicationComponent(CoroutineScopesModule coroutineScopesModuleParam, Context contextParam) {
    this.context = contextParam;
    initialize(coroutineScopesModuleParam, contextParam);
  }

  /**
   * Assignment order matters, because each factory receives the current value of the provider
   * fields passed to it, and a field read before its assignment would be captured as null. For
   * example, userInteractorProvider needs the device, user and auth repository wrappers,
   * preferenceInteractorProvider, contextResourceProvider and getLogManagerProvider, all assigned
   * above it. Calling initialize again replaces every DoubleCheck wrapper, so later lookups build
   * new instances instead of reusing cached ones.
   */
  @SuppressWarnings("unchecked")
  public final void initialize(final CoroutineScopesModule coroutineScopesModuleParam,
      final Context contextParam) {
    // The Context becomes a provider so it can be handed to factories that take Provider<Context>.
    this.contextProvider = InstanceFactory.create(contextParam);
    this.sharedPreferenceHolderProvider = new SharedPreferenceHolder_Factory(contextProvider);
    // The raw cast turns the holder factory into a Provider<SharedPreferenceRepository>; after the
    // first get() creates a holder, every later get() returns that same holder.
    this.getSharedPrefRepoProvider = DoubleCheck.provider((Provider) sharedPreferenceHolderProvider);
    // Built on the cached preference repository, so locale reads and preference reads go through
    // one holder.
    this.localeRepositoryProvider = new LocaleRepository_Factory(getSharedPrefRepoProvider);
    // ContextResource depends on the locale factory, so localeRepositoryProvider must already be
    // assigned on the line above.
    this.contextResourceProvider = DoubleCheck.provider(new ContextResource_Factory(contextProvider, localeRepositoryProvider));
    this.preferenceInteractorProvider = new PreferenceInteractor_Factory(getSharedPrefRepoProvider);
    // The log manager takes the preference interactor factory, which is why that factory is wired
    // first. DoubleCheck yields the single LogManager that the repositories receive.
    this.getLogManagerProvider = DoubleCheck.provider(new LogModule_GetLogManagerFactory(contextProvider, preferenceInteractorProvider));
    this.deviceRepositoryImplProvider = new DeviceRepositoryImpl_Factory(getLogManagerProvider, contextResourceProvider);
    // The device repository is cached before user and auth interactors are wired, since both read
    // getDevicesRepoProvider.
    this.getDevicesRepoProvider = DoubleCheck.provider((Provider) deviceRepositoryImplProvider);
    // The database is built from the Context alone and created once, on the first get() by any
    // repository.
    this.provideDataBaseProvider = DoubleCheck.provider(new DataModule_ProvideDataBaseFactory(contextProvider));
    this.authRepositoryImpProvider = new AuthRepositoryImp_Factory(getLogManagerProvider, provideDataBaseProvider, contextResourceProvider);
    // Auth repository cached behind its interface; it needs the log manager, database and context
    // resource assigned above.
    this.provideAuthRepositoryProvider = DoubleCheck.provider((Provider) authRepositoryImpProvider);
    // DoubleCheck calls the module's factory only on the first get(), so every interactor receives
    // that one scope.
    this.getAppCoroutineScopeProvider = DoubleCheck.provider(new CoroutineScopesModule_GetAppCoroutineScopeFactory(coroutineScopesModuleParam));
    this.userRepositoryImplProvider = new UserRepositoryImpl_Factory(provideDataBaseProvider, contextResourceProvider);
    this.provideUserRepositoryProvider = DoubleCheck.provider((Provider) userRepositoryImplProvider);
    // Created through the factory's create method and left uncached, so the six wrappers that
    // follow each build their own UserInteractor on first use.
    this.userInteractorProvider = UserInteractor_Factory.create(getAppCoroutineScopeProvider, getDevicesRepoProvider, provideUserRepositoryProvider, preferenceInteractorProvider, provideAuthRepositoryProvider, contextResourceProvider, getLogManagerProvider);
    // Six consecutive use-case fields wrap the same uncached user interactor factory. Each wrapper
    // memoizes separately, so, for example, the account list and delete-account use cases are
    // backed by two distinct UserInteractor objects.
    this.provideGetAccountListDbUseCaseProvider = DoubleCheck.provider((Provider) userInteractorProvider);
    this.provideDeleteOneAccountUseCaseProvider = DoubleCheck.provider((Provider) userInteractorProvider);
    this.provideDeleteAccountUseCaseProvider = DoubleCheck.provider((Provider) userInteractorProvider);
    this.provideSetProtectionTypeDBUseCaseProvider = DoubleCheck.provider((Provider) userInteractorProvider);
    this.provideUpdateUserStateUseCaseProvider = DoubleCheck.provider((Provider) userInteractorProvider);
    this.provideDetachUserDeviceUseCaseProvider = DoubleCheck.provider((Provider) userInteractorProvider);
    // Navigator comes from a shared factory instance held in NavigatorImpl_Factory.InstanceHolder;
    // the cast adapts it to Provider<Navigator> and DoubleCheck keeps one navigator per component.
    this.provideNavigationProvider = DoubleCheck.provider((Provider) NavigatorImpl_Factory.InstanceHolder.INSTANCE);
    // SyncManager gets the uncached user interactor factory rather than one of the cached use-case
    // wrappers, along with the cached navigator and the preference interactor factory.
    this.getSyncManagerProvider = DoubleCheck.provider(new SyncModule_GetSyncManagerFactory(contextProvider, userInteractorProvider, provideNavigationProvider, preferenceInteractorProvider));
    // Operation, certificate, sign, docs and keys repositories follow the same pattern: a concrete
    // factory, then a cached interface wrapper built from it on the next line.
    this.operationRepositoryImplProvider = new OperationRepositoryImpl_Factory(contextResourceProvider, getLogManagerProvider);
    this.getOperationRepoProvider = DoubleCheck.provider((Provider) operationRepositoryImplProvider);
    // The certificate repository also needs the database, so provideDataBaseProvider must be
    // assigned above this line.
    this.certificateRepositoryImplProvider = new CertificateRepositoryImpl_Factory(contextResourceProvider, provideDataBaseProvider, getLogManagerProvider);
    this.getCertRepoProvider = DoubleCheck.provider((Provider) certificateRepositoryImplProvider);
    this.signRepositoryImplProvider = new SignRepositoryImpl_Factory(contextResourceProvider, getLogManagerProvider);
    this.getSignRepoProvider = DoubleCheck.provider((Provider) signRepositoryImplProvider);
    this.docsRepositoryImplProvider = new DocsRepositoryImpl_Factory(contextResourceProvider, getLogManagerProvider);
    this.getDocsRepoProvider = DoubleCheck.provider((Provider) docsRepositoryImplProvider);
    this.keysRepositoryImplProvider = new KeysRepositoryImpl_Factory(contextResourceProvider);
    this.getKeysRepoProvider = DoubleCheck.provider((Provider) keysRepositoryImplProvider);
    // Reuses the preference interactor factory for the template default flag; this cached instance
    // feeds templateListViewModel and docsInteractor.
    this.provideIsNeedUseDefaultTemplateProvider = DoubleCheck.provider((Provider) preferenceInteractorProvider);
    // The template repository depends only on the cached database.
    this.templateRepositoryImplProvider = new TemplateRepositoryImpl_Factory(provideDataBaseProvider);
    this.getTemplateRepoProvider = DoubleCheck.provider((Provider) templateRepositoryImplProvider);
    // Template interactor is uncached; the create-sign-params wrapper and the five template
    // use-case wrappers assigned later each keep their own TemplateInteractor.
    this.templateInteractorProvider = new TemplateInteractor_Factory(getAppCoroutineScopeProvider, getTemplateRepoProvider, getLogManagerProvider, contextResourceProvider);
    this.provideCreateUserSignParamsUseCaseProvider = DoubleCheck.provider((Provider) templateInteractorProvider);
    // These two user-backed wrappers must be assigned before certInteractorProvider below, which
    // reads both.
    this.provideGetAccountByKidUseCaseProvider = DoubleCheck.provider((Provider) userInteractorProvider);
    this.provideGetAccountByUserFilterUseCaseProvider = DoubleCheck.provider((Provider) userInteractorProvider);
    // AuthInteractor's factory reads the six user use-case wrappers assigned above, so they must
    // come first. The push-token resolver comes from the shared PushTokenResolverFactory_Factory
    // instance, cast raw to the expected provider type.
    this.authInteractorProvider = AuthInteractor_Factory.create(getDevicesRepoProvider, provideAuthRepositoryProvider, provideGetAccountListDbUseCaseProvider, provideDeleteOneAccountUseCaseProvider, provideDeleteAccountUseCaseProvider, provideSetProtectionTypeDBUseCaseProvider, provideUpdateUserStateUseCaseProvider, provideDetachUserDeviceUseCaseProvider, getLogManagerProvider, contextResourceProvider, preferenceInteractorProvider, getAppCoroutineScopeProvider, (Provider) PushTokenResolverFactory_Factory.InstanceHolder.INSTANCE);
    // Auth use cases, such as this one, each cache a separate AuthInteractor built through
    // authInteractorProvider on first get().
    this.provideСhangeProtectionUseCaseProvider = DoubleCheck.provider((Provider) authInteractorProvider);
    this.provideVerifyUserUseCaseProvider = DoubleCheck.provider((Provider) authInteractorProvider);
    this.provideСonfirmUserUseCaseProvider = DoubleCheck.provider((Provider) authInteractorProvider);
    this.provideScanQRUseCaseProvider = DoubleCheck.provider((Provider) authInteractorProvider);
    this.provideCheckCorrectAccountUpdateUseCaseProvider = DoubleCheck.provider((Provider) authInteractorProvider);
    // Account-by-kid-with-update, detach-one-device and connected-device-list use cases are again
    // backed by separate UserInteractor instances.
    this.provideGetAccountByKidWithUpdateProvider = DoubleCheck.provider((Provider) userInteractorProvider);
    this.provideChangePassAuthUseCaseProvider = DoubleCheck.provider((Provider) authInteractorProvider);
    this.provideDetachOneUserDeviceUseCaseProvider = DoubleCheck.provider((Provider) userInteractorProvider);
    this.provideGetConnectedDeviceListUseCaseProvider = DoubleCheck.provider((Provider) userInteractorProvider);
    // The device binding status, auth-with-kid and new-device wrappers must exist before
    // bindOverDeviceInteractorProvider is built from them.
    this.provideCheckStatusDeviceBindingUseCaseProvider = DoubleCheck.provider((Provider) authInteractorProvider);
    this.provideAuthWithKidUseCaseProvider = DoubleCheck.provider((Provider) authInteractorProvider);
    this.provideNewDeviceUseCaseProvider = DoubleCheck.provider((Provider) authInteractorProvider);
    // Cert interactor needs the account-by-kid and account-by-filter wrappers assigned earlier,
    // plus the certificate and keys repositories.
    this.certInteractorProvider = CertInteractor_Factory.create(getCertRepoProvider, getKeysRepoProvider, getAppCoroutineScopeProvider, provideGetAccountListDbUseCaseProvider, provideGetAccountByKidUseCaseProvider, provideDetachUserDeviceUseCaseProvider, provideUpdateUserStateUseCaseProvider, provideGetAccountByUserFilterUseCaseProvider, getLogManagerProvider, contextResourceProvider);
    this.provideCheckNeedCreateCertUseCaseProvider = DoubleCheck.provider((Provider) certInteractorProvider);
    // Combines three auth-backed use cases and the cert-backed check-need-create-cert use case, so
    // it has to follow all four assignments.
    this.bindOverDeviceInteractorProvider = BindOverDeviceInteractor_Factory.create(provideCheckStatusDeviceBindingUseCaseProvider, provideAuthWithKidUseCaseProvider, provideNewDeviceUseCaseProvider, provideCheckNeedCreateCertUseCaseProvider, contextResourceProvider);
    // The check-status-and-auth and add-new-device-and-auth wrappers each cache their own
    // BindOverDeviceInteractor.
    this.provideCheckStatusDeviceAndAuthUseCaseProvider = DoubleCheck.provider((Provider) bindOverDeviceInteractorProvider);
    // KeysInteractor receives the uncached cert interactor factory and the raw context provider
    // alongside the cached keys repository.
    this.keysInteractorProvider = KeysInteractor_Factory.create(certInteractorProvider, contextProvider, getKeysRepoProvider, getAppCoroutineScopeProvider, provideGetAccountByKidUseCaseProvider);
    this.provideGetServerKeysUseCaseProvider = DoubleCheck.provider((Provider) keysInteractorProvider);
    this.provideAuthWithActivationCodeUseCaseProvider = DoubleCheck.provider((Provider) authInteractorProvider);
    this.provideCheckUserExistsUseCaseProvider = DoubleCheck.provider((Provider) userInteractorProvider);
    this.provideCreateNewDefaultNameUseCaseProvider = DoubleCheck.provider((Provider) userInteractorProvider);
    this.provideAuthWithUserNameUseCaseProvider = DoubleCheck.provider((Provider) authInteractorProvider);
    // API service built from the Context only, and created on the first call to
    // serversListUseCase().
    this.getApiProvider = DoubleCheck.provider(new DataModule_GetApiFactory(contextProvider));
    // Template list, default choice, delete, add, update and get-by-id use cases each wrap the
    // uncached template interactor factory in their own cache.
    this.provideGetTemplateModelsDBUseCaseProvider = DoubleCheck.provider((Provider) templateInteractorProvider);
    this.provideChoseDefaultTemplateUseCaseProvider = DoubleCheck.provider((Provider) templateInteractorProvider);
    this.provideDeleteUserTemplateDbUseCaseProvider = DoubleCheck.provider((Provider) templateInteractorProvider);
    // Delete-key use case caches its own KeysInteractor, separate from the one behind
    // provideGetServerKeysUseCaseProvider.
    this.provideDeleteKeyUseCaseProvider = DoubleCheck.provider((Provider) keysInteractorProvider);
    this.provideAddNewTemplateDBUseCaseProvider = DoubleCheck.provider((Provider) templateInteractorProvider);
    this.provideUpdateTemplateUseCaseProvider = DoubleCheck.provider((Provider) templateInteractorProvider);
    this.provideGetTemplateByIdDbUseCaseProvider = DoubleCheck.provider((Provider) templateInteractorProvider);
    this.provideAddNewDeviceAndAuthUseCaseProvider = DoubleCheck.provider((Provider) bindOverDeviceInteractorProvider);
    // The last wrapper; nothing in initialize reads it, and scanQRViewModel is its reader.
    this.provideKinitUserUseCaseProvider = DoubleCheck.provider((Provider) authInteractorProvider);
  }

  @Override
  public void inject(PushService service) {
    // PushService receives its message handler through field injection.
    injectPushService(service);
  }

  /**
   * Builds a new LocaleRepository on every call over the cached preference repository;
   * getLocaleRepository and injectProtectionFragment both go through here, so neither reuses an
   * earlier instance.
   */
  @Override
  public LocaleRepository inject() {
    return new LocaleRepository(getSharedPrefRepoProvider.get());
  }

  @Override
  public LocaleRepository getLocaleRepository() {
    // Returns a fresh LocaleRepository each time, identical in wiring to inject().
    return inject();
  }

  @Override
  public void inject(ProtectionFragment main) {
    // ProtectionFragment receives its locale through field injection.
    injectProtectionFragment(main);
  }

  /**
   * View model accessors share one shape: construct with dependencies, then pass the object
   * through the matching inject* method that sets navigator. Here the sync and log managers are
   * the cached instances, while the user and preference interactors are new for this view model.
   */
  @Override
  public SplashScreenViewModel splashScreenViewModel() {
    return injectSplashScreenViewModel(new SplashScreenViewModel(getSyncManagerProvider.get(), userInteractor(), preferenceInteractor(), getLogManagerProvider.get()));
  }

  @Override
  public KeyDescriptionViewModel keyDescriptionViewModel() {
    // The delete-key use case is the cached KeysInteractor from its wrapper, while
    // certInteractor() makes a new CertInteractor just for this view model.
    return injectKeyDescriptionViewModel(new KeyDescriptionViewModel(provideDeleteKeyUseCaseProvider.get(), certInteractor(), contextResourceProvider.get()));
  }

  @Override
  public BindingDeviceViewModel bindingDeviceViewModel() {
    // Gets a new AuthInteractor that no other view model shares.
    return injectBindingDeviceViewModel(new BindingDeviceViewModel(authInteractor()));
  }

  @Override
  public ServerChoiceViewModel serverChoiceViewModel() {
    // No constructor dependencies; the navigator set afterwards is its only injected value.
    return injectServerChoiceViewModel(new ServerChoiceViewModel());
  }

  @Override
  public CreateRequestViewModel createRequestViewModel() {
    return injectCreateRequestViewModel(new CreateRequestViewModel(certInteractor(), contextResourceProvider.get()));
  }

  @Override
  public QrCodeScannerViewModel qrCodeScannerViewModel() {
    // Both use cases come from the bind-over-device wrappers, so they are backed by two different
    // cached BindOverDeviceInteractor objects.
    return injectQrCodeScannerViewModel(new QrCodeScannerViewModel(provideAddNewDeviceAndAuthUseCaseProvider.get(), provideCheckStatusDeviceAndAuthUseCaseProvider.get(), getSyncManagerProvider.get(), contextResourceProvider.get()));
  }

  @Override
  public CertInstallationConfirmViewModel certInstallationConfirmViewModel() {
    return injectCertInstallationConfirmViewModel(new CertInstallationConfirmViewModel(userInteractor(), contextResourceProvider.get(), preferenceInteractor()));
  }

  @Override
  public EnterPinViewModel enterPinViewModel() {
    return injectEnterPinViewModel(new EnterPinViewModel(preferenceInteractor()));
  }

  @Override
  public MainViewModel mainViewModel() {
    // MainViewModel is the only view model here that takes the app coroutine scope directly.
    return injectMainViewModel(new MainViewModel(preferenceInteractor(), getAppCoroutineScopeProvider.get(), userInteractor(), getSyncManagerProvider.get()));
  }

  @Override
  public SignatureConfirmationViewModel signatureConfirmationViewModel() {
    // Passes the component's raw Context plus a new DocsInteractor, which itself builds fresh user
    // and cert interactors.
    return injectSignatureConfirmationViewModel(new SignatureConfirmationViewModel(context, preferenceInteractor(), docsInteractor()));
  }

  @Override
  public EnterServerUrlViewModel enterServerUrlViewModel() {
    // The first argument is a new AuthInteractor, while the auth-with-username use case is a
    // different, cached AuthInteractor.
    return injectEnterServerUrlViewModel(new EnterServerUrlViewModel(authInteractor(), provideAuthWithUserNameUseCaseProvider.get()));
  }

  @Override
  public ProtectionViewModel protectionViewModel() {
    return injectProtectionViewModel(new ProtectionViewModel(preferenceInteractor(), getLogManagerProvider.get(), context));
  }

  @Override
  public AccountDetailsViewModel accountDetailsViewModel() {
    // Sixteen arguments in the positional order of the generated newInstance. Six of them come
    // from separate cached auth wrappers and five from separate cached user wrappers, so any state
    // an interactor keeps in one of these use cases is not visible through the others.
    return injectAccountDetailsViewModel(AccountDetailsViewModel_Factory.newInstance(preferenceInteractor(), getSyncManagerProvider.get(), provideСhangeProtectionUseCaseProvider.get(), provideVerifyUserUseCaseProvider.get(), provideСonfirmUserUseCaseProvider.get(), provideScanQRUseCaseProvider.get(), provideCheckCorrectAccountUpdateUseCaseProvider.get(), provideGetAccountByKidUseCaseProvider.get(), provideGetAccountByKidWithUpdateProvider.get(), provideChangePassAuthUseCaseProvider.get(), provideDeleteOneAccountUseCaseProvider.get(), provideDetachOneUserDeviceUseCaseProvider.get(), provideGetConnectedDeviceListUseCaseProvider.get(), certInteractor(), provideCheckStatusDeviceAndAuthUseCaseProvider.get(), contextResourceProvider.get()));
  }

  @Override
  public EnterNameViewModel enterNameViewModel() {
    // Mixes cached scan-QR, activation-code, user-exists, default-name and cert-check use cases
    // with the cached sync manager.
    return injectEnterNameViewModel(EnterNameViewModel_Factory.newInstance(provideScanQRUseCaseProvider.get(), provideAuthWithActivationCodeUseCaseProvider.get(), getSyncManagerProvider.get(), provideCheckUserExistsUseCaseProvider.get(), provideCreateNewDefaultNameUseCaseProvider.get(), provideCheckNeedCreateCertUseCaseProvider.get(), contextResourceProvider.get()));
  }

  @Override
  public QrCodeViewerViewModel qrCodeViewerViewModel() {
    // Scan-QR and new-device use cases come from two different cached AuthInteractor wrappers.
    return injectQrCodeViewerViewModel(new QrCodeViewerViewModel(provideScanQRUseCaseProvider.get(), provideNewDeviceUseCaseProvider.get(), contextResourceProvider.get()));
  }

  @Override
  public ServerDetailsViewModel serverDetailsViewModel() {
    return injectServerDetailsViewModel(new ServerDetailsViewModel(authInteractor(), provideAuthWithUserNameUseCaseProvider.get()));
  }

  @Override
  public ServerListViewModel serverListViewModel() {
    // serversListUseCase() builds a new use case over the one cached API service; the raw Context
    // is passed as well.
    return injectServerListViewModel(new ServerListViewModel(preferenceInteractor(), serversListUseCase(), context));
  }

  @Override
  public ProtectionSelectTypeViewModel protectionSelectTypeViewModel() {
    return injectProtectionSelectTypeViewModel(new ProtectionSelectTypeViewModel(preferenceInteractor()));
  }

  @Override
  public ChangeNameViewModel editAccountNameViewModel() {
    // Despite the accessor name, this returns a ChangeNameViewModel built with fresh user and cert
    // interactors.
    return injectChangeNameViewModel(new ChangeNameViewModel(contextResourceProvider.get(), userInteractor(), certInteractor()));
  }

  @Override
  public TemplateListViewModel templateListViewModel() {
    // The default-template flag is the cached PreferenceInteractor; the other three template use
    // cases are each backed by their own TemplateInteractor.
    return injectTemplateListViewModel(TemplateListViewModel_Factory.newInstance(provideIsNeedUseDefaultTemplateProvider.get(), provideGetTemplateModelsDBUseCaseProvider.get(), provideChoseDefaultTemplateUseCaseProvider.get(), provideDeleteUserTemplateDbUseCaseProvider.get(), contextResourceProvider.get()));
  }

  @Override
  public ScanQRViewModel scanQRViewModel() {
    // Scan-QR, verify, confirm, kinit and change-pass use cases are five separately cached
    // AuthInteractor objects.
    return injectScanQRViewModel(ScanQRViewModel_Factory.newInstance(provideScanQRUseCaseProvider.get(), provideVerifyUserUseCaseProvider.get(), provideСonfirmUserUseCaseProvider.get(), provideKinitUserUseCaseProvider.get(), provideChangePassAuthUseCaseProvider.get(), contextResourceProvider.get()));
  }

  @Override
  public CertDescriptionViewModel certDescriptionViewModel() {
    return injectCertDescriptionViewModel(new CertDescriptionViewModel(certInteractor(), provideGetAccountByKidUseCaseProvider.get(), contextResourceProvider.get()));
  }

  @Override
  public DownloadViewModel downloadViewModel() {
    return injectDownloadViewModel(new DownloadViewModel(docsInteractor(), contextResourceProvider.get()));
  }

  @Override
  public CertListViewModel certListViewModel() {
    return injectCertListViewModel(new CertListViewModel(certInteractor(), provideGetAccountByKidUseCaseProvider.get(), contextResourceProvider.get()));
  }

  @Override
  public DebugViewModel debugViewModel() {
    // Needs only the shared log manager.
    return injectDebugViewModel(new DebugViewModel(getLogManagerProvider.get()));
  }

  @Override
  public HelpViewModel helpViewModel() {
    // No constructor dependencies; only the navigator is set.
    return injectHelpViewModel(new HelpViewModel());
  }

  @Override
  public SettingsViewModel settingsViewModel() {
    return injectSettingsViewModel(new SettingsViewModel(preferenceInteractor()));
  }

  @Override
  public DocsViewModel docsViewModel() {
    return injectDocsViewModel(new DocsViewModel(docsInteractor(), contextResourceProvider.get()));
  }

  @Override
  public NewTemplateViewModel newTemplateViewModel() {
    return injectNewTemplateViewModel(NewTemplateViewModel_Factory.newInstance(provideAddNewTemplateDBUseCaseProvider.get(), provideGetTemplateModelsDBUseCaseProvider.get(), provideUpdateTemplateUseCaseProvider.get(), provideGetTemplateByIdDbUseCaseProvider.get(), contextResourceProvider.get()));
  }

  @Override
  public KeyListViewModel keyListViewModel() {
    // Server keys come from the cached KeysInteractor behind provideGetServerKeysUseCaseProvider.
    return injectKeyListViewModel(new KeyListViewModel(provideGetServerKeysUseCaseProvider.get()));
  }

  @Override
  public EditPinCodeViewModel editPinViewModel() {
    return injectEditPinCodeViewModel(new EditPinCodeViewModel(preferenceInteractor()));
  }

  @Override
  public AccountListViewModel accountListViewModel() {
    // The sync manager is the shared instance, while the user interactor is new for this view
    // model.
    return injectAccountListViewModel(new AccountListViewModel(getSyncManagerProvider.get(), userInteractor(), contextResourceProvider.get()));
  }

  @Override
  public InstallCertViewModel installCertViewModel() {
    return injectInstallCertViewModel(new InstallCertViewModel(certInteractor(), contextResourceProvider.get()));
  }

  @Override
  public CertParamsViewModel certParamsViewModel() {
    return injectCertParamsViewModel(new CertParamsViewModel(certInteractor(), preferenceInteractor()));
  }

  @Override
  public ShareViewModel shareViewModel() {
    // Each document view model (docs, download, share, signature confirmation) gets its own new
    // DocsInteractor.
    return injectShareViewModel(new ShareViewModel(docsInteractor(), contextResourceProvider.get()));
  }

  @Override
  public LogManager logManager() {
    // The same LogManager instance the repositories and interactors received.
    return getLogManagerProvider.get();
  }

  @Override
  public SyncManager syncManager() {
    // The same SyncManager instance the view models receive.
    return getSyncManagerProvider.get();
  }

  /**
   * Builds a new AuthInteractor on each call, with the same arguments that
   * authInteractorProvider's factory receives, except that PushTokenResolverFactory is constructed
   * directly here. Its use-case arguments are the cached wrappers, so every such AuthInteractor
   * shares the same six user use-case objects.
   */
  public final AuthInteractor authInteractor() {
    return new AuthInteractor(getDevicesRepoProvider.get(), provideAuthRepositoryProvider.get(), provideGetAccountListDbUseCaseProvider.get(), provideDeleteOneAccountUseCaseProvider.get(), provideDeleteAccountUseCaseProvider.get(), provideSetProtectionTypeDBUseCaseProvider.get(), provideUpdateUserStateUseCaseProvider.get(), provideDetachUserDeviceUseCaseProvider.get(), getLogManagerProvider.get(), contextResourceProvider.get(), preferenceInteractor(), getAppCoroutineScopeProvider.get(), new PushTokenResolverFactory());
  }

  /**
   * New CertInteractor per call; the repositories, scope, log manager and context resource are
   * shared, cached instances.
   */
  public final CertInteractor certInteractor() {
    return new CertInteractor(getCertRepoProvider.get(), getKeysRepoProvider.get(), getAppCoroutineScopeProvider.get(), provideGetAccountListDbUseCaseProvider.get(), provideGetAccountByKidUseCaseProvider.get(), provideDetachUserDeviceUseCaseProvider.get(), provideUpdateUserStateUseCaseProvider.get(), provideGetAccountByUserFilterUseCaseProvider.get(), getLogManagerProvider.get(), contextResourceProvider.get());
  }

  /**
   * New UserInteractor per call over cached repositories, with a new PreferenceInteractor.
   */
  public final UserInteractor userInteractor() {
    return new UserInteractor(getAppCoroutineScopeProvider.get(), getDevicesRepoProvider.get(), provideUserRepositoryProvider.get(), preferenceInteractor(), provideAuthRepositoryProvider.get(), contextResourceProvider.get(), getLogManagerProvider.get());
  }

  /**
   * New use case per call over the cached API service.
   */
  public final ServersListUseCase serversListUseCase() {
    return new ServersListUseCase(getApiProvider.get());
  }

  /**
   * Read only by injectPushService; each handler holds a new AuthInteractor together with the
   * shared sync manager.
   */
  public final DefaultPushMessageHandler defaultPushMessageHandler() {
    return new DefaultPushMessageHandler(contextResourceProvider.get(), authInteractor(), getSyncManagerProvider.get());
  }

  /**
   * Each call builds a new DocsInteractor that contains a new UserInteractor and a new
   * CertInteractor; the repositories and the default-template flag are cached instances.
   */
  public final DocsInteractor docsInteractor() {
    return new DocsInteractor(getOperationRepoProvider.get(), getCertRepoProvider.get(), getSignRepoProvider.get(), getDocsRepoProvider.get(), userInteractor(), getKeysRepoProvider.get(), provideIsNeedUseDefaultTemplateProvider.get(), provideCreateUserSignParamsUseCaseProvider.get(), certInteractor(), getLogManagerProvider.get(), getAppCoroutineScopeProvider.get(), contextResourceProvider.get());
  }

  /**
   * New PreferenceInteractor over the one cached preference repository, so instances differ while
   * the stored preferences are shared.
   */
  public final PreferenceInteractor preferenceInteractor() {
    return new PreferenceInteractor(getSharedPrefRepoProvider.get());
  }

  /**
   * Field injection runs after the constructor returns, so navigator is still unset while the view
   * model's constructor or initializer runs and cannot be used there.
   */
  @CanIgnoreReturnValue
  public final SplashScreenViewModel injectSplashScreenViewModel(SplashScreenViewModel instance) {
    instance.navigator = provideNavigationProvider.get();
    return instance;
  }

  @CanIgnoreReturnValue
  public final KeyDescriptionViewModel injectKeyDescriptionViewModel(KeyDescriptionViewModel instance) {
    instance.navigator = provideNavigationProvider.get();
    return instance;
  }

  @CanIgnoreReturnValue
  public final BindingDeviceViewModel injectBindingDeviceViewModel(BindingDeviceViewModel instance) {
    instance.navigator = provideNavigationProvider.get();
    return instance;
  }

  /**
   * Same step as the other inject* methods; every view model ends up holding the identical
   * Navigator object.
   */
  @CanIgnoreReturnValue
  public final ServerChoiceViewModel injectServerChoiceViewModel(ServerChoiceViewModel instance) {
    instance.navigator = provideNavigationProvider.get();
    return instance;
  }

  @CanIgnoreReturnValue
  public final CreateRequestViewModel injectCreateRequestViewModel(CreateRequestViewModel instance) {
    instance.navigator = provideNavigationProvider.get();
    return instance;
  }

  @CanIgnoreReturnValue
  public final QrCodeScannerViewModel injectQrCodeScannerViewModel(QrCodeScannerViewModel instance) {
    instance.navigator = provideNavigationProvider.get();
    return instance;
  }

  @CanIgnoreReturnValue
  public final CertInstallationConfirmViewModel injectCertInstallationConfirmViewModel(
      CertInstallationConfirmViewModel instance) {
    instance.navigator = provideNavigationProvider.get();
    return instance;
  }

  @CanIgnoreReturnValue
  public final EnterPinViewModel injectEnterPinViewModel(EnterPinViewModel instance) {
    instance.navigator = provideNavigationProvider.get();
    return instance;
  }

  @CanIgnoreReturnValue
  public final MainViewModel injectMainViewModel(MainViewModel instance) {
    instance.navigator = provideNavigationProvider.get();
    return instance;
  }

  @CanIgnoreReturnValue
  public final SignatureConfirmationViewModel injectSignatureConfirmationViewModel(
      SignatureConfirmationViewModel instance) {
    instance.navigator = provideNavigationProvider.get();
    return instance;
  }

  @CanIgnoreReturnValue
  public final EnterServerUrlViewModel injectEnterServerUrlViewModel(EnterServerUrlViewModel instance) {
    instance.navigator = provideNavigationProvider.get();
    return instance;
  }

  @CanIgnoreReturnValue
  public final ProtectionViewModel injectProtectionViewModel(ProtectionViewModel instance) {
    instance.navigator = provideNavigationProvider.get();
    return instance;
  }

  @CanIgnoreReturnValue
  public final AccountDetailsViewModel injectAccountDetailsViewModel(AccountDetailsViewModel instance) {
    instance.navigator = provideNavigationProvider.get();
    return instance;
  }

  @CanIgnoreReturnValue
  public final AccountListViewModel injectAccountListViewModel(AccountListViewModel instance) {
    instance.navigator = provideNavigationProvider.get();
    return instance;
  }

  @CanIgnoreReturnValue
  public final ServerDetailsViewModel injectServerDetailsViewModel(ServerDetailsViewModel instance) {
    instance.navigator = provideNavigationProvider.get();
    return instance;
  }

  @CanIgnoreReturnValue
  public final ServerListViewModel injectServerListViewModel(ServerListViewModel instance) {
    instance.navigator = provideNavigationProvider.get();
    return instance;
  }

  @CanIgnoreReturnValue
  public final ChangeNameViewModel injectChangeNameViewModel(ChangeNameViewModel instance) {
    instance.navigator = provideNavigationProvider.get();
    return instance;
  }

  @CanIgnoreReturnValue
  public final DownloadViewModel injectDownloadViewModel(DownloadViewModel instance) {
    instance.navigator = provideNavigationProvider.get();
    return instance;
  }

  @CanIgnoreReturnValue
  public final InstallCertViewModel injectInstallCertViewModel(InstallCertViewModel instance) {
    instance.navigator = provideNavigationProvider.get();
    return instance;
  }

  @CanIgnoreReturnValue
  public final CertListViewModel injectCertListViewModel(CertListViewModel instance) {
    instance.navigator = provideNavigationProvider.get();
    return instance;
  }

  @CanIgnoreReturnValue
  public final CertParamsViewModel injectCertParamsViewModel(CertParamsViewModel instance) {
    instance.navigator = provideNavigationProvider.get();
    return instance;
  }

  @CanIgnoreReturnValue
  public final CertDescriptionViewModel injectCertDescriptionViewModel(CertDescriptionViewModel instance) {
    instance.navigator = provideNavigationProvider.get();
    return instance;
  }

  @CanIgnoreReturnValue
  public final DocsViewModel injectDocsViewModel(DocsViewModel instance) {
    instance.navigator = provideNavigationProvider.get();
    return instance;
  }

  @CanIgnoreReturnValue
  public final HelpViewModel injectHelpViewModel(HelpViewModel instance) {
    instance.navigator = provideNavigationProvider.get();
    return instance;
  }

  @CanIgnoreReturnValue
  public final SettingsViewModel injectSettingsViewModel(SettingsViewModel instance) {
    instance.navigator = provideNavigationProvider.get();
    return instance;
  }

  @CanIgnoreReturnValue
  public final ProtectionSelectTypeViewModel injectProtectionSelectTypeViewModel(
      ProtectionSelectTypeViewModel instance) {
    instance.navigator = provideNavigationProvider.get();
    return instance;
  }

  @CanIgnoreReturnValue
  public final DebugViewModel injectDebugViewModel(DebugViewModel instance) {
    instance.navigator = provideNavigationProvider.get();
    return instance;
  }

  @CanIgnoreReturnValue
  public final ScanQRViewModel injectScanQRViewModel(ScanQRViewModel instance) {
    instance.navigator = provideNavigationProvider.get();
    return instance;
  }

  @CanIgnoreReturnValue
  public final NewTemplateViewModel injectNewTemplateViewModel(NewTemplateViewModel instance) {
    instance.navigator = provideNavigationProvider.get();
    return instance;
  }

  @CanIgnoreReturnValue
  public final EnterNameViewModel injectEnterNameViewModel(EnterNameViewModel instance) {
    instance.navigator = provideNavigationProvider.get();
    return instance;
  }

  @CanIgnoreReturnValue
  public final EditPinCodeViewModel injectEditPinCodeViewModel(EditPinCodeViewModel instance) {
    instance.navigator = provideNavigationProvider.get();
    return instance;
  }

  @CanIgnoreReturnValue
  public final KeyListViewModel injectKeyListViewModel(KeyListViewModel instance) {
    instance.navigator = provideNavigationProvider.get();
    return instance;
  }

  @CanIgnoreReturnValue
  public final TemplateListViewModel injectTemplateListViewModel(TemplateListViewModel instance) {
    instance.navigator = provideNavigationProvider.get();
    return instance;
  }

  @CanIgnoreReturnValue
  public final ShareViewModel injectShareViewModel(ShareViewModel instance) {
    instance.navigator = provideNavigationProvider.get();
    return instance;
  }

  /**
   * Last of the navigator injectors; a new view model added to this component needs its own method
   * of this shape, or its navigator stays unset.
   */
  @CanIgnoreReturnValue
  public final QrCodeViewerViewModel injectQrCodeViewerViewModel(QrCodeViewerViewModel instance) {
    instance.navigator = provideNavigationProvider.get();
    return instance;
  }

  /**
   * Sets messageHandler to a newly built DefaultPushMessageHandler, so each injected service gets
   * a separate handler and AuthInteractor.
   */
  @CanIgnoreReturnValue
  public final PushService injectPushService(PushService instance) {
    instance.messageHandler = defaultPushMessageHandler();
    return instance;
  }

  /**
   * Sets locale to a fresh LocaleRepository through inject().
   */
  @CanIgnoreReturnValue
  public final ProtectionFragment injectProtectionFragment(ProtectionFragment instance) {
    instance.locale = inject();
    return instance;
  }

  /**
   * Passes null to the BuilderToken constructor, which ignores its argument, so the result is the
   * same as calling new Builder().
   */
  public static ApplicationComponent.Builder builder() {
    return new Builder(null);
  }

  public static final class Builder implements ApplicationComponent.Builder {
    /**
     * Stays null until context(...) is called; build() checks it.
     */
    public Context context;

    public Builder() {
    }

    /**
     * The token parameter is unused; it only gives builder() a distinct constructor to call.
     */
    public Builder(BuilderToken token) {
    }

    /**
     * checkNotNull rejects a null Context at this call rather than later in build(); returning
     * this allows chaining.
     */
    public Builder context(Context context) {
      this.context = Preconditions.checkNotNull(context);
      return this;
    }

    /**
     * Each call makes a new component with a new CoroutineScopesModule and empty caches, so one
     * builder can produce several independent components.
     */
    @Override
    public ApplicationComponent build() {
      // Fails with an exception naming Context when context(...) was never called.
      Preconditions.checkBuilderRequirement(context, Context.class);
      return new DaggerApplicationComponent(new CoroutineScopesModule(), context);
    }
  }
}
