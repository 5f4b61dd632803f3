/*
 * Assigns the navigator field of an existing MainViewModel from the stored provider, filling the
 * field that the factory's newInstance() leaves unset.
 */
package com.example.zaltevio.presentation.feature.main.viewmodel;

import com.example.zaltevio.app.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainViewModel_MembersInjector implements MembersInjector<MainViewModel> {
  public final Provider<Navigator> navigatorProvider;

  public MainViewModel_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<MainViewModel> create(Provider<Navigator> navigatorProvider) {
    return new MainViewModel_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(MainViewModel instance) {
    // Replaces whatever navigator the instance already holds.
    instance.navigator = navigatorProvider.get();
  }
}
