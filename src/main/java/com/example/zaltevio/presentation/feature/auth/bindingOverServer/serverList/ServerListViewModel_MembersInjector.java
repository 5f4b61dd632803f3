/*
 * Fills the navigator field of an existing ServerListViewModel from a Navigator provider kept
 * since construction; create() builds the injector and returns it typed as MembersInjector.
 */
package com.example.zaltevio.presentation.feature.auth.bindingOverServer.serverList;

import com.example.zaltevio.app.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServerListViewModel_MembersInjector implements MembersInjector<ServerListViewModel> {
  public final Provider<Navigator> navigatorProvider;

  public ServerListViewModel_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<ServerListViewModel> create(Provider<Navigator> navigatorProvider) {
    return new ServerListViewModel_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(ServerListViewModel instance) {
    // Each call replaces the field with the provider's current result.
    instance.navigator = navigatorProvider.get();
  }
}
