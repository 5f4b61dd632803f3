/*
 * Supplies EnterNameViewModel instances for Dagger from eight Providers: seven feed the
 * constructor, and the eighth, the Navigator, is written into the navigator field afterwards.
 * get() reads each provider once per call in declaration order, hands the seven values to
 * newInstance, then assigns the navigator before returning. create() and the public constructor
 * are interchangeable. newInstance can be used alone when the caller supplies the navigator some
 * other way, as EnterNameViewModel_MembersInjector does.
 */
package com.example.zaltevio.presentation.feature.auth.enterAccountName;

import com.example.zaltevio.app.navigation.Navigator;
import com.example.zaltevio.app.sync.SyncManager;
import com.example.zaltevio.domain.interactor.auth.AuthWithActivationCodeUseCase;
import com.example.zaltevio.domain.interactor.auth.ScanQRUseCase;
import com.example.zaltevio.domain.interactor.cert.CheckNeedCreateCertUseCase;
import com.example.zaltevio.domain.interactor.user.CheckUserExistsUseCase;
import com.example.zaltevio.domain.interactor.user.CreateNewDefaultNameUseCase;
import com.example.zaltevio.presentation.base.ContextResource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EnterNameViewModel_Factory implements Factory<EnterNameViewModel> {
  public final Provider<ScanQRUseCase> scanQrUseCaseProvider;

  public final Provider<AuthWithActivationCodeUseCase> authWithActivationCodeUseCaseProvider;

  public final Provider<SyncManager> syncManagerProvider;

  public final Provider<CheckUserExistsUseCase> userExistsUseCaseProvider;

  public final Provider<CreateNewDefaultNameUseCase> createDefaultNameUseCaseProvider;

  public final Provider<CheckNeedCreateCertUseCase> checkNeedCreateCertProvider;

  public final Provider<ContextResource> contextProvider;

  /**
   * Kept apart from the other providers because the navigator is injected as a field rather than
   * passed to the constructor.
   */
  public final Provider<Navigator> navigatorProvider;

  /**
   * Only stores the providers without calling them, so no dependency is resolved until get() runs;
   * callers must pass them in this parameter order.
   */
  public EnterNameViewModel_Factory(Provider<ScanQRUseCase> scanQrUseCaseProvider,
      Provider<AuthWithActivationCodeUseCase> authWithActivationCodeUseCaseProvider,
      Provider<SyncManager> syncManagerProvider,
      Provider<CheckUserExistsUseCase> userExistsUseCaseProvider,
      Provider<CreateNewDefaultNameUseCase> createDefaultNameUseCaseProvider,
      Provider<CheckNeedCreateCertUseCase> checkNeedCreateCertProvider,
      Provider<ContextResource> contextProvider, Provider<Navigator> navigatorProvider) {
    this.scanQrUseCaseProvider = scanQrUseCaseProvider;
    this.authWithActivationCodeUseCaseProvider = authWithActivationCodeUseCaseProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.userExistsUseCaseProvider = userExistsUseCaseProvider;
    this.createDefaultNameUseCaseProvider = createDefaultNameUseCaseProvider;
    this.checkNeedCreateCertProvider = checkNeedCreateCertProvider;
    this.contextProvider = contextProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public EnterNameViewModel get() {
    // Java evaluates the arguments left to right, so a provider that throws stops construction
    // before later providers or the constructor run.
    EnterNameViewModel instance = newInstance(scanQrUseCaseProvider.get(), authWithActivationCodeUseCaseProvider.get(), syncManagerProvider.get(), userExistsUseCaseProvider.get(), createDefaultNameUseCaseProvider.get(), checkNeedCreateCertProvider.get(), contextProvider.get());
    // Assigned after construction, so the EnterNameViewModel constructor body cannot rely on
    // navigator having been set by this factory.
    instance.navigator = navigatorProvider.get();
    return instance;
  }

  /**
   * Static alias of the constructor, with the same parameter order.
   */
  public static EnterNameViewModel_Factory create(
      Provider<ScanQRUseCase> scanQrUseCaseProvider,
      Provider<AuthWithActivationCodeUseCase> authWithActivationCodeUseCaseProvider,
      Provider<SyncManager> syncManagerProvider,
      Provider<CheckUserExistsUseCase> userExistsUseCaseProvider,
      Provider<CreateNewDefaultNameUseCase> createDefaultNameUseCaseProvider,
      Provider<CheckNeedCreateCertUseCase> checkNeedCreateCertProvider,
      Provider<ContextResource> contextProvider, Provider<Navigator> navigatorProvider) {
    return new EnterNameViewModel_Factory(scanQrUseCaseProvider, authWithActivationCodeUseCaseProvider, syncManagerProvider, userExistsUseCaseProvider, createDefaultNameUseCaseProvider, checkNeedCreateCertProvider, contextProvider, navigatorProvider);
  }

  /**
   * Calls the constructor only; this method does not assign navigator on the returned instance.
   */
  public static EnterNameViewModel newInstance(ScanQRUseCase scanQrUseCase,
      AuthWithActivationCodeUseCase authWithActivationCodeUseCase, SyncManager syncManager,
      CheckUserExistsUseCase userExistsUseCase,
      CreateNewDefaultNameUseCase createDefaultNameUseCase,
      CheckNeedCreateCertUseCase checkNeedCreateCert, ContextResource context) {
    return new EnterNameViewModel(scanQrUseCase, authWithActivationCodeUseCase, syncManager, userExistsUseCase, createDefaultNameUseCase, checkNeedCreateCert, context);
  }
}
