/*
 * Sets the navigator field on an EnterPinViewModel that was already constructed, taking the value
 * from the provider passed to create() or the constructor.
 */
package com.example.zaltevio.presentation.feature.auth.pinCode;

import com.example.zaltevio.app.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EnterPinViewModel_MembersInjector implements MembersInjector<EnterPinViewModel> {
  public final Provider<Navigator> navigatorProvider;

  public EnterPinViewModel_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<EnterPinViewModel> create(Provider<Navigator> navigatorProvider) {
    return new EnterPinViewModel_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(EnterPinViewModel instance) {
    // The provider is queried on every call, so whether two view models share one Navigator
    // depends on that provider; a null instance throws NullPointerException here.
    instance.navigator = navigatorProvider.get();
  }
}
