/*
 * Assigns a Navigator into the navigator field of an existing ServerChoiceViewModel; the provider
 * is kept from construction and queried on each injectMembers call.
 */
package com.example.zaltevio.presentation.feature.auth.bindingOverServer;

import com.example.zaltevio.app.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServerChoiceViewModel_MembersInjector implements MembersInjector<ServerChoiceViewModel> {
  public final Provider<Navigator> navigatorProvider;

  public ServerChoiceViewModel_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<ServerChoiceViewModel> create(
      Provider<Navigator> navigatorProvider) {
    return new ServerChoiceViewModel_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(ServerChoiceViewModel instance) {
    // A repeated call replaces the earlier navigator with whatever the provider returns at that
    // moment.
    instance.navigator = navigatorProvider.get();
  }
}
