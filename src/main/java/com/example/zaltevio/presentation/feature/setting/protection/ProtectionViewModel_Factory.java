/*
 * Creates ProtectionViewModel instances for Dagger. get() passes the preference interactor, the
 * log manager and an Android Context to the constructor through newInstance. It then assigns the
 * navigator from the fourth provider. Unlike the other view model factories here, it takes an
 * android.content.Context rather than a ContextResource. All four providers are queried again on
 * every get() call.
 */
package com.example.zaltevio.presentation.feature.setting.protection;

import android.content.Context;

import com.example.zaltevio.app.logs.LogManager;
import com.example.zaltevio.app.navigation.Navigator;
import com.example.zaltevio.domain.interactor.preference.PreferenceInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProtectionViewModel_Factory implements Factory<ProtectionViewModel> {
  public final Provider<PreferenceInteractor> preferenceInteractorProvider;

  public final Provider<LogManager> logManagerProvider;

  public final Provider<Context> contextProvider;

  public final Provider<Navigator> navigatorProvider;

  public ProtectionViewModel_Factory(Provider<PreferenceInteractor> preferenceInteractorProvider,
      Provider<LogManager> logManagerProvider, Provider<Context> contextProvider,
      Provider<Navigator> navigatorProvider) {
    this.preferenceInteractorProvider = preferenceInteractorProvider;
    this.logManagerProvider = logManagerProvider;
    this.contextProvider = contextProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public ProtectionViewModel get() {
    // The navigator is set only after the constructor has finished, so the constructor cannot rely
    // on it.
    ProtectionViewModel instance = newInstance(preferenceInteractorProvider.get(), logManagerProvider.get(), contextProvider.get());
    instance.navigator = navigatorProvider.get();
    return instance;
  }

  public static ProtectionViewModel_Factory create(
      Provider<PreferenceInteractor> preferenceInteractorProvider,
      Provider<LogManager> logManagerProvider, Provider<Context> contextProvider,
      Provider<Navigator> navigatorProvider) {
    return new ProtectionViewModel_Factory(preferenceInteractorProvider, logManagerProvider, contextProvider, navigatorProvider);
  }

  /**
   * Builds the view model without its navigator, so direct callers must assign it afterwards, for
   * example with ProtectionViewModel_MembersInjector.
   */
  public static ProtectionViewModel newInstance(PreferenceInteractor preferenceInteractor,
      LogManager logManager, Context context) {
    return new ProtectionViewModel(preferenceInteractor, logManager, context);
  }
}
