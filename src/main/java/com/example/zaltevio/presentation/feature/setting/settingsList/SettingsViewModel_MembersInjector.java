/*
 * Fills in navigator on a SettingsViewModel that already exists, since the constructor does not
 * take it. Each injectMembers call asks the provider again.
 */
package com.example.zaltevio.presentation.feature.setting.settingsList;

import com.example.zaltevio.app.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsViewModel_MembersInjector implements MembersInjector<SettingsViewModel> {
  public final Provider<Navigator> navigatorProvider;

  public SettingsViewModel_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<SettingsViewModel> create(Provider<Navigator> navigatorProvider) {
    return new SettingsViewModel_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(SettingsViewModel instance) {
    // Replaces any navigator set earlier; a null instance throws NullPointerException.
    instance.navigator = navigatorProvider.get();
  }
}
