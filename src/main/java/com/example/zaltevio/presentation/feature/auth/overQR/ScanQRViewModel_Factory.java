/*
 * Supplies ScanQRViewModel instances for Dagger: six providers feed the constructor, and a
 * seventh, the Navigator, is written into the navigator field after construction. Each get() call
 * reads every provider once, passes the six values through newInstance in constructor order, then
 * sets navigator and returns the instance. create() mirrors the constructor. newInstance performs
 * construction alone and leaves the field injection to the caller or to
 * ScanQRViewModel_MembersInjector.
 */
package com.example.zaltevio.presentation.feature.auth.overQR;

import com.example.zaltevio.app.navigation.Navigator;
import com.example.zaltevio.domain.interactor.auth.ChangePassAuthUseCase;
import com.example.zaltevio.domain.interactor.auth.ConfirmUserUseCase;
import com.example.zaltevio.domain.interactor.auth.KinitUserUseCase;
import com.example.zaltevio.domain.interactor.auth.ScanQRUseCase;
import com.example.zaltevio.domain.interactor.auth.VerifyUserUseCase;
import com.example.zaltevio.presentation.base.ContextResource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScanQRViewModel_Factory implements Factory<ScanQRViewModel> {
  public final Provider<ScanQRUseCase> scanQRUseCaseProvider;

  public final Provider<VerifyUserUseCase> verifyUserUseCaseProvider;

  public final Provider<ConfirmUserUseCase> confirmUserUseCaseProvider;

  public final Provider<KinitUserUseCase> kinitUserUseCaseProvider;

  public final Provider<ChangePassAuthUseCase> changePassAuthUseCaseProvider;

  public final Provider<ContextResource> contextProvider;

  /**
   * Not a constructor argument; get() reads it only after the constructor has returned.
   */
  public final Provider<Navigator> navigatorProvider;

  public ScanQRViewModel_Factory(Provider<ScanQRUseCase> scanQRUseCaseProvider,
      Provider<VerifyUserUseCase> verifyUserUseCaseProvider,
      Provider<ConfirmUserUseCase> confirmUserUseCaseProvider,
      Provider<KinitUserUseCase> kinitUserUseCaseProvider,
      Provider<ChangePassAuthUseCase> changePassAuthUseCaseProvider,
      Provider<ContextResource> contextProvider, Provider<Navigator> navigatorProvider) {
    this.scanQRUseCaseProvider = scanQRUseCaseProvider;
    this.verifyUserUseCaseProvider = verifyUserUseCaseProvider;
    this.confirmUserUseCaseProvider = confirmUserUseCaseProvider;
    this.kinitUserUseCaseProvider = kinitUserUseCaseProvider;
    this.changePassAuthUseCaseProvider = changePassAuthUseCaseProvider;
    this.contextProvider = contextProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public ScanQRViewModel get() {
    // The providers are evaluated left to right; if any of them throws, no instance is created and
    // the navigator assignment is skipped.
    ScanQRViewModel instance = newInstance(scanQRUseCaseProvider.get(), verifyUserUseCaseProvider.get(), confirmUserUseCaseProvider.get(), kinitUserUseCaseProvider.get(), changePassAuthUseCaseProvider.get(), contextProvider.get());
    // Done here directly rather than through ScanQRViewModel_MembersInjector, with the same
    // effect: one navigatorProvider.get() per instance.
    instance.navigator = navigatorProvider.get();
    return instance;
  }

  public static ScanQRViewModel_Factory create(Provider<ScanQRUseCase> scanQRUseCaseProvider,
      Provider<VerifyUserUseCase> verifyUserUseCaseProvider,
      Provider<ConfirmUserUseCase> confirmUserUseCaseProvider,
      Provider<KinitUserUseCase> kinitUserUseCaseProvider,
      Provider<ChangePassAuthUseCase> changePassAuthUseCaseProvider,
      Provider<ContextResource> contextProvider, Provider<Navigator> navigatorProvider) {
    return new ScanQRViewModel_Factory(scanQRUseCaseProvider, verifyUserUseCaseProvider, confirmUserUseCaseProvider, kinitUserUseCaseProvider, changePassAuthUseCaseProvider, contextProvider, navigatorProvider);
  }

  /**
   * Parameter order matches the ScanQRViewModel constructor; this method does not assign navigator
   * on the result.
   */
  public static ScanQRViewModel newInstance(ScanQRUseCase scanQRUseCase,
      VerifyUserUseCase verifyUserUseCase, ConfirmUserUseCase confirmUserUseCase,
      KinitUserUseCase kinitUserUseCase, ChangePassAuthUseCase changePassAuthUseCase,
      ContextResource context) {
    return new ScanQRViewModel(scanQRUseCase, verifyUserUseCase, confirmUserUseCase, kinitUserUseCase, changePassAuthUseCase, context);
  }
}
