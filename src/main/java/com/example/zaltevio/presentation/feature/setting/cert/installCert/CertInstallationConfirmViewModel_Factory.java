/*
 * Builds CertInstallationConfirmViewModel instances for Dagger from four providers. get() fetches
 * the user interactor, the context resource and the preference interactor and passes them to the
 * constructor through newInstance. It then assigns the navigator field on the finished object.
 * Each get() call queries every provider again, so whether these dependencies are shared or new on
 * each call depends on how the providers are scoped.
 */
package com.example.zaltevio.presentation.feature.setting.cert.installCert;

import com.example.zaltevio.app.navigation.Navigator;
import com.example.zaltevio.domain.interactor.preference.PreferenceInteractor;
import com.example.zaltevio.domain.interactor.user.UserInteractor;
import com.example.zaltevio.presentation.base.ContextResource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CertInstallationConfirmViewModel_Factory implements Factory<CertInstallationConfirmViewModel> {
  public final Provider<UserInteractor> userInteractorProvider;

  public final Provider<ContextResource> contextProvider;

  public final Provider<PreferenceInteractor> prefsProvider;

  public final Provider<Navigator> navigatorProvider;

  public CertInstallationConfirmViewModel_Factory(
      Provider<UserInteractor> userInteractorProvider,
      Provider<ContextResource> contextProvider, Provider<PreferenceInteractor> prefsProvider,
      Provider<Navigator> navigatorProvider) {
    this.userInteractorProvider = userInteractorProvider;
    this.contextProvider = contextProvider;
    this.prefsProvider = prefsProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public CertInstallationConfirmViewModel get() {
    CertInstallationConfirmViewModel instance = newInstance(userInteractorProvider.get(), contextProvider.get(), prefsProvider.get());
    // The navigator is not a constructor argument, so it is set only after the constructor
    // returns. Code in the view model's constructor therefore cannot use the value assigned here.
    instance.navigator = navigatorProvider.get();
    return instance;
  }

  public static CertInstallationConfirmViewModel_Factory create(
      Provider<UserInteractor> userInteractorProvider,
      Provider<ContextResource> contextProvider, Provider<PreferenceInteractor> prefsProvider,
      Provider<Navigator> navigatorProvider) {
    return new CertInstallationConfirmViewModel_Factory(userInteractorProvider, contextProvider, prefsProvider, navigatorProvider);
  }

  /**
   * Builds the view model from plain objects without any provider, but leaves navigator
   * unassigned. A caller using it directly must set the navigator afterwards, for example with the
   * matching members injector.
   */
  public static CertInstallationConfirmViewModel newInstance(UserInteractor userInteractor,
      ContextResource context, PreferenceInteractor prefs) {
    return new CertInstallationConfirmViewModel(userInteractor, context, prefs);
  }
}
