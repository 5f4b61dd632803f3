/*
 * Sets the navigator field on an existing KeyListViewModel from a provider held since
 * construction.
 */
package com.example.zaltevio.presentation.feature.setting.keys.keyslist;

import com.example.zaltevio.app.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KeyListViewModel_MembersInjector implements MembersInjector<KeyListViewModel> {
  public final Provider<Navigator> navigatorProvider;

  public KeyListViewModel_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<KeyListViewModel> create(Provider<Navigator> navigatorProvider) {
    return new KeyListViewModel_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(KeyListViewModel instance) {
    // Overwrites any earlier navigator with the provider's current result.
    instance.navigator = navigatorProvider.get();
  }
}
