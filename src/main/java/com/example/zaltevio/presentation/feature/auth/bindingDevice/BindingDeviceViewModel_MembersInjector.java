/*
 * Fills the navigator field of a BindingDeviceViewModel that already exists, using a stored
 * Navigator provider; create() wraps that provider in a new injector.
 */
package com.example.zaltevio.presentation.feature.auth.bindingDevice;

import com.example.zaltevio.app.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BindingDeviceViewModel_MembersInjector implements MembersInjector<BindingDeviceViewModel> {
  public final Provider<Navigator> navigatorProvider;

  public BindingDeviceViewModel_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<BindingDeviceViewModel> create(
      Provider<Navigator> navigatorProvider) {
    return new BindingDeviceViewModel_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(BindingDeviceViewModel instance) {
    // Each call asks the provider again and overwrites any earlier navigator; a null instance
    // fails here with a NullPointerException.
    instance.navigator = navigatorProvider.get();
  }
}
