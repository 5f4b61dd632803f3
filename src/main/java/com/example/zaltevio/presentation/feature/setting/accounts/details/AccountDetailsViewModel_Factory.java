/*
 * Builds AccountDetailsViewModel instances from seventeen Providers held as fields. Sixteen of
 * them supply constructor arguments: use cases, interactors, the sync manager and a context
 * resource. The seventeenth supplies the navigator field, which is set after construction. create
 * and the constructor take the providers in one fixed order, and get() resolves all of them on
 * each call. newInstance builds a view model from values that are already resolved, without a
 * navigator.
 */
package com.example.zaltevio.presentation.feature.setting.accounts.details;

import com.example.zaltevio.app.navigation.Navigator;
import com.example.zaltevio.app.sync.SyncManager;
import com.example.zaltevio.domain.interactor.auth.ChangePassAuthUseCase;
import com.example.zaltevio.domain.interactor.auth.ChangeProtectionUseCase;
import com.example.zaltevio.domain.interactor.auth.CheckCorrectAccountUpdateUseCase;
import com.example.zaltevio.domain.interactor.auth.ConfirmUserUseCase;
import com.example.zaltevio.domain.interactor.auth.ScanQRUseCase;
import com.example.zaltevio.domain.interactor.auth.VerifyUserUseCase;
import com.example.zaltevio.domain.interactor.cert.CertInteractor;
import com.example.zaltevio.domain.interactor.preference.PreferenceInteractor;
import com.example.zaltevio.domain.interactor.registration.CheckStatusDeviceAndAuthUseCase;
import com.example.zaltevio.domain.interactor.user.DeleteOneAccountUseCase;
import com.example.zaltevio.domain.interactor.user.DetachOneUserDeviceUseCase;
import com.example.zaltevio.domain.interactor.user.GetAccountByKidUseCase;
import com.example.zaltevio.domain.interactor.user.GetAccountByKidWithUpdate;
import com.example.zaltevio.domain.interactor.user.GetConnectedDeviceListUseCase;
import com.example.zaltevio.presentation.base.ContextResource;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory<AccountDetailsViewModel> is itself a Provider, so this object can be passed wherever a
 * Provider<AccountDetailsViewModel> is expected.
 */
public final class AccountDetailsViewModel_Factory implements Factory<AccountDetailsViewModel> {
  /**
   * Every field holds a Provider rather than a value, so creating the factory resolves nothing.
   * Dependencies are fetched only when get() runs.
   */
  public final Provider<PreferenceInteractor> prefsProvider;

  public final Provider<SyncManager> syncManagerProvider;

  public final Provider<ChangeProtectionUseCase> changeProtectionUseCaseProvider;

  public final Provider<VerifyUserUseCase> verifyUserUseCaseProvider;

  public final Provider<ConfirmUserUseCase> confirmUserUseCaseProvider;

  public final Provider<ScanQRUseCase> scanQRUseCaseProvider;

  public final Provider<CheckCorrectAccountUpdateUseCase> checkCorrectAccountUpdateProvider;

  public final Provider<GetAccountByKidUseCase> getAccountByKidUseCaseProvider;

  /**
   * Separate from getAccountByKidUseCaseProvider: it supplies a different type,
   * GetAccountByKidWithUpdate, and both values reach the constructor.
   */
  public final Provider<GetAccountByKidWithUpdate> getAccountByKidUseCaseWithUpdateProvider;

  public final Provider<ChangePassAuthUseCase> changePassAuthUseCaseProvider;

  public final Provider<DeleteOneAccountUseCase> deleteOneAccountUseCaseProvider;

  public final Provider<DetachOneUserDeviceUseCase> detachOneUserDeviceUseCaseProvider;

  public final Provider<GetConnectedDeviceListUseCase> getConnectedDeviceListProvider;

  public final Provider<CertInteractor> certInteractorProvider;

  public final Provider<CheckStatusDeviceAndAuthUseCase> checkStatusDeviceAndAuthUseCaseProvider;

  public final Provider<ContextResource> contextProvider;

  /**
   * The only provider not passed to newInstance. Its value is written into the view model's field
   * after construction.
   */
  public final Provider<Navigator> navigatorProvider;

  /**
   * The constructor stores the providers without calling them. Each parameter is a Provider with a
   * different type argument, so passing two of them in swapped positions fails to compile rather
   * than wiring the wrong dependency.
   */
  public AccountDetailsViewModel_Factory(Provider<PreferenceInteractor> prefsProvider,
      Provider<SyncManager> syncManagerProvider,
      Provider<ChangeProtectionUseCase> changeProtectionUseCaseProvider,
      Provider<VerifyUserUseCase> verifyUserUseCaseProvider,
      Provider<ConfirmUserUseCase> confirmUserUseCaseProvider,
      Provider<ScanQRUseCase> scanQRUseCaseProvider,
      Provider<CheckCorrectAccountUpdateUseCase> checkCorrectAccountUpdateProvider,
      Provider<GetAccountByKidUseCase> getAccountByKidUseCaseProvider,
      Provider<GetAccountByKidWithUpdate> getAccountByKidUseCaseWithUpdateProvider,
      Provider<ChangePassAuthUseCase> changePassAuthUseCaseProvider,
      Provider<DeleteOneAccountUseCase> deleteOneAccountUseCaseProvider,
      Provider<DetachOneUserDeviceUseCase> detachOneUserDeviceUseCaseProvider,
      Provider<GetConnectedDeviceListUseCase> getConnectedDeviceListProvider,
      Provider<CertInteractor> certInteractorProvider,
      Provider<CheckStatusDeviceAndAuthUseCase> checkStatusDeviceAndAuthUseCaseProvider,
      Provider<ContextResource> contextProvider, Provider<Navigator> navigatorProvider) {
    this.prefsProvider = prefsProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.changeProtectionUseCaseProvider = changeProtectionUseCaseProvider;
    this.verifyUserUseCaseProvider = verifyUserUseCaseProvider;
    this.confirmUserUseCaseProvider = confirmUserUseCaseProvider;
    this.scanQRUseCaseProvider = scanQRUseCaseProvider;
    this.checkCorrectAccountUpdateProvider = checkCorrectAccountUpdateProvider;
    this.getAccountByKidUseCaseProvider = getAccountByKidUseCaseProvider;
    this.getAccountByKidUseCaseWithUpdateProvider = getAccountByKidUseCaseWithUpdateProvider;
    this.changePassAuthUseCaseProvider = changePassAuthUseCaseProvider;
    this.deleteOneAccountUseCaseProvider = deleteOneAccountUseCaseProvider;
    this.detachOneUserDeviceUseCaseProvider = detachOneUserDeviceUseCaseProvider;
    this.getConnectedDeviceListProvider = getConnectedDeviceListProvider;
    this.certInteractorProvider = certInteractorProvider;
    this.checkStatusDeviceAndAuthUseCaseProvider = checkStatusDeviceAndAuthUseCaseProvider;
    this.contextProvider = contextProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public AccountDetailsViewModel get() {
    // Arguments are evaluated left to right, so the sixteen providers are queried in parameter
    // order before the constructor runs. If one of them throws, the later ones are not called and
    // no view model is created. The factory keeps no instance, so every call returns a new view
    // model.
    AccountDetailsViewModel instance = newInstance(prefsProvider.get(), syncManagerProvider.get(), changeProtectionUseCaseProvider.get(), verifyUserUseCaseProvider.get(), confirmUserUseCaseProvider.get(), scanQRUseCaseProvider.get(), checkCorrectAccountUpdateProvider.get(), getAccountByKidUseCaseProvider.get(), getAccountByKidUseCaseWithUpdateProvider.get(), changePassAuthUseCaseProvider.get(), deleteOneAccountUseCaseProvider.get(), detachOneUserDeviceUseCaseProvider.get(), getConnectedDeviceListProvider.get(), certInteractorProvider.get(), checkStatusDeviceAndAuthUseCaseProvider.get(), contextProvider.get());
    // Assigned after the constructor returns, so the view model's constructor sees navigator
    // before this assignment. The step is the same as
    // AccountDetailsViewModel_MembersInjector.injectMembers.
    instance.navigator = navigatorProvider.get();
    return instance;
  }

  /**
   * Static equivalent of the constructor: the seventeen providers are stored in the same order,
   * and none of them is called here.
   */
  public static AccountDetailsViewModel_Factory create(Provider<PreferenceInteractor> prefsProvider,
      Provider<SyncManager> syncManagerProvider,
      Provider<ChangeProtectionUseCase> changeProtectionUseCaseProvider,
      Provider<VerifyUserUseCase> verifyUserUseCaseProvider,
      Provider<ConfirmUserUseCase> confirmUserUseCaseProvider,
      Provider<ScanQRUseCase> scanQRUseCaseProvider,
      Provider<CheckCorrectAccountUpdateUseCase> checkCorrectAccountUpdateProvider,
      Provider<GetAccountByKidUseCase> getAccountByKidUseCaseProvider,
      Provider<GetAccountByKidWithUpdate> getAccountByKidUseCaseWithUpdateProvider,
      Provider<ChangePassAuthUseCase> changePassAuthUseCaseProvider,
      Provider<DeleteOneAccountUseCase> deleteOneAccountUseCaseProvider,
      Provider<DetachOneUserDeviceUseCase> detachOneUserDeviceUseCaseProvider,
      Provider<GetConnectedDeviceListUseCase> getConnectedDeviceListProvider,
      Provider<CertInteractor> certInteractorProvider,
      Provider<CheckStatusDeviceAndAuthUseCase> checkStatusDeviceAndAuthUseCaseProvider,
      Provider<ContextResource> contextProvider, Provider<Navigator> navigatorProvider) {
    return new AccountDetailsViewModel_Factory(prefsProvider, syncManagerProvider, changeProtectionUseCaseProvider, verifyUserUseCaseProvider, confirmUserUseCaseProvider, scanQRUseCaseProvider, checkCorrectAccountUpdateProvider, getAccountByKidUseCaseProvider, getAccountByKidUseCaseWithUpdateProvider, changePassAuthUseCaseProvider, deleteOneAccountUseCaseProvider, detachOneUserDeviceUseCaseProvider, getConnectedDeviceListProvider, certInteractorProvider, checkStatusDeviceAndAuthUseCaseProvider, contextProvider, navigatorProvider);
  }

  /**
   * Takes already resolved values and does not set navigator. Callers that use it directly must
   * assign navigator themselves, for example with AccountDetailsViewModel_MembersInjector.
   */
  public static AccountDetailsViewModel newInstance(PreferenceInteractor prefs,
      SyncManager syncManager, ChangeProtectionUseCase changeProtectionUseCase,
      VerifyUserUseCase verifyUserUseCase, ConfirmUserUseCase confirmUserUseCase,
      ScanQRUseCase scanQRUseCase, CheckCorrectAccountUpdateUseCase checkCorrectAccountUpdate,
      GetAccountByKidUseCase getAccountByKidUseCase,
      GetAccountByKidWithUpdate getAccountByKidUseCaseWithUpdate,
      ChangePassAuthUseCase changePassAuthUseCase,
      DeleteOneAccountUseCase deleteOneAccountUseCase,
      DetachOneUserDeviceUseCase detachOneUserDeviceUseCase,
      GetConnectedDeviceListUseCase getConnectedDeviceList, CertInteractor certInteractor,
      CheckStatusDeviceAndAuthUseCase checkStatusDeviceAndAuthUseCase, ContextResource context) {
    // Passes the sixteen values through unchanged, in the order they were received.
    return new AccountDetailsViewModel(prefs, syncManager, changeProtectionUseCase, verifyUserUseCase, confirmUserUseCase, scanQRUseCase, checkCorrectAccountUpdate, getAccountByKidUseCase, getAccountByKidUseCaseWithUpdate, changePassAuthUseCase, deleteOneAccountUseCase, detachOneUserDeviceUseCase, getConnectedDeviceList, certInteractor, checkStatusDeviceAndAuthUseCase, context);
  }
}
