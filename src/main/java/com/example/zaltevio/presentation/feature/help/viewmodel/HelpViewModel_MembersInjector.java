/*
 * Assigns the navigator field of an existing HelpViewModel from the stored provider; create() only
 * wraps the provider, and injectMembers() does the assignment each time it is called.
 */
package com.example.zaltevio.presentation.feature.help.viewmodel;

import com.example.zaltevio.app.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HelpViewModel_MembersInjector implements MembersInjector<HelpViewModel> {
  public final Provider<Navigator> navigatorProvider;

  public HelpViewModel_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<HelpViewModel> create(Provider<Navigator> navigatorProvider) {
    return new HelpViewModel_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(HelpViewModel instance) {
    // Overwrites any navigator already held by the instance.
    instance.navigator = navigatorProvider.get();
  }
}
