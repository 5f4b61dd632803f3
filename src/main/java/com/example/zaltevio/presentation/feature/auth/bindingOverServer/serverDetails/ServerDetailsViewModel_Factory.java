/*
 * Builds ServerDetailsViewModel objects for Dagger. The constructor and create() only store
 * providers for AuthInteractor, AuthWithUserNameUseCase and Navigator. get() resolves the first
 * two and passes them to newInstance, which calls the constructor in that argument order. It then
 * assigns the navigator field on the new object before returning it.
 */
package com.example.zaltevio.presentation.feature.auth.bindingOverServer.serverDetails;

import com.example.zaltevio.app.navigation.Navigator;
import com.example.zaltevio.domain.interactor.auth.AuthInteractor;
import com.example.zaltevio.domain.interactor.auth.AuthWithUserNameUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServerDetailsViewModel_Factory implements Factory<ServerDetailsViewModel> {
  public final Provider<AuthInteractor> authInteractorProvider;

  public final Provider<AuthWithUserNameUseCase> authWithUserNameUseCaseProvider;

  public final Provider<Navigator> navigatorProvider;

  public ServerDetailsViewModel_Factory(Provider<AuthInteractor> authInteractorProvider,
      Provider<AuthWithUserNameUseCase> authWithUserNameUseCaseProvider,
      Provider<Navigator> navigatorProvider) {
    this.authInteractorProvider = authInteractorProvider;
    this.authWithUserNameUseCaseProvider = authWithUserNameUseCaseProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public ServerDetailsViewModel get() {
    // Each get() call asks both providers again, so whether two view models share an interactor or
    // use case depends on how those providers are bound.
    ServerDetailsViewModel instance = newInstance(authInteractorProvider.get(), authWithUserNameUseCaseProvider.get());
    // Assigned after the constructor returns, so constructor code cannot use this navigator.
    instance.navigator = navigatorProvider.get();
    return instance;
  }

  public static ServerDetailsViewModel_Factory create(
      Provider<AuthInteractor> authInteractorProvider,
      Provider<AuthWithUserNameUseCase> authWithUserNameUseCaseProvider,
      Provider<Navigator> navigatorProvider) {
    return new ServerDetailsViewModel_Factory(authInteractorProvider, authWithUserNameUseCaseProvider, navigatorProvider);
  }

  public static ServerDetailsViewModel newInstance(AuthInteractor authInteractor,
      AuthWithUserNameUseCase authWithUserNameUseCase) {
    return new ServerDetailsViewModel(authInteractor, authWithUserNameUseCase);
  }
}
