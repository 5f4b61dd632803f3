/*
 * Supplies QrCodeScannerViewModel objects to Dagger. get() pulls the add-device use case, the
 * check-status use case, the sync manager and the ContextResource, in that order, and hands them
 * to the constructor through newInstance(). It then assigns the navigator field from the fifth
 * provider. create() only stores the five providers; newInstance() builds an instance from ready
 * values and leaves the navigator unset.
 */
package com.example.zaltevio.presentation.feature.registration.bindOverDevice.codeScanner;

import com.example.zaltevio.app.navigation.Navigator;
import com.example.zaltevio.app.sync.SyncManager;
import com.example.zaltevio.domain.interactor.registration.AddNewDeviceAndAuthUseCase;
import com.example.zaltevio.domain.interactor.registration.CheckStatusDeviceAndAuthUseCase;
import com.example.zaltevio.presentation.base.ContextResource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QrCodeScannerViewModel_Factory implements Factory<QrCodeScannerViewModel> {
  /**
   * Yields the AddNewDeviceAndAuthUseCase passed first to the constructor.
   */
  public final Provider<AddNewDeviceAndAuthUseCase> addNewDeviceAndAuthUseCaseProvider;

  /**
   * Yields the CheckStatusDeviceAndAuthUseCase passed second to the constructor.
   */
  public final Provider<CheckStatusDeviceAndAuthUseCase> checkStatusDeviceAndAuthUseCaseProvider;

  public final Provider<SyncManager> syncManagerProvider;

  /**
   * Yields a ContextResource despite its name; it becomes the fourth constructor argument.
   */
  public final Provider<ContextResource> contextProvider;

  public final Provider<Navigator> navigatorProvider;

  public QrCodeScannerViewModel_Factory(
      Provider<AddNewDeviceAndAuthUseCase> addNewDeviceAndAuthUseCaseProvider,
      Provider<CheckStatusDeviceAndAuthUseCase> checkStatusDeviceAndAuthUseCaseProvider,
      Provider<SyncManager> syncManagerProvider, Provider<ContextResource> contextProvider,
      Provider<Navigator> navigatorProvider) {
    this.addNewDeviceAndAuthUseCaseProvider = addNewDeviceAndAuthUseCaseProvider;
    this.checkStatusDeviceAndAuthUseCaseProvider = checkStatusDeviceAndAuthUseCaseProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.contextProvider = contextProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public QrCodeScannerViewModel get() {
    // All four constructor providers are queried before the constructor runs, in argument order.
    QrCodeScannerViewModel instance = newInstance(addNewDeviceAndAuthUseCaseProvider.get(), checkStatusDeviceAndAuthUseCaseProvider.get(), syncManagerProvider.get(), contextProvider.get());
    // Set after construction, so the navigator is not available inside the QrCodeScannerViewModel
    // constructor.
    instance.navigator = navigatorProvider.get();
    return instance;
  }

  public static QrCodeScannerViewModel_Factory create(
      Provider<AddNewDeviceAndAuthUseCase> addNewDeviceAndAuthUseCaseProvider,
      Provider<CheckStatusDeviceAndAuthUseCase> checkStatusDeviceAndAuthUseCaseProvider,
      Provider<SyncManager> syncManagerProvider, Provider<ContextResource> contextProvider,
      Provider<Navigator> navigatorProvider) {
    return new QrCodeScannerViewModel_Factory(addNewDeviceAndAuthUseCaseProvider, checkStatusDeviceAndAuthUseCaseProvider, syncManagerProvider, contextProvider, navigatorProvider);
  }

  /**
   * Returns an instance without a navigator; a caller using this directly must set that field
   * itself, for example through QrCodeScannerViewModel_MembersInjector.
   */
  public static QrCodeScannerViewModel newInstance(
      AddNewDeviceAndAuthUseCase addNewDeviceAndAuthUseCase,
      CheckStatusDeviceAndAuthUseCase checkStatusDeviceAndAuthUseCase, SyncManager syncManager,
      ContextResource context) {
    return new QrCodeScannerViewModel(addNewDeviceAndAuthUseCase, checkStatusDeviceAndAuthUseCase, syncManager, context);
  }
}
