/*
 * Builds KeysInteractor objects for Dagger from five Providers. get() resolves each Provider and
 * passes the values to newInstance, which calls the KeysInteractor constructor, so every call
 * produces a new instance with nothing cached.
 */
package com.example.zaltevio.domain.interactor.key;

import android.content.Context;

import com.example.zaltevio.domain.interactor.cert.CertInteractor;
import com.example.zaltevio.domain.interactor.user.GetAccountByKidUseCase;
import com.example.zaltevio.domain.repos.KeysRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class KeysInteractor_Factory implements Factory<KeysInteractor> {
  public final Provider<CertInteractor> certInteractorProvider;

  /**
   * Supplies an android.content.Context, not a ContextResource as DocsInteractor_Factory does, so
   * KeysInteractor receives the platform Context itself.
   */
  public final Provider<Context> contextProvider;

  public final Provider<KeysRepository> keysRepositoryProvider;

  public final Provider<CoroutineScope> appCoroutineScopeProvider;

  public final Provider<GetAccountByKidUseCase> getAccountByKidUseCaseProvider;

  public KeysInteractor_Factory(Provider<CertInteractor> certInteractorProvider,
      Provider<Context> contextProvider, Provider<KeysRepository> keysRepositoryProvider,
      Provider<CoroutineScope> appCoroutineScopeProvider,
      Provider<GetAccountByKidUseCase> getAccountByKidUseCaseProvider) {
    // The Providers are stored without being called; a null one is accepted here and only fails
    // once get() uses it.
    this.certInteractorProvider = certInteractorProvider;
    this.contextProvider = contextProvider;
    this.keysRepositoryProvider = keysRepositoryProvider;
    this.appCoroutineScopeProvider = appCoroutineScopeProvider;
    this.getAccountByKidUseCaseProvider = getAccountByKidUseCaseProvider;
  }

  @Override
  public KeysInteractor get() {
    // Arguments evaluate left to right, so certInteractorProvider is queried first and
    // getAccountByKidUseCaseProvider last; an exception from any Provider aborts construction.
    return newInstance(certInteractorProvider.get(), contextProvider.get(), keysRepositoryProvider.get(), appCoroutineScopeProvider.get(), getAccountByKidUseCaseProvider.get());
  }

  public static KeysInteractor_Factory create(Provider<CertInteractor> certInteractorProvider,
      Provider<Context> contextProvider, Provider<KeysRepository> keysRepositoryProvider,
      Provider<CoroutineScope> appCoroutineScopeProvider,
      Provider<GetAccountByKidUseCase> getAccountByKidUseCaseProvider) {
    return new KeysInteractor_Factory(certInteractorProvider, contextProvider, keysRepositoryProvider, appCoroutineScopeProvider, getAccountByKidUseCaseProvider);
  }

  public static KeysInteractor newInstance(CertInteractor certInteractor, Context context,
      KeysRepository keysRepository, CoroutineScope appCoroutineScope,
      GetAccountByKidUseCase getAccountByKidUseCase) {
    // Parameter order must match the KeysInteractor constructor, so changing that constructor
    // means updating this call, get() and create together.
    return new KeysInteractor(certInteractor, context, keysRepository, appCoroutineScope, getAccountByKidUseCase);
  }
}
