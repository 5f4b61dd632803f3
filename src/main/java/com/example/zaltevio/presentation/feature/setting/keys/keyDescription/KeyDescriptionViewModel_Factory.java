/*
 * Supplies KeyDescriptionViewModel instances to Dagger. get() hands the delete-key use case, the
 * cert interactor and the context resource to the constructor through newInstance, in that order.
 * It then assigns the navigator field from the fourth provider. Every get() call queries all four
 * providers again. create() and the constructor only store the providers and do not fetch
 * anything.
 */
package com.example.zaltevio.presentation.feature.setting.keys.keyDescription;

import com.example.zaltevio.app.navigation.Navigator;
import com.example.zaltevio.domain.interactor.cert.CertInteractor;
import com.example.zaltevio.domain.interactor.key.DeleteKeyUseCase;
import com.example.zaltevio.presentation.base.ContextResource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KeyDescriptionViewModel_Factory implements Factory<KeyDescriptionViewModel> {
  public final Provider<DeleteKeyUseCase> deleteKeyUseCaseProvider;

  public final Provider<CertInteractor> certInteractorProvider;

  public final Provider<ContextResource> contextProvider;

  public final Provider<Navigator> navigatorProvider;

  public KeyDescriptionViewModel_Factory(Provider<DeleteKeyUseCase> deleteKeyUseCaseProvider,
      Provider<CertInteractor> certInteractorProvider,
      Provider<ContextResource> contextProvider, Provider<Navigator> navigatorProvider) {
    this.deleteKeyUseCaseProvider = deleteKeyUseCaseProvider;
    this.certInteractorProvider = certInteractorProvider;
    this.contextProvider = contextProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public KeyDescriptionViewModel get() {
    KeyDescriptionViewModel instance = newInstance(deleteKeyUseCaseProvider.get(), certInteractorProvider.get(), contextProvider.get());
    // The navigator is assigned after construction, so it is not available to logic inside the
    // view model's constructor.
    instance.navigator = navigatorProvider.get();
    return instance;
  }

  public static KeyDescriptionViewModel_Factory create(
      Provider<DeleteKeyUseCase> deleteKeyUseCaseProvider,
      Provider<CertInteractor> certInteractorProvider, Provider<ContextResource> contextProvider,
      Provider<Navigator> navigatorProvider) {
    return new KeyDescriptionViewModel_Factory(deleteKeyUseCaseProvider, certInteractorProvider, contextProvider, navigatorProvider);
  }

  /**
   * Builds the view model without the navigator. Callers that use this static method directly must
   * assign the navigator separately, for example through KeyDescriptionViewModel_MembersInjector.
   */
  public static KeyDescriptionViewModel newInstance(DeleteKeyUseCase deleteKeyUseCase,
      CertInteractor certInteractor, ContextResource context) {
    return new KeyDescriptionViewModel(deleteKeyUseCase, certInteractor, context);
  }
}
