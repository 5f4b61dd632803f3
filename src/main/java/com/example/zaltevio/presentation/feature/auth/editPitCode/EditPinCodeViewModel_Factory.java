/*
 * Builds EditPinCodeViewModel for Dagger. get() passes the PreferenceInteractor from
 * shPRepositoryProvider to the constructor through newInstance, then assigns the Navigator
 * straight into the navigator field. The providers are stored at construction and queried again on
 * every get() call, and create() is a plain alias of the constructor.
 */
package com.example.zaltevio.presentation.feature.auth.editPitCode;

import com.example.zaltevio.app.navigation.Navigator;
import com.example.zaltevio.domain.interactor.preference.PreferenceInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditPinCodeViewModel_Factory implements Factory<EditPinCodeViewModel> {
  public final Provider<PreferenceInteractor> shPRepositoryProvider;

  public final Provider<Navigator> navigatorProvider;

  public EditPinCodeViewModel_Factory(Provider<PreferenceInteractor> shPRepositoryProvider,
      Provider<Navigator> navigatorProvider) {
    this.shPRepositoryProvider = shPRepositoryProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public EditPinCodeViewModel get() {
    // newInstance supplies only the constructor argument and leaves navigator unset, so it is
    // assigned on the next line; code that calls newInstance directly must set navigator itself.
    EditPinCodeViewModel instance = newInstance(shPRepositoryProvider.get());
    instance.navigator = navigatorProvider.get();
    return instance;
  }

  public static EditPinCodeViewModel_Factory create(
      Provider<PreferenceInteractor> shPRepositoryProvider, Provider<Navigator> navigatorProvider) {
    return new EditPinCodeViewModel_Factory(shPRepositoryProvider, navigatorProvider);
  }

  public static EditPinCodeViewModel newInstance(PreferenceInteractor shPRepository) {
    return new EditPinCodeViewModel(shPRepository);
  }
}
