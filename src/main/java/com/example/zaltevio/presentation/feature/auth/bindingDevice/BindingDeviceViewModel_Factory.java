/*
 * Builds BindingDeviceViewModel objects for Dagger. get() fetches an AuthInteractor from its
 * provider and passes it to the constructor through newInstance. It then assigns the navigator
 * field from the second provider before returning the object. create() and the constructor only
 * store the two providers, so nothing is resolved until get() runs.
 */
package com.example.zaltevio.presentation.feature.auth.bindingDevice;

import com.example.zaltevio.app.navigation.Navigator;
import com.example.zaltevio.domain.interactor.auth.AuthInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BindingDeviceViewModel_Factory implements Factory<BindingDeviceViewModel> {
  public final Provider<AuthInteractor> authInteractorProvider;

  public final Provider<Navigator> navigatorProvider;

  public BindingDeviceViewModel_Factory(Provider<AuthInteractor> authInteractorProvider,
      Provider<Navigator> navigatorProvider) {
    this.authInteractorProvider = authInteractorProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public BindingDeviceViewModel get() {
    BindingDeviceViewModel instance = newInstance(authInteractorProvider.get());
    // Assigned only after the constructor returns, so constructor code cannot see the navigator
    // this factory supplies.
    instance.navigator = navigatorProvider.get();
    return instance;
  }

  public static BindingDeviceViewModel_Factory create(
      Provider<AuthInteractor> authInteractorProvider, Provider<Navigator> navigatorProvider) {
    return new BindingDeviceViewModel_Factory(authInteractorProvider, navigatorProvider);
  }

  public static BindingDeviceViewModel newInstance(AuthInteractor authInteractor) {
    return new BindingDeviceViewModel(authInteractor);
  }
}
