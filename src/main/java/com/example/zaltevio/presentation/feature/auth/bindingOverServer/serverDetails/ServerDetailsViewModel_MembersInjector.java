/*
 * Supplies the navigator field of a ServerDetailsViewModel that already exists, drawing it from
 * the Navigator provider passed in at construction; create() returns a new injector around that
 * provider.
 */
package com.example.zaltevio.presentation.feature.auth.bindingOverServer.serverDetails;

import com.example.zaltevio.app.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServerDetailsViewModel_MembersInjector implements MembersInjector<ServerDetailsViewModel> {
  public final Provider<Navigator> navigatorProvider;

  public ServerDetailsViewModel_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<ServerDetailsViewModel> create(
      Provider<Navigator> navigatorProvider) {
    return new ServerDetailsViewModel_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(ServerDetailsViewModel instance) {
    // A null instance throws a NullPointerException here; repeated calls overwrite the field.
    instance.navigator = navigatorProvider.get();
  }
}
