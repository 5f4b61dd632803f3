/*
 * Supplies MainViewModel objects to Dagger from five providers. get() pulls the preference
 * interactor, coroutine scope, user interactor and sync manager, in that order, and passes them to
 * the constructor through newInstance(). Only after construction does it set the navigator field
 * from the fifth provider. The static create() just stores the providers, and newInstance() builds
 * a MainViewModel from ready values, without providers and without a navigator.
 */
package com.example.zaltevio.presentation.feature.main.viewmodel;

import com.example.zaltevio.app.navigation.Navigator;
import com.example.zaltevio.app.sync.SyncManager;
import com.example.zaltevio.domain.interactor.preference.PreferenceInteractor;
import com.example.zaltevio.domain.interactor.user.UserInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  public final Provider<PreferenceInteractor> preferenceInteractorProvider;

  /**
   * Supplies the CoroutineScope handed to the constructor as its appCoroutineScope argument.
   */
  public final Provider<CoroutineScope> appCoroutineScopeProvider;

  public final Provider<UserInteractor> userInteractorProvider;

  public final Provider<SyncManager> syncManagerProvider;

  public final Provider<Navigator> navigatorProvider;

  public MainViewModel_Factory(Provider<PreferenceInteractor> preferenceInteractorProvider,
      Provider<CoroutineScope> appCoroutineScopeProvider,
      Provider<UserInteractor> userInteractorProvider, Provider<SyncManager> syncManagerProvider,
      Provider<Navigator> navigatorProvider) {
    this.preferenceInteractorProvider = preferenceInteractorProvider;
    this.appCoroutineScopeProvider = appCoroutineScopeProvider;
    this.userInteractorProvider = userInteractorProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public MainViewModel get() {
    // Each provider's get() runs once per call, in argument order, before the constructor is
    // entered.
    MainViewModel instance = newInstance(preferenceInteractorProvider.get(), appCoroutineScopeProvider.get(), userInteractorProvider.get(), syncManagerProvider.get());
    // The navigator is not a constructor parameter, so it stays unset during construction and
    // MainViewModel's constructor cannot rely on it.
    instance.navigator = navigatorProvider.get();
    return instance;
  }

  public static MainViewModel_Factory create(
      Provider<PreferenceInteractor> preferenceInteractorProvider,
      Provider<CoroutineScope> appCoroutineScopeProvider,
      Provider<UserInteractor> userInteractorProvider, Provider<SyncManager> syncManagerProvider,
      Provider<Navigator> navigatorProvider) {
    return new MainViewModel_Factory(preferenceInteractorProvider, appCoroutineScopeProvider, userInteractorProvider, syncManagerProvider, navigatorProvider);
  }

  /**
   * Returns a MainViewModel whose navigator field is still unset.
   */
  public static MainViewModel newInstance(PreferenceInteractor preferenceInteractor,
      CoroutineScope appCoroutineScope, UserInteractor userInteractor,
      SyncManager syncManager) {
    return new MainViewModel(preferenceInteractor, appCoroutineScope, userInteractor, syncManager);
  }
}
