/*
 * Sets the navigator field on an AccountDetailsViewModel that already exists, from a Provider
 * stored at construction. injectMembers repeats the step that
 * AccountDetailsViewModel_Factory.get() performs after calling the constructor.
 */
package com.example.zaltevio.presentation.feature.setting.accounts.details;

import com.example.zaltevio.app.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountDetailsViewModel_MembersInjector implements MembersInjector<AccountDetailsViewModel> {
  public final Provider<Navigator> navigatorProvider;

  public AccountDetailsViewModel_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<AccountDetailsViewModel> create(Provider<Navigator> navigatorProvider) {
    return new AccountDetailsViewModel_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(AccountDetailsViewModel instance) {
    // The provider is queried on every call, so reinjecting can swap in a different navigator
    // unless the provider returns a shared one.
    instance.navigator = navigatorProvider.get();
  }
}
