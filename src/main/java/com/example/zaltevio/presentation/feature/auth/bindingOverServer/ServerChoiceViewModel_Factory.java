/*
 * Builds ServerChoiceViewModel objects for Dagger through the no-argument constructor, then sets
 * their navigator field from the stored provider, so the navigator is the only dependency this
 * factory supplies.
 */
package com.example.zaltevio.presentation.feature.auth.bindingOverServer;

import com.example.zaltevio.app.navigation.Navigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServerChoiceViewModel_Factory implements Factory<ServerChoiceViewModel> {
  public final Provider<Navigator> navigatorProvider;

  public ServerChoiceViewModel_Factory(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public ServerChoiceViewModel get() {
    ServerChoiceViewModel instance = newInstance();
    // Set after construction, so the constructor runs before any navigator from this factory is in
    // place.
    instance.navigator = navigatorProvider.get();
    return instance;
  }

  public static ServerChoiceViewModel_Factory create(Provider<Navigator> navigatorProvider) {
    return new ServerChoiceViewModel_Factory(navigatorProvider);
  }

  public static ServerChoiceViewModel newInstance() {
    return new ServerChoiceViewModel();
  }
}
