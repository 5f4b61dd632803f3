/*
 * Creates InstallCertViewModel instances for Dagger. get() passes the cert interactor and the
 * context resource to the constructor through newInstance, then assigns the navigator from a third
 * provider. All three providers are queried again on every get() call.
 */
package com.example.zaltevio.presentation.feature.setting.cert.installCert;

import com.example.zaltevio.app.navigation.Navigator;
import com.example.zaltevio.domain.interactor.cert.CertInteractor;
import com.example.zaltevio.presentation.base.ContextResource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InstallCertViewModel_Factory implements Factory<InstallCertViewModel> {
  public final Provider<CertInteractor> certInteractorProvider;

  public final Provider<ContextResource> contextProvider;

  public final Provider<Navigator> navigatorProvider;

  public InstallCertViewModel_Factory(Provider<CertInteractor> certInteractorProvider,
      Provider<ContextResource> contextProvider, Provider<Navigator> navigatorProvider) {
    this.certInteractorProvider = certInteractorProvider;
    this.contextProvider = contextProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public InstallCertViewModel get() {
    // Only two dependencies go through the constructor, so the navigator assigned next is still
    // unset while the constructor body runs.
    InstallCertViewModel instance = newInstance(certInteractorProvider.get(), contextProvider.get());
    instance.navigator = navigatorProvider.get();
    return instance;
  }

  public static InstallCertViewModel_Factory create(
      Provider<CertInteractor> certInteractorProvider, Provider<ContextResource> contextProvider,
      Provider<Navigator> navigatorProvider) {
    return new InstallCertViewModel_Factory(certInteractorProvider, contextProvider, navigatorProvider);
  }

  /**
   * Leaves navigator unassigned, so a caller using this static path directly has to set the
   * navigator itself.
   */
  public static InstallCertViewModel newInstance(CertInteractor certInteractor,
      ContextResource context) {
    return new InstallCertViewModel(certInteractor, context);
  }
}
