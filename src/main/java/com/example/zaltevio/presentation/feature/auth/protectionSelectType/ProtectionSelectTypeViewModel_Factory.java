/*
 * Produces ProtectionSelectTypeViewModel objects in two steps: the constructor receives a
 * PreferenceInteractor fetched from one provider, and the public navigator field is then written
 * from a second provider. The static create() builds the factory from both providers, while
 * newInstance() performs the constructor step alone. The order matters, because the view model
 * exists without a navigator until get() assigns it.
 */
package com.example.zaltevio.presentation.feature.auth.protectionSelectType;

import com.example.zaltevio.app.navigation.Navigator;
import com.example.zaltevio.domain.interactor.preference.PreferenceInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProtectionSelectTypeViewModel_Factory implements Factory<ProtectionSelectTypeViewModel> {
  public final Provider<PreferenceInteractor> preferenceInteractorProvider;

  public final Provider<Navigator> navigatorProvider;

  public ProtectionSelectTypeViewModel_Factory(
      Provider<PreferenceInteractor> preferenceInteractorProvider,
      Provider<Navigator> navigatorProvider) {
    this.preferenceInteractorProvider = preferenceInteractorProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public ProtectionSelectTypeViewModel get() {
    // The interactor provider is asked first and the navigator provider second; a failure in the
    // first means the second is never called.
    ProtectionSelectTypeViewModel instance = newInstance(preferenceInteractorProvider.get());
    // Writing the field here duplicates the job of ProtectionSelectTypeViewModel_MembersInjector,
    // so objects from get() need no further injection.
    instance.navigator = navigatorProvider.get();
    return instance;
  }

  public static ProtectionSelectTypeViewModel_Factory create(
      Provider<PreferenceInteractor> preferenceInteractorProvider,
      Provider<Navigator> navigatorProvider) {
    return new ProtectionSelectTypeViewModel_Factory(preferenceInteractorProvider, navigatorProvider);
  }

  /**
   * Returns a view model whose navigator is still unset, since only the constructor runs.
   */
  public static ProtectionSelectTypeViewModel newInstance(PreferenceInteractor preferenceInteractor) {
    return new ProtectionSelectTypeViewModel(preferenceInteractor);
  }
}
