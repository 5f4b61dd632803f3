/*
 * Builds EnterPinViewModel instances: get() constructs one from a PreferenceInteractor taken from
 * its provider, then fills the navigator field from the second provider before returning it.
 * create() wraps two providers in a factory, and newInstance() runs only the constructor, leaving
 * navigator for the caller to set.
 */
package com.example.zaltevio.presentation.feature.auth.pinCode;

import com.example.zaltevio.app.navigation.Navigator;
import com.example.zaltevio.domain.interactor.preference.PreferenceInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EnterPinViewModel_Factory implements Factory<EnterPinViewModel> {
  public final Provider<PreferenceInteractor> preferenceInteractorProvider;

  public final Provider<Navigator> navigatorProvider;

  public EnterPinViewModel_Factory(Provider<PreferenceInteractor> preferenceInteractorProvider,
      Provider<Navigator> navigatorProvider) {
    this.preferenceInteractorProvider = preferenceInteractorProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public EnterPinViewModel get() {
    // Each call runs the constructor anew, so every get() returns a fresh view model, never a
    // cached one.
    EnterPinViewModel instance = newInstance(preferenceInteractorProvider.get());
    // The navigator is set only after the constructor has returned, so code inside the constructor
    // cannot rely on it being present.
    instance.navigator = navigatorProvider.get();
    return instance;
  }

  public static EnterPinViewModel_Factory create(
      Provider<PreferenceInteractor> preferenceInteractorProvider,
      Provider<Navigator> navigatorProvider) {
    return new EnterPinViewModel_Factory(preferenceInteractorProvider, navigatorProvider);
  }

  /**
   * Skips field injection entirely; a caller using this directly must assign navigator itself, for
   * example through EnterPinViewModel_MembersInjector.
   */
  public static EnterPinViewModel newInstance(PreferenceInteractor preferenceInteractor) {
    return new EnterPinViewModel(preferenceInteractor);
  }
}
