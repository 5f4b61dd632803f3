/*
 * Supplies HelpViewModel objects to Dagger: get() builds one with the no-argument constructor
 * through newInstance() and then fills its navigator field from the stored provider.
 */
package com.example.zaltevio.presentation.feature.help.viewmodel;

import com.example.zaltevio.app.navigation.Navigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HelpViewModel_Factory implements Factory<HelpViewModel> {
  public final Provider<Navigator> navigatorProvider;

  public HelpViewModel_Factory(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public HelpViewModel get() {
    HelpViewModel instance = newInstance();
    // The navigator is assigned after construction, so it is still unset while the HelpViewModel
    // constructor runs.
    instance.navigator = navigatorProvider.get();
    return instance;
  }

  public static HelpViewModel_Factory create(Provider<Navigator> navigatorProvider) {
    return new HelpViewModel_Factory(navigatorProvider);
  }

  public static HelpViewModel newInstance() {
    return new HelpViewModel();
  }
}
