/*
 * Writes the Navigator from the held Provider into the navigator field of an EnterNameViewModel
 * that is already built, mirroring the assignment in EnterNameViewModel_Factory.get(); constructor
 * dependencies are not handled here.
 */
package com.example.zaltevio.presentation.feature.auth.enterAccountName;

import com.example.zaltevio.app.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EnterNameViewModel_MembersInjector implements MembersInjector<EnterNameViewModel> {
  public final Provider<Navigator> navigatorProvider;

  public EnterNameViewModel_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<EnterNameViewModel> create(Provider<Navigator> navigatorProvider) {
    return new EnterNameViewModel_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(EnterNameViewModel instance) {
    // Reads the provider on each call and replaces any navigator previously set.
    instance.navigator = navigatorProvider.get();
  }
}
