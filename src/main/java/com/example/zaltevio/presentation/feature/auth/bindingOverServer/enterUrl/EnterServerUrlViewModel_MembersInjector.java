/*
 * Sets the navigator field on an EnterServerUrlViewModel created elsewhere, taking the value from
 * the Navigator provider held since construction; create() is a static shortcut to the
 * constructor.
 */
package com.example.zaltevio.presentation.feature.auth.bindingOverServer.enterUrl;

import com.example.zaltevio.app.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EnterServerUrlViewModel_MembersInjector implements MembersInjector<EnterServerUrlViewModel> {
  public final Provider<Navigator> navigatorProvider;

  public EnterServerUrlViewModel_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<EnterServerUrlViewModel> create(
      Provider<Navigator> navigatorProvider) {
    return new EnterServerUrlViewModel_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(EnterServerUrlViewModel instance) {
    // Overwrites any earlier navigator each time it runs; a null instance throws a
    // NullPointerException.
    instance.navigator = navigatorProvider.get();
  }
}
