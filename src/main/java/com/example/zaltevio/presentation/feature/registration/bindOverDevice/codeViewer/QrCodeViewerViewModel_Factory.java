/*
 * Builds QrCodeViewerViewModel instances from four Providers. get() pulls the scan-QR use case,
 * the new-device use case and the context resource, and passes them to the view model's
 * constructor through newInstance. Only after that does it assign the navigator field from the
 * fourth provider. create is a static way to obtain a factory, and newInstance builds a view model
 * without a navigator for callers that assign it themselves.
 */
package com.example.zaltevio.presentation.feature.registration.bindOverDevice.codeViewer;

import com.example.zaltevio.app.navigation.Navigator;
import com.example.zaltevio.domain.interactor.auth.NewDeviceUseCase;
import com.example.zaltevio.domain.interactor.auth.ScanQRUseCase;
import com.example.zaltevio.presentation.base.ContextResource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QrCodeViewerViewModel_Factory implements Factory<QrCodeViewerViewModel> {
  public final Provider<ScanQRUseCase> scanQRUseCaseProvider;

  public final Provider<NewDeviceUseCase> newDeviceUseCaseProvider;

  public final Provider<ContextResource> contextProvider;

  public final Provider<Navigator> navigatorProvider;

  public QrCodeViewerViewModel_Factory(Provider<ScanQRUseCase> scanQRUseCaseProvider,
      Provider<NewDeviceUseCase> newDeviceUseCaseProvider, Provider<ContextResource> contextProvider,
      Provider<Navigator> navigatorProvider) {
    this.scanQRUseCaseProvider = scanQRUseCaseProvider;
    this.newDeviceUseCaseProvider = newDeviceUseCaseProvider;
    this.contextProvider = contextProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public QrCodeViewerViewModel get() {
    // Java evaluates arguments left to right, so the three providers are queried in this order on
    // every call. The factory keeps no instance, so each get() constructs a new view model;
    // whether its dependencies are shared depends on the providers.
    QrCodeViewerViewModel instance = newInstance(scanQRUseCaseProvider.get(), newDeviceUseCaseProvider.get(), contextProvider.get());
    // navigator is not a constructor parameter, so it is assigned only after the constructor
    // returns. Code in the view model's constructor therefore cannot rely on it, and the field
    // must stay visible to this package for the assignment to compile.
    instance.navigator = navigatorProvider.get();
    return instance;
  }

  public static QrCodeViewerViewModel_Factory create(Provider<ScanQRUseCase> scanQRUseCaseProvider,
      Provider<NewDeviceUseCase> newDeviceUseCaseProvider, Provider<ContextResource> contextProvider,
      Provider<Navigator> navigatorProvider) {
    return new QrCodeViewerViewModel_Factory(scanQRUseCaseProvider, newDeviceUseCaseProvider, contextProvider, navigatorProvider);
  }

  /**
   * Calls no provider and leaves navigator unassigned. A caller using this directly must set it,
   * for example through QrCodeViewerViewModel_MembersInjector.
   */
  public static QrCodeViewerViewModel newInstance(ScanQRUseCase scanQRUseCase,
      NewDeviceUseCase newDeviceUseCase, ContextResource context) {
    return new QrCodeViewerViewModel(scanQRUseCase, newDeviceUseCase, context);
  }
}
