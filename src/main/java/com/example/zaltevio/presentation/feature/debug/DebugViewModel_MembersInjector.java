/*
 * Gives an already built DebugViewModel its navigator, read from the stored provider; this is the
 * same assignment DebugViewModel_Factory.get() makes after construction.
 */
package com.example.zaltevio.presentation.feature.debug;

import com.example.zaltevio.app.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DebugViewModel_MembersInjector implements MembersInjector<DebugViewModel> {
  public final Provider<Navigator> navigatorProvider;

  public DebugViewModel_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<DebugViewModel> create(Provider<Navigator> navigatorProvider) {
    return new DebugViewModel_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(DebugViewModel instance) {
    // Calls the provider each time, replacing whatever navigator the instance held before.
    instance.navigator = navigatorProvider.get();
  }
}
