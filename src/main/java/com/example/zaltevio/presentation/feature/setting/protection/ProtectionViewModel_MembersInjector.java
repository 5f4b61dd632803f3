/*
 * Assigns the navigator field of an existing ProtectionViewModel from a provider stored at
 * construction.
 */
package com.example.zaltevio.presentation.feature.setting.protection;

import com.example.zaltevio.app.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProtectionViewModel_MembersInjector implements MembersInjector<ProtectionViewModel> {
  public final Provider<Navigator> navigatorProvider;

  public ProtectionViewModel_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<ProtectionViewModel> create(Provider<Navigator> navigatorProvider) {
    return new ProtectionViewModel_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(ProtectionViewModel instance) {
    // Replaces any navigator already held by the instance with the provider's current result.
    instance.navigator = navigatorProvider.get();
  }
}
