/*
 * Injects the navigator into a KeyDescriptionViewModel that already exists, taking it from a
 * provider stored at construction or by create().
 */
package com.example.zaltevio.presentation.feature.setting.keys.keyDescription;

import com.example.zaltevio.app.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KeyDescriptionViewModel_MembersInjector implements MembersInjector<KeyDescriptionViewModel> {
  public final Provider<Navigator> navigatorProvider;

  public KeyDescriptionViewModel_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<KeyDescriptionViewModel> create(
      Provider<Navigator> navigatorProvider) {
    return new KeyDescriptionViewModel_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(KeyDescriptionViewModel instance) {
    // Replaces any navigator the instance already holds with the provider's current result.
    instance.navigator = navigatorProvider.get();
  }
}
