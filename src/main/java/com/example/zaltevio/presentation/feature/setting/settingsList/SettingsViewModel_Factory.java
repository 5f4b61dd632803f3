/*
 * Builds SettingsViewModel objects. get() takes a PreferenceInteractor from prefsProvider and
 * passes it to the constructor through newInstance, then assigns navigator from navigatorProvider.
 * Each get() call builds a new view model.
 */
package com.example.zaltevio.presentation.feature.setting.settingsList;

import com.example.zaltevio.app.navigation.Navigator;
import com.example.zaltevio.domain.interactor.preference.PreferenceInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  public final Provider<PreferenceInteractor> prefsProvider;

  public final Provider<Navigator> navigatorProvider;

  public SettingsViewModel_Factory(Provider<PreferenceInteractor> prefsProvider,
      Provider<Navigator> navigatorProvider) {
    this.prefsProvider = prefsProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public SettingsViewModel get() {
    SettingsViewModel instance = newInstance(prefsProvider.get());
    // Navigator is assigned only after the constructor has returned, so code inside the
    // constructor cannot use the injected navigator.
    instance.navigator = navigatorProvider.get();
    return instance;
  }

  public static SettingsViewModel_Factory create(Provider<PreferenceInteractor> prefsProvider,
      Provider<Navigator> navigatorProvider) {
    return new SettingsViewModel_Factory(prefsProvider, navigatorProvider);
  }

  /**
   * Leaves navigator unassigned; a caller taking this path must set it, for example through
   * SettingsViewModel_MembersInjector.
   */
  public static SettingsViewModel newInstance(PreferenceInteractor prefs) {
    return new SettingsViewModel(prefs);
  }
}
